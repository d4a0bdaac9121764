/*
 * Holds typed references to the views of the product_search_list_content layout, so callers reach
 * them without repeated lookups. Either inflate method builds the layout and passes its root to
 * bind. bind resolves every required child by id, wraps two included sub-layouts in their own
 * binding classes, and hands the results to the private constructor. Since bind is the only way to
 * get an instance, every public field is non-null once an object exists; if any child is absent,
 * bind throws a NullPointerException naming that id instead of returning. The root must be a
 * FrameLayout, because bind casts it.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.commonUI.AutoLoadRecyclerView;
import com.ch999.commonUI.EmptyFlagView;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Each field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ProductSearchListContentBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot; it is the same object as the public root
   * field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnUp;

  /**
   * Not a view but the binding of an included sub-layout; its own fields reach the views inside
   * that include.
   */
  @NonNull
  public final ProductSearchListContentPreferredRecommendBinding clSecondDiscount;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EmptyFlagView emptyFlag;

  @NonNull
  public final ImageView footprintBt;

  @NonNull
  public final ImageView imgContrast;

  @NonNull
  public final ImageView ivProductActivityFilter;

  @NonNull
  public final ImageView ivProductActivityFilterChecked;

  @NonNull
  public final RelativeLayout layoutContrast;

  /**
   * Binding for a second included sub-layout, built by that class's bind during this class's bind,
   * so a view missing inside it also makes the outer bind fail.
   */
  @NonNull
  public final ProductSearchListContentTopAdvBinding layoutTopAdv;

  @NonNull
  public final LinearLayout layoutTopSort;

  @NonNull
  public final LinearLayout llAdvertisements;

  @NonNull
  public final LinearLayout llProductActivityFilter;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Same object as rootView, typed as FrameLayout and public so callers can reach the root as a
   * field as well as through getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvAdvertisements;

  @NonNull
  public final RecyclerView rvImageScreen;

  @NonNull
  public final FrameLayout sortDialog;

  @NonNull
  public final SmartRefreshLayout swipeLoadLayout;

  @NonNull
  public final AutoLoadRecyclerView swipeTarget;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final RecyclerView topFilter;

  @NonNull
  public final FrameLayout topFilterDialog;

  @NonNull
  public final LinearLayout topFilterLayout;

  @NonNull
  public final LinearLayout topFilterLayoutBottom;

  @NonNull
  public final TextView tvAnalyzer;

  @NonNull
  public final RoundButton tvContrastCount;

  @NonNull
  public final TextView tvProductActivityFilterLeft;

  @NonNull
  public final TextView tvProductActivityFilterRight;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Many
   * parameters share a type (ImageView, LinearLayout, RecyclerView), so swapping two in the call
   * at the end of bind would still compile while pointing fields at the wrong views; keep both
   * lists in the same order.
   */
  private ProductSearchListContentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnUp,
      @NonNull ProductSearchListContentPreferredRecommendBinding clSecondDiscount,
      @NonNull CollapsingToolbarLayout collapseLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EmptyFlagView emptyFlag,
      @NonNull ImageView footprintBt, @NonNull ImageView imgContrast,
      @NonNull ImageView ivProductActivityFilter, @NonNull ImageView ivProductActivityFilterChecked,
      @NonNull RelativeLayout layoutContrast,
      @NonNull ProductSearchListContentTopAdvBinding layoutTopAdv, @NonNull LinearLayout layoutTopSort,
      @NonNull LinearLayout llAdvertisements,
      @NonNull LinearLayout llProductActivityFilter, @NonNull RelativeLayout relativeLayout,
      @NonNull FrameLayout root, @NonNull RecyclerView rvAdvertisements,
      @NonNull RecyclerView rvImageScreen, @NonNull FrameLayout sortDialog,
      @NonNull SmartRefreshLayout swipeLoadLayout,
      @NonNull AutoLoadRecyclerView swipeTarget, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout,
      @NonNull RecyclerView topFilter, @NonNull FrameLayout topFilterDialog,
      @NonNull LinearLayout topFilterLayout, @NonNull LinearLayout topFilterLayoutBottom,
      @NonNull TextView tvAnalyzer, @NonNull RoundButton tvContrastCount,
      @NonNull TextView tvProductActivityFilterLeft, @NonNull TextView tvProductActivityFilterRight) {
    // Only assignments happen here; the view tree itself is not touched.
    this.rootView = rootView;
    this.btnUp = btnUp;
    this.clSecondDiscount = clSecondDiscount;
    this.collapseLayout = collapseLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyFlag = emptyFlag;
    this.footprintBt = footprintBt;
    this.imgContrast = imgContrast;
    this.ivProductActivityFilter = ivProductActivityFilter;
    this.ivProductActivityFilterChecked = ivProductActivityFilterChecked;
    this.layoutContrast = layoutContrast;
    this.layoutTopAdv = layoutTopAdv;
    this.layoutTopSort = layoutTopSort;
    this.llAdvertisements = llAdvertisements;
    this.llProductActivityFilter = llProductActivityFilter;
    this.relativeLayout = relativeLayout;
    this.root = root;
    this.rvAdvertisements = rvAdvertisements;
    this.rvImageScreen = rvImageScreen;
    this.sortDialog = sortDialog;
    this.swipeLoadLayout = swipeLoadLayout;
    this.swipeTarget = swipeTarget;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topFilter = topFilter;
    this.topFilterDialog = topFilterDialog;
    this.topFilterLayout = topFilterLayout;
    this.topFilterLayoutBottom = topFilterLayoutBottom;
    this.tvAnalyzer = tvAnalyzer;
    this.tvContrastCount = tvContrastCount;
    this.tvProductActivityFilterLeft = tvProductActivityFilterLeft;
    this.tvProductActivityFilterRight = tvProductActivityFilterRight;
  }

  /**
   * Fulfils ViewBinding, and the FrameLayout return type spares callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * until something adds it.
   */
  @NonNull
  public static ProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSearchListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.product_search_list_content, parent, false);
    // Attachment is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if bind throws, the partly bound view stays added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as long as its tree contains every required id;
   * findChildViewById searches the descendants of rootView.
   */
  @NonNull
  public static ProductSearchListContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each successful lookup falls through to the return at the end of the block; any break skips
    // it and lands on the error path with id still holding the failing resource id. For example,
    // if empty_flag is absent, the four earlier lookups succeed, id is R.id.empty_flag at the
    // break, and the exception names that id.
    missingId: {
      // id is set before each lookup, not after, because the error path reads it to name the view
      // that was not found.
      id = R.id.btn_up;
      ImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.cl_secondDiscount;
      // Fetched as a plain View because it is the root of an included layout, then handed to that
      // layout's own binding.
      View clSecondDiscount = ViewBindings.findChildViewById(rootView, id);
      if (clSecondDiscount == null) {
        break missingId;
      }
      // The nested bind does its own lookups and throws with its own missing id, so a failure
      // inside the include comes out of this call rather than through the break.
      ProductSearchListContentPreferredRecommendBinding binding_clSecondDiscount = ProductSearchListContentPreferredRecommendBinding.bind(clSecondDiscount);

      id = R.id.collapse_layout;
      CollapsingToolbarLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.empty_flag;
      EmptyFlagView emptyFlag = ViewBindings.findChildViewById(rootView, id);
      if (emptyFlag == null) {
        break missingId;
      }

      id = R.id.footprint_bt;
      ImageView footprintBt = ViewBindings.findChildViewById(rootView, id);
      if (footprintBt == null) {
        break missingId;
      }

      id = R.id.img_contrast;
      ImageView imgContrast = ViewBindings.findChildViewById(rootView, id);
      if (imgContrast == null) {
        break missingId;
      }

      id = R.id.iv_product_activity_filter;
      ImageView ivProductActivityFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivProductActivityFilter == null) {
        break missingId;
      }

      id = R.id.iv_product_activity_filter_checked;
      ImageView ivProductActivityFilterChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivProductActivityFilterChecked == null) {
        break missingId;
      }

      id = R.id.layout_contrast;
      RelativeLayout layoutContrast = ViewBindings.findChildViewById(rootView, id);
      if (layoutContrast == null) {
        break missingId;
      }

      id = R.id.layoutTopAdv;
      View layoutTopAdv = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAdv == null) {
        break missingId;
      }
      // Same pattern as the other include: a failure inside it comes out of this call with the
      // inner missing id.
      ProductSearchListContentTopAdvBinding binding_layoutTopAdv = ProductSearchListContentTopAdvBinding.bind(layoutTopAdv);

      id = R.id.layout_top_sort;
      LinearLayout layoutTopSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSort == null) {
        break missingId;
      }

      id = R.id.ll_advertisements;
      LinearLayout llAdvertisements = ViewBindings.findChildViewById(rootView, id);
      if (llAdvertisements == null) {
        break missingId;
      }

      id = R.id.ll_product_activity_filter;
      LinearLayout llProductActivityFilter = ViewBindings.findChildViewById(rootView, id);
      if (llProductActivityFilter == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // No lookup is needed because root is rootView itself. This cast throws ClassCastException
      // if the inflated root is not a FrameLayout, and it does so before the remaining lookups
      // run.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.rv_advertisements;
      RecyclerView rvAdvertisements = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvertisements == null) {
        break missingId;
      }

      id = R.id.rv_imageScreen;
      RecyclerView rvImageScreen = ViewBindings.findChildViewById(rootView, id);
      if (rvImageScreen == null) {
        break missingId;
      }

      id = R.id.sort_dialog;
      FrameLayout sortDialog = ViewBindings.findChildViewById(rootView, id);
      if (sortDialog == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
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

      id = R.id.top_filter_layout;
      LinearLayout topFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFilterLayout == null) {
        break missingId;
      }

      id = R.id.top_filter_layout_bottom;
      LinearLayout topFilterLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (topFilterLayoutBottom == null) {
        break missingId;
      }

      id = R.id.tv_analyzer;
      TextView tvAnalyzer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzer == null) {
        break missingId;
      }

      id = R.id.tv_contrast_count;
      RoundButton tvContrastCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContrastCount == null) {
        break missingId;
      }

      id = R.id.tv_product_activity_filter_left;
      TextView tvProductActivityFilterLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvProductActivityFilterLeft == null) {
        break missingId;
      }

      id = R.id.tv_product_activity_filter_right;
      TextView tvProductActivityFilterRight = ViewBindings.findChildViewById(rootView, id);
      if (tvProductActivityFilterRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments go positionally into the constructor
      // with the root passed twice, once as rootView and once as root.
      return new ProductSearchListContentBinding((FrameLayout) rootView, btnUp,
          binding_clSecondDiscount, collapseLayout, coordinatorLayout, emptyFlag, footprintBt,
          imgContrast, ivProductActivityFilter, ivProductActivityFilterChecked, layoutContrast,
          binding_layoutTopAdv, layoutTopSort, llAdvertisements, llProductActivityFilter,
          relativeLayout, root, rvAdvertisements, rvImageScreen, sortDialog, swipeLoadLayout,
          swipeTarget, toolbar, toolbarLayout, topFilter, topFilterDialog, topFilterLayout,
          topFilterLayoutBottom, tvAnalyzer, tvContrastCount, tvProductActivityFilterLeft,
          tvProductActivityFilterRight);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull contract, so callers see
    // the failure at bind time instead of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
