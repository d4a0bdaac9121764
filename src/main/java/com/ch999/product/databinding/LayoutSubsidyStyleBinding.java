/*
 * Holds the title and price TextViews of layout_subsidy_style under its LinearLayout root. inflate
 * creates the layout unattached, adds the root to the parent only when attachToParent is true, and
 * passes it to bind, which finds both children by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.product.R;

/** Binding of R.layout.layout_subsidy_style, written by hand like the generated ones. */
public final class LayoutSubsidyStyleBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvSubsidyTitle;
  public final TextView tvSubsidyPrice;

  private LayoutSubsidyStyleBinding(LinearLayout rootView, TextView tvSubsidyTitle, TextView tvSubsidyPrice) {
    this.rootView = rootView;
    this.tvSubsidyTitle = tvSubsidyTitle;
    this.tvSubsidyPrice = tvSubsidyPrice;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSubsidyStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_subsidy_style, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutSubsidyStyleBinding bind(android.view.View root) {
    // Neither child is checked for presence, so an absent id leaves that field null rather than
    // throwing here.
    return new LayoutSubsidyStyleBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_subsidy_title),
        (TextView) root.findViewById(R.id.tv_subsidy_price));
  }
}
