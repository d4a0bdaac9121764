/*
 * Builds the shared finance layout once and lets each screen fill it. setMessage sets one text
 * line, addInput and addAction append form fields and buttons, and setRows replaces the list.
 * Inputs and buttons only accumulate, while each setRows call clears the earlier rows first. money
 * formats amounts the same way for every screen.
 */
package com.ch999.finance.view;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.finance.R;

import java.util.List;

/**
 * The plain page every finance screen shows: a title, a message, a form, action buttons and rows.
 */
public class FinancePage {

    public interface OnRowClick {
        void onRowClick(int position);
    }

    public final View root;
    private final TextView title;
    private final TextView message;
    private final LinearLayout form;
    private final LinearLayout actions;
    private final LinearLayout rows;

    public FinancePage(LayoutInflater inflater, ViewGroup parent, String titleText) {
        // attachToRoot is false, so the caller sets root as its content view. A null parent is
        // accepted, and FinanceActivity passes one.
        root = inflater.inflate(R.layout.finance_page, parent, false);
        title = root.findViewById(R.id.tv_title);
        message = root.findViewById(R.id.tv_message);
        form = root.findViewById(R.id.ll_form);
        actions = root.findViewById(R.id.ll_actions);
        rows = root.findViewById(R.id.ll_rows);
        title.setText(titleText);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public CharSequence getMessage() {
        return message.getText();
    }

    public EditText addInput(String hint, boolean number) {
        EditText input = new EditText(root.getContext());
        input.setHint(hint);
        // Numeric inputs get a digits-only keyboard type.
        if (number) input.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(input);
        return input;
    }

    public Button addAction(String text, View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        actions.addView(button);
        return button;
    }

    /** Shows one row per text; a click on a row reports its position. */
    public void setRows(List<String> texts, OnRowClick listener) {
        rows.removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            TextView row = new TextView(root.getContext());
            row.setText(texts.get(i));
            row.setPadding(0, 16, 0, 16);
            // A final copy of i is captured so that each row reports its own index.
            final int position = i;
            if (listener != null) row.setOnClickListener(v -> listener.onRowClick(position));
            rows.addView(row);
        }
    }

    public View getRow(int position) {
        // Returns null when the position is outside the current rows.
        return rows.getChildAt(position);
    }

    public int getChildId() {
        return R.id.fl_child;
    }

    /** 金额显示为两位小数 */
    public static String money(double amount) {
        // Locale.ROOT keeps a dot as the decimal separator with no grouping. For example, 1234.5
        // gives "1234.50" and 3 gives "3.00".
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }
}
