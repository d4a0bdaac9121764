/*
 * Gives typed access to the single WebView inside the item_pro_detail_tradein_explain layout,
 * whose root is a FrameLayout. Inflate creates the views without attaching them, optionally adds
 * them to parent, and then calls bind, which finds the WebView by id.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.webkit.WebView;

import com.ch999.product.R;

/** Binding of R.layout.item_pro_detail_tradein_explain, written by hand like the generated ones. */
public final class ItemProDetailTradeinExplainBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final WebView webView;

  private ItemProDetailTradeinExplainBinding(FrameLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemProDetailTradeinExplainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the FrameLayout root that bind casts, not the
    // parent.
    android.view.View root = inflater.inflate(R.layout.item_pro_detail_tradein_explain, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemProDetailTradeinExplainBinding bind(android.view.View root) {
    // If no web_view id exists under root, webView is left null.
    return new ItemProDetailTradeinExplainBinding((FrameLayout) root,
        (WebView) root.findViewById(R.id.web_view));
  }
}
