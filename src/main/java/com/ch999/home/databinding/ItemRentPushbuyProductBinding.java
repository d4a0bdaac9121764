/*
 * Binds R.layout.item_rent_pushbuy_product, whose root is a LinearLayout holding a product image
 * and three text lines. inflate always inflates detached, then adds the root to the parent when
 * attachToParent is set, and returns bind(root). bind resolves the four children one after another
 * and returns a holder with all of them set. If any child is absent, bind throws a
 * NullPointerException that carries the resource name of the first absent id. FloorStyle20Holder
 * inflates one of these per product cell, directly into its product row.
 */
package com.ch999.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.home.R;

/** Holds a direct reference to each view of R.layout.item_rent_pushbuy_product; bind refuses a layout with a child missing. */
public final class ItemRentPushbuyProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivProduct;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTag;

    private ItemRentPushbuyProductBinding(LinearLayout rootView, ImageView ivProduct, TextView tvPrice, TextView tvTips, TextView tvTag) {
        this.rootView = rootView;
        this.ivProduct = ivProduct;
        this.tvPrice = tvPrice;
        this.tvTips = tvTips;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRentPushbuyProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the returned view is the inflated root itself, so bind receives the
        // LinearLayout and not the parent.
        View root = inflater.inflate(R.layout.item_rent_pushbuy_product, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRentPushbuyProductBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups stop at the first miss, so if both tv_price and tv_tag are absent, only
            // tv_price is reported.
            id = R.id.iv_product;
            ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type fails the cast.
            return new ItemRentPushbuyProductBinding((LinearLayout) rootView, ivProduct, tvPrice, tvTips, tvTag);
        }
        // Turns the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
