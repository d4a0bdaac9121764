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

        public boolean isDataEmpty() {
            return (title == null || title.isEmpty()) && (linkText == null || linkText.isEmpty());
        }
    }

    /** The ad under the main image. */
    public static class ProductAdBean {
        private BottomBean bottom;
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
}
