/*
 * Binds the lost-register dialog layout. inflate builds the view tree, and bind collects its
 * required children, including an included loading layout wrapped in a
 * DialogCommonLoadingLayoutBinding, before the private constructor stores them. Lookups stop at
 * the first missing ID and bind throws, so a returned instance always has all fourteen fields
 * filled. rootContainer and getRoot refer to one and the same ConstraintLayout.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.lib.view.textview.JiujiMediumBoldTextView;
import com.ch999.product.R;

public final class HomeSearchProductLostRegisterDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final View dividerTitle;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout flContent;

  /**
   * Holds a nested binding, not a view; the loading widgets are reached through that binding's own
   * fields.
   */
  @NonNull
  public final DialogCommonLoadingLayoutBinding loading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, assigned by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final JiujiMediumBoldTextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final JiujiMediumBoldTextView tvNameTitle;

  @NonNull
  public final JiujiMediumBoldTextView tvRemark;

  @NonNull
  public final JiujiMediumBoldTextView tvTitle;

  /**
   * Called only from bind once every required view has been found; the argument order must line up
   * with the field assignments.
   */
  private HomeSearchProductLostRegisterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull View dividerTitle,
      @NonNull EditText etInput, @NonNull LinearLayout flContent,
      @NonNull DialogCommonLoadingLayoutBinding loading, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvCount,
      @NonNull JiujiMediumBoldTextView tvLabel, @NonNull TextView tvName,
      @NonNull JiujiMediumBoldTextView tvNameTitle, @NonNull JiujiMediumBoldTextView tvRemark,
      @NonNull JiujiMediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.dividerTitle = dividerTitle;
    this.etInput = etInput;
    this.flContent = flContent;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchProductLostRegisterDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSearchProductLostRegisterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that the
    // returned root is the dialog layout and not the parent.
    View root = inflater.inflate(R.layout.home_search_product_lost_register_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchProductLostRegisterDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order of the steps below decides which ID is reported when several views are missing:
    // only the first absent one is named.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.dividerTitle;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flContent;
      LinearLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included layout is found by the include's ID, and its root view then goes to the
      // nested binding's bind, which resolves the loading layout's own children.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      DialogCommonLoadingLayoutBinding binding_loading = DialogCommonLoadingLayoutBinding.bind(loading);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Needs no lookup or null check because the root itself is reused; if the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of breaking out of the
      // block.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      JiujiMediumBoldTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      JiujiMediumBoldTextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      JiujiMediumBoldTextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      JiujiMediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HomeSearchProductLostRegisterDialogBinding((ConstraintLayout) rootView, btnCancel,
          btnOk, dividerTitle, etInput, flContent, binding_loading, recyclerView, rootContainer,
          tvCount, tvLabel, tvName, tvNameTitle, tvRemark, tvTitle);
    }
    // Turns the integer ID left from the failed step into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
