/*
 * Holds the product page's price and stock response as private fields with plain getters. Each
 * part has its own nested bean: city and address stock, a flash sale, member and special price
 * tags, a discounted price, second-hand offers, trade-in, repair stations and shop stock. City and
 * address stock both inherit their location and shipping fields from StockPlace. Some getters turn
 * a null into an empty string or a new empty bean, and the rest return the raw value. The two
 * client-side fields are transient, so Java serialization leaves them out.
 */
package com.ch999.product.data;

import java.util.List;

/** The uncached part of the product page: price and stock (nc/products/getDetailNotCache/v1). */
public class DetailNoCacheEntity {
    /**
     * Prices are kept as the strings that were sent, and only SpecialPriceBean's own check parses
     * a price here.
     */
    private String price;
    private String marketPrice;
    private CityStockBean cityStock;
    /** The second-hand offers of the product in the city. */
    private SecondHandBean secondHand;
    private LimitbuyBean limitbuy;
    private MemberDiscountTagBean memberDiscountTag;
    private SpecialPriceBean specialPrice;
    private MaintainStationBean maintainStation;
    private BrandServiceBoBean brandServiceBo2;
    // Set on the client: whether the entity came from the local cache, and when it was fetched (ms).
    private transient boolean isLocalCache;
    private transient long localRetrieveTime;

    /**
     * The top-level getters return each field as it is, so a part missing from the response comes
     * back null.
     */
    public String getPrice() { return price; }
    public String getMarketPrice() { return marketPrice; }
    public SecondHandBean getSecondHand() { return secondHand; }
    public CityStockBean getCityStock() { return cityStock; }
    public LimitbuyBean getLimitbuy() { return limitbuy; }
    public MemberDiscountTagBean getMemberDiscountTag() { return memberDiscountTag; }
    public SpecialPriceBean getSpecialPrice() { return specialPrice; }
    public MaintainStationBean getMaintainStation() { return maintainStation; }
    public BrandServiceBoBean getBrandServiceBo2() { return brandServiceBo2; }
    public boolean isLocalCache() { return isLocalCache; }
    public void setLocalCache(boolean localCache) { isLocalCache = localCache; }
    public long getLocalRetrieveTime() { return localRetrieveTime; }
    public void setLocalRetrieveTime(long localRetrieveTime) { this.localRetrieveTime = localRetrieveTime; }

    /** Stock and pre-sale state in the chosen city. */
    /** Stock for one of the user's addresses. */
    public static class AddressStockBean extends StockPlace {
        /**
         * Adds an address's id, its text and a stock line to the location and shipping fields
         * inherited from StockPlace.
         */
        private String id;
        private String address;
        private String stockText;

        public String getId() { return id; }
        public String getAddress() { return address; }
        public String getStockText() { return stockText; }
    }

    /** Where stock is and how it is shipped: shared by city and address stock. */
    public static class StockPlace {
        private int status;
        private String cityName;
        private String stockPosition;
        private String stockPositionTips;
        private String stockPositionColor;
        private ExpressBean express;

        public int getStatus() { return status; }
        public String getCityName() { return cityName; }
        /**
         * The position and its tips never come back null: a missing value becomes an empty string,
         * so callers can test isEmpty() without a null check.
         */
        public String getStockPosition() { return stockPosition == null ? "" : stockPosition; }
        public String getStockPositionTips() { return stockPositionTips == null ? "" : stockPositionTips; }
        /**
         * Returned raw and possibly null, unlike the two position strings above.
         */
        public String getStockPositionColor() { return stockPositionColor; }
        /**
         * A missing express yields a new ExpressBean on each call that is not stored back, so
         * getExpress().getTag() gives null instead of throwing, and two calls return different
         * objects.
         */
        public ExpressBean getExpress() { return express == null ? new ExpressBean() : express; }
    }

    public static class ExpressBean {
        private String tag;

        public String getTag() { return tag; }
    }

    /**
     * City stock adds province and county names to StockPlace, then the pre-sale state: deposit
     * and appointment flags, counts, times, tags, messages and step bars.
     */
    public static class CityStockBean extends StockPlace {
        private String provinceName;
        private String countyName;

