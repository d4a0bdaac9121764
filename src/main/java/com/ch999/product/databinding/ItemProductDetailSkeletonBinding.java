/*
 * Wraps the inflated item_product_detail_skeleton layout so callers can reach its root view. The
 * layout exposes no child views, so inflate and bind only inflate the layout and wrap its root.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_skeleton, written by hand like the generated ones. */
public final class ItemProductDetailSkeletonBinding implements ViewBinding {
  private final View rootView;


  private ItemProductDetailSkeletonBinding(View rootView) {
    this.rootView = rootView;

  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemProductDetailSkeletonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while the root still gets layout params from parent. Attaching is done by hand on
    // the next line.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_skeleton, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailSkeletonBinding bind(android.view.View root) {
    return new ItemProductDetailSkeletonBinding(root);
  }
}
