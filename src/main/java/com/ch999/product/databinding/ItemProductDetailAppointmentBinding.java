/*
 * Collects the views of the item_product_detail_appointment layout: a tag row, a progress area,
 * the deposit and sale time texts, a RecyclerView of deposit tags, and a nested deposit bar made
 * of a root, a container and a tips text. Inflate creates the tree and calls bind. Bind finds each
 * view by id and passes them to the private constructor, which stores them once in final fields.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_appointment, written by hand like the generated ones. */
public final class ItemProductDetailAppointmentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvDepositBarTips;
  public final LinearLayout llDepositBarContainer;
  public final LinearLayout llDepositBarRoot;
  public final LinearLayout llTag;
  public final TextView tvTag;
  public final TextView tvTagInfo;
  public final LinearLayout llProgress;
  public final LinearLayout llProgressItems;
  public final TextView tvProgressInfo;
  public final TextView tvDepositTime;
  public final LinearLayout llSaleTime;
  public final TextView tvSaleTime;
  public final RecyclerView rvDepositTags;

  /**
   * The parameter order differs from the field order. The three deposit-bar views come last here
   * but first among the fields. Bind supplies arguments in this parameter order. When adding a
   * view, insert it at the same position in both the parameter list and bind's argument list;
   * otherwise two views of the same type, such as two TextViews, can be stored in each other's
   * fields without any compile error.
   */
  private ItemProductDetailAppointmentBinding(LinearLayout rootView, LinearLayout llTag, TextView tvTag, TextView tvTagInfo, LinearLayout llProgress, LinearLayout llProgressItems, TextView tvProgressInfo, TextView tvDepositTime, LinearLayout llSaleTime, TextView tvSaleTime, RecyclerView rvDepositTags, LinearLayout llDepositBarRoot, LinearLayout llDepositBarContainer, TextView tvDepositBarTips) {
    this.rootView = rootView;
    this.tvDepositBarTips = tvDepositBarTips;
    this.llDepositBarContainer = llDepositBarContainer;
    this.llDepositBarRoot = llDepositBarRoot;
    this.llTag = llTag;
    this.tvTag = tvTag;
    this.tvTagInfo = tvTagInfo;
    this.llProgress = llProgress;
    this.llProgressItems = llProgressItems;
    this.tvProgressInfo = tvProgressInfo;
    this.tvDepositTime = tvDepositTime;
    this.llSaleTime = llSaleTime;
    this.tvSaleTime = tvSaleTime;
    this.rvDepositTags = rvDepositTags;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailAppointmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns this layout's LinearLayout root, which bind needs.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_appointment, parent, false);
    // This call throws if attachToParent is true and parent is null.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailAppointmentBinding bind(android.view.View root) {
    // The arguments follow the constructor's parameter order, not the field order. Each cast must
    // match the view's real class; for example, rv_deposit_tags must be a RecyclerView, or bind
    // throws a ClassCastException.
    return new ItemProductDetailAppointmentBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.ll_tag),
        (TextView) root.findViewById(R.id.tv_tag),
        (TextView) root.findViewById(R.id.tv_tag_info),
        (LinearLayout) root.findViewById(R.id.ll_progress),
        (LinearLayout) root.findViewById(R.id.ll_progress_items),
        (TextView) root.findViewById(R.id.tv_progress_info),
        (TextView) root.findViewById(R.id.tv_deposit_time),
        (LinearLayout) root.findViewById(R.id.ll_sale_time),
        (TextView) root.findViewById(R.id.tv_sale_time),
        (RecyclerView) root.findViewById(R.id.rv_deposit_tags),
        (LinearLayout) root.findViewById(R.id.ll_deposit_bar_root),
        (LinearLayout) root.findViewById(R.id.ll_deposit_bar_container),
        (TextView) root.findViewById(R.id.tv_deposit_bar_tips));
  }
}
