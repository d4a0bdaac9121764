/*
 * Binds the LinearLayout root of item_product_detail_brand_zone and the TextView inside it.
 * Inflate creates these views and forwards them to bind, which can also be used alone on a root
 * that is already inflated.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_brand_zone, written by hand like the generated ones. */
public final class ItemProductDetailBrandZoneBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvBrandName;

  private ItemProductDetailBrandZoneBinding(LinearLayout rootView, TextView tvBrandName) {
    this.rootView = rootView;
    this.tvBrandName = tvBrandName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailBrandZoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Using false returns the inflated root, so bind never receives parent.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_brand_zone, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailBrandZoneBinding bind(android.view.View root) {
    // If tv_brand_name is not under root, tvBrandName is null.
    return new ItemProductDetailBrandZoneBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_brand_name));
  }
}
