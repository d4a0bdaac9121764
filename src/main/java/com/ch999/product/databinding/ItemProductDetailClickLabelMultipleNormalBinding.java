/*
 * Exposes the title TextView and a content LinearLayout of
 * item_product_detail_click_label_multiple_normal. Inflate creates the layout and passes its root
 * to bind, and bind can also wrap a root that was already inflated.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_click_label_multiple_normal, written by hand like the generated ones. */
public final class ItemProductDetailClickLabelMultipleNormalBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView titleTv;
  /**
   * A LinearLayout container that is held separately from the root, so its children can be reached
   * through this field.
   */
  public final LinearLayout contentLayout;

  private ItemProductDetailClickLabelMultipleNormalBinding(LinearLayout rootView, TextView titleTv, LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailClickLabelMultipleNormalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_click_label_multiple_normal, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailClickLabelMultipleNormalBinding bind(android.view.View root) {
    // The root must be a LinearLayout, and ids that are not found give null fields.
    return new ItemProductDetailClickLabelMultipleNormalBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.title_tv),
        (LinearLayout) root.findViewById(R.id.content_layout));
  }
}
