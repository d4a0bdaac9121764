package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.product.R;

/**
 * View binding of R.layout.item_product_main_img_mark_price (the price mark over a product image),
 * written by hand like the others of this folder; its callers use only the root.
 */
public final class ItemProductMainImgMarkPriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemProductMainImgMarkPriceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductMainImgMarkPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_product_main_img_mark_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductMainImgMarkPriceBinding bind(@NonNull View rootView) {
    return new ItemProductMainImgMarkPriceBinding((FrameLayout) rootView);
  }
}
