/*
 * Binds R.layout.item_homestyle_grouping. inflate builds the layout without attaching it, adds it
 * to the parent itself when asked, and hands the root to bind. bind looks up each required child
 * by id, in a fixed order, inside a labelled block. The first child it cannot find breaks out of
 * the block with that child's id still in id, and the id is turned into a resource name for the
 * exception. A caller gets either a holder with all three children present or a
 * NullPointerException that names the first missing id.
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

/** Holds a direct reference to each view of R.layout.item_homestyle_grouping; bind refuses a layout with a child missing. */
public final class ItemHomestyleGroupingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View groupingHeader;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout layoutGrouping;

    private ItemHomestyleGroupingBinding(LinearLayout rootView, View groupingHeader, TextView tvTitle, LinearLayout layoutGrouping) {
        this.rootView = rootView;
        this.groupingHeader = groupingHeader;
        this.tvTitle = tvTitle;
        this.layoutGrouping = layoutGrouping;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomestyleGroupingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root rather than the parent, so
        // bind gets the view it expects. The parent's layout params still apply to the root.
        View root = inflater.inflate(R.layout.item_homestyle_grouping, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomestyleGroupingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.grouping_header;
            View groupingHeader = ViewBindings.findChildViewById(rootView, id);
            if (groupingHeader == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.layout_grouping;
            LinearLayout layoutGrouping = ViewBindings.findChildViewById(rootView, id);
            if (layoutGrouping == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ItemHomestyleGroupingBinding((LinearLayout) rootView, groupingHeader, tvTitle, layoutGrouping);
        }
        // id still holds the lookup that failed. For example, if grouping_header was found but
        // tv_title was not, this names tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
