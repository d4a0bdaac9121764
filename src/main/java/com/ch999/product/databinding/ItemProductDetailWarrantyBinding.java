/*
 * Wraps item_product_detail_warranty, whose root view is itself a ProductDetailWarrantyView, so
 * getRoot hands callers that custom view with no child lookups. inflate creates the view and
 * passes it to bind, which only casts and wraps it.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.ch999.product.customize.ProductDetailWarrantyView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_warranty, written by hand like the generated ones. */
public final class ItemProductDetailWarrantyBinding implements ViewBinding {
  private final ProductDetailWarrantyView rootView;

  private ItemProductDetailWarrantyBinding(ProductDetailWarrantyView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ProductDetailWarrantyView getRoot() {
    return rootView;
  }

  public static ItemProductDetailWarrantyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new view rather than parent. When
    // attachToParent is true, parent must be non-null for the addView on the next line.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_warranty, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailWarrantyBinding bind(android.view.View root) {
    return new ItemProductDetailWarrantyBinding((ProductDetailWarrantyView) root);
  }
}
