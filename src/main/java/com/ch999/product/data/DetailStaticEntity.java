/*
 * Holds the static product-page data as plain fields: a repair quotation, a list of after-sale
 * services, the review block, an ask-everyone title and a monopoly name and link. Each is reached
 * through a getter with no logic of its own. The nested beans are value holders too, and only
 * HedgeBean has setters, so it is the one type here that other code can fill or change after
 * creation. Getters return the stored references as they are, so a missing part comes back as null
 * and lists come back uncopied.
 */
package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/** The static part of the product page (sc/products/getDetailStatic/v3). */
public class DetailStaticEntity {

    /** One after-sale service: its title, description and link. */
    public static class ServiceContentBean {
        private String title;
        private String description;
        /**
         * Read through getJumpLinks as a plain string; nothing here checks or rewrites it.
         */
        private String jumpLinks;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getJumpLinks() { return jumpLinks; }
    }

    /** One line of the rank floor. */
    public static class HedgeBean {
        /**
         * Both fields of this row have setters, unlike the other beans of this class, so a rank
         * line can be built and edited in client code.
         */
        private String content;
        private String link;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
    }

    /**
     * Null when the page has no quotation; ProWarranty.isVisible treats it as absent together with
     * an empty afterSaleWarranty.
     */
    private MaintenanceQuotationBean maintenanceQuotationBO;
    /**
     * Declared as ArrayList, not List, so its value fits ProWarranty's afterSaleWarranty parameter
     * without conversion.
     */
    private ArrayList<ServiceContentBean> afterSaleWarranty;
    private CommentBean comment;
    private AskEveryOneBean askEveryOne;
    private MonopolyBean monopoly;

    public MaintenanceQuotationBean getMaintenanceQuotationBO() { return maintenanceQuotationBO; }

    /** A repair's reference price; its link opens the full quotation. */
    public static class MaintenanceQuotationBean {
        private String title;
        /**
         * Kept as a display string; no number parsing happens here.
         */
        private String price;
        private String link;

        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getLink() { return link; }
    }
    public ArrayList<ServiceContentBean> getAfterSaleWarranty() { return afterSaleWarranty; }
    public CommentBean getComment() { return comment; }
    public AskEveryOneBean getAskEveryOne() { return askEveryOne; }
    public MonopolyBean getMonopoly() { return monopoly; }

    /** A brief parameter with its icon. */
    public static class ParamsBean {
        private String name;
        private String value;
        private String imgPath;
        /**
         * Read through isDetailShow; false until the field is given a value.
         */
        private boolean isDetailShow;

        public String getName() { return name; }
        public String getValue() { return value; }
        public String getImgPath() { return imgPath; }
        public boolean isDetailShow() { return isDetailShow; }
    }

    /** The buyers' reviews: the total and the first ones. */
    public static class CommentBean {
        private String totalText;
        /**
         * May be null; getList returns the stored reference, not a copy.
         */
        private List<Comment> list;

        public String getTotalText() { return totalText; }
        public List<Comment> getList() { return list; }

        public static class Comment {
            private String id;
            private String userName;
            private String content;
            private String product;
            private String avatar;
            private boolean isGoodComment;
            private List<String> pictures;
            /**
             * An int that stays 0 when no rating is set.
             */
            private int stars;

            public String getId() { return id; }
            public String getUserName() { return userName; }
            public String getContent() { return content; }
            public String getProduct() { return product; }
            public String getAvatar() { return avatar; }
            public boolean isGoodComment() { return isGoodComment; }
            public List<String> getPictures() { return pictures; }
            public int getStars() { return stars; }
        }
    }

    /**
     * Carries only a title; no list of questions is held here.
     */
    public static class AskEveryOneBean {
        private String title;

        public String getTitle() { return title; }
    }

    /**
     * A name and a link read through plain getters, both null when not set.
     */
    public static class MonopolyBean {
        private String name;
        private String link;

        public String getName() { return name; }
        public String getLink() { return link; }
    }
}
