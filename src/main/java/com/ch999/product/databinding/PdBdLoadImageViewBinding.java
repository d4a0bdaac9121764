/*
 * Holds the one ImageView of pd_bd_load_image_view under a FrameLayout root. inflate creates the
 * layout unattached, adds it to the parent only when asked, and bind looks up the image by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ch999.product.R;

/** Binding of R.layout.pd_bd_load_image_view, written by hand like the generated ones. */
public final class PdBdLoadImageViewBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView ivLoad;

  private PdBdLoadImageViewBinding(FrameLayout rootView, ImageView ivLoad) {
    this.rootView = rootView;
    this.ivLoad = ivLoad;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PdBdLoadImageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.pd_bd_load_image_view, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static PdBdLoadImageViewBinding bind(android.view.View root) {
    // The root must be a FrameLayout or this cast throws. An absent iv_load leaves ivLoad null.
    return new PdBdLoadImageViewBinding((FrameLayout) root,
        (ImageView) root.findViewById(R.id.iv_load));
  }
}
