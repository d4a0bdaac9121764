/*
 * Holds typed references to the views of the dialog_cart_confirm_invoice layout, all under a
 * LinearLayout root: an ImageView, two CustomBoldTextViews, four ClearableEditText inputs, seven
 * TextViews, a RoundButton and a plain View. inflate creates the layout and delegates to bind.
 * bind looks up the sixteen children by id in a fixed order and constructs the binding only if
 * every one is found. A missing child ends binding with a NullPointerException naming its id, so a
 * layout edit that drops or renames a view fails at bind time instead of at a later field access.
 */
package com.ch999.cart.databinding;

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

import com.ch999.cart.R;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.lib.view.textview.ClearableEditText;

public final class DialogCartConfirmInvoiceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final CustomBoldTextView btnConfirm;

    /**
     * The four ClearableEditText fields are separate views, each found under its own id. The
     * binding only holds the references and never reads or writes their text.
     */
    @NonNull
    public final ClearableEditText inputIDCard;

    @NonNull
    public final ClearableEditText inputInvoiceEmail;

    @NonNull
    public final ClearableEditText inputInvoicePhone;

    @NonNull
    public final ClearableEditText inputInvoiceTitle;

    @NonNull
    public final TextView tvInvoiceEmailLabel;

    @NonNull
    public final TextView tvInvoiceIDCardLabel;

    @NonNull
    public final TextView tvInvoiceIDCardLabel1;

    @NonNull
    public final TextView tvInvoicePhoneLabel;

    @NonNull
    public final TextView tvInvoicePhoneLabel1;

    @NonNull
    public final TextView tvInvoiceTitleELabel1;

    @NonNull
    public final TextView tvInvoiceTitleLabel;

    @NonNull
    public final RoundButton tvTips;

    @NonNull
    public final CustomBoldTextView tvTitle;

    /**
     * Declared as a plain View, so its lookup accepts any view class placed under that id.
     */
    @NonNull
    public final View viewBg;

    /**
     * The constructor is private, so only bind creates instances, and it does so only once all
     * sixteen references are known to be non-null.
     */
    private DialogCartConfirmInvoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
            @NonNull CustomBoldTextView btnConfirm, @NonNull ClearableEditText inputIDCard,
            @NonNull ClearableEditText inputInvoiceEmail, @NonNull ClearableEditText inputInvoicePhone,
            @NonNull ClearableEditText inputInvoiceTitle, @NonNull TextView tvInvoiceEmailLabel,
            @NonNull TextView tvInvoiceIDCardLabel, @NonNull TextView tvInvoiceIDCardLabel1,
            @NonNull TextView tvInvoicePhoneLabel, @NonNull TextView tvInvoicePhoneLabel1,
            @NonNull TextView tvInvoiceTitleELabel1, @NonNull TextView tvInvoiceTitleLabel,
            @NonNull RoundButton tvTips, @NonNull CustomBoldTextView tvTitle, @NonNull View viewBg) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.inputIDCard = inputIDCard;
        this.inputInvoiceEmail = inputInvoiceEmail;
        this.inputInvoicePhone = inputInvoicePhone;
        this.inputInvoiceTitle = inputInvoiceTitle;
        this.tvInvoiceEmailLabel = tvInvoiceEmailLabel;
        this.tvInvoiceIDCardLabel = tvInvoiceIDCardLabel;
        this.tvInvoiceIDCardLabel1 = tvInvoiceIDCardLabel1;
        this.tvInvoicePhoneLabel = tvInvoicePhoneLabel;
        this.tvInvoicePhoneLabel1 = tvInvoicePhoneLabel1;
        this.tvInvoiceTitleELabel1 = tvInvoiceTitleELabel1;
        this.tvInvoiceTitleLabel = tvInvoiceTitleLabel;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCartConfirmInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is left detached; the
        // caller adds getRoot() wherever the dialog content goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCartConfirmInvoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachment stays false, so the returned view is
        // the layout's root rather than the parent; this is what bind needs to search.
        View root = inflater.inflate(R.layout.dialog_cart_confirm_invoice, parent, false);
        if (attachToParent) {
            // Passing true with a null parent fails here, because addView is called on the parent
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCartConfirmInvoiceBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.btnClose;
            // The value returned by findChildViewById is cast to the declared type when assigned.
            // If the layout puts a different view class under this id, a ClassCastException is
            // thrown instead of the missing-view error; the same holds for every typed lookup
            // below.
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            CustomBoldTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.inputIDCard;
            ClearableEditText inputIDCard = ViewBindings.findChildViewById(rootView, id);
            if (inputIDCard == null) {
                break missingId;
            }

            id = R.id.inputInvoiceEmail;
            ClearableEditText inputInvoiceEmail = ViewBindings.findChildViewById(rootView, id);
            if (inputInvoiceEmail == null) {
                break missingId;
            }

            id = R.id.inputInvoicePhone;
            ClearableEditText inputInvoicePhone = ViewBindings.findChildViewById(rootView, id);
            if (inputInvoicePhone == null) {
                break missingId;
            }

            id = R.id.inputInvoiceTitle;
            ClearableEditText inputInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
            if (inputInvoiceTitle == null) {
                break missingId;
            }

            id = R.id.tvInvoiceEmailLabel;
            TextView tvInvoiceEmailLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceEmailLabel == null) {
                break missingId;
            }

            id = R.id.tvInvoiceIDCardLabel;
            TextView tvInvoiceIDCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceIDCardLabel == null) {
                break missingId;
            }

            id = R.id.tvInvoiceIDCardLabel1;
            TextView tvInvoiceIDCardLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceIDCardLabel1 == null) {
                break missingId;
            }

            id = R.id.tvInvoicePhoneLabel;
            TextView tvInvoicePhoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoicePhoneLabel == null) {
                break missingId;
            }

            id = R.id.tvInvoicePhoneLabel1;
            TextView tvInvoicePhoneLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoicePhoneLabel1 == null) {
                break missingId;
            }

            id = R.id.tvInvoiceTitleELabel1;
            TextView tvInvoiceTitleELabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceTitleELabel1 == null) {
                break missingId;
            }

            id = R.id.tvInvoiceTitleLabel;
            TextView tvInvoiceTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvInvoiceTitleLabel == null) {
                break missingId;
            }

            id = R.id.tvTips;
            // Typed as RoundButton, so the view under R.id.tvTips must be that class or a subclass
            // for the assignment to succeed.
            RoundButton tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewBg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // This line runs only after every lookup succeeds. The argument order must match the
            // constructor's parameter list exactly; swapping two same-typed views, such as two
            // TextViews, would still compile but bind the wrong fields.
            return new DialogCartConfirmInvoiceBinding((LinearLayout) rootView, btnClose, btnConfirm, inputIDCard,
                    inputInvoiceEmail, inputInvoicePhone, inputInvoiceTitle, tvInvoiceEmailLabel, tvInvoiceIDCardLabel, tvInvoiceIDCardLabel1, tvInvoicePhoneLabel, tvInvoicePhoneLabel1, tvInvoiceTitleELabel1, tvInvoiceTitleLabel, tvTips,
                    tvTitle, viewBg);
        }
        // Example: if only R.id.tvInvoicePhoneLabel1 is absent, the ten lookups before it succeed,
        // id holds R.id.tvInvoicePhoneLabel1, and the message ends with a name of the form
        // package:id/tvInvoicePhoneLabel1. The remaining five ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
