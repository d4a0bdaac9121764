/*
 * Gson-filled data for a group-buy floor, read only through getters: the floor's link and a list
 * of ProductBean entries, each with an image, a description and its own link. No field is assigned
 * in code, so every value comes from parsing. A key missing from the JSON leaves its field null,
 * including the product list.
 */
package com.ch999.home.model.bean;

import java.util.List;

/** A group-buy floor: its link and the products on offer. */
public class GroupingFloorBean {
    private String link;
    private List<ProductBean> product;

    public String getLink() {
        return link;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean {
        private String imagePath;
        private String description;
        private String link;

        public String getImagePath() {
            return imagePath;
        }

        public String getDescription() {
            return description;
        }

        public String getLink() {
            return link;
        }
    }
}
