/*
 * Gives typed access to the notification item layout: a FrameLayout root holding one TextView.
 * inflate builds the layout and then calls bind, while bind only looks the text view up by id
 * under a root inflated elsewhere; NoticationViewHolder takes this binding and uses its root as
 * the row.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_item_notification, written by hand like the generated ones. */
public final class ImItemNotificationBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView imNotificationContent;

  private ImItemNotificationBinding(FrameLayout rootView, TextView imNotificationContent) {
    this.rootView = rootView;
    this.imNotificationContent = imNotificationContent;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ImItemNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_item_notification, parent, false);
    // Adding the view after inflation leaves that choice to the caller.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImItemNotificationBinding bind(View root) {
    return new ImItemNotificationBinding((FrameLayout) root,
        (TextView) root.findViewById(R.id.imNotificationContent));
  }
}
