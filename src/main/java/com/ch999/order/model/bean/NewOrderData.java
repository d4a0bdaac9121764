/*
 * Forms a read-only tree of the order detail: the top object holds the order number and references
 * to nested blocks, and each nested class holds text, numbers and further blocks. No field has a
 * setter or an initializer, so an instance is filled by code that writes fields directly. Any
 * block or list the data leaves out stays null, numbers stay 0 and flags stay false. Readers must
 * therefore check each level before going down, as in getAddress().getShop().getArea(). Most
 * amounts and times are kept as strings, ready to show rather than to compute with.
 */
package com.ch999.order.model.bean;

import com.ch999.jiujibase.data.StoreOpenState;
import com.ch999.jiujibase.model.DialogBean;

import java.util.List;

/**
 * An order's detail (order/detail/v1 as OrderServiceRequest asks it): its number, its state with the labels on
 * top and the server's time, and the price block; with the blocks OrderDetailStyleAdapter shows: the
 * order's record, delivery or pickup, the goods, trade-in, invoice, union orders, attachments and links.
 */
public class NewOrderData {

    /**
     * Held as a long. OrderRecord has its own orderId field as well, and UnionOrder identifies its
     * orders by the string subId.
     */
    private long orderId;
    private Status status;
    /**
     * May be null. Every amount in it is a String, so arithmetic needs parsing first.
     */
    private PayInfo payInfo;
    private OrderRecord orderRecord;
    private Einvoice einvoice;
    private String obligateInfo;
    /**
     * obligateInfo is plain text and obligateDialogInfo a DialogBean from the base module. They
     * are separate fields, and either may be null on its own.
     */
    private DialogBean obligateDialogInfo;
    private AfterSaleTips afterSaleTips;
    private String trend;
    private String trendTime;
    private Address address;
    private StreetPickUpInfo streetPickUpInfo;
    /**
     * RecycleDeviceBean has no import, so it comes from this same bean package. It is null when
     * the order carries no device.
     */
    private RecycleDeviceBean device;
    /**
     * The lists here may be null, not just empty, when the data leaves them out. Check for null
     * before iterating.
     */
    private List<Product> products;
    private List<Attachment> attachment;
    private ImServiceInfo imServiceInfo;
    private List<LinkInfo> linkInfo;
    /**
     * Null for an order not paid together with others. Check it before reading its list or total.
     */
    private UnionInfo unionInfo;

    public long getOrderId() {
        return orderId;
    }

