/*
 * Binds the product detail toolbar: inflate builds the layout under an optional parent and hands
 * its root to bind, which casts it to LinearLayout and fetches the menu icon and cart views by id.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.R;

/** Binding of R.layout.toolbar_product_detail, written by hand like the generated ones. */
public final class ToolbarProductDetailBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ibMenuIcon;
  public final TextView tvCart;

  private ToolbarProductDetailBinding(LinearLayout rootView, ImageView ibMenuIcon, TextView tvCart) {
    this.rootView = rootView;
    this.ibMenuIcon = ibMenuIcon;
    this.tvCart = tvCart;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarProductDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.toolbar_product_detail, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * No id is checked here: an id absent from the layout leaves its field null instead of throwing,
   * so readers of ibMenuIcon or tvCart may get null.
   */
  public static ToolbarProductDetailBinding bind(android.view.View root) {
    return new ToolbarProductDetailBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.ib_menu_icon),
        (TextView) root.findViewById(R.id.tv_cart));
  }
}
