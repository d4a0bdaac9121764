/*
 * Holds the title, content and coupon-button views of popup_product_coupon, all TextViews, under a
 * LinearLayout root. inflate creates the layout unattached, attaches the root only when
 * attachToParent is true, and then bind finds the three children by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.popup_product_coupon, written by hand like the generated ones. */
public final class PopupProductCouponBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitle;
  public final TextView tvContent;
  /**
   * Typed as TextView, so bind's cast accepts a Button here as well, since Button extends
   * TextView.
   */
  public final TextView btnCoupon;

  private PopupProductCouponBinding(LinearLayout rootView, TextView tvTitle, TextView tvContent, TextView btnCoupon) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnCoupon = btnCoupon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopupProductCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.popup_product_coupon, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PopupProductCouponBinding bind(android.view.View root) {
    return new PopupProductCouponBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_title),
        (TextView) root.findViewById(R.id.tv_content),
        (TextView) root.findViewById(R.id.btn_coupon));
  }
}
