/*
 * Binds layout_product_detail_rush_buy, a FrameLayout holding a rounded background image, a buy
 * icon, current and market prices, a saved-money RoundButton, and a countdown block with day,
 * hour, minute and second texts. inflate builds it and hands it to bind, which looks up all ten
 * children by id. ItemProductPricePromotionsBinding.bind also calls bind on the view with id
 * rush_buy, so the same fields cover that embedded copy.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.gcssloop.widget.RCImageView;
import com.ch999.jiujibase.view.RoundButton;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.layout_product_detail_rush_buy, written by hand like the generated ones. */
public final class LayoutProductDetailRushBuyBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RCImageView backIv;
  public final ImageView ivBuyIcon;
  public final TextView tvPrice;
  public final TextView tvMarketPrice;
  public final RoundButton tvProductSaveMoney;
  public final LinearLayout layoutCountDown;
  public final TextView numberDaysTv;
  public final TextView tvRushCountDownHour;
  public final TextView tvRushCountDownMinute;
  public final TextView tvRushCountDownSecond;

  private LayoutProductDetailRushBuyBinding(FrameLayout rootView, RCImageView backIv, ImageView ivBuyIcon, TextView tvPrice, TextView tvMarketPrice, RoundButton tvProductSaveMoney, LinearLayout layoutCountDown, TextView numberDaysTv, TextView tvRushCountDownHour, TextView tvRushCountDownMinute, TextView tvRushCountDownSecond) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.ivBuyIcon = ivBuyIcon;
    this.tvPrice = tvPrice;
    this.tvMarketPrice = tvMarketPrice;
    this.tvProductSaveMoney = tvProductSaveMoney;
    this.layoutCountDown = layoutCountDown;
    this.numberDaysTv = numberDaysTv;
    this.tvRushCountDownHour = tvRushCountDownHour;
    this.tvRushCountDownMinute = tvRushCountDownMinute;
    this.tvRushCountDownSecond = tvRushCountDownSecond;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Besides this inflate, a binding can come from bind on an existing view, as the price
   * promotions row does.
   */
  public static LayoutProductDetailRushBuyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_product_detail_rush_buy, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductDetailRushBuyBinding bind(android.view.View root) {
    // The ten lookups are listed in constructor order. Six of them are TextViews, so swapping two
    // of those, such as hour and minute, would still compile but would bind the wrong text to each
    // field.
    return new LayoutProductDetailRushBuyBinding((FrameLayout) root,
        (RCImageView) root.findViewById(R.id.back_iv),
        (ImageView) root.findViewById(R.id.iv_buy_icon),
        (TextView) root.findViewById(R.id.tv_price),
        (TextView) root.findViewById(R.id.tv_market_price),
        (RoundButton) root.findViewById(R.id.tv_product_save_money),
        (LinearLayout) root.findViewById(R.id.layout_count_down),
        (TextView) root.findViewById(R.id.number_days_tv),
        (TextView) root.findViewById(R.id.tv_rush_count_down_hour),
        (TextView) root.findViewById(R.id.tv_rush_count_down_minute),
        (TextView) root.findViewById(R.id.tv_rush_count_down_second));
  }
}
