/*
 * Connects the item_order_detail_union_order layout to typed view references. inflate builds the
 * view tree from the layout and hands its root to bind, which looks up eight child views by ID and
 * stores them, with the root, in a new instance whose fields never change. Callers can either
 * inflate a new row or bind a view that was inflated elsewhere. Both routes end in bind, so its
 * lookups and its failure on a missing ID apply to both. The root must be a LinearLayout, because
 * bind casts it to one.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;

/** View binding for the item_order_detail_union_order layout, written by hand as the generated ones are. */
public final class ItemOrderDetailUnionOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llTransFee;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final TextView tvPaidPrice;

  @NonNull
  public final TextView tvSubId;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTransFee;

  private ItemOrderDetailUnionOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDiscount, @NonNull LinearLayout llTransFee, @NonNull TextView tvDiscount, @NonNull TextView tvNeedPay, @NonNull TextView tvPaidPrice, @NonNull TextView tvSubId, @NonNull TextView tvTotalPrice, @NonNull TextView tvTransFee) {
    this.rootView = rootView;
    this.llDiscount = llDiscount;
    this.llTransFee = llTransFee;
    this.tvDiscount = tvDiscount;
    this.tvNeedPay = tvNeedPay;
    this.tvPaidPrice = tvPaidPrice;
    this.tvSubId = tvSubId;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTransFee = tvTransFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDetailUnionOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailUnionOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done
    // separately below, so attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_order_detail_union_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailUnionOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching. When a lookup fails and the block is
    // left early, id still names the view that was missing. Checks run in the order listed, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.ll_discount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.ll_trans_fee;
      LinearLayout llTransFee = ViewBindings.findChildViewById(rootView, id);
      if (llTransFee == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_need_pay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_paid_price;
      TextView tvPaidPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidPrice == null) {
        break missingId;
      }

      id = R.id.tv_sub_id;
      TextView tvSubId = ViewBindings.findChildViewById(rootView, id);
      if (tvSubId == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_trans_fee;
      TextView tvTransFee = ViewBindings.findChildViewById(rootView, id);
      if (tvTransFee == null) {
        break missingId;
      }
      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // layout's root is some other view type.
      return new ItemOrderDetailUnionOrderBinding((LinearLayout) rootView, llDiscount, llTransFee, tvDiscount, tvNeedPay, tvPaidPrice, tvSubId, tvTotalPrice, tvTransFee);
    }
    // getResourceName turns the numeric ID into its name in package:type/entry form, for example
    // ending in id/ll_discount, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
