/*
 * Exposes the address, express-tag and stock TextViews of
 * item_product_detail_deliver_text_no_margin under its LinearLayout root. Inflate creates the tree
 * and calls bind, which looks up the three TextViews by id and stores them through the
 * constructor.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_deliver_text_no_margin, written by hand like the generated ones. */
public final class ItemProductDetailDeliverTextNoMarginBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView deliverAddressTv;
  public final TextView expressTagTv;
  public final TextView stockStatueTv;

  private ItemProductDetailDeliverTextNoMarginBinding(LinearLayout rootView, TextView deliverAddressTv, TextView expressTagTv, TextView stockStatueTv) {
    this.rootView = rootView;
    this.deliverAddressTv = deliverAddressTv;
    this.expressTagTv = expressTagTv;
    this.stockStatueTv = stockStatueTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailDeliverTextNoMarginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Without attaching, inflate hands back the layout's root, which bind requires.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_deliver_text_no_margin, parent, false);
    // Parent must be non-null for this attach.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailDeliverTextNoMarginBinding bind(android.view.View root) {
    // All three children are TextViews. Their order must match the constructor's parameters,
    // because a swap would compile but fill the wrong fields.
    return new ItemProductDetailDeliverTextNoMarginBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.deliver_address_tv),
        (TextView) root.findViewById(R.id.express_tag_tv),
        (TextView) root.findViewById(R.id.stock_statue_tv));
  }
}
