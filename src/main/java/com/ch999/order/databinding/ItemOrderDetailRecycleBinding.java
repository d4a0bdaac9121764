/*
 * Builds and binds one recycle row in the order detail view. inflate creates the row from its
 * layout and hands the root to bind, which looks up one image view and five text views in a fixed
 * order and keeps them with the root in a single immutable object. Any missing child stops binding
 * with an exception naming it, so a matching layout is a precondition for every caller. Callers
 * then set text and images through the public final fields.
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

/** View binding for the item_order_detail_recycle layout, written by hand as the generated ones are. */
public final class ItemOrderDetailRecycleBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPriceTip;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRecycle;

  @NonNull
  public final TextView tvTag;

  private ItemOrderDetailRecycleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProduct, @NonNull TextView tvChange, @NonNull TextView tvPriceTip, @NonNull TextView tvProductName, @NonNull TextView tvRecycle, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
    this.tvChange = tvChange;
    this.tvPriceTip = tvPriceTip;
    this.tvProductName = tvProductName;
    this.tvRecycle = tvRecycle;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent supplies layout parameters and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailRecycleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the row is added by hand below, so parent must
    // be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.item_order_detail_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailRecycleBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which ID is reported. For example, if tv_price_tip is absent, id
    // still holds R.id.tv_price_tip at the break, and tv_product_name, tv_recycle and tv_tag are
    // never looked up.
    missingId: {
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_price_tip;
      TextView tvPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTip == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_recycle;
      TextView tvRecycle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }
      // All six children were found; a root that is not a LinearLayout throws ClassCastException
      // here.
      return new ItemOrderDetailRecycleBinding((LinearLayout) rootView, ivProduct, tvChange, tvPriceTip, tvProductName, tvRecycle, tvTag);
    }
    // id holds the last ID tried, which is the missing one, and it is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
