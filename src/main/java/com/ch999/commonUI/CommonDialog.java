/*
 * Wraps one custom view in a white vertical LinearLayout holding a FrameLayout, and turns stored
 * size, gravity, margin, animation and title settings into an AppCompatDialog's window attributes.
 * The setters return this for chaining and only store values, except setBackgroundColor, which
 * paints the content layout at once. create() builds the Dialog once and applies the window
 * settings on every call. show() calls create() only when no Dialog exists yet, so settings
 * changed after that need create() or refreshView().
 */
package com.ch999.commonUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog around one custom view. Size, gravity, background and animation are set first;
 * create() (also build/createDialog/initWindow) makes the Dialog, show() shows it. The content
 * parent exists from the start, so a view can be inflated against it before create().
 */
public class CommonDialog {

    private final Context context;
    /**
     * Package-private so ToastHelper can put its own AlertDialog here; show() then skips create(),
     * so none of the window settings below reach that dialog.
     */
    Dialog dialog;
    private final LinearLayout contentLayout;
    private final FrameLayout contentParent;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int gravity = Gravity.CENTER;
    /**
     * 0 leaves the window's default animation in place.
     */
    private int animStyle;
    /**
     * -1 leaves the decor view's padding untouched; 0 or more pads all four sides by that many
     * pixels.
     */
    private int margin = -1;
    private boolean noTitle;

    public CommonDialog(Context context) {
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        contentParent = new FrameLayout(context);
        contentLayout.addView(contentParent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Context getContext() {
        return context;
    }

    public CommonDialog setCustomView(View view) {
        // Only one custom view is held; a new one replaces the old, and because contentLayout is
        // already the Dialog's content, the swap shows even after create().
        contentParent.removeAllViews();
        contentParent.addView(view);
        return this;
    }

    public CommonDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public CommonDialog setDialogWidth(int width) {
        return setWidth(width);
    }

    public CommonDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public CommonDialog setDialogHeight(int height) {
        return setHeight(height);
    }

    public CommonDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonDialog setDialogGravity(int gravity) {
        return setGravity(gravity);
    }

    public CommonDialog setAnimations(int style) {
        this.animStyle = style;
        return this;
    }

    public CommonDialog setAnimStyle(int style) {
        return setAnimations(style);
    }

    public CommonDialog setAnimationStyle(int style) {
        return setAnimations(style);
    }

    public CommonDialog setBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
        return this;
    }

    public CommonDialog setDialogBackground(int color) {
        return setBackgroundColor(color);
    }

    /** The space between the window's edges and the content. */
    public CommonDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public CommonDialog hideTitle() {
        noTitle = true;
        return this;
    }

    /** Makes the Dialog on first call; later calls apply the window settings again. */
    public void create() {
        if (dialog == null) {
            AppCompatDialog d = new AppCompatDialog(context);
            // The title feature has to be requested before setContentView, so hideTitle() called
            // after the first create() has no effect.
            if (noTitle) d.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(contentLayout);
            dialog = d;
        }
        Window window = dialog.getWindow();
        // Without a window, none of the settings below can be applied, so the method returns
        // early.
        if (window == null) return;
        // The transparent window background lets only the content layout's colour show; any margin
        // padding around it stays see-through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (margin >= 0) window.getDecorView().setPadding(margin, margin, margin, margin);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        lp.gravity = gravity;
        if (animStyle != 0) lp.windowAnimations = animStyle;
        window.setAttributes(lp);
    }

    public void createDialog() {
        create();
    }

    public void build() {
        create();
    }

    public void initWindow() {
        create();
    }

    public void show() {
        // Settings changed after the first create() are not applied here.
        if (dialog == null) create();
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    /** Applies the settings again and shows the dialog with its current content. */
    public void refreshView() {
        create();
        show();
    }

    public void dismiss() {
        // Does nothing before create() or while hidden; the Dialog is kept, so a later show()
        // reopens it with the same content.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public ViewGroup getContentParent() {
        return contentParent;
    }
}
