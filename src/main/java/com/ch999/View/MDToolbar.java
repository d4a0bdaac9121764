/*
 * A RelativeLayout built in code with three text views: back pinned to the start, the title
 * centered and a right button pinned to the end. The setters change their text, color, size or
 * icon, and the back view stays hidden until it has text or an icon. Taps go to the listener set
 * last and do nothing while none is set.
 */
package com.ch999.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button (icon and text) on the left, the main title in the middle
 * and a text button on the right. Taps go to the OnMenuClickListener.
 */
public class MDToolbar extends RelativeLayout {

    /** Back and right-button taps; a screen overrides the ones it handles. */
    public interface OnMenuClickListener {
        /**
         * Unless overridden, a back tap calls onExit, which does nothing by default. A screen may
         * therefore override only onExit to react to back.
         */
        default void onBackClick() {
            onExit();
        }

        default void onRightClick() {
        }

        default void onExit() {
        }
    }

    private final TextView backView;
    private final TextView titleView;
    private final TextView rightView;
    private OnMenuClickListener listener;

    public MDToolbar(Context context) {
        this(context, null);
    }

    public MDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels is the side padding of the back and right views. It also sets
        // the minimum height (4x, 48dp) and the icon gap (integer third, 4dp). At density 3 these
        // are 36px, 144px and 12px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(padding * 4);
        backView = addText(ALIGN_PARENT_START, padding);
        backView.setVisibility(GONE);
        backView.setCompoundDrawablePadding(padding / 3);
        titleView = addText(CENTER_IN_PARENT, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        rightView = addText(ALIGN_PARENT_END, padding);
        backView.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick();
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick();
        });
    }

    private TextView addText(int rule, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(Color.BLACK);
        view.setPadding(padding, 0, padding, 0);
        // Full height, so each view's tap area spans the bar and its text sits vertically centered
        // by the gravity.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(view, lp);
        return view;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setBackTitle(String title) {
        backView.setText(title);
        showBack();
    }

    public void setBackTitleColor(int color) {
        backView.setTextColor(color);
    }

    public void setBackIcon(int res) {
        backView.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        showBack();
    }

    private void showBack() {
        // The back view is hidden only when its trimmed text is empty and it has no start icon.
        // For example, setBackTitle("  ") without an icon keeps it gone, while an icon alone shows
        // it.
        boolean empty = TextUtils.isEmpty(backView.getText().toString().trim())
                && backView.getCompoundDrawablesRelative()[0] == null;
        backView.setVisibility(empty ? GONE : VISIBLE);
    }

    public void setMainTitle(String title) {
        titleView.setText(title);
    }

    public void setMainTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /** Size in sp. */
    public void setMainTitleSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The right view is visible from the start; with no text its side padding still leaves a small
     * tappable area at the end.
     */
    public void setRightTitle(String title) {
        rightView.setText(title);
    }

    public void setRightTitleColor(int color) {
        rightView.setTextColor(color);
    }

    public TextView getRightTitleView() {
        return rightView;
    }

    public void setToolbarBackgroud(int color) {
        setBackgroundColor(color);
    }
}
