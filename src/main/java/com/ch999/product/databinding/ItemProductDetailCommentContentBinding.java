/*
 * Holds the views of one comment: the user avatar and name, an evaluate image, a star container,
 * the comment text, a picture with its count, and the product name. Besides the usual
 * inflate-then-bind path, ItemProductDetailCommentAndAlbumBinding calls bind directly on a child
 * view of its own layout. This object then refers to views that live inside that outer tree.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_comment_content, written by hand like the generated ones. */
public final class ItemProductDetailCommentContentBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView imgUserAvatar;
  public final TextView tvUserName;
  public final ImageView imgMyEvaluate;
  /**
   * A LinearLayout for the stars. Its children are not bound here, so callers must reach them
   * through this container.
   */
  public final LinearLayout llStars;
  public final TextView tvCommentContent;
  public final ImageView imgCommentPicture;
  public final TextView tvPictureCount;
  public final TextView tvProductName;

  private ItemProductDetailCommentContentBinding(LinearLayout rootView, ImageView imgUserAvatar, TextView tvUserName, ImageView imgMyEvaluate, LinearLayout llStars, TextView tvCommentContent, ImageView imgCommentPicture, TextView tvPictureCount, TextView tvProductName) {
    this.rootView = rootView;
    this.imgUserAvatar = imgUserAvatar;
    this.tvUserName = tvUserName;
    this.imgMyEvaluate = imgMyEvaluate;
    this.llStars = llStars;
    this.tvCommentContent = tvCommentContent;
    this.imgCommentPicture = imgCommentPicture;
    this.tvPictureCount = tvPictureCount;
    this.tvProductName = tvProductName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailCommentContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns this layout's root. Parent only supplies layout params.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_comment_content, parent, false);
    // A null parent with attachToParent set to true fails here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailCommentContentBinding bind(android.view.View root) {
    // Each lookup searches only root and its descendants. When this binding is nested, only views
    // inside the rl_comment_centent subtree are found. Because several arguments share a type,
    // their order must match the constructor exactly.
    return new ItemProductDetailCommentContentBinding((LinearLayout) root,
        (ImageView) root.findViewById(R.id.img_user_avatar),
        (TextView) root.findViewById(R.id.tv_user_name),
        (ImageView) root.findViewById(R.id.img_my_evaluate),
        (LinearLayout) root.findViewById(R.id.ll_stars),
        (TextView) root.findViewById(R.id.tv_comment_content),
        (ImageView) root.findViewById(R.id.img_comment_picture),
        (TextView) root.findViewById(R.id.tv_picture_count),
        (TextView) root.findViewById(R.id.tv_product_name));
  }
}
