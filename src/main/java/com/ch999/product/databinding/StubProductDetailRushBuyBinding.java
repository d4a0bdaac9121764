/*
 * Binds the stub_product_detail_rush_buy layout, rooted at a ConstraintLayout, to ten typed child
 * fields. inflate creates the layout and passes its root to bind, which resolves each child by id
 * in order. bind then either builds the instance through the private constructor or throws a
 * NullPointerException naming the first missing id, so every public field is non-null on any
 * instance.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.gcssloop.widget.RCImageView;

public final class StubProductDetailRushBuyBinding implements ViewBinding {
  /**
   * Reached only through getRoot; no public field exposes the root here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCImageView backIv;

  @NonNull
  public final LinearLayout llRushCountdownArea;

  @NonNull
  public final TextView numberDaysTv;

  @NonNull
  public final TextView rushBuyPrice;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final RoundButton tvProductSaveMoney;

  /**
   * Declared as ImageView, so text setters are not available on it and callers must treat it as an
   * image view.
   */
  @NonNull
  public final ImageView tvRushCountDownDay;

  @NonNull
  public final TextView tvRushCountDownHour;

  @NonNull
  public final TextView tvRushCountDownMinute;

  @NonNull
  public final TextView tvRushCountDownSecond;

  /**
   * Private, so only bind creates instances. Several parameters share TextView, so the order of
   * bind's final call must match this list or views land in the wrong fields with no compile
   * error.
   */
  private StubProductDetailRushBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCImageView backIv, @NonNull LinearLayout llRushCountdownArea,
      @NonNull TextView numberDaysTv, @NonNull TextView rushBuyPrice,
      @NonNull TextView tvOriginalPrice, @NonNull RoundButton tvProductSaveMoney,
      @NonNull ImageView tvRushCountDownDay, @NonNull TextView tvRushCountDownHour,
      @NonNull TextView tvRushCountDownMinute, @NonNull TextView tvRushCountDownSecond) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.llRushCountdownArea = llRushCountdownArea;
    this.numberDaysTv = numberDaysTv;
    this.rushBuyPrice = rushBuyPrice;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvProductSaveMoney = tvProductSaveMoney;
    this.tvRushCountDownDay = tvRushCountDownDay;
    this.tvRushCountDownHour = tvRushCountDownHour;
    this.tvRushCountDownMinute = tvRushCountDownMinute;
    this.tvRushCountDownSecond = tvRushCountDownSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubProductDetailRushBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubProductDetailRushBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root itself is returned and attachment is
    // handled below.
    View root = inflater.inflate(R.layout.stub_product_detail_rush_buy, parent, false);
    // parent must be non-null when attachToParent is true; if bind then throws, the view stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubProductDetailRushBuyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // For example, if tv_original_price is missing, back_iv, ll_rush_countdown_area,
    // number_days_tv and rush_buy_price resolve first, and the break leaves id as
    // R.id.tv_original_price for the message.
    missingId: {
      id = R.id.back_iv;
      RCImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.ll_rush_countdown_area;
      LinearLayout llRushCountdownArea = ViewBindings.findChildViewById(rootView, id);
      if (llRushCountdownArea == null) {
        break missingId;
      }

      id = R.id.number_days_tv;
      TextView numberDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (numberDaysTv == null) {
        break missingId;
      }

      id = R.id.rush_buy_price;
      TextView rushBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (rushBuyPrice == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_save_money;
      RoundButton tvProductSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSaveMoney == null) {
        break missingId;
      }

      // findChildViewById is generic, so if the view with this id is not an ImageView, the
      // assignment throws ClassCastException rather than reaching the null check.
      id = R.id.tv_rush_count_down_day;
      ImageView tvRushCountDownDay = ViewBindings.findChildViewById(rootView, id);
      if (tvRushCountDownDay == null) {
        break missingId;
      }

      id = R.id.tv_rush_count_down_hour;
      TextView tvRushCountDownHour = ViewBindings.findChildViewById(rootView, id);
      if (tvRushCountDownHour == null) {
        break missingId;
      }

      id = R.id.tv_rush_count_down_minute;
      TextView tvRushCountDownMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvRushCountDownMinute == null) {
        break missingId;
      }

      id = R.id.tv_rush_count_down_second;
      TextView tvRushCountDownSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvRushCountDownSecond == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new StubProductDetailRushBuyBinding((ConstraintLayout) rootView, backIv,
          llRushCountdownArea, numberDaysTv, rushBuyPrice, tvOriginalPrice, tvProductSaveMoney,
          tvRushCountDownDay, tvRushCountDownHour, tvRushCountDownMinute, tvRushCountDownSecond);
    }
    // The numeric id is turned into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
