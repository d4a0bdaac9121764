/*
 * Binds the search-list screen, a DrawerLayout whose required content view gets its own nested
 * binding; inflate creates the tree, and bind checks for content before building anything.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * View binding of R.layout.fragment_product_search_list, written by hand like the others of this folder.
 */
public final class FragmentProductSearchListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FragmentProductSearchListContentBinding content;

  private FragmentProductSearchListBinding(@NonNull DrawerLayout rootView, @NonNull FragmentProductSearchListContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but left unattached; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_product_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductSearchListBinding bind(@NonNull View rootView) {
    // Unlike plain findViewById, a missing content view stops binding at once with a
    // NullPointerException naming the id's resource.
    View content = ViewBindings.findChildViewById(rootView, R.id.content);
    if (content == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.content)));
    }
    // The root cast requires the layout's root to be a DrawerLayout; the content binding is built
    // from the child that was found.
    return new FragmentProductSearchListBinding((DrawerLayout) rootView, FragmentProductSearchListContentBinding.bind(content));
  }
}
