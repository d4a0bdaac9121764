/*
 * Gives typed access to the self-service list child layout: a LinearLayout root with a title
 * TextView and an ImageView. inflate creates the views and hands the root to bind, which finds
 * both children by id; bind alone wraps a root that was inflated elsewhere.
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

/** Binding of R.layout.im_chat_item_self_service_list_child, written by hand like the generated ones. */
public final class ImChatItemSelfServiceListChildBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvTitle;
  public final ImageView ivImage;

  private ImChatItemSelfServiceListChildBinding(LinearLayout rootView, TextView tvTitle, ImageView ivImage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivImage = ivImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImChatItemSelfServiceListChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent, while
    // false keeps it detached, so attachToParent alone decides whether it is added.
    View root = inflater.inflate(R.layout.im_chat_item_self_service_list_child, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImChatItemSelfServiceListChildBinding bind(View root) {
    return new ImChatItemSelfServiceListChildBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tvTitle),
        (ImageView) root.findViewById(R.id.ivImage));
  }
}
