/*
 * Wraps the LinearLayout root of item_product_detail_deliver_text and its single delivery
 * TextView. Callers obtain it through inflate, which creates the views and calls bind, or through
 * bind on a root they already have.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_deliver_text, written by hand like the generated ones. */
public final class ItemProductDetailDeliverTextBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView deliverInfoTv;

  private ItemProductDetailDeliverTextBinding(LinearLayout rootView, TextView deliverInfoTv) {
    this.rootView = rootView;
    this.deliverInfoTv = deliverInfoTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailDeliverTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params, since attachToRoot is false.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_deliver_text, parent, false);
    // This call needs a non-null parent when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailDeliverTextBinding bind(android.view.View root) {
    // The root must be a LinearLayout, and a missing deliver_info_tv id leaves the field null.
    return new ItemProductDetailDeliverTextBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.deliver_info_tv));
  }
}
