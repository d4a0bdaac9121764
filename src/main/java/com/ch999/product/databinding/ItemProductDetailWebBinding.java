/*
 * Wraps item_product_detail_web, whose root is a FrameLayout with no referenced children. Callers
 * get the FrameLayout through getRoot.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_web, written by hand like the generated ones. */
public final class ItemProductDetailWebBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ItemProductDetailWebBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // returning the root itself. Attaching is left to the explicit addView below.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_web, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailWebBinding bind(android.view.View root) {
    return new ItemProductDetailWebBinding((FrameLayout) root);
  }
}
