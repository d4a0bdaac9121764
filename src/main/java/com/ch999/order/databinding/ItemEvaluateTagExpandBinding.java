/*
 * Wraps the item_evaluate_tag_expand layout: a LinearLayout root holding the tvExpand text, found
 * once in bind. FlexBoxAdapter sets that text and toggles the root's visibility through this
 * binding.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;

/** View binding for the item_evaluate_tag_expand layout, written by hand as the generated ones are. */
public final class ItemEvaluateTagExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExpand;

  private ItemEvaluateTagExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEvaluateTagExpandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_evaluate_tag_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEvaluateTagExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      // Reached only when tvExpand was found; the root must be a LinearLayout for the cast.
      return new ItemEvaluateTagExpandBinding((LinearLayout) rootView, tvExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id in its full resource form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
