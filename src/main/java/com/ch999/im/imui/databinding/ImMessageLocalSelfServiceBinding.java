/*
 * Gives typed access to the local self-service layout: a LinearLayout root, a title text and an
 * image, under the same ids as the self-service list child. inflate creates the views and passes
 * the root to bind, and bind looks up both children by id, so it works on any root inflated from
 * this layout.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_message_local_self_service, written by hand like the generated ones. */
public final class ImMessageLocalSelfServiceBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitle;
  public final ImageView ivImage;

  private ImMessageLocalSelfServiceBinding(LinearLayout rootView, TextView tvTitle, ImageView ivImage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivImage = ivImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImMessageLocalSelfServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.im_message_local_self_service, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImMessageLocalSelfServiceBinding bind(View root) {
    return new ImMessageLocalSelfServiceBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tvTitle),
        (ImageView) root.findViewById(R.id.ivImage));
  }
}
