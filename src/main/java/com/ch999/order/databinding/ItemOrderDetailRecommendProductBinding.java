/*
 * Builds and binds one recommended-product row. inflate creates the row from its layout and passes
 * the root to bind, which finds the two image views and two text views under it and stores them
 * with the root in a single object. Callers then reach each child through a final field instead of
 * searching the view tree again, and getRoot returns the row to place in a list.
 */
package com.ch999.order.databinding;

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
import com.ch999.order.R;

/** View binding for the item_order_detail_recommend_product layout, written by hand as the generated ones are. */
public final class ItemOrderDetailRecommendProductBinding implements ViewBinding {
  /**
   * Private so getRoot is the only accessor; bind casts the root to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddCart;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  private ItemOrderDetailRecommendProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddCart, @NonNull ImageView ivProduct, @NonNull TextView tvName, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.ivAddCart = ivAddCart;
    this.ivProduct = ivProduct;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailRecommendProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailRecommendProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view below lets a parent supply layout parameters while
    // attaching stays the caller's choice; parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.item_order_detail_recommend_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailRecommendProductBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break leaves id naming the first view that was
    // not found; the views after it are never looked up.
    missingId: {
      id = R.id.iv_add_cart;
      ImageView ivAddCart = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCart == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }
      // Reached only when all four views exist; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemOrderDetailRecommendProductBinding((LinearLayout) rootView, ivAddCart, ivProduct, tvName, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:type/name form for this message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
