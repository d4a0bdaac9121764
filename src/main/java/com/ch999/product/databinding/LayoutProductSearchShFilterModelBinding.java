/*
 * Binds layout_product_search_sh_filter_model, a LinearLayout with category, brand and list
 * containers and a confirm text. Unlike the unchecked bindings in this folder, bind checks every
 * child and throws if one is absent. A returned binding therefore has all four fields non-null, as
 * the annotations state.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * View binding of R.layout.layout_product_search_sh_filter_model, written by hand like the others of this folder.
 */
public final class LayoutProductSearchShFilterModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llModelCate;

  @NonNull
  public final LinearLayout llModelBrand;

  @NonNull
  public final LinearLayout llModelList;

  @NonNull
  public final TextView tvModelConfirm;

  private LayoutProductSearchShFilterModelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llModelCate, @NonNull LinearLayout llModelBrand, @NonNull LinearLayout llModelList, @NonNull TextView tvModelConfirm) {
    this.rootView = rootView;
    this.llModelCate = llModelCate;
    this.llModelBrand = llModelBrand;
    this.llModelList = llModelList;
    this.tvModelConfirm = tvModelConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_search_sh_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductSearchShFilterModelBinding bind(@NonNull View rootView) {
    // id holds whichever id was looked up last, so after a break it names the view that was not
    // found.
    int id;
    // In this labeled block, any failed lookup breaks out to the throw below and skips the return.
    // Lookups run in the order cate, brand, list, confirm, and stop at the first missing one.
    missingId: {
      id = R.id.ll_model_cate;
      LinearLayout llModelCate = ViewBindings.findChildViewById(rootView, id);
      if (llModelCate == null) {
        break missingId;
      }

      id = R.id.ll_model_brand;
      LinearLayout llModelBrand = ViewBindings.findChildViewById(rootView, id);
      if (llModelBrand == null) {
        break missingId;
      }

      id = R.id.ll_model_list;
      LinearLayout llModelList = ViewBindings.findChildViewById(rootView, id);
      if (llModelList == null) {
        break missingId;
      }

      id = R.id.tv_model_confirm;
      TextView tvModelConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvModelConfirm == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new LayoutProductSearchShFilterModelBinding((LinearLayout) rootView, llModelCate, llModelBrand, llModelList, tvModelConfirm);
    }
    // Example: if ll_model_brand is missing, the cate lookup succeeds, the brand lookup returns
    // null, and id still holds R.id.ll_model_brand. getResourceName turns that id into its full
    // package:id/name string for the message, and the list and confirm lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
