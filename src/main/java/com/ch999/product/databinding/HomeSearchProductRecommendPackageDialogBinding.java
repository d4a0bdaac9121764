/*
 * Binds the recommend-package dialog layout to four looked-up views, a nested loading binding and
 * the root itself as rootContainer. inflate produces the tree, and bind checks each required ID in
 * turn, building the instance only when all of them are present and otherwise throwing with the
 * first missing ID. rootContainer is the same object that getRoot returns.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.lib.view.textview.JiujiMediumBoldTextView;
import com.ch999.product.R;

public final class HomeSearchProductRecommendPackageDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final DialogCommonLoadingLayoutBinding loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final JiujiMediumBoldTextView tvTitle;

  /**
   * Reached only from bind, after every lookup has succeeded, so no field is ever left unset.
   */
  private HomeSearchProductRecommendPackageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull ImageView ivClose,
      @NonNull DialogCommonLoadingLayoutBinding loading, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootContainer, @NonNull JiujiMediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivClose = ivClose;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchProductRecommendPackageDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSearchProductRecommendPackageDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the dialog's own root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_search_product_recommend_package_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchProductRecommendPackageDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If loading is absent, id is R.id.loading at the break, and the error names it even though
    // btnOk and ivClose were found.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Wraps the included layout's root so its inner views are reached through the nested
      // binding; this runs only once loading is known to be non-null.
      DialogCommonLoadingLayoutBinding binding_loading = DialogCommonLoadingLayoutBinding.bind(loading);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reuses the root rather than looking it up; a root of another class makes this cast throw
      // ClassCastException instead of reaching the missing-ID path.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvTitle;
      JiujiMediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeSearchProductRecommendPackageDialogBinding((ConstraintLayout) rootView, btnOk,
          ivClose, binding_loading, recyclerView, rootContainer, tvTitle);
    }
    // Converts the integer ID into its full resource name, so the exception shows which layout ID
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
