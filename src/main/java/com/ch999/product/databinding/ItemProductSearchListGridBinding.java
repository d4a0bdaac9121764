/*
 * Gives typed access to the views of one product search grid item layout. The layout can be
 * inflated through the inflate overloads, or an existing root can be passed to bind. bind looks up
 * each required child by resource id and wraps the two included sub-layouts in their own binding
 * classes. It then casts the root and hands everything to the private constructor, whose final
 * fields keep those references for the binding's lifetime. If any required id is absent, binding
 * stops at the first missing one with a NullPointerException that names that resource.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

/**
 * Every field is final and set once by the private constructor, so an instance always points at
 * the same views it was bound to. To reach a different view tree, call bind or inflate again
 * rather than reusing an instance.
 */
public final class ItemProductSearchListGridBinding implements ViewBinding {
    /**
     * The root is kept private and exposed only through getRoot, which returns it with its
     * concrete RCRelativeLayout type.
     */
    @NonNull
    private final RCRelativeLayout rootLayout;
    @NonNull
    public final RelativeLayout rlProduct;
    @NonNull
    public final RCImageView productImage;
    @NonNull
    public final ImageView productPromotionImage;
    @NonNull
    public final RoundButton memberDiscountTv;
    @NonNull
    public final RoundButton tvProductStatus;
    @NonNull
    public final FrameLayout productImageMarkNew;
    /**
     * This field holds a nested binding object, not a View. Views inside the included price-mark
     * layout are reached through its own fields, and its root view comes from its getRoot.
     */
    @NonNull
    public final ItemProductMainImgMarkPriceBinding imgMarkPriceContainer;
    @NonNull
    public final TextView productName;
    @NonNull
    public final LinearLayout productTag;
    @NonNull
    public final HorizontalScrollView hsvSecondTag;
    @NonNull
    public final LinearLayout llSecondTag;
    @NonNull
    public final LinearLayout listDiscountTag;
    @NonNull
    public final TextView tvRecentBrowse;
    @NonNull
    public final LinearLayout llSku;
    @NonNull
    public final HorizontalScrollView scrollViewSku;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final LinearLayout llRank;
    @NonNull
    public final RoundButton rank;
    @NonNull
    public final LinearLayout llEvaluate;
    @NonNull
    public final TextView evaluate;
    @NonNull
    public final TextView ershou;
    @NonNull
    public final RelativeLayout layoutBargin;
    @NonNull
    public final TextView bargain;
    @NonNull
    public final TextView consult;

    @NonNull
    public final TextView stageInfo;
    @NonNull
    public final LinearLayout stageLayout;
    @NonNull
    public final HorizontalScrollView hsvTag;
    @NonNull
    public final TextView byStage;
    /**
     * A CheckedTextView keeps a checked state of its own, so code can read or toggle that state
     * here without a separate flag.
     */
    @NonNull
    public final CheckedTextView btnContrast;
    @NonNull
    public final TextView tvIsAppPrice;
    /**
     * This is typed as plain View, so bind accepts whatever widget class the layout declares under
     * this id and only exposes the View API for it.
     */
    @NonNull
    public final View btnContrastHook;
    /**
     * Like imgMarkPriceContainer, this is a nested binding for an included layout, created by that
     * class's own bind in this class's bind.
     */
    @NonNull
    public final ItemProductSearchListStoreStockBinding layoutStoreStock;
    @NonNull
    public final TextView tvStockName;

