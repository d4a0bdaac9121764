/*
 * Pairs the LinearLayout root of item_product_detail_activity with its title TextView. Instances
 * come from inflate, which creates fresh views, or from bind, when the caller already has the
 * inflated root.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_activity, written by hand like the generated ones. */
public final class ItemProductDetailActivityBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvActivityTitle;

  private ItemProductDetailActivityBinding(LinearLayout rootView, TextView tvActivityTitle) {
    this.rootView = rootView;
    this.tvActivityTitle = tvActivityTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means the returned view is this layout's root, even when parent is
    // given.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_activity, parent, false);
    // Parent must not be null when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailActivityBinding bind(android.view.View root) {
    // A root that is not a LinearLayout makes this cast throw a ClassCastException.
    return new ItemProductDetailActivityBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_activity_title));
  }
}
