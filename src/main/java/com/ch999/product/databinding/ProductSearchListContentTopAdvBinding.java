/*
 * Holds the tab icon and two RecyclerViews (the ads and their tabs) of
 * product_search_list_content_top_adv under a LinearLayout root. inflate creates the layout
 * unattached, attaches the root only when asked, and hands it to bind. bind looks up the three
 * required children and throws if any is absent.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * View binding of R.layout.product_search_list_content_top_adv, written by hand like the others of this folder.
 */
public final class ProductSearchListContentTopAdvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final RecyclerView rvTopAdv;

  @NonNull
  public final RecyclerView rvTopAdvTab;

  private ProductSearchListContentTopAdvBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabIcon, @NonNull RecyclerView rvTopAdv, @NonNull RecyclerView rvTopAdvTab) {
    this.rootView = rootView;
    this.ivTabIcon = ivTabIcon;
    this.rvTopAdv = rvTopAdv;
    this.rvTopAdvTab = rvTopAdvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSearchListContentTopAdvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_search_list_content_top_adv, parent, false);
    // parent is marked @Nullable but is dereferenced here, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchListContentTopAdvBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, and a null result breaks out with id naming that view. For
    // example, a missing rvTopAdv skips the rvTopAdvTab lookup and the constructor, and the
    // exception below names rvTopAdv.
    missingId: {
      id = R.id.ivTabIcon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.rvTopAdv;
      RecyclerView rvTopAdv = ViewBindings.findChildViewById(rootView, id);
      if (rvTopAdv == null) {
        break missingId;
      }

      id = R.id.rvTopAdvTab;
      RecyclerView rvTopAdvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTopAdvTab == null) {
        break missingId;
      }

      return new ProductSearchListContentTopAdvBinding((LinearLayout) rootView, ivTabIcon, rvTopAdv, rvTopAdvTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
