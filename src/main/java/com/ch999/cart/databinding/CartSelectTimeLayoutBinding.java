/*
 * Typed view binding for the time-picker layout. inflate creates the layout and hands it to bind,
 * which looks up each required child by id and builds the binding around the root LinearLayout. A
 * missing child stops binding with a NullPointerException that names the resource, rather than
 * leaving a null field.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.cart.R;
import com.contrarywind.view.WheelView;

/**
 * Binding for R.layout.cart_select_time_layout: the title, cancel and confirm texts and the two wheels.
 */
public final class CartSelectTimeLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WheelView wheelviewLeft;

    @NonNull
    public final WheelView wheelviewRight;

    private CartSelectTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull WheelView wheelviewLeft, @NonNull WheelView wheelviewRight) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvTitle = tvTitle;
        this.wheelviewLeft = wheelviewLeft;
        this.wheelviewRight = wheelviewRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CartSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CartSelectTimeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToParent false, so the returned view is the layout root, not
        // the parent; attaching is done afterwards by addView. A true flag with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.cart_select_time_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CartSelectTimeLayoutBinding bind(@NonNull View rootView) {
        // Holds the last id looked up, so after a break it names the view that was missing.
        int id;
        // The labelled block lets each failed lookup jump past the constructor to the shared
        // throw; reaching its end means all five views were found.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.wheelview_left;
            WheelView wheelviewLeft = ViewBindings.findChildViewById(rootView, id);
            if (wheelviewLeft == null) {
                break missingId;
            }
            id = R.id.wheelview_right;
            WheelView wheelviewRight = ViewBindings.findChildViewById(rootView, id);
            if (wheelviewRight == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new CartSelectTimeLayoutBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvTitle, wheelviewLeft, wheelviewRight);
        }
        // getResourceName gives the full name in the form package:id/entry, so a missing title
        // view is reported with id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
