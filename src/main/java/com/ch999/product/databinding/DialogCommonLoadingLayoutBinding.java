/*
 * Exposes the root FrameLayout of the loading layout so that each included copy can be reached
 * through its parent's binding; it looks up no child views.
 */
package com.ch999.product.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed reference for dialog_common_loading_layout, the loading frame that the dialog layouts include as
 * "loading".
 */
public final class DialogCommonLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogCommonLoadingLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLoadingLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the view passed in is a FrameLayout.
    return new DialogCommonLoadingLayoutBinding((FrameLayout) rootView);
  }
}
