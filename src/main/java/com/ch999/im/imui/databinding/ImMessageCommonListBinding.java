/*
 * Gives typed access to a layout whose FrameLayout root holds a RecyclerView. inflate creates the
 * view tree from the layout resource and passes its root to bind, which finds the list by id and
 * wraps both; getRoot returns that FrameLayout so callers can add it to a parent or set it as
 * content.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_message_common_list, written by hand like the generated ones. */
public final class ImMessageCommonListBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final RecyclerView recyclerView;

  private ImMessageCommonListBinding(FrameLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ImMessageCommonListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_message_common_list, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImMessageCommonListBinding bind(View root) {
    return new ImMessageCommonListBinding((FrameLayout) root,
        (RecyclerView) root.findViewById(R.id.recyclerView));
  }
}
