/*
 * Binds item_ranking_style, a FrameLayout holding a background view and a ViewFlipper. inflate
 * creates the layout, and bind fetches both children by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.view.View;
import android.widget.ViewFlipper;

import com.ch999.product.R;

/** Binding of R.layout.item_ranking_style, written by hand like the generated ones. */
public final class ItemRankingStyleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View viewBg;
  public final ViewFlipper viewFlipper;

  private ItemRankingStyleBinding(FrameLayout rootView, View viewBg, ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.viewFlipper = viewFlipper;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemRankingStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.item_ranking_style, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemRankingStyleBinding bind(android.view.View root) {
    // view_bg is kept as a plain View, so it needs no cast and any view type under that id fits.
    // The view under view_flipper must be a ViewFlipper, or the cast throws.
    return new ItemRankingStyleBinding((FrameLayout) root,
        root.findViewById(R.id.view_bg),
        (ViewFlipper) root.findViewById(R.id.view_flipper));
  }
}
