/*
 * Binds the product search list content layout to typed fields. inflate turns the layout resource
 * into a view tree and hands it to bind, which looks up each required child by ID and passes them
 * all to the private constructor. The root must be a ConstraintLayout and all twenty child views
 * must exist, or bind throws before any instance is created. Once built, every field is final and
 * points into the same tree that getRoot returns, so callers reach the widgets without their own
 * findViewById calls.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.commonUI.AutoLoadRecyclerView;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class FragmentProductSearchListContentBinding implements ViewBinding {
  /**
   * Holds the top of the bound tree; it stays private and is reached only through getRoot, which
   * gives the ViewBinding contract its single root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once, from bind, to a view found under the root, and is never null
   * afterwards because bind throws rather than pass on a missing view.
   */
  @NonNull
  public final TextImageView btnSearch;

  @NonNull
  public final ImageView btnUp;

  @NonNull
  public final LinearLayout customerService;

  @NonNull
  public final EmptyFlagView emptyFlag;

  @NonNull
  public final ClassicsFooter footer;

  @NonNull
  public final ImageView footprintBt;

  @NonNull
  public final ImageView ivBgTop;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutTopSort;

  @NonNull
  public final LinearLayout llFloatBtn;

  @NonNull
  public final FrameLayout sortDialog;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusbarutilTranslucentView;

  @NonNull
  public final SmartRefreshLayout swipeLoadLayout;

  @NonNull
  public final AutoLoadRecyclerView swipeTarget;

  @NonNull
  public final RecyclerView tabFilter;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView topFilter;

  @NonNull
  public final FrameLayout topFilterDialog;

  /**
   * Only bind calls this, after every lookup has succeeded, so an instance never holds a partly
   * filled set of views; the argument order must match the order in which bind passes the views.
   */
  private FragmentProductSearchListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextImageView btnSearch, @NonNull ImageView btnUp,
      @NonNull LinearLayout customerService, @NonNull EmptyFlagView emptyFlag,
      @NonNull ClassicsFooter footer, @NonNull ImageView footprintBt, @NonNull ImageView ivBgTop,
      @NonNull ImageView ivFilter, @NonNull ImageView ivService, @NonNull LinearLayout layoutFilter,
      @NonNull LinearLayout layoutTopSort, @NonNull LinearLayout llFloatBtn,
      @NonNull FrameLayout sortDialog, @NonNull View statusbarutilTranslucentView,
      @NonNull SmartRefreshLayout swipeLoadLayout, @NonNull AutoLoadRecyclerView swipeTarget,
      @NonNull RecyclerView tabFilter, @NonNull Toolbar toolbar, @NonNull RecyclerView topFilter,
      @NonNull FrameLayout topFilterDialog) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.btnUp = btnUp;
    this.customerService = customerService;
    this.emptyFlag = emptyFlag;
    this.footer = footer;
    this.footprintBt = footprintBt;
    this.ivBgTop = ivBgTop;
    this.ivFilter = ivFilter;
    this.ivService = ivService;
    this.layoutFilter = layoutFilter;
    this.layoutTopSort = layoutTopSort;
    this.llFloatBtn = llFloatBtn;
    this.sortDialog = sortDialog;
    this.statusbarutilTranslucentView = statusbarutilTranslucentView;
    this.swipeLoadLayout = swipeLoadLayout;
    this.swipeTarget = swipeTarget;
    this.tabFilter = tabFilter;
    this.toolbar = toolbar;
    this.topFilter = topFilter;
    this.topFilterDialog = topFilterDialog;
  }

  /**
   * Returns the ConstraintLayout that bind received, the ancestor under which every view held in
   * the fields was found.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere; the caller has to place getRoot() in a container itself.
   */
  @NonNull
  public static FragmentProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout params
    // here; LayoutInflater would return the parent instead of the new root if it attached, and
    // bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_product_search_list_content, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts a view tree inflated elsewhere as well; rootView has to be a ConstraintLayout because
   * it is cast when the binding is built.
   */
  @NonNull
  public static FragmentProductSearchListContentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names exactly the
    // view that was not found; if btnSearch is present but btn_up is not, the second check breaks
    // with id still equal to R.id.btn_up.
    missingId: {
      id = R.id.btnSearch;
      // findChildViewById searches below rootView rather than rootView itself and returns null
      // when no view has the ID; the result goes straight into the declared type, so a view of
      // another class fails with ClassCastException instead of breaking out.
      TextImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_up;
      ImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.customerService;
      LinearLayout customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.empty_flag;
      EmptyFlagView emptyFlag = ViewBindings.findChildViewById(rootView, id);
      if (emptyFlag == null) {
        break missingId;
      }

      id = R.id.footer;
      ClassicsFooter footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footprint_bt;
      ImageView footprintBt = ViewBindings.findChildViewById(rootView, id);
      if (footprintBt == null) {
        break missingId;
      }

      id = R.id.ivBgTop;
      ImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivService;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layout_top_sort;
      LinearLayout layoutTopSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSort == null) {
        break missingId;
      }

      id = R.id.llFloatBtn;
      LinearLayout llFloatBtn = ViewBindings.findChildViewById(rootView, id);
      if (llFloatBtn == null) {
        break missingId;
      }

      id = R.id.sort_dialog;
      FrameLayout sortDialog = ViewBindings.findChildViewById(rootView, id);
      if (sortDialog == null) {
        break missingId;
      }

      id = R.id.statusbarutil_translucent_view;
      View statusbarutilTranslucentView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarutilTranslucentView == null) {
        break missingId;
      }

      id = R.id.swipe_load_layout;
      SmartRefreshLayout swipeLoadLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadLayout == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      AutoLoadRecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.tabFilter;
      RecyclerView tabFilter = ViewBindings.findChildViewById(rootView, id);
      if (tabFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_filter;
      RecyclerView topFilter = ViewBindings.findChildViewById(rootView, id);
      if (topFilter == null) {
        break missingId;
      }

      id = R.id.top_filter_dialog;
      FrameLayout topFilterDialog = ViewBindings.findChildViewById(rootView, id);
      if (topFilterDialog == null) {
        break missingId;
      }

      // The root is cast only after all twenty lookups have passed; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentProductSearchListContentBinding((ConstraintLayout) rootView,
          btnSearch, btnUp, customerService, emptyFlag, footer, footprintBt, ivBgTop, ivFilter,
          ivService, layoutFilter, layoutTopSort, llFloatBtn, sortDialog, statusbarutilTranslucentView, swipeLoadLayout,
          swipeTarget, tabFilter, toolbar, topFilter, topFilterDialog);
    }
    // getResourceName gives the full package:type/entry name, so the message names the absent ID
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
