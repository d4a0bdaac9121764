/*
 * Ties the item_staff_comment layout to typed references for its user name, avatar, creation time
 * and content views. inflate builds the layout and passes the root to bind. bind finds the four
 * views by ID in that order and stops at the first one missing, throwing a NullPointerException
 * with that view's resource name. Only the three-argument inflate exists here, so callers must
 * pass a parent argument, which may be null when not attaching.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;

/** View binding for the item_staff_comment layout, written by hand as the generated ones are. */
public final class ItemStaffCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvContent;

  private ItemStaffCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName, @NonNull ImageView ivAvatar, @NonNull TextView tvCreateTime, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.ivAvatar = ivAvatar;
    this.tvCreateTime = tvCreateTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaffCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the root is added afterwards, so it keeps layout
    // params built for parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_staff_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaffCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the failure path after this block can name exactly the
    // view that was absent.
    missingId: {
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown here rather than the missing-view error.
      return new ItemStaffCommentBinding((LinearLayout) rootView, tvUserName, ivAvatar, tvCreateTime, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
