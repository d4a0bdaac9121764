/*
 * Inflates or wraps item_product_detail_used_product, a LinearLayout root holding a title text and
 * a container, and keeps typed references to those views. inflate builds the view and hands it to
 * bind, which does the lookups, so both paths yield the same binding.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_used_product, written by hand like the generated ones. */
public final class ItemProductDetailUsedProductBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitle;
  public final LinearLayout llContainer;

  private ItemProductDetailUsedProductBinding(LinearLayout rootView, TextView tvTitle, LinearLayout llContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.llContainer = llContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailUsedProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_detail_used_product, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailUsedProductBinding bind(android.view.View root) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout. findViewById
    // returns null for an id absent from the layout, and that null is stored without a check.
    return new ItemProductDetailUsedProductBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_title),
        (LinearLayout) root.findViewById(R.id.ll_container));
  }
}
