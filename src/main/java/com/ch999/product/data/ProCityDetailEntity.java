/*
 * Holds the per-city product data: recommended accessories, the trade-in subsidy link and the
 * package groups, plus nested beans for the selling-point line, the ad under the main image,
 * instalments, recommendations and promotion tags. The beans are mostly read-only holders.
 * ProfileBean decides emptiness from its two texts, and the ProDetailPromotions floor takes lists
 * of PromotionsBean. PromotionsBean is the only bean here whose type and title can be changed
 * after creation.
 */
package com.ch999.product.data;

import java.util.List;

/** Per-city part of the product page (cc/products/productCityDetail/v4). */
public class ProCityDetailEntity {

    /** The selling-point line: a title, optionally followed by a link text. */
    public static class ProfileBean {
        private String title;
        private String linkText;
        private String link;

        public String getTitle() { return title; }
        public String getLinkText() { return linkText; }
        public String getLink() { return link; }

        /**
         * Returns true only when both title and linkText are null or "", and link is not looked
         * at. A line with only a link text still counts as data: title "" and linkText "More"
         * gives false.
         */
        public boolean isDataEmpty() {
            return (title == null || title.isEmpty()) && (linkText == null || linkText.isEmpty());
        }
    }

    /** The ad under the main image. */
    public static class ProductAdBean {
        /**
         * May be null; getBottom returns it as stored, so callers check before reading the link or
         * image.
         */
        private BottomBean bottom;
        /**
         * An int that stays 0 when no type is set.
         */
        private int productType;

        public BottomBean getBottom() { return bottom; }
        public int getProductType() { return productType; }

        public static class BottomBean {
            private String link;
            private String imagePath;

            public String getLink() { return link; }

            public String getImagePath(int productType) { return imagePath; }
        }
    }

    /**
     * The accessories block as a RecommendBean, holding a list of ListBean and one "more" link.
     */
    private RecommendBean accessories;
    private TradeInBean tradeIn;
    /** The packages the product is sold in, in the city. */
    private java.util.List<com.ch999.product.view.dialog.PurchasePackDialog.PackageGroup> packages;

    public RecommendBean getAccessories() { return accessories; }
    public TradeInBean getTradeIn() { return tradeIn; }
    public java.util.List<com.ch999.product.view.dialog.PurchasePackDialog.PackageGroup> getPackages() { return packages; }

    public static class TradeInBean {
        private String subsidyAppUrl;

        public String getSubsidyAppUrl() { return subsidyAppUrl; }
    }

    /** The instalment row. */
    public static class InstalmentBean {
        private String name;
        /**
         * Starts as "" rather than null, so getDescription gives "" when nothing sets it, unlike
         * the other fields of this bean.
         */
        private String description = "";
        private String tag;
        private String detail;
        private String installmentRuleAnnotation;

        public String getName() { return name; }
        public String getDescription() { return description; }
        public String getTag() { return tag; }
        public String getDetail() { return detail; }
        public String getInstallmentRuleAnnotation() { return installmentRuleAnnotation; }
    }

    /** Recommended accessories (or products) and the "more" link. */
    public static class RecommendBean {
        private List<ListBean> list;
        private String link;

        public List<ListBean> getList() { return list; }
        public String getLink() { return link; }
    }

    /** One page of recommended products. */
    public static class GuessYouLike {
        /**
         * Read through isOver(); it goes together with list to describe one page.
         */
        private boolean isOver;
        private List<ListBean> list;

        public boolean isOver() { return isOver; }
        public List<ListBean> getList() { return list; }
    }

    /** A recommended product and its SKUs. */
    public static class ListBean {
        private int ppid;
        private String name;
        /**
         * Read through isRecommend(); false by default.
         */
        private boolean isRecommend;
        /**
         * May be null; each SkuBean carries its own ppid, name, image and price string.
         */
        private List<SkuBean> sku;

        public int getPpid() { return ppid; }
        public String getName() { return name; }
        public boolean isRecommend() { return isRecommend; }
        public List<SkuBean> getSku() { return sku; }

        public static class SkuBean {
            /**
             * The SKU's own ppid, kept apart from the product's ppid in ListBean.
             */
            private int ppid;
            private String name;
            private String imagePath;
            private String price;

            public int getPpid() { return ppid; }
            public String getName() { return name; }
            public String getImagePath() { return imagePath; }
            public String getPrice() { return price; }
        }
    }

    /** A promotion tag. */
    public static class PromotionsBean {
        private String id;
        /**
         * Has a setter, as title does, so a tag can be retyped or renamed after it is built.
         */
        private int promotionType;
        private String title;
        /**
         * Read through isIntegralExchange(); false by default.
         */
        private boolean isIntegralExchange;
        private String priceText;
        private String price;
        /**
         * An int read through getStyle, 0 when unset.
         */
        private int style;

        public String getId() { return id; }
        public int getPromotionType() { return promotionType; }
        public void setPromotionType(int promotionType) { this.promotionType = promotionType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public boolean isIntegralExchange() { return isIntegralExchange; }
        public String getPriceText() { return priceText; }
        public String getPrice() { return price; }
        public int getStyle() { return style; }
    }
}
