/*
 * Gives named access to the title and value TextViews of item_product_detail_chosen under its
 * LinearLayout root. Inflate creates the views and optionally attaches them, then calls bind,
 * which resolves both TextViews by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_chosen, written by hand like the generated ones. */
public final class ItemProductDetailChosenBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvChosenTitle;
  public final TextView tvChosen;

  private ItemProductDetailChosenBinding(LinearLayout rootView, TextView tvChosenTitle, TextView tvChosen) {
    this.rootView = rootView;
    this.tvChosenTitle = tvChosenTitle;
    this.tvChosen = tvChosen;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailChosenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root, not parent, comes back from inflate because attachToRoot is false.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_chosen, parent, false);
    // The caller must supply a non-null parent to attach.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailChosenBinding bind(android.view.View root) {
    // Both children are TextViews, so tv_chosen_title must come before tv_chosen to match the
    // constructor order. Swapping them would still compile.
    return new ItemProductDetailChosenBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_chosen_title),
        (TextView) root.findViewById(R.id.tv_chosen));
  }
}
