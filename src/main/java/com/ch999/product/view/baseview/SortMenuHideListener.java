/*
 * Animation listener that hides the fragment's sort popup container when the slide-out of its menu
 * ends.
 */
package com.ch999.product.view.baseview;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ch999.product.common.AnimationEndListener;

class SortMenuHideListener extends AnimationEndListener {
    final BaseViewSearchNewListFragment fragment;
    final LinearLayout layout;

    SortMenuHideListener(BaseViewSearchNewListFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Ends the animation before hiding the container.
        this.layout.clearAnimation();
        this.fragment.sortDialogContainer.setVisibility(View.GONE);
    }
}
