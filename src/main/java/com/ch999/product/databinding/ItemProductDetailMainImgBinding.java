/*
 * Gives access to the main ImageView of item_product_detail_main_img inside its FrameLayout root.
 * Inflate creates the views and calls bind, which finds the image by id. Bind can also be called
 * on a root that was inflated elsewhere.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_main_img, written by hand like the generated ones. */
public final class ItemProductDetailMainImgBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView ivMainImg;

  private ItemProductDetailMainImgBinding(FrameLayout rootView, ImageView ivMainImg) {
    this.rootView = rootView;
    this.ivMainImg = ivMainImg;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailMainImgBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False keeps bind's input as the FrameLayout root, not parent.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_main_img, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailMainImgBinding bind(android.view.View root) {
    // A missing iv_main_img id gives a null ivMainImg.
    return new ItemProductDetailMainImgBinding((FrameLayout) root,
        (ImageView) root.findViewById(R.id.iv_main_img));
  }
}
