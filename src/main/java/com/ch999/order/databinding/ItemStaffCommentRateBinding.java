/*
 * Binds the item_staff_comment_rate layout: a title, a content text and a tag image under a
 * LinearLayout root. inflate always inflates unattached and adds the root to parent only when
 * asked, so attachToParent true with a null parent fails at addView. bind looks up the three views
 * in order, tvTitle first. The first one that is absent aborts the whole binding with a
 * NullPointerException naming its ID.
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

/** View binding for the item_staff_comment_rate layout, written by hand as the generated ones are. */
public final class ItemStaffCommentRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivTag;

  private ItemStaffCommentRateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView ivTag) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.ivTag = ivTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaffCommentRateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_staff_comment_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaffCommentRateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block with break skips the constructor call and falls through to the
    // exception. Returning from inside the block is the only success path.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      return new ItemStaffCommentRateBinding((LinearLayout) rootView, tvTitle, tvContent, ivTag);
    }
    // The missing view is reported by its resource name rather than its number, for example a name
    // ending in id/ivTag when the tag image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
