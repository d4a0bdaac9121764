/*
 * Holds direct references to the views of the item_factory_repair_points layout so that callers
 * need not look them up again. A caller can call inflate, which creates the views and passes the
 * new root to bind. A caller can also pass an existing root to bind directly. Either way, the
 * result is one object whose fields are fixed for its lifetime.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.item_factory_repair_points, written by hand like the generated ones. */
public final class ItemFactoryRepairPointsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvBrandName;
  public final ImageView ivLogo;
  public final TextView tvTag;
  public final TextView tvRepair;

  private ItemFactoryRepairPointsBinding(LinearLayout rootView, TextView tvBrandName, ImageView ivLogo, TextView tvTag, TextView tvRepair) {
    this.rootView = rootView;
    this.tvBrandName = tvBrandName;
    this.ivLogo = ivLogo;
    this.tvTag = tvTag;
    this.tvRepair = tvRepair;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFactoryRepairPointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to false, the inflater returns the layout's own LinearLayout root
    // instead of parent, which is what bind casts. Parent is still used to create the root's
    // layout params.
    android.view.View root = inflater.inflate(R.layout.item_factory_repair_points, parent, false);
    // The view is attached here instead, so parent must be non-null whenever attachToParent is
    // true, or this line throws a NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemFactoryRepairPointsBinding bind(android.view.View root) {
    // The root must be a LinearLayout or the cast throws. An id that findViewById cannot find
    // leaves its field null rather than failing.
    return new ItemFactoryRepairPointsBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_brand_name),
        (ImageView) root.findViewById(R.id.iv_logo),
        (TextView) root.findViewById(R.id.tv_tag),
        (TextView) root.findViewById(R.id.tv_repair));
  }
}
