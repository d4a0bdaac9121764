/*
 * Binds the dialog_real_name_certification layout to typed fields, so callers reach its buttons,
 * inputs and labels without doing their own lookups. Both inflate overloads inflate the layout and
 * pass its root to bind. bind finds each required child by id in a fixed order and, once all are
 * found, hands them to the private constructor, which stores them in final fields. The first id
 * that finds no view stops the search, and bind then throws with that id's resource name instead
 * of building a binding. A binding holds no other state, and its fields never change after
 * construction.
 */
package com.ch999.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.lib.view.textview.ClearableEditText;
import com.ch999.payment.R;

public final class DialogRealNameCertificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RoundButton btnModifyAddress;

  @NonNull
  public final CustomBoldTextView btnNotUse;

  @NonNull
  public final CustomBoldTextView btnUse;

  /**
   * These four inputs, like every public view field here, are final and set exactly once by the
   * constructor.
   */
  @NonNull
  public final ClearableEditText inputIDCard;

  @NonNull
  public final ClearableEditText inputInvoiceEmail;

  @NonNull
  public final ClearableEditText inputInvoicePhone;

  @NonNull
  public final ClearableEditText inputInvoiceTitle;

  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvAddress;

  /**
   * Declared as RoundButton because bind assigns the looked-up view to that type; a view of
   * another type under this id fails at that assignment.
   */
  @NonNull
  public final RoundButton tvAddressTips;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvArriveTime;

  @NonNull
  public final RoundButton tvCertTips;

  @NonNull
  public final TextView tvCertTitle;

  @NonNull
  public final TextView tvInvoiceEmailLabel;

  @NonNull
  public final TextView tvInvoiceIDCardLabel;

  @NonNull
  public final TextView tvInvoiceIDCardLabel1;

  @NonNull
  public final TextView tvInvoicePhoneLabel;

  @NonNull
  public final TextView tvInvoicePhoneLabel1;

  @NonNull
  public final TextView tvInvoiceTitleELabel1;

  @NonNull
  public final TextView tvInvoiceTitleLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CustomBoldTextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so bindings come only from bind, which calls it after all 29 lookups succeed; every
   * argument is therefore non-null.
   */
  private DialogRealNameCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull RoundButton btnModifyAddress,
      @NonNull CustomBoldTextView btnNotUse, @NonNull CustomBoldTextView btnUse,
      @NonNull ClearableEditText inputIDCard, @NonNull ClearableEditText inputInvoiceEmail,
      @NonNull ClearableEditText inputInvoicePhone, @NonNull ClearableEditText inputInvoiceTitle,
      @NonNull ConstraintLayout layoutAddress, @NonNull LinearLayout llBottom,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvAddress,
      @NonNull RoundButton tvAddressTips, @NonNull TextView tvAddressTitle,
      @NonNull TextView tvArriveTime, @NonNull RoundButton tvCertTips, @NonNull TextView tvCertTitle,
      @NonNull TextView tvInvoiceEmailLabel, @NonNull TextView tvInvoiceIDCardLabel,
      @NonNull TextView tvInvoiceIDCardLabel1, @NonNull TextView tvInvoicePhoneLabel,
      @NonNull TextView tvInvoicePhoneLabel1, @NonNull TextView tvInvoiceTitleELabel1,
      @NonNull TextView tvInvoiceTitleLabel, @NonNull TextView tvName,
      @NonNull CustomBoldTextView tvTitle, @NonNull View viewBg, @NonNull View viewBottom,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnModifyAddress = btnModifyAddress;
    this.btnNotUse = btnNotUse;
    this.btnUse = btnUse;
    this.inputIDCard = inputIDCard;
    this.inputInvoiceEmail = inputInvoiceEmail;
    this.inputInvoicePhone = inputInvoicePhone;
    this.inputInvoiceTitle = inputInvoiceTitle;
    this.layoutAddress = layoutAddress;
    this.llBottom = llBottom;
    this.scrollView = scrollView;
    this.tvAddress = tvAddress;
    this.tvAddressTips = tvAddressTips;
    this.tvAddressTitle = tvAddressTitle;
    this.tvArriveTime = tvArriveTime;
    this.tvCertTips = tvCertTips;
    this.tvCertTitle = tvCertTitle;
    this.tvInvoiceEmailLabel = tvInvoiceEmailLabel;
    this.tvInvoiceIDCardLabel = tvInvoiceIDCardLabel;
    this.tvInvoiceIDCardLabel1 = tvInvoiceIDCardLabel1;
    this.tvInvoicePhoneLabel = tvInvoicePhoneLabel;
    this.tvInvoicePhoneLabel1 = tvInvoicePhoneLabel1;
    this.tvInvoiceTitleELabel1 = tvInvoiceTitleELabel1;
    this.tvInvoiceTitleLabel = tvInvoiceTitleLabel;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewBottom = viewBottom;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the exact view that bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a parent
   * and nothing is attached; the caller must add the root itself.
   */
  @NonNull
  public static DialogRealNameCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the root take LayoutParams from the parent; the
   * view is then added by hand only when attachToParent is true.
   */
  @NonNull
  public static DialogRealNameCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_real_name_certification, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all 29 child ids resolve; otherwise it throws, so no caller ever
   * sees a partly filled binding.
   */
  @NonNull
  public static DialogRealNameCertificationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends the lookup.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the return and falling through
    // to the throw below.
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that was not found.
      id = R.id.btnClose;
      // The lookup searches the root's children; the generic result is cast on assignment, so a
      // view of the wrong type throws ClassCastException here instead of yielding null.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnModifyAddress;
      RoundButton btnModifyAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnModifyAddress == null) {
        break missingId;
      }

      id = R.id.btnNotUse;
      CustomBoldTextView btnNotUse = ViewBindings.findChildViewById(rootView, id);
      if (btnNotUse == null) {
        break missingId;
      }

      id = R.id.btnUse;
      CustomBoldTextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.inputIDCard;
      ClearableEditText inputIDCard = ViewBindings.findChildViewById(rootView, id);
      if (inputIDCard == null) {
        break missingId;
      }

      id = R.id.inputInvoiceEmail;
      ClearableEditText inputInvoiceEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputInvoiceEmail == null) {
        break missingId;
      }

      id = R.id.inputInvoicePhone;
      ClearableEditText inputInvoicePhone = ViewBindings.findChildViewById(rootView, id);
      if (inputInvoicePhone == null) {
        break missingId;
      }

      id = R.id.inputInvoiceTitle;
      ClearableEditText inputInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputInvoiceTitle == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      ConstraintLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // Order matters only for the error: when several ids are absent, the earliest one in this
      // sequence is the one reported.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressTips;
      RoundButton tvAddressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTips == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvArriveTime;
      TextView tvArriveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvArriveTime == null) {
        break missingId;
      }

      id = R.id.tvCertTips;
      RoundButton tvCertTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCertTips == null) {
        break missingId;
      }

      id = R.id.tvCertTitle;
      TextView tvCertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCertTitle == null) {
        break missingId;
      }

      id = R.id.tvInvoiceEmailLabel;
      TextView tvInvoiceEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceEmailLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoiceIDCardLabel;
      TextView tvInvoiceIDCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceIDCardLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoiceIDCardLabel1;
      TextView tvInvoiceIDCardLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceIDCardLabel1 == null) {
        break missingId;
      }

      id = R.id.tvInvoicePhoneLabel;
      TextView tvInvoicePhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoicePhoneLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoicePhoneLabel1;
      TextView tvInvoicePhoneLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoicePhoneLabel1 == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTitleELabel1;
      TextView tvInvoiceTitleELabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTitleELabel1 == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTitleLabel;
      TextView tvInvoiceTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTitleLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // These plain View fields need no narrower type, so they fail only when the id is absent.
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new DialogRealNameCertificationBinding((LinearLayout) rootView, btnClose,
          btnModifyAddress, btnNotUse, btnUse, inputIDCard, inputInvoiceEmail, inputInvoicePhone,
          inputInvoiceTitle, layoutAddress, llBottom, scrollView, tvAddress, tvAddressTips,
          tvAddressTitle, tvArriveTime, tvCertTips, tvCertTitle, tvInvoiceEmailLabel,
          tvInvoiceIDCardLabel, tvInvoiceIDCardLabel1, tvInvoicePhoneLabel, tvInvoicePhoneLabel1,
          tvInvoiceTitleELabel1, tvInvoiceTitleLabel, tvName, tvTitle, viewBg, viewBottom,
          viewDivider);
    }
    // Turns the failing numeric id into its full resource name, in the package:id/name form, for
    // example com.ch999.payment:id/btnUse when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the missing view can be read
    // directly from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
