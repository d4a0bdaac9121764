/*
 * Binds the header of item_product_detail_comment_and_album (a header row, a title and a more
 * link) and wraps its inner comment block in an ItemProductDetailCommentContentBinding. Bind
 * resolves the header views itself and delegates the inner block to that class's bind. The nested
 * object therefore shares its views with this layout's tree.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.product.R;

/** Binding of R.layout.item_product_detail_comment_and_album, written by hand like the generated ones. */
public final class ItemProductDetailCommentAndAlbumBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout llCommentHeader;
  public final TextView tvCommentTitle;
  public final TextView tvCommentMore;
  /**
   * The nested binding's fields reach the inner comment views. For example,
   * binding.rlCommentCentent.tvUserName is the user name TextView inside rl_comment_centent.
   */
  public final ItemProductDetailCommentContentBinding rlCommentCentent;

  private ItemProductDetailCommentAndAlbumBinding(LinearLayout rootView, LinearLayout llCommentHeader, TextView tvCommentTitle, TextView tvCommentMore, ItemProductDetailCommentContentBinding rlCommentCentent) {
    this.rootView = rootView;
    this.llCommentHeader = llCommentHeader;
    this.tvCommentTitle = tvCommentTitle;
    this.tvCommentMore = tvCommentMore;
    this.rlCommentCentent = rlCommentCentent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemProductDetailCommentAndAlbumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root that bind casts to LinearLayout.
    android.view.View root = inflater.inflate(R.layout.item_product_detail_comment_and_album, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProductDetailCommentAndAlbumBinding bind(android.view.View root) {
    // The nested binding is built by calling its bind on the view with id rl_comment_centent. That
    // view must be a LinearLayout containing the comment content ids. If the id is missing, the
    // nested bind receives null and throws a NullPointerException on its first lookup.
    return new ItemProductDetailCommentAndAlbumBinding((LinearLayout) root,
        (LinearLayout) root.findViewById(R.id.ll_comment_header),
        (TextView) root.findViewById(R.id.tv_comment_title),
        (TextView) root.findViewById(R.id.tv_comment_more),
        ItemProductDetailCommentContentBinding.bind(root.findViewById(R.id.rl_comment_centent)));
  }
}
