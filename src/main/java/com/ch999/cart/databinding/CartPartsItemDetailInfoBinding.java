/*
 * Binds the views of the cart_parts_item_detail_info layout to typed fields, so callers reach its
 * two buttons, view pager, bottom container, divider, tab indicator and toolbar without repeated
 * lookups. Either inflate overload creates the layout and hands its root to bind. bind finds each
 * child by id and builds the object only when all seven are present; otherwise it throws, naming
 * the first id it could not find. After construction the fields never change, and getRoot returns
 * the LinearLayout the caller places on screen.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ch999.View.MDToolbar;
import com.ch999.cart.R;
import com.ch999.commonUI.CustomViewTabIndicator;

public final class CartPartsItemDetailInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button cartPartsDetailBackBtn;

    @NonNull
    public final Button cartPartsDetailConfirmBtn;

    @NonNull
    public final ViewPager cartPartsDetailViewPager;

    @NonNull
    public final LinearLayout cartsPartsDetailinfoBottom;

    @NonNull
    public final View divider;

    @NonNull
    public final CustomViewTabIndicator indicator;

    @NonNull
    public final MDToolbar toolbar;

    private CartPartsItemDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull Button cartPartsDetailBackBtn,
            @NonNull Button cartPartsDetailConfirmBtn, @NonNull ViewPager cartPartsDetailViewPager,
            @NonNull LinearLayout cartsPartsDetailinfoBottom, @NonNull View divider,
            @NonNull CustomViewTabIndicator indicator, @NonNull MDToolbar toolbar) {
        this.rootView = rootView;
        this.cartPartsDetailBackBtn = cartPartsDetailBackBtn;
        this.cartPartsDetailConfirmBtn = cartPartsDetailConfirmBtn;
        this.cartPartsDetailViewPager = cartPartsDetailViewPager;
        this.cartsPartsDetailinfoBottom = cartsPartsDetailinfoBottom;
        this.divider = divider;
        this.indicator = indicator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CartPartsItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached, so
        // the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartPartsItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root. Attaching is
        // kept false here so the call returns the layout's own root rather than the parent;
        // attaching, when asked for, happens on the next lines.
        View root = inflater.inflate(R.layout.cart_parts_item_detail_info, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CartPartsItemDetailInfoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and is reported by its resource name.
        int id;
        // A break skips the constructor call and falls through to the throw, with id still holding
        // the lookup that failed. The label and the later String variable share the name
        // missingId; Java keeps labels and variables apart, so they do not clash.
        missingId: {
            id = R.id.cart_parts_detail_back_btn;
            Button cartPartsDetailBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (cartPartsDetailBackBtn == null) {
                break missingId;
            }

            id = R.id.cart_parts_detail_confirm_btn;
            Button cartPartsDetailConfirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (cartPartsDetailConfirmBtn == null) {
                break missingId;
            }

            id = R.id.cart_parts_detail_view_pager;
            ViewPager cartPartsDetailViewPager = ViewBindings.findChildViewById(rootView, id);
            if (cartPartsDetailViewPager == null) {
                break missingId;
            }

            id = R.id.carts_parts_detailinfo_bottom;
            LinearLayout cartsPartsDetailinfoBottom = ViewBindings.findChildViewById(rootView, id);
            if (cartsPartsDetailinfoBottom == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.indicator;
            CustomViewTabIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This line runs only after all seven lookups succeed; if the layout's root is not a
            // LinearLayout, the cast throws a ClassCastException here.
            return new CartPartsItemDetailInfoBinding((LinearLayout) rootView, cartPartsDetailBackBtn,
                    cartPartsDetailConfirmBtn, cartPartsDetailViewPager, cartsPartsDetailinfoBottom, divider,
                    indicator, toolbar);
        }
        // Example: if the first four views exist but R.id.divider does not, id still holds
        // R.id.divider and the message ends with a name of the form package:id/divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
