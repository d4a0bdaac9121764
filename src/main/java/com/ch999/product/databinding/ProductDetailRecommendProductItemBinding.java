/*
 * Holds the views of one recommended-product item: an inner product LinearLayout with its image,
 * name and price, and a view_more TextView, all under a LinearLayout root. inflate creates the
 * layout unattached, adds it to the parent only on request, and bind finds every child by id and
 * casts it to its field type.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.product_detail_recommend_product_item, written by hand like the generated ones. */
public final class ProductDetailRecommendProductItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout layoutProduct;
  public final ImageView ivProduct;
  public final TextView tvName;
  public final TextView tvPrice;
  public final TextView viewMore;

  private ProductDetailRecommendProductItemBinding(LinearLayout rootView, LinearLayout layoutProduct, ImageView ivProduct, TextView tvName, TextView tvPrice, TextView viewMore) {
    this.rootView = rootView;
    this.layoutProduct = layoutProduct;
    this.ivProduct = ivProduct;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.viewMore = viewMore;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductDetailRecommendProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.product_detail_recommend_product_item, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ProductDetailRecommendProductItemBinding bind(android.view.View root) {
    // The root and layoutProduct are separate LinearLayouts. findViewById searches the whole
    // subtree, so children nested inside layoutProduct are still found from the root.
    return new ProductDetailRecommendProductItemBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.layout_product),
        (ImageView) root.findViewById(R.id.iv_product),
        (TextView) root.findViewById(R.id.tv_name),
        (TextView) root.findViewById(R.id.tv_price),
        (TextView) root.findViewById(R.id.view_more));
  }
}
