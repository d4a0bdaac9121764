/*
 * Binds layout_product_combo, a LinearLayout with a more container, a more text and a
 * RecyclerView. inflate inflates against parent without attaching, optionally adds the root, then
 * calls bind to fetch the three children by id. The binding keeps the references and sets no
 * state.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.layout_product_combo, written by hand like the generated ones. */
public final class LayoutProductComboBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout layoutMore;
  public final TextView tvMore;
  public final RecyclerView recyclerView;

  private LayoutProductComboBinding(LinearLayout rootView, LinearLayout layoutMore, TextView tvMore, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutMore = layoutMore;
    this.tvMore = tvMore;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProductComboBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.layout_product_combo, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutProductComboBinding bind(android.view.View root) {
    // Arguments follow the constructor order layoutMore, tvMore, recyclerView, and each comes from
    // findViewById on the root.
    return new LayoutProductComboBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.layout_more),
        (TextView) root.findViewById(R.id.tv_more),
        (RecyclerView) root.findViewById(R.id.recycler_view));
  }
}
