/*
 * Holds typed references to the views of the fragment_evaluate_item layout. They are found once in
 * bind and passed to a private constructor, so every field is non-null once a binding exists. The
 * expand control is itself wrapped in an ItemEvaluateTagExpandBinding. inflate creates the layout
 * unattached, adds it to the parent when asked, then binds it. bind throws on the first required
 * view it cannot find.
 */
package com.ch999.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.order.R;
import com.ch999.order.widget.RatingStarView;

/** View binding for the fragment_evaluate_item layout, written by hand as the generated ones are. */
public final class FragmentEvaluateItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvJobName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final RatingStarView ratingBar;

  @NonNull
  public final RecyclerView flowRecyclerView;

  /**
   * The nested expand control's binding, built from the flExpand view; FlexBoxAdapter takes a
   * binding of this type.
   */
  @NonNull
  public final ItemEvaluateTagExpandBinding flExpand;

  @NonNull
  public final CheckBox cbService;

  @NonNull
  public final TextView btnReward;

  private FragmentEvaluateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvJobName, @NonNull TextView tvUserName, @NonNull RatingStarView ratingBar, @NonNull RecyclerView flowRecyclerView, @NonNull ItemEvaluateTagExpandBinding flExpand, @NonNull CheckBox cbService, @NonNull TextView btnReward) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvJobName = tvJobName;
    this.tvUserName = tvUserName;
    this.ratingBar = ratingBar;
    this.flowRecyclerView = flowRecyclerView;
    this.flExpand = flExpand;
    this.cbService = cbService;
    this.btnReward = btnReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEvaluateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which bind needs.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_evaluate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEvaluateItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure can name the view that was missing.
    int id;
    // Any break leaves the labelled block, skipping the return and landing on the throw.
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById searches the views below rootView, not rootView itself. The variable's
      // type decides the cast, so a view of another class under this id fails with a
      // ClassCastException.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvJobName;
      TextView tvJobName = ViewBindings.findChildViewById(rootView, id);
      if (tvJobName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingStarView ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.flowRecyclerView;
      RecyclerView flowRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flowRecyclerView == null) {
        break missingId;
      }

      id = R.id.flExpand;
      View flExpandView = ViewBindings.findChildViewById(rootView, id);
      if (flExpandView == null) {
        break missingId;
      }
      // Bound only once its view is found; a missing tvExpand inside it throws from that binding's
      // own bind.
      ItemEvaluateTagExpandBinding flExpand = ItemEvaluateTagExpandBinding.bind(flExpandView);

      id = R.id.cbService;
      CheckBox cbService = ViewBindings.findChildViewById(rootView, id);
      if (cbService == null) {
        break missingId;
      }

      id = R.id.btnReward;
      TextView btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new FragmentEvaluateItemBinding((LinearLayout) rootView, ivAvatar, tvJobName, tvUserName, ratingBar, flowRecyclerView, flExpand, cbService, btnReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
