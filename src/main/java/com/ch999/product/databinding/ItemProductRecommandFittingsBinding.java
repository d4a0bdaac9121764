/*
 * Binds item_product_recommand_fittings, a LinearLayout holding a more link, a ViewPager and a
 * PageIndicator from the product customize package. inflate hands the new root to bind, which
 * looks up the three children by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.ch999.product.R;

/** Binding of R.layout.item_product_recommand_fittings, written by hand like the generated ones. */
public final class ItemProductRecommandFittingsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final com.ch999.product.customize.PageIndicator indicator;
  public final TextView tvMore;
  public final ViewPager viewPager;

  /**
   * Parameters come in the order tvMore, viewPager, indicator, which differs from the field order.
   * bind passes the views in this parameter order.
   */
  private ItemProductRecommandFittingsBinding(LinearLayout rootView, TextView tvMore, ViewPager viewPager, com.ch999.product.customize.PageIndicator indicator) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvMore = tvMore;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductRecommandFittingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_product_recommand_fittings, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductRecommandFittingsBinding bind(android.view.View root) {
    return new ItemProductRecommandFittingsBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_more),
        (ViewPager) root.findViewById(R.id.view_pager),
        (com.ch999.product.customize.PageIndicator) root.findViewById(R.id.indicator));
  }
}
