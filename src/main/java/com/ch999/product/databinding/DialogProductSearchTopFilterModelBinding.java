/*
 * Binds the filter dialog's root LinearLayout and its one included filter section; inflate builds
 * the view tree and hands it to bind, which checks that the section exists before wrapping it.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * View binding of R.layout.dialog_product_search_top_filter_model, written by hand like the others of this folder.
 */
public final class DialogProductSearchTopFilterModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutProductSearchShFilterModelBinding layoutModel;

  private DialogProductSearchTopFilterModelBinding(@NonNull LinearLayout rootView, @NonNull LayoutProductSearchShFilterModelBinding layoutModel) {
    this.rootView = rootView;
    this.layoutModel = layoutModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but unattached gives the root layout params from that parent;
    // attachToParent true then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_product_search_top_filter_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductSearchTopFilterModelBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break jumps to the throw below, with id still naming the view that
    // was not found.
    missingId: {
      id = R.id.layout_model;
      View layoutModelView = ViewBindings.findChildViewById(rootView, id);
      if (layoutModelView == null) {
        break missingId;
      }
      LayoutProductSearchShFilterModelBinding layoutModel = LayoutProductSearchShFilterModelBinding.bind(layoutModelView);

      return new DialogProductSearchTopFilterModelBinding((LinearLayout) rootView, layoutModel);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