    /**
     * Only bind calls this constructor. Many parameters share a type (several TextView,
     * LinearLayout, HorizontalScrollView and RoundButton), so an argument order in bind that
     * drifts from this parameter order still compiles but silently wires one view into another's
     * field.
     */
    private ItemProductSearchListGridBinding(@NonNull RCRelativeLayout rootLayout,
                                             @NonNull RelativeLayout rlProduct,
                                             @NonNull RCImageView productImage,
                                             @NonNull ImageView productPromotionImage,
                                             @NonNull RoundButton memberDiscountTv,
                                             @NonNull RoundButton tvProductStatus,
                                             @NonNull FrameLayout productImageMarkNew,
                                             @NonNull ItemProductMainImgMarkPriceBinding imgMarkPriceContainer,
                                             @NonNull TextView productName,
                                             @NonNull LinearLayout productTag,
                                             @NonNull HorizontalScrollView hsvSecondTag,
                                             @NonNull LinearLayout llSecondTag,
                                             @NonNull LinearLayout listDiscountTag,
                                             @NonNull TextView tvRecentBrowse,
                                             @NonNull LinearLayout llSku,
                                             @NonNull HorizontalScrollView scrollViewSku,
                                             @NonNull LinearLayout llPrice,
                                             @NonNull TextView productPrice,
                                             @NonNull LinearLayout llRank,
                                             @NonNull RoundButton rank,
                                             @NonNull LinearLayout llEvaluate,
                                             @NonNull TextView evaluate,
                                             @NonNull TextView ershou,
                                             @NonNull RelativeLayout layoutBargin,
                                             @NonNull TextView bargain,
                                             @NonNull TextView consult,
                                             @NonNull TextView stageInfo,
                                             @NonNull LinearLayout stageLayout,
                                             @NonNull HorizontalScrollView hsvTag,
                                             @NonNull TextView byStage,
                                             @NonNull CheckedTextView btnContrast,
                                             @NonNull TextView tvIsAppPrice,
                                             @NonNull View btnContrastHook,
                                             @NonNull ItemProductSearchListStoreStockBinding layoutStoreStock,
                                             @NonNull TextView tvStockName) {
        // Plain field assignments with no checks; non-null values are guaranteed because bind
        // throws before reaching the constructor if any lookup returned null.
        this.rootLayout = rootLayout;
        this.rlProduct = rlProduct;
        this.productImage = productImage;
        this.productPromotionImage = productPromotionImage;
        this.memberDiscountTv = memberDiscountTv;
        this.tvProductStatus = tvProductStatus;
        this.productImageMarkNew = productImageMarkNew;
        this.imgMarkPriceContainer = imgMarkPriceContainer;
        this.productName = productName;
        this.productTag = productTag;
        this.hsvSecondTag = hsvSecondTag;
        this.llSecondTag = llSecondTag;
        this.listDiscountTag = listDiscountTag;
        this.tvRecentBrowse = tvRecentBrowse;
        this.llSku = llSku;
        this.scrollViewSku = scrollViewSku;
        this.llPrice = llPrice;
        this.productPrice = productPrice;
        this.llRank = llRank;
        this.rank = rank;
        this.llEvaluate = llEvaluate;
        this.evaluate = evaluate;
        this.ershou = ershou;
        this.layoutBargin = layoutBargin;
        this.bargain = bargain;
        this.consult = consult;
        this.stageInfo = stageInfo;
        this.stageLayout = stageLayout;
        this.hsvTag = hsvTag;
        this.byStage = byStage;
        this.btnContrast = btnContrast;
        this.tvIsAppPrice = tvIsAppPrice;
        this.btnContrastHook = btnContrastHook;
        this.layoutStoreStock = layoutStoreStock;
        this.tvStockName = tvStockName;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get the
     * RCRelativeLayout without casting.
     */
    @Override
    @NonNull
    public RCRelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and without attaching. Because there is no parent to generate layout
     * params from, the root's own layout attributes are not applied until a container adds it with
     * params of its own.
     */
    @NonNull
    public static ItemProductSearchListGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Pass the future parent even when attachToParent is false, so the inflater can build matching
     * layout params for the root, as list adapters usually need.
     */
    @NonNull
    public static ItemProductSearchListGridBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Attach is always false here. LayoutInflater.inflate returns the parent instead of the
        // inflated layout when it attaches, and bind needs the layout root itself.
        View root = inflater.inflate(R.layout.item_product_search_list_grid, parent, false);
        if (attachToParent) {
            // A caller passing true must also pass a non-null parent; with a null parent this call
            // throws NullPointerException. Attaching here happens only after inflation, so the
            // root already carries layout params built from parent.
            parent.addView(root);
        }
        // The freshly inflated tree goes through the same lookup path as an externally supplied
        // view, so both entry points share one set of checks.
        return bind(root);
    }

