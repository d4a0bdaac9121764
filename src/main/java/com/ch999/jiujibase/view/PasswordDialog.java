/*
 * Builds its view in code on first show: a title, a numeric password field capped at LENGTH
 * characters by an input filter, and a forget link. A text watcher on the field acts only once the
 * text reaches LENGTH. It takes the text, empties the field, closes the dialog and only then calls
 * the listener. The forget link likewise closes the dialog before calling. With no listener set,
 * both events only close the dialog.
 */
package com.ch999.jiujibase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.R;

/**
 * Asks for the six-digit payment password; the sixth digit hands it to the listener.
 */
public class PasswordDialog extends Dialog {

    public static final int LENGTH = 6;

    public interface OnPasswordListener {
        void onForgetPassword();

        void onPasswordEntered(String password);
    }

    private OnPasswordListener listener;
    private EditText input;

    public PasswordDialog(Context context) {
        super(context);
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // 16 dp in pixels, e.g. density 3 gives 48 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.ui_password_title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter keeps the text from ever exceeding LENGTH, so the watcher only ever sees
        // lengths up to LENGTH, and a pasted longer number is cut to its first LENGTH digits.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setGravity(Gravity.CENTER);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() < LENGTH) return;
                String password = s.toString();
                // Clearing here runs the watcher again with an empty text, which returns at the
                // length check. It also leaves the field empty if the same dialog is shown again,
                // since a dialog's onCreate runs only once.
                s.clear();
                dismiss();
                if (listener != null) listener.onPasswordEntered(password);
            }
        });
        root.addView(input);
        TextView forget = new TextView(context);
        forget.setText(R.string.ui_password_forget);
        forget.setGravity(Gravity.END);
        forget.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onForgetPassword();
        });
        root.addView(forget);
        setContentView(root);
    }
}
