/*
 * Animation listener for the backdrop-dismissed sort popup: when the slide-out ends, it hides the
 * container and turns the sort arrow back.
 */
package com.ch999.product.view.baseview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ch999.product.common.AnimationEndListener;

class SortMenuRotateHideListener extends AnimationEndListener {
    final BaseViewSearchNewListFragment fragment;
    final LinearLayout layout;
    final ImageView icon;

    SortMenuRotateHideListener(BaseViewSearchNewListFragment fragment, LinearLayout layout, ImageView icon) {
        this.fragment = fragment;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.clearAnimation();
        this.fragment.sortDialogContainer.setVisibility(View.GONE);
        // Rotation 0 undoes the 180 set when the popup opened.
        this.icon.setRotation(0);
    }
}