        public String getProvinceName() { return provinceName; }
        public String getCountyName() { return countyName; }
        private String statusText;
        private int appointCount;
        private boolean isDeposit;
        private boolean isAppointment;
        private boolean inAppointTime;
        /**
         * The deposit fields from here down to depositSaleTimeText are strings as sent, and
         * nothing here parses them.
         */
        private String depositToStartDis;
        private String depositToEndDis;
        private String depositStartTime;
        private String depositEndTime;
        private String depositSaleTimeText;
        private List<String> depositTags;
        private String productLabelBookingMsg;
        private String productBookingMsg;
        private String skuBookingMsg;
        private DepositInfoBean depositInfo;
        private AppointmentTagBean appointmentTag;
        private DepositBar appointmentBar;
        private DepositBar depositBar;

        public String getStatusText() { return statusText; }
        public int getAppointCount() { return appointCount; }
        /**
         * The prefix is doubled because the field is isDeposit. isDepositOrAppointment is true
         * when either flag is set, so isDeposit false with isAppointment true still gives true.
         */
        public boolean isIsDeposit() { return isDeposit; }
        public boolean isDepositOrAppointment() { return isDeposit || isAppointment; }
        public boolean isInAppointTime() { return inAppointTime; }
        public String getDepositToStartDis() { return depositToStartDis; }
        public String getDepositToEndDis() { return depositToEndDis; }
        public String getDepositStartTime() { return depositStartTime; }
        public String getDepositEndTime() { return depositEndTime; }
        public String getDepositSaleTimeText() { return depositSaleTimeText; }
        public List<String> getDepositTags() { return depositTags; }
        public String getProductLabelBookingMsg() { return productLabelBookingMsg; }
        public String getProductBookingMsg() { return productBookingMsg; }
        public String getSkuBookingMsg() { return skuBookingMsg; }
        public DepositInfoBean getDepositInfo() { return depositInfo; }
        /**
         * These three getters return a new empty bean for a missing value, so
         * getDepositBar().barItems can be read without a null check on the bar itself.
         */
        public AppointmentTagBean getAppointmentTag() { return appointmentTag == null ? new AppointmentTagBean() : appointmentTag; }
        public DepositBar getAppointmentBar() { return appointmentBar == null ? new DepositBar() : appointmentBar; }
        public DepositBar getDepositBar() { return depositBar == null ? new DepositBar() : depositBar; }

        /**
         * Four amounts of a deposit sale, each a string returned as sent.
         */
        public static class DepositInfoBean {
            private String money;
            private String total;
            private String onHandPrice;
            private String originalPrice;

            public String getMoney() { return money; }
            public String getTotal() { return total; }
            public String getOnHandPrice() { return onHandPrice; }
            public String getOriginalPrice() { return originalPrice; }
        }

        public static class AppointmentTagBean {
            private String tag;
            private String info;

            public String getTag() { return tag; }
            public String getInfo() { return info; }
        }

        /** The steps of an appointment or deposit sale; the current one is selected. */
        public static class DepositBar {
            /**
             * The field is public and has no initialiser, so the empty DepositBar made by the
             * getters above holds null here, not an empty list.
             */
            public List<BarItem> barItems;

            public static class BarItem {
                public boolean isSelected;
                public String text;
                public String info;
            }
        }
    }

    /** A flash sale: statusCode 1 = not started; times are seconds to start/end. */
    public static class LimitbuyBean {
        /**
         * isSetLimit and statusCode are primitives, so values left out read as false and 0, and 0
         * is not the not-started code 1.
         */
        private boolean isSetLimit;
        private int statusCode;
        private String marketPrice;
        private String oldOriginalPrice;
        /**
         * Both times start as empty strings, so an object built without them returns "" instead of
         * null.
         */
        private String toStartTime = "";
        private String toEndTime = "";

        public boolean isSetLimit() { return isSetLimit; }
        public int getStatusCode() { return statusCode; }
        public String getMarketPrice() { return marketPrice; }
        public String getOldOriginalPrice() { return oldOriginalPrice; }
        public String getToStartTime() { return toStartTime; }
        public String getToEndTime() { return toEndTime; }
    }

    public static class MemberDiscountTagBean {
        private boolean isDisplay;
        private String text;
        private String textColor;
        private String startColor;
        private String endColor;

        public boolean isDisplay() { return isDisplay; }
        public String getText() { return text; }
        public String getTextColor() { return textColor; }
        public String getStartColor() { return startColor; }
        public String getEndColor() { return endColor; }
    }

    public static class SpecialPriceBean {
        private String specialPrice;

