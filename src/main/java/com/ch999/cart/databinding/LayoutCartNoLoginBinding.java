/*
 * Holds the cart's signed-out layout: the root LinearLayout and the login button. inflate inflates
 * the layout, attaches it to the parent only when asked, and passes the root to bind. bind looks
 * up the login button by id and throws a NullPointerException that names the missing id's resource
 * name when the button is absent.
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

/**
 * Binding for R.layout.layout_cart_no_login, shown by the cart when nobody is signed in.
 */
public final class LayoutCartNoLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView that acts as the login button; it is non-null once bind returns.
     */
    @NonNull
    public final TextView btnCartLogin;

    private LayoutCartNoLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCartLogin) {
        this.rootView = rootView;
        this.btnCartLogin = btnCartLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCartNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the view gets no parent layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCartNoLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, then added by addView only when asked, so it is never
        // added twice.
        View root = inflater.inflate(R.layout.layout_cart_no_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCartNoLoginBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the exception after the block can name it.
        int id;
        // The labeled block lets the failed lookup leave through the shared throw; only a found
        // button reaches the constructor.
        missingId: {
            id = R.id.btn_cart_login;
            TextView btnCartLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnCartLogin == null) {
                break missingId;
            }
            return new LayoutCartNoLoginBinding((LinearLayout) rootView, btnCartLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, which makes a layout without btn_cart_login easy
        // to trace.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
