/*
 * Binds a question list row. bind reuses the ConstraintLayout root as itemLayout, looks up three
 * children by ID and throws with the first missing ID's resource name; inflate builds the row from
 * its layout and delegates to bind.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.TextImageView;
import com.ch999.product.R;

public final class ItemAskeveryoneQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, set by a cast in bind rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextImageView tvTitle;

  @NonNull
  public final View viewLine;

  private ItemAskeveryoneQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView tvCount,
      @NonNull TextImageView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskeveryoneQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskeveryoneQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the row's own root; attaching with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.item_askeveryone_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskeveryoneQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any ID is checked.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when tvCount, tvTitle and viewLine were all found.
      return new ItemAskeveryoneQuestionBinding((ConstraintLayout) rootView, itemLayout, tvCount,
          tvTitle, viewLine);
    }
    // id still holds the ID of the lookup that failed; for example, a row without viewLine reports
    // R.id.viewLine by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
