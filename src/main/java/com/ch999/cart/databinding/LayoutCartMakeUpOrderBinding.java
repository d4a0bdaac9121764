/*
 * Holds the make-up-order bar layout, which exposes no child views and has only its root
 * LinearLayout. inflate inflates it, adds it to a parent only when asked, and bind wraps the root
 * after a null check.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ch999.cart.R;

/**
 * Binding for R.layout.layout_cart_make_up_order, the make-up-order bar of the cart.
 */
public final class LayoutCartMakeUpOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutCartMakeUpOrderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartMakeUpOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the view gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartMakeUpOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false; addView attaches it when asked, so it is not added
        // twice.
        View root = inflater.inflate(R.layout.layout_cart_make_up_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartMakeUpOrderBinding bind(@NonNull View rootView) {
        // Unlike the other bindings there is no child to look up, so the only check is on the
        // root, and the exception names "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new LayoutCartMakeUpOrderBinding((LinearLayout) rootView);
    }
}