    /**
     * rootView must be the root of this layout. Each lookup uses ViewBindings.findChildViewById,
     * which searches the root's descendants, not the root itself. Lookups run in the order written
     * and the first missing id aborts the rest. If two ids are missing, only the one checked
     * first, such as bargain before consult, appears in the exception.
     */
    @NonNull
    public static ItemProductSearchListGridBinding bind(@NonNull View rootView) {
        // One reusable id variable carries the current resource id into missingId, so the error
        // names exactly the lookup that failed.
        int id = R.id.bargain;
        TextView bargain = ViewBindings.findChildViewById(rootView, id);
        if (bargain == null) {
            throw missingId(rootView, id);
        }

        id = R.id.btn_contrast;
        CheckedTextView btnContrast = ViewBindings.findChildViewById(rootView, id);
        if (btnContrast == null) {
            throw missingId(rootView, id);
        }

        id = R.id.btn_contrast_hook;
        View btnContrastHook = ViewBindings.findChildViewById(rootView, id);
        if (btnContrastHook == null) {
            throw missingId(rootView, id);
        }

        id = R.id.by_stage;
        TextView byStage = ViewBindings.findChildViewById(rootView, id);
        if (byStage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.consult;
        TextView consult = ViewBindings.findChildViewById(rootView, id);
        if (consult == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ershou;
        TextView ershou = ViewBindings.findChildViewById(rootView, id);
        if (ershou == null) {
            throw missingId(rootView, id);
        }

        id = R.id.evaluate;
        TextView evaluate = ViewBindings.findChildViewById(rootView, id);
        if (evaluate == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hsvSecondTag;
        HorizontalScrollView hsvSecondTag = ViewBindings.findChildViewById(rootView, id);
        if (hsvSecondTag == null) {
            throw missingId(rootView, id);
        }

        id = R.id.hsv_tag;
        HorizontalScrollView hsvTag = ViewBindings.findChildViewById(rootView, id);
        if (hsvTag == null) {
            throw missingId(rootView, id);
        }

        // The include's root is found like any other child, and its contents are then bound
        // separately.
        id = R.id.imgMarkPriceContainer;
        View imgMarkPriceContainer = ViewBindings.findChildViewById(rootView, id);
        if (imgMarkPriceContainer == null) {
            throw missingId(rootView, id);
        }
        // The nested bind runs its own checks on the included layout. A missing view inside it
        // throws from that class even though this method's own lookup succeeded.
        ItemProductMainImgMarkPriceBinding imgMarkPriceBinding = ItemProductMainImgMarkPriceBinding.bind(imgMarkPriceContainer);

        id = R.id.layoutBargin;
        RelativeLayout layoutBargin = ViewBindings.findChildViewById(rootView, id);
        if (layoutBargin == null) {
            throw missingId(rootView, id);
        }

        // Same two-step pattern as imgMarkPriceContainer: find the included layout's root here,
        // then let its binding class resolve its children.
        id = R.id.layoutStoreStock;
        View layoutStoreStock = ViewBindings.findChildViewById(rootView, id);
        if (layoutStoreStock == null) {
            throw missingId(rootView, id);
        }
        // This binding object, not the raw View, is what the constructor stores in
        // layoutStoreStock.
        ItemProductSearchListStoreStockBinding storeStockBinding =
                ItemProductSearchListStoreStockBinding.bind(layoutStoreStock);

        id = R.id.list_discount_tag;
        LinearLayout listDiscountTag = ViewBindings.findChildViewById(rootView, id);
        if (listDiscountTag == null) {
            throw missingId(rootView, id);
        }

        id = R.id.ll_evaluate;
        LinearLayout llEvaluate = ViewBindings.findChildViewById(rootView, id);
        if (llEvaluate == null) {
            throw missingId(rootView, id);
        }

        id = R.id.llPrice;
        LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
        if (llPrice == null) {
            throw missingId(rootView, id);
        }

        id = R.id.llRank;
        LinearLayout llRank = ViewBindings.findChildViewById(rootView, id);
        if (llRank == null) {
            throw missingId(rootView, id);
        }

        id = R.id.llSecondTag;
        LinearLayout llSecondTag = ViewBindings.findChildViewById(rootView, id);
        if (llSecondTag == null) {
            throw missingId(rootView, id);
        }

        id = R.id.llSku;
        LinearLayout llSku = ViewBindings.findChildViewById(rootView, id);
        if (llSku == null) {
            throw missingId(rootView, id);
        }

        id = R.id.member_discount_tv;
        RoundButton memberDiscountTv = ViewBindings.findChildViewById(rootView, id);
        if (memberDiscountTv == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_image;
        RCImageView productImage = ViewBindings.findChildViewById(rootView, id);
        if (productImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_image_mark_new;
        FrameLayout productImageMarkNew = ViewBindings.findChildViewById(rootView, id);
        if (productImageMarkNew == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_name;
        TextView productName = ViewBindings.findChildViewById(rootView, id);
        if (productName == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_price;
        TextView productPrice = ViewBindings.findChildViewById(rootView, id);
        if (productPrice == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_promotion_image;
        ImageView productPromotionImage = ViewBindings.findChildViewById(rootView, id);
        if (productPromotionImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.product_tag;
        LinearLayout productTag = ViewBindings.findChildViewById(rootView, id);
        if (productTag == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rank;
        RoundButton rank = ViewBindings.findChildViewById(rootView, id);
        if (rank == null) {
            throw missingId(rootView, id);
        }

        id = R.id.rl_product;
        RelativeLayout rlProduct = ViewBindings.findChildViewById(rootView, id);
        if (rlProduct == null) {
            throw missingId(rootView, id);
        }

        id = R.id.scrollViewSku;
        HorizontalScrollView scrollViewSku = ViewBindings.findChildViewById(rootView, id);
        if (scrollViewSku == null) {
            throw missingId(rootView, id);
        }

        id = R.id.stage_info;
        TextView stageInfo = ViewBindings.findChildViewById(rootView, id);
        if (stageInfo == null) {
            throw missingId(rootView, id);
        }

        id = R.id.stage_layout;
        LinearLayout stageLayout = ViewBindings.findChildViewById(rootView, id);
        if (stageLayout == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_isAppPrice;
        TextView tvIsAppPrice = ViewBindings.findChildViewById(rootView, id);
        if (tvIsAppPrice == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_product_status;
        RoundButton tvProductStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvProductStatus == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tvRecentBrowse;
        TextView tvRecentBrowse = ViewBindings.findChildViewById(rootView, id);
        if (tvRecentBrowse == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_stock_name;
        TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
        if (tvStockName == null) {
            throw missingId(rootView, id);
        }

        // The cast runs only after every lookup has succeeded. If a view of another class is
        // passed, bind fails here with ClassCastException rather than with the missing-id
        // NullPointerException.
        RCRelativeLayout rootLayout = (RCRelativeLayout) rootView;
        // Arguments follow the constructor's parameter order exactly, not the alphabetical-by-id
        // order of the lookups above. The two nested bindings are passed in place of their raw
        // root views.
        return new ItemProductSearchListGridBinding(
                rootLayout,
                rlProduct,
                productImage,
                productPromotionImage,
                memberDiscountTv,
                tvProductStatus,
                productImageMarkNew,
                imgMarkPriceBinding,
                productName,
                productTag,
                hsvSecondTag,
                llSecondTag,
                listDiscountTag,
                tvRecentBrowse,
                llSku,
                scrollViewSku,
                llPrice,
                productPrice,
                llRank,
                rank,
                llEvaluate,
                evaluate,
                ershou,
                layoutBargin,
                bargain,
                consult,
                stageInfo,
                stageLayout,
                hsvTag,
                byStage,
                btnContrast,
                tvIsAppPrice,
                btnContrastHook,
                storeStockBinding,
                tvStockName);
    }

    /**
     * Builds the exception without throwing it, so every call site reads as `throw missingId(...)`
     * and the compiler sees that branch ends. getResourceName turns the integer id into its
     * "package:type/entry" name for a readable message. It throws Resources.NotFoundException if
     * the id is not defined in the view's resources.
     */
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
