/*
 * Holds typed references to the five child views of a store-comment row whose root is a
 * LinearLayout. bind is the only way to build one: it looks each child up by id under the given
 * root and passes them to the private constructor, so every public field is non-null once an
 * instance exists, and getRoot returns the root it was bound to.
 */
package com.ch999.topic.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.topic.R;

/**
 * Binding for R.layout.item_store_comment, a row of a store's comment list.
 */
public final class ItemStoreCommentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView mobile;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView timeDesc;

    @NonNull
    public final TextView des;

    private ItemStoreCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView mobile,
            @NonNull ImageView icon, @NonNull TextView timeDesc, @NonNull TextView des) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.mobile = mobile;
        this.icon = icon;
        this.timeDesc = timeDesc;
        this.des = des;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStoreCommentBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the first
        // child that was not found.
        int id;
        // The labelled block is left by break at the first missing child; reaching the return
        // inside it means all five lookups succeeded, while falling out of it leads to the
        // exception below.
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.mobile;
            TextView mobile = ViewBindings.findChildViewById(rootView, id);
            if (mobile == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.time_desc;
            TextView timeDesc = ViewBindings.findChildViewById(rootView, id);
            if (timeDesc == null) {
                break missingId;
            }
            id = R.id.des;
            TextView des = ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }
            // The cast requires the row layout's root to be a LinearLayout; any other root type
            // throws ClassCastException here.
            return new ItemStoreCommentBinding((LinearLayout) rootView, avatar, mobile, icon, timeDesc, des);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
