/*
 * Binds layout_product_detail_downpayment, a LinearLayout with an appointment count text and a
 * final price text. inflate builds the layout, and bind finds the two texts by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.layout_product_detail_downpayment, written by hand like the generated ones. */
public final class LayoutProductDetailDownpaymentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView appointCountTv;
  public final TextView finalPriceTv;

  private LayoutProductDetailDownpaymentBinding(LinearLayout rootView, TextView appointCountTv, TextView finalPriceTv) {
    this.rootView = rootView;
    this.appointCountTv = appointCountTv;
    this.finalPriceTv = finalPriceTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductDetailDownpaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of parent. The addView
    // that follows attaches the root only on request, and parent must be non-null in that case.
    android.view.View root = inflater.inflate(R.layout.layout_product_detail_downpayment, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductDetailDownpaymentBinding bind(android.view.View root) {
    // The texts are passed appointment count first, then final price, matching the constructor's
    // order.
    return new LayoutProductDetailDownpaymentBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.appoint_count_tv),
        (TextView) root.findViewById(R.id.final_price_tv));
  }
}
