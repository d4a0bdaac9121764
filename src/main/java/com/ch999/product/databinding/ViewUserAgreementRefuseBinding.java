/*
 * Holds the refuse TextView of view_user_agreement_refuse under a LinearLayout root. inflate
 * creates the layout unattached, adds it to the parent only when asked, and bind finds the text by
 * id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.view_user_agreement_refuse, written by hand like the generated ones. */
public final class ViewUserAgreementRefuseBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvRefuse;

  private ViewUserAgreementRefuseBinding(LinearLayout rootView, TextView tvRefuse) {
    this.rootView = rootView;
    this.tvRefuse = tvRefuse;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewUserAgreementRefuseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    android.view.View root = inflater.inflate(R.layout.view_user_agreement_refuse, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ViewUserAgreementRefuseBinding bind(android.view.View root) {
    // An absent tv_refuse leaves tvRefuse null rather than throwing. Only a root that is not a
    // LinearLayout fails here, with a ClassCastException.
    return new ViewUserAgreementRefuseBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_refuse));
  }
}
