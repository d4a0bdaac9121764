package com.ch999.product.data;

import java.util.List;

/**
 * One category of the category tree (products/category/v3) with its sub-categories.
 */
public class ProductCategoryEntity {
    private int id;
    private String name;
    private List<ProductCategoryEntity> children;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductCategoryEntity> getChildren() {
        return children;
    }

    /**
     * The common-use categories (nc/category/commonUse/v1): a title and its categories.
     */
    public static class ProductChildEntity {
        private String title;
        private List<ProductCategoryEntity> list;

        public String getTitle() {
            return title;
        }

        public List<ProductCategoryEntity> getList() {
            return list;
        }
    }
}
