/*
 * Binds a floating anchor strip: a LinearLayout called list holding six TextView entries for
 * product, deliver, appraise, param, detail and after. Inflate builds the tree and calls bind.
 * Bind resolves every entry by id, so callers can, for example, set click handlers or selection
 * state on each entry through its field.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_float_anchor, written by hand like the generated ones. */
public final class ItemProductDetailFloatAnchorBinding implements ViewBinding {
  private final LinearLayout rootView;
  /**
   * This is the inner container of the entries, separate from the root returned by getRoot.
   */
  public final LinearLayout list;
  public final TextView itemProduct;
  public final TextView itemDeliver;
  public final TextView itemAppraise;
  public final TextView itemParam;
  public final TextView itemDetail;
  public final TextView itemAfter;

  private ItemProductDetailFloatAnchorBinding(LinearLayout rootView, LinearLayout list, TextView itemProduct, TextView itemDeliver, TextView itemAppraise, TextView itemParam, TextView itemDetail, TextView itemAfter) {
    this.rootView = rootView;
    this.list = list;
    this.itemProduct = itemProduct;
    this.itemDeliver = itemDeliver;
    this.itemAppraise = itemAppraise;
    this.itemParam = itemParam;
    this.itemDetail = itemDetail;
    this.itemAfter = itemAfter;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailFloatAnchorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the root LinearLayout rather than parent.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_float_anchor, parent, false);
    // Attaching is done here, so a null parent with attachToParent set to true throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailFloatAnchorBinding bind(android.view.View root) {
    // The six TextView arguments have the same type, so their order must follow the constructor's
    // parameters exactly, or entries end up in the wrong fields without any compile error.
    return new ItemProductDetailFloatAnchorBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.list),
        (TextView) root.findViewById(R.id.item_product),
        (TextView) root.findViewById(R.id.item_deliver),
        (TextView) root.findViewById(R.id.item_appraise),
        (TextView) root.findViewById(R.id.item_param),
        (TextView) root.findViewById(R.id.item_detail),
        (TextView) root.findViewById(R.id.item_after));
  }
}
