/*
 * Exposes the background image, label, description and action text of
 * item_product_detail_coupon_ad under its LinearLayout root. Inflate creates the views and defers
 * the id lookups to bind, which also works on its own with an already inflated root.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_coupon_ad, written by hand like the generated ones. */
public final class ItemProductDetailCouponAdBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivBackground;
  public final TextView tvLabel;
  public final TextView tvDesc;
  /**
   * Despite its name, this field is typed as TextView, so btn_action needs only to be a TextView
   * or a subclass of it.
   */
  public final TextView btnAction;

  private ItemProductDetailCouponAdBinding(LinearLayout rootView, ImageView ivBackground, TextView tvLabel, TextView tvDesc, TextView btnAction) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvLabel = tvLabel;
    this.tvDesc = tvDesc;
    this.btnAction = btnAction;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailCouponAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the layout root instead of parent.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_coupon_ad, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailCouponAdBinding bind(android.view.View root) {
    // The three TextView arguments share a type, so their order against the constructor is not
    // checked by the compiler.
    return new ItemProductDetailCouponAdBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.iv_background),
        (TextView) root.findViewById(R.id.tv_label),
        (TextView) root.findViewById(R.id.tv_desc),
        (TextView) root.findViewById(R.id.btn_action));
  }
}
