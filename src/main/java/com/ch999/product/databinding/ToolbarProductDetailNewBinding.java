/*
 * Holds the cart icon and the shop-count TextView of toolbar_product_detail_new under a
 * LinearLayout root. inflate creates the layout unattached and adds it to the parent only when
 * asked. bind finds both children by id with no presence check, so an absent id leaves its field
 * null.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.toolbar_product_detail_new, written by hand like the generated ones. */
public final class ToolbarProductDetailNewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ibShopCart;
  public final TextView tvShopCount;

  private ToolbarProductDetailNewBinding(LinearLayout rootView, ImageView ibShopCart, TextView tvShopCount) {
    this.rootView = rootView;
    this.ibShopCart = ibShopCart;
    this.tvShopCount = tvShopCount;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ToolbarProductDetailNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view is not added twice when addView runs on the next line, yet
    // the parent still supplies its layout params.
    android.view.View root = inflater.inflate(R.layout.toolbar_product_detail_new, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ToolbarProductDetailNewBinding bind(android.view.View root) {
    return new ToolbarProductDetailNewBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.ib_shop_cart),
        (TextView) root.findViewById(R.id.tv_shop_count));
  }
}
