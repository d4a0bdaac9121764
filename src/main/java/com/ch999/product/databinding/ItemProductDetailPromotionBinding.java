/*
 * Holds the LinearLayout root of item_product_detail_promotion and two inner LinearLayout fields.
 * Inflate creates the tree and delegates to bind, which is also usable on a root that is already
 * inflated.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_promotion, written by hand like the generated ones. */
public final class ItemProductDetailPromotionBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llPromotion;
  public final LinearLayout llFlContainer;

  private ItemProductDetailPromotionBinding(LinearLayout rootView, LinearLayout llPromotion, LinearLayout llFlContainer) {
    this.rootView = rootView;
    this.llPromotion = llPromotion;
    this.llFlContainer = llFlContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailPromotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_detail_promotion, parent, false);
    // False makes the return value the layout root, so bind receives the correct view.
    if (attachToParent) parent.addView(root);
    // A null parent with attachToParent set to true throws here.
    return bind(root);
  }

  public static ItemProductDetailPromotionBinding bind(android.view.View root) {
    // The root must be a LinearLayout, or the cast throws a ClassCastException.
    return new ItemProductDetailPromotionBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.ll_promotion),
        (LinearLayout) root.findViewById(R.id.ll_promotion));
  }
}
