/*
 * Wraps item_product_detail_product_name, whose whole layout is one TextView. Bind stores that
 * view as the root, and getRoot hands it to callers.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_product_name, written by hand like the generated ones. */
public final class ItemProductDetailProductNameBinding implements ViewBinding {
  private final TextView rootView;


  private ItemProductDetailProductNameBinding(TextView rootView) {
    this.rootView = rootView;

  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemProductDetailProductNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the TextView itself is returned and passed to bind.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_product_name, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailProductNameBinding bind(android.view.View root) {
    // No child ids are looked up; only the root's type is checked, by the cast.
    return new ItemProductDetailProductNameBinding((TextView) root);
  }
}
