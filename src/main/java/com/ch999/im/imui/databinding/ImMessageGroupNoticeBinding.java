/*
 * Gives typed access to the group notice layout: a LinearLayout root and a content TextView. bind
 * wraps a root inflated elsewhere, and inflate creates one first; the parent passed to inflate
 * only shapes the root's layout params unless attachToParent asks for the root to be added.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_message_group_notice, written by hand like the generated ones. */
public final class ImMessageGroupNoticeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvContent;

  private ImMessageGroupNoticeBinding(LinearLayout rootView, TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImMessageGroupNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_message_group_notice, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * A root of any other view type makes the cast throw ClassCastException.
   */
  public static ImMessageGroupNoticeBinding bind(View root) {
    return new ImMessageGroupNoticeBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tvContent));
  }
}
