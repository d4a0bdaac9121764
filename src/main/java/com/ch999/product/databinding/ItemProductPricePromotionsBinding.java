/*
 * Composes the item_product_price_promotions row from three included sections, each exposed as its
 * own binding: appointment, rush buy, and price with tags. bind looks up each include's root by id
 * and passes it to the nested bind. The fields here therefore give access to the children of those
 * sections rather than to plain views.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import com.ch999.product.R;

/** Binding of R.layout.item_product_price_promotions, written by hand like the generated ones. */
public final class ItemProductPricePromotionsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final StubAppointmentNumberBinding appointment;
  public final LayoutProductDetailRushBuyBinding rushBuy;
  public final LayoutProductPriceAndTagBinding modulePriceAndTag;

  private ItemProductPricePromotionsBinding(LinearLayout rootView, StubAppointmentNumberBinding appointment, LayoutProductDetailRushBuyBinding rushBuy, LayoutProductPriceAndTagBinding modulePriceAndTag) {
    this.rootView = rootView;
    this.appointment = appointment;
    this.rushBuy = rushBuy;
    this.modulePriceAndTag = modulePriceAndTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductPricePromotionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_price_promotions, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductPricePromotionsBinding bind(android.view.View root) {
    // LayoutProductDetailRushBuyBinding.bind and LayoutProductPriceAndTagBinding.bind call
    // findViewById on the view they receive. The rush_buy and module_price_and_tag ids must
    // therefore exist in this layout, or those calls throw NullPointerException.
    return new ItemProductPricePromotionsBinding((LinearLayout) root,
        StubAppointmentNumberBinding.bind(root.findViewById(R.id.appointment)),
        LayoutProductDetailRushBuyBinding.bind(root.findViewById(R.id.rush_buy)),
        LayoutProductPriceAndTagBinding.bind(root.findViewById(R.id.module_price_and_tag)));
  }
}
