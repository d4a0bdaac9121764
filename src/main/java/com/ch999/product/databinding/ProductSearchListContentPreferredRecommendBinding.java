/*
 * Holds the background view and the RecyclerView of
 * product_search_list_content_preferred_recommend under its ConstraintLayout root. inflate creates
 * the layout unattached, adds it to the parent only when asked, and passes it to bind. bind checks
 * each required child and throws if one is absent, so it never returns a binding with a null view.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.product.R;

/**
 * View binding of R.layout.product_search_list_content_preferred_recommend, written by hand like the others of this folder.
 */
public final class ProductSearchListContentPreferredRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPreferredRecommend;

  @NonNull
  public final RecyclerView rvSecondDiscount;

  private ProductSearchListContentPreferredRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPreferredRecommend, @NonNull RecyclerView rvSecondDiscount) {
    this.rootView = rootView;
    this.bgPreferredRecommend = bgPreferredRecommend;
    this.rvSecondDiscount = rvSecondDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSearchListContentPreferredRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_search_list_content_preferred_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchListContentPreferredRecommendBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this labelled block leaves id holding the
    // view that was not found. The children are checked in order, so only the first missing one is
    // reported, and the constructor is skipped.
    missingId: {
      id = R.id.bgPreferredRecommend;
      View bgPreferredRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bgPreferredRecommend == null) {
        break missingId;
      }

      id = R.id.rv_secondDiscount;
      RecyclerView rvSecondDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondDiscount == null) {
        break missingId;
      }

      return new ProductSearchListContentPreferredRecommendBinding((ConstraintLayout) rootView, bgPreferredRecommend, rvSecondDiscount);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
