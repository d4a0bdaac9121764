/*
 * Holds the views of the layout_reservation_info layout: a LinearLayout root, a RoundButton dot, a
 * step-name TextView and two plain line views. inflate builds the layout without attaching it,
 * adds it to the parent only when asked, and passes the root to bind, which looks up each child by
 * id and casts it.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import com.ch999.jiujibase.view.RoundButton;
import android.widget.TextView;
import android.view.View;

import com.ch999.product.R;

/** Binding of R.layout.layout_reservation_info, written by hand like the generated ones. */
public final class LayoutReservationInfoBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RoundButton viewDot;
  public final TextView tvStepName;
  public final View viewLineLeft;
  public final View viewLineRight;

  private LayoutReservationInfoBinding(LinearLayout rootView, RoundButton viewDot, TextView tvStepName, View viewLineLeft, View viewLineRight) {
    this.rootView = rootView;
    this.viewDot = viewDot;
    this.tvStepName = tvStepName;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutReservationInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it supplies the root's layout params, while
    // addView below does the attaching.
    android.view.View root = inflater.inflate(R.layout.layout_reservation_info, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static LayoutReservationInfoBinding bind(android.view.View root) {
    // findViewById gives null for an absent id, so a missing child leaves its field null instead
    // of failing. A cast throws only when a found view, or the root itself, has another type.
    return new LayoutReservationInfoBinding((LinearLayout) root,
        (RoundButton) root.findViewById(R.id.view_dot),
        (TextView) root.findViewById(R.id.tv_step_name),
        root.findViewById(R.id.view_line_left),
        root.findViewById(R.id.view_line_right));
  }
}
