/*
 * Exposes the RCImageView of the item_product_detail_advertisement layout together with its
 * FrameLayout root. Inflate creates the views and delegates the id lookup to bind, and bind can
 * also be called on its own with an already inflated root.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import com.gcssloop.widget.RCImageView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_advertisement, written by hand like the generated ones. */
public final class ItemProductDetailAdvertisementBinding implements ViewBinding {
  private final FrameLayout rootView;
  /**
   * Typed as RCImageView from the gcssloop widget library, so the view with id iv_ad must be that
   * class for bind to succeed.
   */
  public final RCImageView ivAd;

  private ItemProductDetailAdvertisementBinding(FrameLayout rootView, RCImageView ivAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailAdvertisementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The flag is false so that bind receives the FrameLayout itself and not parent.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_advertisement, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailAdvertisementBinding bind(android.view.View root) {
    // A missing iv_ad id leaves ivAd null.
    return new ItemProductDetailAdvertisementBinding((FrameLayout) root,
        (RCImageView) root.findViewById(R.id.iv_ad));
  }
}
