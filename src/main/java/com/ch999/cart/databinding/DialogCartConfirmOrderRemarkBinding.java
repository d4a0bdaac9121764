/*
 * Holds the views of the confirm-order remark dialog: the root LinearLayout, the remark EditText,
 * the remark counter and the cancel and confirm TextViews. Either inflate method inflates the
 * layout, adds it to the parent only when asked, then hands the root to bind. bind looks up each
 * child by id in a fixed order and builds the holder only when all four are found. At the first
 * missing id it throws a NullPointerException that carries that id's resource name.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.cart.R;

/**
 * Binding for R.layout.dialog_cart_confirm_order_remark: the remark field, its counter, cancel and confirm.
 */
public final class DialogCartConfirmOrderRemarkBinding implements ViewBinding {
    /**
     * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etRemark;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRemarkCount;

    private DialogCartConfirmOrderRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText etRemark, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvRemarkCount) {
        this.rootView = rootView;
        this.etRemark = etRemark;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvRemarkCount = tvRemarkCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCartConfirmOrderRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent and no attach gives a view without parent layout params; the
        // caller must add it to a window or container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCartConfirmOrderRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false, so the parent only supplies
        // layout params; addView attaches it when asked, so the root is never added twice.
        View root = inflater.inflate(R.layout.dialog_cart_confirm_order_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCartConfirmOrderRemarkBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names exactly the view that was not
        // found.
        int id;
        // The labeled block turns each failed lookup into one shared exit; only a complete set
        // reaches the return.
        missingId: {
            id = R.id.et_remark;
            EditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }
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
            id = R.id.tv_remark_count;
            TextView tvRemarkCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarkCount == null) {
                break missingId;
            }
            // All four lookups succeeded here, so every public field is non-null as its annotation
            // states.
            return new DialogCartConfirmOrderRemarkBinding((LinearLayout) rootView, etRemark, tvCancel, tvConfirm, tvRemarkCount);
        }
        // The resource name, not the bare integer id, goes into the message, so the missing view
        // can be identified from a crash report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
