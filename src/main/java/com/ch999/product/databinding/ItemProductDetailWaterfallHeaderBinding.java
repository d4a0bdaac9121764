/*
 * Wraps item_product_detail_waterfall_header, whose root is a single TextView. getRoot returns
 * that TextView already typed, so callers work on it directly. inflate inflates the layout and
 * delegates to bind.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_waterfall_header, written by hand like the generated ones. */
public final class ItemProductDetailWaterfallHeaderBinding implements ViewBinding {
  private final TextView rootView;


  private ItemProductDetailWaterfallHeaderBinding(TextView rootView) {
    this.rootView = rootView;

  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemProductDetailWaterfallHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_detail_waterfall_header, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailWaterfallHeaderBinding bind(android.view.View root) {
    // bind only casts, and a root of any other type throws ClassCastException.
    return new ItemProductDetailWaterfallHeaderBinding((TextView) root);
  }
}
