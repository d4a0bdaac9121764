/*
 * Holds no fields itself; its only content is the nested GoodsBean, one product of a package with
 * name, price, original price, picture link and ppid, all read and written through plain getters
 * and setters.
 */
package com.ch999.jiujibase.data;

/** A product package; its goods are listed in the package group. */
public class ProductNewPackageBean {
    /** One product of the package. */
    public static class GoodsBean {
        private String name;
        /**
         * Both prices are doubles, which hold decimal amounts only approximately, so showing them
         * needs rounding or formatting.
         */
        private double price;
        private double originalPrice;
        private String picUrl;
        /**
         * ppid is an int here but a String in ProductSkusBean, so matching the two needs a
         * conversion.
         */
        private int ppid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getPpid() {
            return ppid;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }
    }
}
