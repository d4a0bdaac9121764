/*
 * Binds the settings row layout to its views. `inflate` inflates the row without attaching it,
 * optionally adds it to the parent, then hands the row to `bind`. `bind` looks up each required
 * child by id and stops at the first one missing, throwing with that id's resource name. The root
 * `LinearLayout` also serves as `itemLayout`, so `getRoot()` and `itemLayout` are the same view.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.user.R;

/**
 * Holds a direct reference to each view of R.layout.item_user_setting_child (one settings row).
 */
public final class ItemUserSettingChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private ItemUserSettingChildBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull LinearLayout itemLayout, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.divider = divider;
        this.itemLayout = itemLayout;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserSettingChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row itself rather than the parent, so
        // `bind` gets the view it casts to `LinearLayout`; adding it to the parent afterwards
        // still attaches it when asked.
        View root = inflater.inflate(R.layout.item_user_setting_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The casts of `rootView` to `LinearLayout` throw a `ClassCastException` when the root is any
     * other kind of view.
     */
    @NonNull
    public static ItemUserSettingChildBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in `id` before searching, so a break out of this labelled
        // block leaves `id` on the view that was not found, and the message after the block names
        // exactly that one.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is the row itself (an include may give it another id).
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // `rootView` goes in twice, once as the binding's root and once as `itemLayout`, so
            // both fields hold the same object.
            return new ItemUserSettingChildBinding((LinearLayout) rootView, divider, itemLayout, tvTitle, tvValue);
        }
        // `getResourceName` turns the int id into its readable resource name, so the exception
        // says which view is missing rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
