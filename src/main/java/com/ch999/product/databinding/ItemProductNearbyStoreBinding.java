/*
 * Binds item_product_nearby_store, a LinearLayout row holding an image, the store name, a store
 * status shown in a TextImageView and a stock text. inflate builds the row from the layout and
 * passes it to bind, which finds each child by id and casts it to its declared type. The binding
 * only holds the references and sets nothing itself.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_nearby_store, written by hand like the generated ones. */
public final class ItemProductNearbyStoreBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView ivProductChosenRealMachine;
  public final TextView tvStoreName;
  public final TextImageView tvStoreStatus;
  public final TextView tvStockInfo;

  private ItemProductNearbyStoreBinding(LinearLayout rootView, ImageView ivProductChosenRealMachine, TextView tvStoreName, TextImageView tvStoreStatus, TextView tvStockInfo) {
    this.rootView = rootView;
    this.ivProductChosenRealMachine = ivProductChosenRealMachine;
    this.tvStoreName = tvStoreName;
    this.tvStoreStatus = tvStoreStatus;
    this.tvStockInfo = tvStockInfo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductNearbyStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_nearby_store, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductNearbyStoreBinding bind(android.view.View root) {
    // Arguments follow the constructor's order: image, name, status, stock. The view found under
    // tv_store_status must be a TextImageView, or the cast throws ClassCastException.
    return new ItemProductNearbyStoreBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.iv_product_chosen_real_machine),
        (TextView) root.findViewById(R.id.tv_store_name),
        (TextImageView) root.findViewById(R.id.tv_store_status),
        (TextView) root.findViewById(R.id.tv_stock_info));
  }
}
