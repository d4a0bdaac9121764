/*
 * Binds item_product_search_list_bargain_child, a LinearLayout with a product image and a price
 * text. inflate builds the layout under parent and passes it to bind, which finds both children by
 * id and stores them without null checks.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_search_list_bargain_child, written by hand like the generated ones. */
public final class ItemProductSearchListBargainChildBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivProduct;
  public final TextView tvPrice;

  private ItemProductSearchListBargainChildBinding(LinearLayout rootView, ImageView ivProduct, TextView tvPrice) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvPrice = tvPrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductSearchListBargainChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the child layout, so parent only lends layout
    // params. The addView below attaches the view only when attachToParent is true, and parent
    // must be non-null in that case.
    android.view.View root = inflater.inflate(R.layout.item_product_search_list_bargain_child, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductSearchListBargainChildBinding bind(android.view.View root) {
    return new ItemProductSearchListBargainChildBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.iv_product),
        (TextView) root.findViewById(R.id.tv_price));
  }
}
