/*
 * Binds the product detail screen: a FrameLayout root holding the list, a floating anchor and bar,
 * the bottom bar, two toolbars, the template section and the coupon popup. bind looks each one up
 * by id and nests the bindings of included layouts, including the template binding, which in turn
 * binds its own sections inside that subtree.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ch999.product.R;

/** Binding of R.layout.fragment_productdetail, written by hand like the generated ones. */
public final class FragmentProductdetailBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView recyclerView;
  public final ItemProductDetailFloatAnchorBinding floatAnchor;
  public final LinearLayout floatingBar;
  public final TextView floatingBarTip;
  public final LayoutProductDetailBottomBarBinding bottomBar;
  /**
   * Kept as a plain View, so any view type may carry this id without a cast failing.
   */
  public final android.view.View bottView;
  public final FrameLayout toolbar;
  public final FrameLayout toolbarNew;
  public final FragmentProductDetailProductTempBinding productTemp;
  public final PopupProductCouponBinding couponPopup;

  private FragmentProductdetailBinding(FrameLayout rootView, RecyclerView recyclerView, ItemProductDetailFloatAnchorBinding floatAnchor, LinearLayout floatingBar, TextView floatingBarTip, LayoutProductDetailBottomBarBinding bottomBar, android.view.View bottView,
      FrameLayout toolbar, FrameLayout toolbarNew, FragmentProductDetailProductTempBinding productTemp, PopupProductCouponBinding couponPopup) {
    // The assignment order differs from the parameter order, which changes nothing since each
    // field takes its own parameter.
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarNew = toolbarNew;
    this.productTemp = productTemp;
    this.couponPopup = couponPopup;
    this.recyclerView = recyclerView;
    this.floatAnchor = floatAnchor;
    this.floatingBar = floatingBar;
    this.floatingBarTip = floatingBarTip;
    this.bottomBar = bottomBar;
    this.bottView = bottView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it.
   */
  public static FragmentProductdetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.fragment_productdetail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static FragmentProductdetailBinding bind(android.view.View root) {
    // Lookups are not checked and casting null succeeds, so a missing plain view becomes a null
    // field, while a view of another type throws ClassCastException. toolbar and toolbarNew are
    // adjacent FrameLayout arguments, so swapping them would still compile.
    return new FragmentProductdetailBinding((FrameLayout) root,
        (RecyclerView) root.findViewById(R.id.recycler_view),
        ItemProductDetailFloatAnchorBinding.bind(root.findViewById(R.id.float_anchor)),
        (LinearLayout) root.findViewById(R.id.floating_bar),
        (TextView) root.findViewById(R.id.floating_bar_tip),
        LayoutProductDetailBottomBarBinding.bind(root.findViewById(R.id.bottom_bar)),
        root.findViewById(R.id.bott_view),
        (FrameLayout) root.findViewById(R.id.toolbar),
        (FrameLayout) root.findViewById(R.id.toolbar_new),
        FragmentProductDetailProductTempBinding.bind(root.findViewById(R.id.product_temp)),
        PopupProductCouponBinding.bind(root.findViewById(R.id.coupon_popup)));
  }
}
