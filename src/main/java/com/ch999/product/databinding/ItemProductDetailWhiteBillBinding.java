/*
 * Holds typed references into item_product_detail_white_bill: a LinearLayout root with name,
 * description and tag texts, and an image under the id view_rule. inflate creates the layout and
 * calls bind, which does every lookup, so a view bound elsewhere through bind gets the same
 * fields.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_white_bill, written by hand like the generated ones. */
public final class ItemProductDetailWhiteBillBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvName;
  public final TextView tvDescription;
  public final TextView tvTag;
  public final ImageView viewRule;

  private ItemProductDetailWhiteBillBinding(LinearLayout rootView, TextView tvName, TextView tvDescription, TextView tvTag, ImageView viewRule) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvDescription = tvDescription;
    this.tvTag = tvTag;
    this.viewRule = viewRule;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailWhiteBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_detail_white_bill, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailWhiteBillBinding bind(android.view.View root) {
    // Each child comes from findViewById on the root, in constructor order: name, description,
    // tag, image. An id not in the layout leaves its field null, with no error raised here.
    return new ItemProductDetailWhiteBillBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_name),
        (TextView) root.findViewById(R.id.tv_description),
        (TextView) root.findViewById(R.id.tv_tag),
        (ImageView) root.findViewById(R.id.view_rule));
  }
}