    public Status getStatus() {
        return status;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public OrderRecord getOrderRecord() { return orderRecord; }
    public Einvoice getEinvoice() { return einvoice; }
    public String getObligateInfo() { return obligateInfo; }
    public DialogBean getObligateDialogInfo() { return obligateDialogInfo; }
    public AfterSaleTips getAfterSaleTips() { return afterSaleTips; }
    public String getTrend() { return trend; }
    public String getTrendTime() { return trendTime; }
    public Address getAddress() { return address; }
    public StreetPickUpInfo getStreetPickUpInfo() { return streetPickUpInfo; }
    public RecycleDeviceBean getDevice() { return device; }
    public List<Product> getProducts() { return products; }
    public List<Attachment> getAttachment() { return attachment; }
    public ImServiceInfo getImServiceInfo() { return imServiceInfo; }
    public List<LinkInfo> getLinkInfo() { return linkInfo; }
    public UnionInfo getUnionInfo() { return unionInfo; }

    public static class Status {
        private int status;
        /**
         * The time is kept as a string, so a count-down must parse it before comparing it with a
         * deadline.
         */
        private String now;
        private List<Label> labels;
        /**
         * Staff here use NewOrderData.ServiceStaff, a different type from EmployeesBean. The two
         * carry different fields.
         */
        private List<ServiceStaff> serviceStaffs;

        public int getStatus() {
            return status;
        }

        public String getNow() {
            return now;
        }

        public List<Label> getLabels() {
            return labels;
        }

        public List<ServiceStaff> getServiceStaffs() { return serviceStaffs; }
    }

    /** A line on top of the detail; type 1 carries the pay deadline (timeOut), type 3 is the title. */
    public static class Label {
        private int type;
        private String content;
        private String expectTimeTag;
        private int timeOutType;
        /**
         * timeOut is a string like now, so both must be parsed in the same format to compute time
         * left. timeOutType is a separate int code beside it.
         */
        private String timeOut;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getExpectTimeTag() {
            return expectTimeTag;
        }

        public int getTimeOutType() {
            return timeOutType;
        }

        public String getTimeOut() {
            return timeOut;
        }
    }

    /**
     * Most deductions come as a pair of an amount and its Text caption: couponPrice with
     * couponPriceText, integralDiscount with integralDiscountText, jiujiCoinDiscount, subBalance
     * and recoverDiscount likewise. payable, subscription and expressFee have no caption field.
     */
    public static class PayInfo {
        private String totalPriceText;
        private String payable;
        private String payDescription;
        private String couponPrice;
        private String couponPriceText;
        private String discountPrice2;
        private String discountTypeText;
        private String discountPriceText2;
        private String integralDiscount;
        private String integralDiscountText;
        private String jiujiCoinDiscount;
        private String jiujiCoinDiscountText;
        private String subBalance;
        private String subBalanceText;
        private String recoverDiscount;
        private String recoverDiscountText;
        private String paidText2;
        private String subscription;
        private String expressFee;

        public String getTotalPriceText() {
            return totalPriceText;
        }

        public String getPayable() {
            return payable;
        }

        public String getPayDescription() {
            return payDescription;
        }

        public String getCouponPrice() { return couponPrice; }
        public String getCouponPriceText() { return couponPriceText; }
        public String getDiscountPrice2() { return discountPrice2; }
        public String getDiscountTypeText() { return discountTypeText; }
        public String getDiscountPriceText2() { return discountPriceText2; }
        public String getIntegralDiscount() { return integralDiscount; }
        public String getIntegralDiscountText() { return integralDiscountText; }
        public String getJiujiCoinDiscount() { return jiujiCoinDiscount; }
        public String getJiujiCoinDiscountText() { return jiujiCoinDiscountText; }
        public String getSubBalance() { return subBalance; }
        public String getSubBalanceText() { return subBalanceText; }
        public String getRecoverDiscount() { return recoverDiscount; }
        public String getRecoverDiscountText() { return recoverDiscountText; }
        public String getPaidText2() { return paidText2; }
        public String getSubscription() { return subscription; }
        public String getExpressFee() { return expressFee; }
    }

    /** A staff member who served the order; the link opens the staff page. */
    public static class ServiceStaff {
        private String avatar;
        private String duty;
        /**
         * An int, so a missing number reads as 0 rather than null.
         */
        private int jobNumber;
        private String serviceUrl;

        public String getAvatar() { return avatar; }
        public String getDuty() { return duty; }
        public int getJobNumber() { return jobNumber; }
        public String getServiceUrl() { return serviceUrl; }
    }

    /** The order's record: number, dates, pay and delivery modes, QR codes, remark, points. */
    public static class OrderRecord {
        private long orderId;
        /**
         * orderType is an int code, while pay, delivery and repertory are strings.
         */
        private int orderType;
        private String qrCode;
        private String paymentVoucher;
        private String paymentVoucherQr;
        private String snapshotLink;
        private String orderDate;
        private String deliveryTime;
        /**
         * A whole count, 0 when the data gives none.
         */
        private int integral;
        private String remark;
        private String pay;
        private String delivery;
        private String repertory;
        private String hour3Icon;

        public long getOrderId() { return orderId; }
        public int getOrderType() { return orderType; }
        public String getQrCode() { return qrCode; }
        public String getPaymentVoucher() { return paymentVoucher; }
        public String getPaymentVoucherQr() { return paymentVoucherQr; }
        public String getSnapshotLink() { return snapshotLink; }
        public String getOrderDate() { return orderDate; }
        public String getDeliveryTime() { return deliveryTime; }
        public int getIntegral() { return integral; }
        public String getRemark() { return remark; }
        public String getPay() { return pay; }
        public String getDelivery() { return delivery; }
        public String getRepertory() { return repertory; }
        public String getHour3Icon() { return hour3Icon; }
    }

    /** The invoice row: applied for (openFlag) or still to apply (invoiceApply), the link of its page. */
    public static class Einvoice {
        private boolean invoiceApply;
        private boolean openFlag;
        private String openLink;
        private String invoiceTitle;
        private String content;
        private String buttonText;
        private String description;

        public boolean isInvoiceApply() { return invoiceApply; }
        public boolean isOpenFlag() { return openFlag; }
        public String getOpenLink() { return openLink; }
        public String getInvoiceTitle() { return invoiceTitle; }
        public String getContent() { return content; }
        public String getButtonText() { return buttonText; }
        public String getDescription() { return description; }
    }

    public static class AfterSaleTips {
        /**
         * Check show before using text and url. The flag defaults to false when absent.
         */
        private boolean show;
        private String text;
        private String url;

        public boolean isShow() { return show; }
        public String getText() { return text; }
        public String getUrl() { return url; }
    }

    /** delivery 1: pickup at the shop; else sent to the express address. */
    public static class Address {
        private int delivery;
        /**
         * Read through isCanEditAddressV2, the name kept as it stands. It is false when absent,
         * which means no edit.
         */
        private boolean canEditAddressV2;
        private Shop shop;
        private Express express;

        public int getDelivery() { return delivery; }
        public boolean isCanEditAddressV2() { return canEditAddressV2; }
        public Shop getShop() { return shop; }
        public Express getExpress() { return express; }
    }

    public static class Shop {
        private String consignee;
        private String phone;
        private Area area;

        public String getConsignee() { return consignee; }
        public String getPhone() { return phone; }
        public Area getArea() { return area; }
    }

    public static class Area {
        private int areaId;
        private String areaName;
        private String areaAddress;
        /**
         * StoreOpenState comes from the base module and is null when the data has no opening
         * state.
         */
        private StoreOpenState businessStatus;

        public int getAreaId() { return areaId; }
        public String getAreaName() { return areaName; }
        public String getAreaAddress() { return areaAddress; }
        public StoreOpenState getBusinessStatus() { return businessStatus; }
    }

    public static class Express {
        private String consignee;
        private String phone;
        private String address;
        private String sendStockName;

        public String getConsignee() { return consignee; }
        public String getPhone() { return phone; }
        public String getAddress() { return address; }
        public String getSendStockName() { return sendStockName; }
    }

    /** Pickup at the street point, with the staff member who hands the goods over. */
    public static class StreetPickUpInfo {
        private boolean streetPickUp;
        /**
         * Read through getHaveStaff rather than an is-prefixed getter, unlike streetPickUp.
         * staffName and staffPhone go with it.
         */
        private boolean haveStaff;
        private String streetPickUpTitle;
        private String pickUpInfoTip;
        private String tip;
        private String staffName;
        private String staffPhone;

        public boolean isStreetPickUp() { return streetPickUp; }
        public boolean getHaveStaff() { return haveStaff; }
        public String getStreetPickUpTitle() { return streetPickUpTitle; }
        public String getPickUpInfoTip() { return pickUpInfoTip; }
        public String getTip() { return tip; }
        public String getStaffName() { return staffName; }
        public String getStaffPhone() { return staffPhone; }
    }

    /** One line of the order's goods (imei once the device is assigned). */
    public static class Product {
        /**
         * An int here, but a String in NewMyOrderData.ProductBean.
         */
        private int ppid;
        private String name;
        private String price;
        private int count;
        private String imagePath;
        private String imei;

        public int getPpid() { return ppid; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public int getCount() { return count; }
        public String getImagePath() { return imagePath; }
        public String getImei() { return imei; }
    }

    public static class Attachment {
        private String name;
        private String url;

        public String getName() { return name; }
        public String getUrl() { return url; }
    }

    public static class ImServiceInfo {
        private String text;
        private String img;

        public String getText() { return text; }
        public String getImg() { return img; }
    }

    public static class LinkInfo {
        private String text;
        private String url;

        public String getText() { return text; }
        public String getUrl() { return url; }
    }

    /** Orders paid together with this one (unionPayUrl pays them all). */
    public static class UnionInfo {
        private String unionPayId;
        private String unionPayUrl;
        private List<UnionOrder> unionOrderList;
        /**
         * A single UnionOrderTotal, not a UnionOrder. Its yingFuPrice is a field separate from the
         * one on each UnionOrder in the list.
         */
        private UnionOrderTotal unionOrder;

        public String getUnionPayId() { return unionPayId; }
        public String getUnionPayUrl() { return unionPayUrl; }
        public List<UnionOrder> getUnionOrderList() { return unionOrderList; }
        public UnionOrderTotal getUnionOrder() { return unionOrder; }
    }

    public static class UnionOrder {
        /**
         * Each union order keeps seven strings, all as text: its id, its link and five amounts
         * (totalPrice, youhuiPrice, transFeePrice, yiFuPrice and yingFuPrice).
         */
        private String subId;
        private String unionOrderUrl;
        private String totalPrice;
        private String youhuiPrice;
        private String transFeePrice;
        private String yiFuPrice;
        private String yingFuPrice;

        public String getSubId() { return subId; }
        public String getUnionOrderUrl() { return unionOrderUrl; }
        public String getTotalPrice() { return totalPrice; }
        public String getYouhuiPrice() { return youhuiPrice; }
        public String getTransFeePrice() { return transFeePrice; }
        public String getYiFuPrice() { return yiFuPrice; }
        public String getYingFuPrice() { return yingFuPrice; }
    }

    /** combinPay: the orders must be paid together. */
    public static class UnionOrderTotal {
        /**
         * Defaults to false when absent, so the orders count as separately payable unless the data
         * says otherwise.
         */
        private boolean combinPay;
        private String combinPayTips;
        private String yingFuPrice;

        public boolean isCombinPay() { return combinPay; }
        public String getCombinPayTips() { return combinPayTips; }
        public String getYingFuPrice() { return yingFuPrice; }
    }
}
