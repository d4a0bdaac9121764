/*
 * Binds layout_product_diamond_price, a LinearLayout with a tag icon and a tag text.
 * LayoutProductPriceAndTagBinding.bind also calls bind on the view with id diamond_price, so this
 * binding serves that embedded section as well as its own inflate.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.layout_product_diamond_price, written by hand like the generated ones. */
public final class LayoutProductDiamondPriceBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView diamondTagIcon;
  public final TextView tvDiamondTag;

  private LayoutProductDiamondPriceBinding(LinearLayout rootView, ImageView diamondTagIcon, TextView tvDiamondTag) {
    this.rootView = rootView;
    this.diamondTagIcon = diamondTagIcon;
    this.tvDiamondTag = tvDiamondTag;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductDiamondPriceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_product_diamond_price, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductDiamondPriceBinding bind(android.view.View root) {
    // bind casts the view it receives. When that view comes from a lookup that found nothing, it
    // is null, and the findViewById calls here throw NullPointerException.
    return new LayoutProductDiamondPriceBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.diamond_tag_icon),
        (TextView) root.findViewById(R.id.tv_diamond_tag));
  }
}
