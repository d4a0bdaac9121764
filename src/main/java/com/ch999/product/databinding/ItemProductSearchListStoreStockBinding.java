/*
 * Holds typed references to the three views of the item_product_search_list_store_stock layout,
 * whose root is a LinearLayout. It is built on its own through inflate, or through bind over an
 * included view as the layoutStoreStock of the linear search item binding. Either way, bind looks
 * up ivStoreStock, tvStoreName and tvStoreStock in that order and throws NullPointerException
 * naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

public final class ItemProductSearchListStoreStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from their IDs: stockIcon comes from R.id.ivStoreStock, storeName from
   * R.id.tvStoreName and storeStock from R.id.tvStoreStock, so search the layout by ID, not by
   * field name.
   */
  @NonNull
  public final ImageView stockIcon;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeStock;

  private ItemProductSearchListStoreStockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stockIcon, @NonNull TextView storeName, @NonNull TextView storeStock) {
    this.rootView = rootView;
    this.stockIcon = stockIcon;
    this.storeName = storeName;
    this.storeStock = storeStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSearchListStoreStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSearchListStoreStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_search_list_store_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSearchListStoreStockBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.ivStoreStock;
      ImageView stockIcon = ViewBindings.findChildViewById(rootView, id);
      if (stockIcon == null) {
        break missingId;
      }

      id = R.id.tvStoreName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.tvStoreStock;
      TextView storeStock = ViewBindings.findChildViewById(rootView, id);
      if (storeStock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout, which
      // matters when this is bound over an include whose root type changes.
      return new ItemProductSearchListStoreStockBinding((LinearLayout) rootView, stockIcon,
          storeName, storeStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
