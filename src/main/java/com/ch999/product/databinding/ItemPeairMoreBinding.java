/*
 * Wraps the item_peair_more layout and exposes its name, position, phone, navigate, open-state and
 * more-station views as final fields. Inflate builds the view tree and hands it to bind. Only bind
 * resolves child views by id, so both entry points fill the fields the same way.
 */
package com.ch999.product.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.R;

/** Binding of R.layout.item_peair_more, written by hand like the generated ones. */
public final class ItemPeairMoreBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvName;
  public final TextView tvPosition;
  public final TextView textCallPhone;
  /**
   * This field's type is the project's RoundButton, so the view with id tv_open_state must be that
   * class, or bind throws a ClassCastException.
   */
  public final RoundButton tvOpenState;
  public final TextView tvNavigate;
  public final TextView tvPhone;
  public final TextView tvMoreStation;

  private ItemPeairMoreBinding(LinearLayout rootView, TextView tvName, TextView tvPosition, TextView textCallPhone, RoundButton tvOpenState, TextView tvNavigate, TextView tvPhone, TextView tvMoreStation) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.textCallPhone = textCallPhone;
    this.tvOpenState = tvOpenState;
    this.tvNavigate = tvNavigate;
    this.tvPhone = tvPhone;
    this.tvMoreStation = tvMoreStation;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPeairMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new LinearLayout rather than parent. Parent is still
    // consulted for layout params.
    android.view.View root = inflater.inflate(R.layout.item_peair_more, parent, false);
    // A true attachToParent with a null parent fails at this call.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemPeairMoreBinding bind(android.view.View root) {
    // Each findViewById searches only root and its descendants. The argument order must match the
    // constructor's parameter order, because the parameter types alone would not catch swapped
    // TextViews.
    return new ItemPeairMoreBinding((LinearLayout) root,
        (TextView) root.findViewById(R.id.tv_name),
        (TextView) root.findViewById(R.id.tv_position),
        (TextView) root.findViewById(R.id.text_call_phone),
        (RoundButton) root.findViewById(R.id.tv_open_state),
        (TextView) root.findViewById(R.id.tv_navigate),
        (TextView) root.findViewById(R.id.tv_phone),
        (TextView) root.findViewById(R.id.tv_more_station));
  }
}
