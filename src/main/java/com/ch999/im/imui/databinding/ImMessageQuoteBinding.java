/*
 * Gives typed access to the quote message layout: a LinearLayout root with the message text, plus
 * a nested LinearLayout that holds the quoted user and the quoted text. inflate creates the views
 * and hands the root to bind, which finds all four children by id.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_message_quote, written by hand like the generated ones. */
public final class ImMessageQuoteBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvContent;
  public final LinearLayout layoutQuote;
  public final TextView tvQuoteUser;
  public final TextView tvQuote;

  private ImMessageQuoteBinding(LinearLayout rootView, TextView tvContent, LinearLayout layoutQuote, TextView tvQuoteUser, TextView tvQuote) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.layoutQuote = layoutQuote;
    this.tvQuoteUser = tvQuoteUser;
    this.tvQuote = tvQuote;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImMessageQuoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_message_quote, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImMessageQuoteBinding bind(View root) {
    // tvContent, tvQuoteUser and tvQuote share one type, so only the argument order ties each id
    // to its field.
    return new ImMessageQuoteBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tvContent),
        (LinearLayout) root.findViewById(R.id.layoutQuote),
        (TextView) root.findViewById(R.id.tvQuoteUser),
        (TextView) root.findViewById(R.id.tvQuote));
  }
}
