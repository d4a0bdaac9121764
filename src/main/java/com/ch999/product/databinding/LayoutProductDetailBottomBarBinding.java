/*
 * Binds layout_product_detail_bottom_bar, a ConstraintLayout holding four buttons: add to cart,
 * buy now, collect and service. inflate creates the bar, and bind finds each button by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ch999.product.R;

/** Binding of R.layout.layout_product_detail_bottom_bar, written by hand like the generated ones. */
public final class LayoutProductDetailBottomBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final Button btnAddCart;
  public final Button btnBuyNow;
  public final Button btnCollect;
  public final Button btnService;

  /**
   * Fields are assigned in a different order from the parameters, but each is set by name, so the
   * order has no effect. bind passes the buttons as add cart, buy now, collect, service to match
   * the parameters.
   */
  private LayoutProductDetailBottomBarBinding(ConstraintLayout rootView, Button btnAddCart, Button btnBuyNow, Button btnCollect, Button btnService) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.btnService = btnService;
    this.btnAddCart = btnAddCart;
    this.btnBuyNow = btnBuyNow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutProductDetailBottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_product_detail_bottom_bar, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductDetailBottomBarBinding bind(android.view.View root) {
    // The view under each of these ids must be a Button or a subclass of it, or the cast throws
    // ClassCastException.
    return new LayoutProductDetailBottomBarBinding((ConstraintLayout) root,
        (Button) root.findViewById(R.id.btn_add_cart),
        (Button) root.findViewById(R.id.btn_buy_now),
        (Button) root.findViewById(R.id.btn_collect),
        (Button) root.findViewById(R.id.btn_service));
  }
}
