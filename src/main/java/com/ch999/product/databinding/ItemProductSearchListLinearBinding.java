/*
 * Gives typed, final references to the views of the item_product_search_list_linear layout, so
 * code that fills one search-result row needs no repeated lookups. Control runs from either
 * inflate overload to bind. bind looks up each required child by ID in a fixed order, wraps two
 * included sub-layouts in their own binding classes, and passes the results to the private
 * constructor. bind is the only caller of that constructor and returns only after every lookup
 * succeeds, so an existing instance never holds a null field. A missing view stops the whole bind
 * with a NullPointerException naming the first absent ID.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * Instances come only from the static inflate and bind methods. Every field is final, so each
 * instance stays tied to the single view tree it was built over.
 */
public final class ItemProductSearchListLinearBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bargain;

  @NonNull
  public final TextView bargainMeasure;

  @NonNull
  public final CheckedTextView btnContrast;

  @NonNull
  public final TextView byStage;

  @NonNull
  public final TextView consult;

  @NonNull
  public final TextView ershou;

  @NonNull
  public final TextView evaluate;

  @NonNull
  public final HorizontalScrollView hsvSecondTag;

  @NonNull
  public final HorizontalScrollView hsvTag;

  /**
   * Nested binding for the view found at R.id.imgMarkPriceContainer; the views inside that include
   * are reached through this object, not as fields of this class.
   */
  @NonNull
  public final ItemProductMainImgMarkPriceBinding imgMarkPriceContainer;

  /**
   * Nested binding over the view at R.id.layoutStoreStock; its stockIcon, storeName and storeStock
   * fields come from the IDs ivStoreStock, tvStoreName and tvStoreStock inside that include.
   */
  @NonNull
  public final ItemProductSearchListStoreStockBinding layoutStoreStock;

  @NonNull
  public final LinearLayout listDiscountTag;

  @NonNull
  public final LinearLayout llBargain;

  @NonNull
  public final ConstraintLayout llBottomRightContent;

  @NonNull
  public final LinearLayout llEvaluate;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final ConstraintLayout llRightContent;

  /**
   * Typed as plain View, so only the base View API such as visibility and layout params is
   * available without a cast; the same holds for viewBlackSpace.
   */
  @NonNull
  public final View llRightContentHeight;

  @NonNull
  public final LinearLayout llSecondTag;

  @NonNull
  public final LinearLayout llTopRightContent;

  @NonNull
  public final RoundButton memberDiscountTv;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final FrameLayout productImageMarkNew;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final ImageView productPromotionImage;

  @NonNull
  public final LinearLayout productTag;

  @NonNull
  public final RoundButton rank;

  @NonNull
  public final RCRelativeLayout rlProduct;

  @NonNull
  public final TextView stageInfo;

  @NonNull
  public final LinearLayout stageLayout;

  @NonNull
  public final TextView tvIsAppPrice;

  @NonNull
  public final RoundButton tvProductStatus;

  @NonNull
  public final TextView tvRecentBrowse;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final View viewBlackSpace;

  /**
   * Private so that the non-null guarantee of every field rests on bind, which calls this only
   * after every lookup has returned a view. The argument order must match the call at the end of
   * bind exactly: many parameters share the type TextView or LinearLayout, so a swap would still
   * compile.
   */
  private ItemProductSearchListLinearBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bargain, @NonNull TextView bargainMeasure,
      @NonNull CheckedTextView btnContrast, @NonNull TextView byStage, @NonNull TextView consult,
      @NonNull TextView ershou, @NonNull TextView evaluate, @NonNull HorizontalScrollView hsvSecondTag,
      @NonNull HorizontalScrollView hsvTag,
      @NonNull ItemProductMainImgMarkPriceBinding imgMarkPriceContainer,
      @NonNull ItemProductSearchListStoreStockBinding layoutStoreStock,
      @NonNull LinearLayout listDiscountTag, @NonNull LinearLayout llBargain,
      @NonNull ConstraintLayout llBottomRightContent, @NonNull LinearLayout llEvaluate,
      @NonNull LinearLayout llPrice, @NonNull LinearLayout llRank,
      @NonNull ConstraintLayout llRightContent, @NonNull View llRightContentHeight,
      @NonNull LinearLayout llSecondTag, @NonNull LinearLayout llTopRightContent,
      @NonNull RoundButton memberDiscountTv, @NonNull ImageView productImage,
      @NonNull FrameLayout productImageMarkNew, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull ImageView productPromotionImage,
      @NonNull LinearLayout productTag, @NonNull RoundButton rank,
      @NonNull RCRelativeLayout rlProduct, @NonNull TextView stageInfo,
      @NonNull LinearLayout stageLayout, @NonNull TextView tvIsAppPrice,
      @NonNull RoundButton tvProductStatus, @NonNull TextView tvRecentBrowse,
      @NonNull TextView tvStockName, @NonNull View viewBlackSpace) {
    this.rootView = rootView;
    this.bargain = bargain;
    this.bargainMeasure = bargainMeasure;
    this.btnContrast = btnContrast;
    this.byStage = byStage;
    this.consult = consult;
    this.ershou = ershou;
    this.evaluate = evaluate;
    this.hsvSecondTag = hsvSecondTag;
    this.hsvTag = hsvTag;
    this.imgMarkPriceContainer = imgMarkPriceContainer;
    this.layoutStoreStock = layoutStoreStock;
    this.listDiscountTag = listDiscountTag;
    this.llBargain = llBargain;
    this.llBottomRightContent = llBottomRightContent;
    this.llEvaluate = llEvaluate;
    this.llPrice = llPrice;
    this.llRank = llRank;
    this.llRightContent = llRightContent;
    this.llRightContentHeight = llRightContentHeight;
    this.llSecondTag = llSecondTag;
    this.llTopRightContent = llTopRightContent;
    this.memberDiscountTv = memberDiscountTv;
    this.productImage = productImage;
    this.productImageMarkNew = productImageMarkNew;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productPromotionImage = productPromotionImage;
    this.productTag = productTag;
    this.rank = rank;
    this.rlProduct = rlProduct;
    this.stageInfo = stageInfo;
    this.stageLayout = stageLayout;
    this.tvIsAppPrice = tvIsAppPrice;
    this.tvProductStatus = tvProductStatus;
    this.tvRecentBrowse = tvRecentBrowse;
    this.tvStockName = tvStockName;
    this.viewBlackSpace = viewBlackSpace;
  }

  /**
   * Returns the view bind received, typed as ConstraintLayout; when inflate was asked to attach,
   * this is the child that was added, not the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout params declared on the layout's root
   * are not built against any parent; the caller must attach getRoot itself.
   */
  @NonNull
  public static ItemProductSearchListLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must be false whenever parent is null, because the true branch calls
   * parent.addView. Passing a parent still lets the inflater build the root's layout params from
   * it.
   */
  @NonNull
  public static ItemProductSearchListLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. That root is what bind needs; attaching is done by hand below when requested.
    View root = inflater.inflate(R.layout.item_product_search_list_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the children of rootView for each required ID, in the order the constructor takes
   * them, and the first null ends the search so later lookups never run. Example: if R.id.consult
   * is absent, id still holds R.id.consult when the block is left, and the message ends with that
   * ID's full resource name, one ending in id/consult.
   */
  @NonNull
  public static ItemProductSearchListLinearBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be reported after the block.
    int id;
    // The labeled block ends in a return, so control reaches the lines after it only through a
    // break from a failed lookup.
    missingId: {
      id = R.id.bargain;
      TextView bargain = ViewBindings.findChildViewById(rootView, id);
      if (bargain == null) {
        break missingId;
      }

      id = R.id.bargain_measure;
      TextView bargainMeasure = ViewBindings.findChildViewById(rootView, id);
      if (bargainMeasure == null) {
        break missingId;
      }

      id = R.id.btn_contrast;
      CheckedTextView btnContrast = ViewBindings.findChildViewById(rootView, id);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.by_stage;
      TextView byStage = ViewBindings.findChildViewById(rootView, id);
      if (byStage == null) {
        break missingId;
      }

      id = R.id.consult;
      TextView consult = ViewBindings.findChildViewById(rootView, id);
      if (consult == null) {
        break missingId;
      }

      id = R.id.ershou;
      TextView ershou = ViewBindings.findChildViewById(rootView, id);
      if (ershou == null) {
        break missingId;
      }

      id = R.id.evaluate;
      TextView evaluate = ViewBindings.findChildViewById(rootView, id);
      if (evaluate == null) {
        break missingId;
      }

      id = R.id.hsvSecondTag;
      HorizontalScrollView hsvSecondTag = ViewBindings.findChildViewById(rootView, id);
      if (hsvSecondTag == null) {
        break missingId;
      }

      id = R.id.hsv_tag;
      HorizontalScrollView hsvTag = ViewBindings.findChildViewById(rootView, id);
      if (hsvTag == null) {
        break missingId;
      }

      id = R.id.imgMarkPriceContainer;
      // Looked up as a plain View because the include's root is wrapped by its own binding on the
      // next line rather than stored directly.
      View imgMarkPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgMarkPriceContainer == null) {
        break missingId;
      }
      // Binding the include at once means that if a view inside it is missing, the nested bind
      // throws its own exception here and the remaining lookups in this method do not run.
      ItemProductMainImgMarkPriceBinding binding_imgMarkPriceContainer = ItemProductMainImgMarkPriceBinding.bind(imgMarkPriceContainer);

      id = R.id.layoutStoreStock;
      View layoutStoreStock = ViewBindings.findChildViewById(rootView, id);
      if (layoutStoreStock == null) {
        break missingId;
      }
      // Same early failure as above: ItemProductSearchListStoreStockBinding.bind needs its three
      // child IDs inside this view before the lookups from list_discount_tag onward happen.
      ItemProductSearchListStoreStockBinding binding_layoutStoreStock = ItemProductSearchListStoreStockBinding.bind(layoutStoreStock);

      id = R.id.list_discount_tag;
      LinearLayout listDiscountTag = ViewBindings.findChildViewById(rootView, id);
      if (listDiscountTag == null) {
        break missingId;
      }

      id = R.id.llBargain;
      LinearLayout llBargain = ViewBindings.findChildViewById(rootView, id);
      if (llBargain == null) {
        break missingId;
      }

      id = R.id.llBottomRightContent;
      ConstraintLayout llBottomRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRightContent == null) {
        break missingId;
      }

      id = R.id.ll_evaluate;
      LinearLayout llEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (llEvaluate == null) {
        break missingId;
      }

      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.llRank;
      LinearLayout llRank = ViewBindings.findChildViewById(rootView, id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.ll_right_content;
      ConstraintLayout llRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llRightContent == null) {
        break missingId;
      }

      id = R.id.llRightContentHeight;
      View llRightContentHeight = ViewBindings.findChildViewById(rootView, id);
      if (llRightContentHeight == null) {
        break missingId;
      }

      id = R.id.llSecondTag;
      LinearLayout llSecondTag = ViewBindings.findChildViewById(rootView, id);
      if (llSecondTag == null) {
        break missingId;
      }

      id = R.id.ll_top_right_content;
      LinearLayout llTopRightContent = ViewBindings.findChildViewById(rootView, id);
      if (llTopRightContent == null) {
        break missingId;
      }

      id = R.id.member_discount_tv;
      RoundButton memberDiscountTv = ViewBindings.findChildViewById(rootView, id);
      if (memberDiscountTv == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_image_mark_new;
      FrameLayout productImageMarkNew = ViewBindings.findChildViewById(rootView, id);
      if (productImageMarkNew == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_promotion_image;
      ImageView productPromotionImage = ViewBindings.findChildViewById(rootView, id);
      if (productPromotionImage == null) {
        break missingId;
      }

      id = R.id.product_tag;
      LinearLayout productTag = ViewBindings.findChildViewById(rootView, id);
      if (productTag == null) {
        break missingId;
      }

      id = R.id.rank;
      RoundButton rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rl_product;
      RCRelativeLayout rlProduct = ViewBindings.findChildViewById(rootView, id);
      if (rlProduct == null) {
        break missingId;
      }

      id = R.id.stage_info;
      TextView stageInfo = ViewBindings.findChildViewById(rootView, id);
      if (stageInfo == null) {
        break missingId;
      }

      id = R.id.stage_layout;
      LinearLayout stageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stageLayout == null) {
        break missingId;
      }

      id = R.id.tv_isAppPrice;
      TextView tvIsAppPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvIsAppPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_status;
      RoundButton tvProductStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProductStatus == null) {
        break missingId;
      }

      id = R.id.tvRecentBrowse;
      TextView tvRecentBrowse = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentBrowse == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.viewBlackSpace;
      View viewBlackSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackSpace == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed; if the layout's root were not a
      // ConstraintLayout, this would throw ClassCastException rather than the missing-view
      // exception.
      return new ItemProductSearchListLinearBinding((ConstraintLayout) rootView, bargain,
          bargainMeasure, btnContrast, byStage, consult, ershou, evaluate, hsvSecondTag, hsvTag,
          binding_imgMarkPriceContainer, binding_layoutStoreStock, listDiscountTag, llBargain,
          llBottomRightContent, llEvaluate, llPrice, llRank, llRightContent, llRightContentHeight,
          llSecondTag, llTopRightContent, memberDiscountTv, productImage, productImageMarkNew,
          productName, productPrice, productPromotionImage, productTag, rank, rlProduct, stageInfo,
          stageLayout, tvIsAppPrice, tvProductStatus, tvRecentBrowse, tvStockName, viewBlackSpace);
    }
    // Reached only through a break, with id holding the first missing ID; getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
