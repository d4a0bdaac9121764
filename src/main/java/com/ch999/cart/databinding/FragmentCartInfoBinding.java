/*
 * Binds the fragment_cart_info layout to public final fields. The layout is a LinearLayout root
 * holding a SmartRefreshLayout, a RecyclerView, a LoadingLayout, text and image views, several
 * containers and two sub-views bound by their own binding classes. inflate creates the view tree
 * and passes its root to bind, which performs 29 id lookups in a fixed order. For two of them, the
 * found view is handed to another binding class and that nested binding is stored instead of the
 * view. Construction happens only after every lookup succeeds, so a caller gets either a binding
 * with all fields set or an exception.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.cart.R;
import com.ch999.jiujibase.view.TextImageView;
import com.example.ricky.loadinglayout.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentCartInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCollection;

    @NonNull
    public final TextView btnDeleteCart;

    @NonNull
    public final CircleImageView btnUp;

    @NonNull
    public final LinearLayout cartBottomOption;

    @NonNull
    public final TextView cartBuyBtn;

    @NonNull
    public final SmartRefreshLayout cartContentPtrFrame;

    @NonNull
    public final ImageView cartSelectAllCheckBox;

    @NonNull
    public final TextView cartTotalCount;

    @NonNull
    public final TextView cartTotalOffers;

    @NonNull
    public final TextImageView cartTotalOffersDetail;

    @NonNull
    public final TextView cartTotalPrice;

    @NonNull
    public final LinearLayout checkAllArea;

    /**
     * Declared as a plain View, so any view class under this id satisfies the lookup; the same
     * holds for fakeStatusBar and viewToolbarBg.
     */
    @NonNull
    public final View fakeNavigationBar;

    @NonNull
    public final View fakeStatusBar;

    @NonNull
    public final ImageView ivTopShare;

    @NonNull
    public final LinearLayout llDialogArea;

    @NonNull
    public final LoadingLayout loadingLayout;

    /**
     * Holds the binding object that bind builds from the view found under
     * R.id.make_up_order_layout, not that view itself.
     */
    @NonNull
    public final LayoutCartMakeUpOrderBinding makeUpOrderLayout;

    /**
     * Like makeUpOrderLayout, this field holds a nested binding created from the view under
     * R.id.no_login_layout.
     */
    @NonNull
    public final LayoutCartNoLoginBinding noLoginLayout;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout rlTopRight;

    @NonNull
    public final RecyclerView rvCarts;

    @NonNull
    public final TextView selectAll;

    @NonNull
    public final ImageView topBackImg;

    /**
     * Declared as ImageView, so the view under R.id.tv_top_right_img must be an ImageView for the
     * assignment in bind to succeed.
     */
    @NonNull
    public final ImageView tvTopRightImg;

    @NonNull
    public final TextView tvTopRightText;

    @NonNull
    public final TextView tvTopTittle;

    @NonNull
    public final View viewToolbarBg;

    @NonNull
    public final ImageView viewTopBg;

    /**
     * The constructor is private, so instances come only from bind, which supplies all 29
     * references after checking each view lookup for null.
     */
    private FragmentCartInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCollection,
            @NonNull TextView btnDeleteCart, @NonNull CircleImageView btnUp, @NonNull LinearLayout cartBottomOption,
            @NonNull TextView cartBuyBtn, @NonNull SmartRefreshLayout cartContentPtrFrame,
            @NonNull ImageView cartSelectAllCheckBox, @NonNull TextView cartTotalCount,
            @NonNull TextView cartTotalOffers, @NonNull TextImageView cartTotalOffersDetail,
            @NonNull TextView cartTotalPrice, @NonNull LinearLayout checkAllArea, @NonNull View fakeNavigationBar,
            @NonNull View fakeStatusBar, @NonNull ImageView ivTopShare, @NonNull LinearLayout llDialogArea,
            @NonNull LoadingLayout loadingLayout, @NonNull LayoutCartMakeUpOrderBinding makeUpOrderLayout,
            @NonNull LayoutCartNoLoginBinding noLoginLayout, @NonNull RelativeLayout rlTop,
            @NonNull RelativeLayout rlTopRight, @NonNull RecyclerView rvCarts, @NonNull TextView selectAll,
            @NonNull ImageView topBackImg, @NonNull ImageView tvTopRightImg, @NonNull TextView tvTopRightText,
            @NonNull TextView tvTopTittle, @NonNull View viewToolbarBg, @NonNull ImageView viewTopBg) {
        this.rootView = rootView;
        this.btnCollection = btnCollection;
        this.btnDeleteCart = btnDeleteCart;
        this.btnUp = btnUp;
        this.cartBottomOption = cartBottomOption;
        this.cartBuyBtn = cartBuyBtn;
        this.cartContentPtrFrame = cartContentPtrFrame;
        this.cartSelectAllCheckBox = cartSelectAllCheckBox;
        this.cartTotalCount = cartTotalCount;
        this.cartTotalOffers = cartTotalOffers;
        this.cartTotalOffersDetail = cartTotalOffersDetail;
        this.cartTotalPrice = cartTotalPrice;
        this.checkAllArea = checkAllArea;
        this.fakeNavigationBar = fakeNavigationBar;
        this.fakeStatusBar = fakeStatusBar;
        this.ivTopShare = ivTopShare;
        this.llDialogArea = llDialogArea;
        this.loadingLayout = loadingLayout;
        this.makeUpOrderLayout = makeUpOrderLayout;
        this.noLoginLayout = noLoginLayout;
        this.rlTop = rlTop;
        this.rlTopRight = rlTopRight;
        this.rvCarts = rvCarts;
        this.selectAll = selectAll;
        this.topBackImg = topBackImg;
        this.tvTopRightImg = tvTopRightImg;
        this.tvTopRightText = tvTopRightText;
        this.tvTopTittle = tvTopTittle;
        this.viewToolbarBg = viewToolbarBg;
        this.viewTopBg = viewTopBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCartInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no container layout params and stays detached; the caller
        // must attach getRoot() itself, for example when returning it as a fragment's view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCartInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params; attachment stays false so the inflater
        // returns the layout's own root, which bind then searches.
        View root = inflater.inflate(R.layout.fragment_cart_info, parent, false);
        if (attachToParent) {
            // Only attachToParent true reaches this line, and it calls addView on the parent with
            // no null check, so that combination needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCartInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and is reported by its resource name.
        int id;
        // A break leaves this block and skips construction; id keeps the identifier of the lookup
        // that failed, which the code after the block reports.
        missingId: {
            id = R.id.btn_collection;
            TextView btnCollection = ViewBindings.findChildViewById(rootView, id);
            if (btnCollection == null) {
                break missingId;
            }

            id = R.id.btn_delete_cart;
            TextView btnDeleteCart = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteCart == null) {
                break missingId;
            }

            id = R.id.btn_up;
            CircleImageView btnUp = ViewBindings.findChildViewById(rootView, id);
            if (btnUp == null) {
                break missingId;
            }

            id = R.id.cart_bottom_option;
            LinearLayout cartBottomOption = ViewBindings.findChildViewById(rootView, id);
            if (cartBottomOption == null) {
                break missingId;
            }

            id = R.id.cart_buy_btn;
            TextView cartBuyBtn = ViewBindings.findChildViewById(rootView, id);
            if (cartBuyBtn == null) {
                break missingId;
            }

            id = R.id.cart_content_ptr_frame;
            // The result is cast to SmartRefreshLayout on assignment, so a view of another class
            // under this id throws a ClassCastException here rather than producing the
            // missing-view message.
            SmartRefreshLayout cartContentPtrFrame = ViewBindings.findChildViewById(rootView, id);
            if (cartContentPtrFrame == null) {
                break missingId;
            }

            id = R.id.cart_select_all_check_box;
            ImageView cartSelectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (cartSelectAllCheckBox == null) {
                break missingId;
            }

            id = R.id.cart_total_count;
            TextView cartTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (cartTotalCount == null) {
                break missingId;
            }

            id = R.id.cart_total_offers;
            TextView cartTotalOffers = ViewBindings.findChildViewById(rootView, id);
            if (cartTotalOffers == null) {
                break missingId;
            }

            id = R.id.cart_total_offers_detail;
            TextImageView cartTotalOffersDetail = ViewBindings.findChildViewById(rootView, id);
            if (cartTotalOffersDetail == null) {
                break missingId;
            }

            id = R.id.cart_total_price;
            TextView cartTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (cartTotalPrice == null) {
                break missingId;
            }

            id = R.id.check_all_area;
            LinearLayout checkAllArea = ViewBindings.findChildViewById(rootView, id);
            if (checkAllArea == null) {
                break missingId;
            }

            id = R.id.fakeNavigationBar;
            View fakeNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeNavigationBar == null) {
                break missingId;
            }

            id = R.id.fake_status_bar;
            View fakeStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.iv_top_share;
            ImageView ivTopShare = ViewBindings.findChildViewById(rootView, id);
            if (ivTopShare == null) {
                break missingId;
            }

            id = R.id.ll_dialog_area;
            LinearLayout llDialogArea = ViewBindings.findChildViewById(rootView, id);
            if (llDialogArea == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LoadingLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.make_up_order_layout;
            View makeUpOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (makeUpOrderLayout == null) {
                break missingId;
            }
            // The found view is passed to LayoutCartMakeUpOrderBinding.bind and only the result is
            // kept. An exception thrown there is not caught, so it leaves this method before any
            // later id is looked up.
            LayoutCartMakeUpOrderBinding binding_makeUpOrderLayout = LayoutCartMakeUpOrderBinding.bind(makeUpOrderLayout);

            id = R.id.no_login_layout;
            View noLoginLayout = ViewBindings.findChildViewById(rootView, id);
            if (noLoginLayout == null) {
                break missingId;
            }
            // Bound the same way as the make-up-order view. Because this happens mid-sequence, a
            // failure here also stops the lookups for rl_top through view_top_bg.
            LayoutCartNoLoginBinding binding_noLoginLayout = LayoutCartNoLoginBinding.bind(noLoginLayout);

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rl_top_right;
            RelativeLayout rlTopRight = ViewBindings.findChildViewById(rootView, id);
            if (rlTopRight == null) {
                break missingId;
            }

            id = R.id.rvCarts;
            // The RecyclerView is only found and stored here; no adapter or layout manager is set
            // by the binding.
            RecyclerView rvCarts = ViewBindings.findChildViewById(rootView, id);
            if (rvCarts == null) {
                break missingId;
            }

            id = R.id.select_all;
            TextView selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            id = R.id.top_back_img;
            ImageView topBackImg = ViewBindings.findChildViewById(rootView, id);
            if (topBackImg == null) {
                break missingId;
            }

            id = R.id.tv_top_right_img;
            ImageView tvTopRightImg = ViewBindings.findChildViewById(rootView, id);
            if (tvTopRightImg == null) {
                break missingId;
            }

            id = R.id.tv_top_right_text;
            TextView tvTopRightText = ViewBindings.findChildViewById(rootView, id);
            if (tvTopRightText == null) {
                break missingId;
            }

            id = R.id.tv_top_tittle;
            TextView tvTopTittle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTittle == null) {
                break missingId;
            }

            id = R.id.view_toolbar_bg;
            View viewToolbarBg = ViewBindings.findChildViewById(rootView, id);
            if (viewToolbarBg == null) {
                break missingId;
            }

            id = R.id.view_top_bg;
            ImageView viewTopBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTopBg == null) {
                break missingId;
            }

            // This line runs only after all 29 lookups succeed. The two nested bindings go in
            // positions nineteen and twenty, matching the constructor's parameter order; the raw
            // views they came from are not kept.
            return new FragmentCartInfoBinding((LinearLayout) rootView, btnCollection, btnDeleteCart, btnUp,
                    cartBottomOption, cartBuyBtn, cartContentPtrFrame, cartSelectAllCheckBox, cartTotalCount, cartTotalOffers, cartTotalOffersDetail, cartTotalPrice, checkAllArea, fakeNavigationBar, fakeStatusBar, ivTopShare, llDialogArea, loadingLayout, binding_makeUpOrderLayout, binding_noLoginLayout, rlTop, rlTopRight, rvCarts, selectAll, topBackImg, tvTopRightImg, tvTopRightText, tvTopTittle, viewToolbarBg, viewTopBg);
        }
        // Example: if the layout has every view up to ll_dialog_area but none under
        // loading_layout, sixteen lookups succeed and id holds R.id.loading_layout. The message
        // ends with a name of the form package:id/loading_layout, and neither nested binding is
        // ever created.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
