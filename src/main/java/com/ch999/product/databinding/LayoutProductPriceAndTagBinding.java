/*
 * Binds layout_product_price_and_tag, a LinearLayout with a price background image, a price info
 * block, price, diamond price and market price texts, a price tag view, a coupon hint RoundButton
 * and a bottom line. It also holds a nested diamond price section as its own binding.
 * ItemProductPricePromotionsBinding.bind reaches this section through the module_price_and_tag id,
 * and bind here in turn binds the diamond_price child, so lookups run two levels deep.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ch999.jiujibase.view.RoundButton;
import android.widget.TextView;
import android.view.View;

import com.ch999.product.R;

/** Binding of R.layout.layout_product_price_and_tag, written by hand like the generated ones. */
public final class LayoutProductPriceAndTagBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivProductPriceBg;
  public final LinearLayout layoutPriceInfo;
  public final TextView tvPrice;
  public final TextView tvDiamondPrice;
  /**
   * Nested binding for the included diamond price section. Its icon and text are reached as
   * diamondPrice.diamondTagIcon and diamondPrice.tvDiamondTag.
   */
  public final LayoutProductDiamondPriceBinding diamondPrice;
  public final TextView tvMarketPrice;
  /**
   * Kept as a plain View, so any view type with the layout_price_tag id fits without a cast.
   */
  public final View layoutPriceTag;
  public final RoundButton tvProductCouponHint;
  public final View bottomWiterLine;

  private LayoutProductPriceAndTagBinding(LinearLayout rootView, ImageView ivProductPriceBg, LinearLayout layoutPriceInfo, TextView tvPrice, TextView tvDiamondPrice, LayoutProductDiamondPriceBinding diamondPrice, TextView tvMarketPrice, View layoutPriceTag, RoundButton tvProductCouponHint, View bottomWiterLine) {
    this.rootView = rootView;
    this.ivProductPriceBg = ivProductPriceBg;
    this.layoutPriceInfo = layoutPriceInfo;
    this.tvPrice = tvPrice;
    this.tvDiamondPrice = tvDiamondPrice;
    this.diamondPrice = diamondPrice;
    this.tvMarketPrice = tvMarketPrice;
    this.layoutPriceTag = layoutPriceTag;
    this.tvProductCouponHint = tvProductCouponHint;
    this.bottomWiterLine = bottomWiterLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductPriceAndTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_product_price_and_tag, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductPriceAndTagBinding bind(android.view.View root) {
    // Arguments must match the constructor order. tvPrice, tvDiamondPrice and tvMarketPrice share
    // a type, so swapping any of them here would compile and bind the wrong text.
    return new LayoutProductPriceAndTagBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.iv_product_price_bg),
        (LinearLayout) root.findViewById(R.id.layout_price_info),
        (TextView) root.findViewById(R.id.tv_price),
        (TextView) root.findViewById(R.id.tv_diamond_price),
        LayoutProductDiamondPriceBinding.bind(root.findViewById(R.id.diamond_price)),
        (TextView) root.findViewById(R.id.tv_market_price),
        root.findViewById(R.id.layout_price_tag),
        (RoundButton) root.findViewById(R.id.tv_product_coupon_hint),
        root.findViewById(R.id.bottom_witer_line));
  }
}
