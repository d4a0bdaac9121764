/*
 * Binds item_product_search_list_bargain, a FrameLayout holding a bargain section and a title
 * section with title and description texts, plus a RecyclerView of recommended products. Unlike
 * the other bindings here, it has a single inflate that takes no parent and does the lookups
 * itself, with no separate bind.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ch999.product.R;

/** Binding of R.layout.item_product_search_list_bargain, written by hand like the generated ones. */
public final class ItemProductSearchListBargainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout layoutBargain;
  public final LinearLayout layoutTitle;
  public final TextView tvTitle;
  public final TextView tvDesc;
  public final RecyclerView recommendProductRv;

  private ItemProductSearchListBargainBinding(FrameLayout rootView, LinearLayout layoutBargain, LinearLayout layoutTitle,
      TextView tvTitle, TextView tvDesc, RecyclerView recommendProductRv) {
    this.rootView = rootView;
    this.layoutBargain = layoutBargain;
    this.layoutTitle = layoutTitle;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.recommendProductRv = recommendProductRv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemProductSearchListBargainBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so the root's own
    // layout width and height attributes are not applied. The view is also never attached, and the
    // caller has to add it to a container.
    android.view.View root = inflater.inflate(R.layout.item_product_search_list_bargain, null, false);
    return new ItemProductSearchListBargainBinding((FrameLayout) root,
        (LinearLayout) root.findViewById(R.id.layout_bargain),
        (LinearLayout) root.findViewById(R.id.layout_title),
        (TextView) root.findViewById(R.id.tv_title),
        (TextView) root.findViewById(R.id.tv_desc),
        (RecyclerView) root.findViewById(R.id.recommend_product_rv));
  }
}