        public String getSpecialPrice() { return specialPrice; }

        /**
         * A special price counts only when it parses as a number above zero. "12.5" gives true,
         * "0" and "-1" give false, and null or text such as "abc" gives false because the parse
         * error is caught.
         */
        public boolean checkIsSpecialPrice() {
            try {
                return specialPrice != null && Double.parseDouble(specialPrice) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /** The price after discounts, shown as the subsidy button. */
    public static class DiscountAfterPriceBean {
        private String tag;
        private String discountText;

        private String action;
        private String labelLink;

        public String getTag() { return tag; }
        public String getDiscountText() { return discountText; }
        public String getAction() { return action; }
        public String getLabelLink() { return labelLink; }

        /** The text with the package price in place of the product's: discountText's "{price}" filled in. */
        public String getTag(double pkgPrice) {
            // Unlike the no-argument getTag(), this works from discountText alone. String.valueOf
            // turns pkgPrice into text, so 199.0 becomes "199.0" before formatNoPriceText, and the
            // result replaces each "{price}". A null discountText gives an empty string, and a
            // text without the placeholder comes back unchanged.
            return discountText == null ? "" : discountText.replace("{price}", com.ch999.jiujibase.util.CommonUtils.formatNoPriceText(String.valueOf(pkgPrice)));
        }

        public boolean isDataEmpty() {
            // The bean is empty only when both texts are null or empty, so a tag alone or a
            // discountText alone keeps it non-empty.
            return (tag == null || tag.isEmpty()) && (discountText == null || discountText.isEmpty());
        }
    }

    /**
     * A heading and the offers, each a ProSaleModel.Item, which is the type
     * ProductDetailSubHandLayout casts its data to; the list may be null.
     */
    public static class SecondHandBean {
        private String title;
        private List<ProSaleModel.Item> list;
        public String getTitle() { return title; }
        public List<ProSaleModel.Item> getList() { return list; }
    }
    /**
     * Only the link is carried, and the trade-in floor hides itself when the link is null or
     * empty.
     */
    public static class TradeInBean {
        private String link;

        public String getLink() { return link; }
    }

    /**
     * One repair station's fields as sent, with a link to more stations and its business status
     * from the base library.
     */
    public static class MaintainStationBean {
        private long id;
        private String name;
        private String position;
        private String distance;
        private String phone;
        private String openTime;
        private String backupPhone;
        private String realPosition;
        private String goHere;
        private String moreStationLink;
        private com.ch999.jiujibase.data.StoreOpenState businessStatus;

        public String getBackupPhone() { return backupPhone; }
        public String getRealPosition() { return realPosition; }
        public String getGoHere() { return goHere; }
        public String getMoreStationLink() { return moreStationLink; }
        public com.ch999.jiujibase.data.StoreOpenState getBusinessStatus() { return businessStatus; }

        public long getId() { return id; }
        public String getName() { return name; }
        public String getPosition() { return position; }
        public String getDistance() { return distance; }
        public String getPhone() { return phone; }
        public String getOpenTime() { return openTime; }
    }

    /**
     * The brand's own service: its name, a url and two links, all strings returned as sent.
     */
    public static class BrandServiceBoBean {
        private String name;
        private String url;
        private String maintenanceLink;
        private String moreStationLink;

        public String getName() { return name; }
        public String getUrl() { return url; }
        public String getMaintenanceLink() { return maintenanceLink; }
        public String getMoreStationLink() { return moreStationLink; }
    }

    public static class ShopStockBean {
        public static class ShopListBean {
            /**
             * One shop with its stock. The int id and status read as 0 when left out, and the
             * texts, distance, opening time, image and business status are returned as sent.
             */
            private int id;
            private String name;
            private String distance;
            private int status;
            private String statusText;
            private String stockText;
            private String openTime;
            private String realMachineImg;
            private com.ch999.jiujibase.data.StoreOpenState businessStatus;

            public String getRealMachineImg() { return realMachineImg; }
            public com.ch999.jiujibase.data.StoreOpenState getBusinessStatus() { return businessStatus; }
            public int getId() { return id; }
            public String getName() { return name; }
            public String getDistance() { return distance; }
            public int getStatus() { return status; }
            public String getStatusText() { return statusText; }
            public String getStockText() { return stockText; }
            public String getOpenTime() { return openTime; }
        }
    }
}
