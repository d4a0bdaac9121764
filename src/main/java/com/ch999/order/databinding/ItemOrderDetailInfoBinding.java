/*
 * Holds typed references to every view of the item_order_detail_info layout. They are found once
 * in bind and passed to a private constructor, so no field is null once a binding exists. The
 * recycle floor is a nested ItemOrderDetailRecycleBinding built from its own view. The inflate
 * overloads create the layout unattached and hand its root to bind. bind looks the ids up in the
 * order of their names and throws a NullPointerException naming the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.order.R;

/** View binding for the item_order_detail_info layout, written by hand as the generated ones are. */
public final class ItemOrderDetailInfoBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under bg_cargo_info is accepted.
   */
  @NonNull
  public final View bgCargoInfo;

  @NonNull
  public final CheckBox cbUnionPay;

  @NonNull
  public final ConstraintLayout clReceiveCredentials;

  /**
   * Not a view but the binding of the nested recycle floor, built from the cl_recycle_floor view.
   */
  @NonNull
  public final ItemOrderDetailRecycleBinding clRecycleFloor;

  @NonNull
  public final ImageView ivDeliveryIcon;

  @NonNull
  public final ImageView ivHour3Icon;

  @NonNull
  public final ImageView ivInvoiceArrow;

  @NonNull
  public final ImageView ivServiceIcon;

  @NonNull
  public final LinearLayout llAfterSaleTips;

  @NonNull
  public final LinearLayout llAfterSaleTipsLink;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llBalance;

  @NonNull
  public final LinearLayout llCoinDiscount;

  @NonNull
  public final LinearLayout llContactService;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llDeliveryTime;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llExpressFee;

  @NonNull
  public final LinearLayout llIntegral;

  @NonNull
  public final LinearLayout llIntegralDiscount;

  @NonNull
  public final LinearLayout llInvoice;

  @NonNull
  public final LinearLayout llInvoiceContent;

  @NonNull
  public final LinearLayout llInvoiceTitle;

  @NonNull
  public final LinearLayout llLinkInfo;

  @NonNull
  public final LinearLayout llObligateInfo;

  @NonNull
  public final LinearLayout llOrderQrcode;

  @NonNull
  public final LinearLayout llOrderTrend;

  @NonNull
  public final LinearLayout llPaid;

  @NonNull
  public final LinearLayout llQrcodes;

  @NonNull
  public final LinearLayout llRecoverDiscount;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llRepertory;

  @NonNull
  public final LinearLayout llSendStock;

  @NonNull
  public final LinearLayout llServiceStaffs;

  @NonNull
  public final LinearLayout llShowOrderQrcode;

  @NonNull
  public final LinearLayout llSnapshot;

  @NonNull
  public final LinearLayout llUnionOrderInfo;

  @NonNull
  public final LinearLayout llUnionPay;

  @NonNull
  public final TextView modificationBt;

  /**
   * Only found here; the binding sets no adapter or layout manager on either list.
   */
  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAfterSaleTips;

  @NonNull
  public final TextView tvBalance;

  /**
   * A RoundButton, looked up and cast the same way as the TextViews.
   */
  @NonNull
  public final RoundButton tvBusinessStatus;

  @NonNull
  public final TextView tvBusinessTime;

  @NonNull
  public final TextView tvCoinDiscount;

  @NonNull
  public final TextView tvConsignee;

  @NonNull
  public final TextView tvCopyOrderId;

  @NonNull
  public final TextView tvCouponPrice;

  @NonNull
  public final TextView tvDeliveryMode;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvDeliveryType;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvExpressFee;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvIntegralDiscount;

  @NonNull
  public final TextView tvInvoiceButton;

  @NonNull
  public final TextView tvInvoiceContent;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvInvoiceTitle;

  @NonNull
  public final TextView tvNeedPay;

  /**
   * A TextImageView; the lookup fails with a ClassCastException if tv_obligate_info is another
   * class.
   */
  @NonNull
  public final TextImageView tvObligateInfo;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPickUpInfoTip;

  @NonNull
  public final TextView tvReceiveCredentials;

  @NonNull
  public final TextView tvRecoverDiscount;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRepertory;

  @NonNull
  public final TextView tvSendStockName;

  @NonNull
  public final TextView tvServiceText;

  @NonNull
  public final TextView tvStaffName;

  @NonNull
  public final TextView tvStaffPhone;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStreetPickUpTitle;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTrend;

  @NonNull
  public final TextView tvTrendTime;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private ItemOrderDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull View bgCargoInfo, @NonNull CheckBox cbUnionPay, @NonNull ConstraintLayout clReceiveCredentials, @NonNull ItemOrderDetailRecycleBinding clRecycleFloor, @NonNull ImageView ivDeliveryIcon, @NonNull ImageView ivHour3Icon, @NonNull ImageView ivInvoiceArrow, @NonNull ImageView ivServiceIcon, @NonNull LinearLayout llAfterSaleTips, @NonNull LinearLayout llAfterSaleTipsLink, @NonNull LinearLayout llAttachment, @NonNull LinearLayout llBalance, @NonNull LinearLayout llCoinDiscount, @NonNull LinearLayout llContactService, @NonNull LinearLayout llCoupon, @NonNull LinearLayout llDeliveryTime, @NonNull LinearLayout llDiscount, @NonNull LinearLayout llExpressFee, @NonNull LinearLayout llIntegral, @NonNull LinearLayout llIntegralDiscount, @NonNull LinearLayout llInvoice, @NonNull LinearLayout llInvoiceContent, @NonNull LinearLayout llInvoiceTitle, @NonNull LinearLayout llLinkInfo, @NonNull LinearLayout llObligateInfo, @NonNull LinearLayout llOrderQrcode, @NonNull LinearLayout llOrderTrend, @NonNull LinearLayout llPaid, @NonNull LinearLayout llQrcodes, @NonNull LinearLayout llRecoverDiscount, @NonNull LinearLayout llRemark, @NonNull LinearLayout llRepertory, @NonNull LinearLayout llSendStock, @NonNull LinearLayout llServiceStaffs, @NonNull LinearLayout llShowOrderQrcode, @NonNull LinearLayout llSnapshot, @NonNull LinearLayout llUnionOrderInfo, @NonNull LinearLayout llUnionPay, @NonNull TextView modificationBt, @NonNull RecyclerView rvAttachment, @NonNull RecyclerView rvProducts, @NonNull TextView tvAddress, @NonNull TextView tvAfterSaleTips, @NonNull TextView tvBalance, @NonNull RoundButton tvBusinessStatus, @NonNull TextView tvBusinessTime, @NonNull TextView tvCoinDiscount, @NonNull TextView tvConsignee, @NonNull TextView tvCopyOrderId, @NonNull TextView tvCouponPrice, @NonNull TextView tvDeliveryMode, @NonNull TextView tvDeliveryTime, @NonNull TextView tvDeliveryType, @NonNull TextView tvDiscountLabel, @NonNull TextView tvDiscountPrice, @NonNull TextView tvExpressFee, @NonNull TextView tvIntegral, @NonNull TextView tvIntegralDiscount, @NonNull TextView tvInvoiceButton, @NonNull TextView tvInvoiceContent, @NonNull TextView tvInvoiceStatus, @NonNull TextView tvInvoiceTitle, @NonNull TextView tvNeedPay, @NonNull TextImageView tvObligateInfo, @NonNull TextView tvOrderDate, @NonNull TextView tvOrderId, @NonNull TextView tvOrderNumber, @NonNull TextView tvPaid, @NonNull TextView tvPayType, @NonNull TextView tvPickUpInfoTip, @NonNull TextView tvReceiveCredentials, @NonNull TextView tvRecoverDiscount, @NonNull TextView tvRemark, @NonNull TextView tvRepertory, @NonNull TextView tvSendStockName, @NonNull TextView tvServiceText, @NonNull TextView tvStaffName, @NonNull TextView tvStaffPhone, @NonNull TextView tvStatusTitle, @NonNull TextView tvStreetPickUpTitle, @NonNull TextView tvSubscription, @NonNull TextView tvTips1, @NonNull TextView tvTotalPrice, @NonNull TextView tvTrend, @NonNull TextView tvTrendTime) {
    this.rootView = rootView;
    this.bgCargoInfo = bgCargoInfo;
    this.cbUnionPay = cbUnionPay;
    this.clReceiveCredentials = clReceiveCredentials;
    this.clRecycleFloor = clRecycleFloor;
    this.ivDeliveryIcon = ivDeliveryIcon;
    this.ivHour3Icon = ivHour3Icon;
    this.ivInvoiceArrow = ivInvoiceArrow;
    this.ivServiceIcon = ivServiceIcon;
    this.llAfterSaleTips = llAfterSaleTips;
    this.llAfterSaleTipsLink = llAfterSaleTipsLink;
    this.llAttachment = llAttachment;
    this.llBalance = llBalance;
    this.llCoinDiscount = llCoinDiscount;
    this.llContactService = llContactService;
    this.llCoupon = llCoupon;
    this.llDeliveryTime = llDeliveryTime;
    this.llDiscount = llDiscount;
    this.llExpressFee = llExpressFee;
    this.llIntegral = llIntegral;
    this.llIntegralDiscount = llIntegralDiscount;
    this.llInvoice = llInvoice;
    this.llInvoiceContent = llInvoiceContent;
    this.llInvoiceTitle = llInvoiceTitle;
    this.llLinkInfo = llLinkInfo;
    this.llObligateInfo = llObligateInfo;
    this.llOrderQrcode = llOrderQrcode;
    this.llOrderTrend = llOrderTrend;
    this.llPaid = llPaid;
    this.llQrcodes = llQrcodes;
    this.llRecoverDiscount = llRecoverDiscount;
    this.llRemark = llRemark;
    this.llRepertory = llRepertory;
    this.llSendStock = llSendStock;
    this.llServiceStaffs = llServiceStaffs;
    this.llShowOrderQrcode = llShowOrderQrcode;
    this.llSnapshot = llSnapshot;
    this.llUnionOrderInfo = llUnionOrderInfo;
    this.llUnionPay = llUnionPay;
    this.modificationBt = modificationBt;
    this.rvAttachment = rvAttachment;
    this.rvProducts = rvProducts;
    this.tvAddress = tvAddress;
    this.tvAfterSaleTips = tvAfterSaleTips;
    this.tvBalance = tvBalance;
    this.tvBusinessStatus = tvBusinessStatus;
    this.tvBusinessTime = tvBusinessTime;
    this.tvCoinDiscount = tvCoinDiscount;
    this.tvConsignee = tvConsignee;
    this.tvCopyOrderId = tvCopyOrderId;
    this.tvCouponPrice = tvCouponPrice;
    this.tvDeliveryMode = tvDeliveryMode;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvDeliveryType = tvDeliveryType;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvExpressFee = tvExpressFee;
    this.tvIntegral = tvIntegral;
    this.tvIntegralDiscount = tvIntegralDiscount;
    this.tvInvoiceButton = tvInvoiceButton;
    this.tvInvoiceContent = tvInvoiceContent;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvInvoiceTitle = tvInvoiceTitle;
    this.tvNeedPay = tvNeedPay;
    this.tvObligateInfo = tvObligateInfo;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderId = tvOrderId;
    this.tvOrderNumber = tvOrderNumber;
    this.tvPaid = tvPaid;
    this.tvPayType = tvPayType;
    this.tvPickUpInfoTip = tvPickUpInfoTip;
    this.tvReceiveCredentials = tvReceiveCredentials;
    this.tvRecoverDiscount = tvRecoverDiscount;
    this.tvRemark = tvRemark;
    this.tvRepertory = tvRepertory;
    this.tvSendStockName = tvSendStockName;
    this.tvServiceText = tvServiceText;
    this.tvStaffName = tvStaffName;
    this.tvStaffPhone = tvStaffPhone;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStreetPickUpTitle = tvStreetPickUpTitle;
    this.tvSubscription = tvSubscription;
    this.tvTips1 = tvTips1;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTrend = tvTrend;
    this.tvTrendTime = tvTrendTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. Without a parent, the root's layout_ attributes are not turned into
   * layout params, so whatever adds the view supplies them.
   */
  @NonNull
  public static ItemOrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout's root, which bind needs. With
    // attachToParent true the view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_order_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDetailInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure can name the missing view.
    int id;
    // Any break leaves this labelled block, skipping the return and landing on the throw below it.
    missingId: {
      // Lookups run in the order of the id names, so when several views are missing, the first in
      // that order is the one reported.
      id = R.id.bg_cargo_info;
      // findChildViewById searches the views below rootView, not rootView itself. With duplicate
      // ids, the first child subtree holding one wins.
      View bgCargoInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgCargoInfo == null) {
        break missingId;
      }

      id = R.id.cb_union_pay;
      // The variable's type decides the cast, so a view of another class under this id fails with
      // a ClassCastException rather than a null.
      CheckBox cbUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (cbUnionPay == null) {
        break missingId;
      }

      id = R.id.cl_receive_credentials;
      // The view under cl_receive_credentials must be a ConstraintLayout.
      ConstraintLayout clReceiveCredentials = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveCredentials == null) {
        break missingId;
      }

      id = R.id.cl_recycle_floor;
      // Found as a plain View first; only its presence is checked here.
      View clRecycleFloor = ViewBindings.findChildViewById(rootView, id);
      if (clRecycleFloor == null) {
        break missingId;
      }
      // The nested binding is built only after its view is found; a view missing inside it throws
      // from that binding's own bind.
      ItemOrderDetailRecycleBinding binding_clRecycleFloor = ItemOrderDetailRecycleBinding.bind(clRecycleFloor);

      id = R.id.iv_delivery_icon;
      ImageView ivDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.iv_hour3_icon;
      ImageView ivHour3Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivHour3Icon == null) {
        break missingId;
      }

      id = R.id.iv_invoice_arrow;
      ImageView ivInvoiceArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivInvoiceArrow == null) {
        break missingId;
      }

      id = R.id.iv_service_icon;
      ImageView ivServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceIcon == null) {
        break missingId;
      }

      id = R.id.ll_after_sale_tips;
      LinearLayout llAfterSaleTips = ViewBindings.findChildViewById(rootView, id);
      if (llAfterSaleTips == null) {
        break missingId;
      }

      id = R.id.ll_after_sale_tips_link;
      LinearLayout llAfterSaleTipsLink = ViewBindings.findChildViewById(rootView, id);
      if (llAfterSaleTipsLink == null) {
        break missingId;
      }

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.ll_balance;
      LinearLayout llBalance = ViewBindings.findChildViewById(rootView, id);
      if (llBalance == null) {
        break missingId;
      }

      id = R.id.ll_coin_discount;
      LinearLayout llCoinDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llCoinDiscount == null) {
        break missingId;
      }

      id = R.id.ll_contact_service;
      LinearLayout llContactService = ViewBindings.findChildViewById(rootView, id);
      if (llContactService == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      LinearLayout llCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_delivery_time;
      LinearLayout llDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryTime == null) {
        break missingId;
      }

      id = R.id.ll_discount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.ll_express_fee;
      LinearLayout llExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (llExpressFee == null) {
        break missingId;
      }

      id = R.id.ll_integral;
      LinearLayout llIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llIntegral == null) {
        break missingId;
      }

      id = R.id.ll_integral_discount;
      LinearLayout llIntegralDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llIntegralDiscount == null) {
        break missingId;
      }

      id = R.id.ll_invoice;
      LinearLayout llInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llInvoice == null) {
        break missingId;
      }

      id = R.id.ll_invoice_content;
      LinearLayout llInvoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (llInvoiceContent == null) {
        break missingId;
      }

      id = R.id.ll_invoice_title;
      LinearLayout llInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (llInvoiceTitle == null) {
        break missingId;
      }

      id = R.id.ll_link_info;
      LinearLayout llLinkInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLinkInfo == null) {
        break missingId;
      }

      id = R.id.ll_obligate_info;
      LinearLayout llObligateInfo = ViewBindings.findChildViewById(rootView, id);
      if (llObligateInfo == null) {
        break missingId;
      }

      id = R.id.ll_order_qrcode;
      LinearLayout llOrderQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llOrderQrcode == null) {
        break missingId;
      }

      id = R.id.ll_order_trend;
      LinearLayout llOrderTrend = ViewBindings.findChildViewById(rootView, id);
      if (llOrderTrend == null) {
        break missingId;
      }

      id = R.id.ll_paid;
      LinearLayout llPaid = ViewBindings.findChildViewById(rootView, id);
      if (llPaid == null) {
        break missingId;
      }

      id = R.id.ll_qrcodes;
      LinearLayout llQrcodes = ViewBindings.findChildViewById(rootView, id);
      if (llQrcodes == null) {
        break missingId;
      }

      id = R.id.ll_recover_discount;
      LinearLayout llRecoverDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llRecoverDiscount == null) {
        break missingId;
      }

      id = R.id.ll_remark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.ll_repertory;
      LinearLayout llRepertory = ViewBindings.findChildViewById(rootView, id);
      if (llRepertory == null) {
        break missingId;
      }

      id = R.id.ll_send_stock;
      LinearLayout llSendStock = ViewBindings.findChildViewById(rootView, id);
      if (llSendStock == null) {
        break missingId;
      }

      id = R.id.ll_service_staffs;
      LinearLayout llServiceStaffs = ViewBindings.findChildViewById(rootView, id);
      if (llServiceStaffs == null) {
        break missingId;
      }

      id = R.id.ll_show_order_qrcode;
      LinearLayout llShowOrderQrcode = ViewBindings.findChildViewById(rootView, id);
      if (llShowOrderQrcode == null) {
        break missingId;
      }

      id = R.id.ll_snapshot;
      LinearLayout llSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (llSnapshot == null) {
        break missingId;
      }

      id = R.id.ll_union_order_info;
      LinearLayout llUnionOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUnionOrderInfo == null) {
        break missingId;
      }

      id = R.id.ll_union_pay;
      LinearLayout llUnionPay = ViewBindings.findChildViewById(rootView, id);
      if (llUnionPay == null) {
        break missingId;
      }

      id = R.id.modification_bt;
      TextView modificationBt = ViewBindings.findChildViewById(rootView, id);
      if (modificationBt == null) {
        break missingId;
      }

      id = R.id.rv_attachment;
      // The attachment list's RecyclerView; like rv_products below, it is only looked up, not
      // configured.
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.rv_products;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_after_sale_tips;
      TextView tvAfterSaleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterSaleTips == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_business_status;
      // The cast to RoundButton requires tv_business_status to be that class.
      RoundButton tvBusinessStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessStatus == null) {
        break missingId;
      }

      id = R.id.tv_business_time;
      TextView tvBusinessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessTime == null) {
        break missingId;
      }

      id = R.id.tv_coin_discount;
      TextView tvCoinDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinDiscount == null) {
        break missingId;
      }

      id = R.id.tv_consignee;
      TextView tvConsignee = ViewBindings.findChildViewById(rootView, id);
      if (tvConsignee == null) {
        break missingId;
      }

      id = R.id.tv_copy_order_id;
      TextView tvCopyOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyOrderId == null) {
        break missingId;
      }

      id = R.id.tv_coupon_price;
      TextView tvCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponPrice == null) {
        break missingId;
      }

      id = R.id.tv_delivery_mode;
      TextView tvDeliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryMode == null) {
        break missingId;
      }

      id = R.id.tv_delivery_time;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_delivery_type;
      TextView tvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_express_fee;
      TextView tvExpressFee = ViewBindings.findChildViewById(rootView, id);
      if (tvExpressFee == null) {
        break missingId;
      }

      id = R.id.tv_integral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integral_discount;
      TextView tvIntegralDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralDiscount == null) {
        break missingId;
      }

      id = R.id.tv_invoice_button;
      TextView tvInvoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceButton == null) {
        break missingId;
      }

      id = R.id.tv_invoice_content;
      TextView tvInvoiceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceContent == null) {
        break missingId;
      }

      id = R.id.tv_invoice_status;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tv_invoice_title;
      TextView tvInvoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_need_pay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_obligate_info;
      // The cast to TextImageView requires tv_obligate_info to be that class.
      TextImageView tvObligateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvObligateInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_date;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_number;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tv_paid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_pick_up_info_tip;
      TextView tvPickUpInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPickUpInfoTip == null) {
        break missingId;
      }

      id = R.id.tv_receive_credentials;
      TextView tvReceiveCredentials = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveCredentials == null) {
        break missingId;
      }

      id = R.id.tv_recover_discount;
      TextView tvRecoverDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoverDiscount == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_repertory;
      TextView tvRepertory = ViewBindings.findChildViewById(rootView, id);
      if (tvRepertory == null) {
        break missingId;
      }

      id = R.id.tv_send_stock_name;
      TextView tvSendStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvSendStockName == null) {
        break missingId;
      }

      id = R.id.tv_service_text;
      TextView tvServiceText = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceText == null) {
        break missingId;
      }

      id = R.id.tv_staff_name;
      TextView tvStaffName = ViewBindings.findChildViewById(rootView, id);
      if (tvStaffName == null) {
        break missingId;
      }

      id = R.id.tv_staff_phone;
      TextView tvStaffPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvStaffPhone == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_street_pick_up_title;
      TextView tvStreetPickUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreetPickUpTitle == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_trend;
      TextView tvTrend = ViewBindings.findChildViewById(rootView, id);
      if (tvTrend == null) {
        break missingId;
      }

      id = R.id.tv_trend_time;
      TextView tvTrendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendTime == null) {
        break missingId;
      }
      // Reached only when every lookup succeeded. The argument order must match the constructor's
      // parameters; many share a type, so swapping two TextViews would go unnoticed by the type
      // checks.
      return new ItemOrderDetailInfoBinding((LinearLayout) rootView, bgCargoInfo, cbUnionPay, clReceiveCredentials, binding_clRecycleFloor, ivDeliveryIcon, ivHour3Icon, ivInvoiceArrow, ivServiceIcon, llAfterSaleTips, llAfterSaleTipsLink, llAttachment, llBalance, llCoinDiscount, llContactService, llCoupon, llDeliveryTime, llDiscount, llExpressFee, llIntegral, llIntegralDiscount, llInvoice, llInvoiceContent, llInvoiceTitle, llLinkInfo, llObligateInfo, llOrderQrcode, llOrderTrend, llPaid, llQrcodes, llRecoverDiscount, llRemark, llRepertory, llSendStock, llServiceStaffs, llShowOrderQrcode, llSnapshot, llUnionOrderInfo, llUnionPay, modificationBt, rvAttachment, rvProducts, tvAddress, tvAfterSaleTips, tvBalance, tvBusinessStatus, tvBusinessTime, tvCoinDiscount, tvConsignee, tvCopyOrderId, tvCouponPrice, tvDeliveryMode, tvDeliveryTime, tvDeliveryType, tvDiscountLabel, tvDiscountPrice, tvExpressFee, tvIntegral, tvIntegralDiscount, tvInvoiceButton, tvInvoiceContent, tvInvoiceStatus, tvInvoiceTitle, tvNeedPay, tvObligateInfo, tvOrderDate, tvOrderId, tvOrderNumber, tvPaid, tvPayType, tvPickUpInfoTip, tvReceiveCredentials, tvRecoverDiscount, tvRemark, tvRepertory, tvSendStockName, tvServiceText, tvStaffName, tvStaffPhone, tvStatusTitle, tvStreetPickUpTitle, tvSubscription, tvTips1, tvTotalPrice, tvTrend, tvTrendTime);
    }
    // Resolves the failed id to its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so code that handles
    // a layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
