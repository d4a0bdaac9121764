/*
 * Wraps item_product_detail_kindly_reminder, whose whole layout is a single TextView. There are no
 * child fields. Bind only casts the root, and getRoot returns that TextView for callers to fill.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_kindly_reminder, written by hand like the generated ones. */
public final class ItemProductDetailKindlyReminderBinding implements ViewBinding {
  private final TextView rootView;


  private ItemProductDetailKindlyReminderBinding(TextView rootView) {
    this.rootView = rootView;

  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemProductDetailKindlyReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the TextView itself, which is the only type
    // bind accepts.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_kindly_reminder, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailKindlyReminderBinding bind(android.view.View root) {
    // No lookups are needed; a root that is not a TextView throws a ClassCastException.
    return new ItemProductDetailKindlyReminderBinding((TextView) root);
  }
}
