/*
 * Gives typed access to the logistics card layout: a LinearLayout root holding five text views
 * (order name, logistics id, order title, send area and receive area) and a poster image. inflate
 * creates the layout and calls bind, which looks up all six children by id under the root. The
 * binding only holds references and sets no content itself.
 */
package com.ch999.im.imui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ch999.im.imui.R;

/** Binding of R.layout.im_message_logistics, written by hand like the generated ones. */
public final class ImMessageLogisticsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvOrderName;
  public final TextView tvLogisticsId;
  public final TextView tvOrderTitle;
  public final ImageView ivPoster;
  public final TextView tvSendArea;
  public final TextView tvReceiveArea;

  private ImMessageLogisticsBinding(LinearLayout rootView, TextView tvOrderName, TextView tvLogisticsId, TextView tvOrderTitle, ImageView ivPoster, TextView tvSendArea, TextView tvReceiveArea) {
    this.rootView = rootView;
    this.tvOrderName = tvOrderName;
    this.tvLogisticsId = tvLogisticsId;
    this.tvOrderTitle = tvOrderTitle;
    this.ivPoster = ivPoster;
    this.tvSendArea = tvSendArea;
    this.tvReceiveArea = tvReceiveArea;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImMessageLogisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root suitable layout params without attaching it.
    View root = inflater.inflate(R.layout.im_message_logistics, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ImMessageLogisticsBinding bind(View root) {
    // The argument order must match the constructor's, because five of the six children are
    // TextViews and a swapped pair would still compile.
    return new ImMessageLogisticsBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tvOrderName),
        (TextView) root.findViewById(R.id.tvLogisticsId),
        (TextView) root.findViewById(R.id.tvOrderTitle),
        (ImageView) root.findViewById(R.id.ivPoster),
        (TextView) root.findViewById(R.id.tvSendArea),
        (TextView) root.findViewById(R.id.tvReceiveArea));
  }
}
