package com.ch999.product.data;

import java.util.ArrayList;

/**
 * The answer of the product search (products/search/v1) and of the search by image.
 */
public class ProducListSearchEntity {
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    /** The page of products found. */
    public static class ProductBean {
        private ArrayList<PorductListEntity> porductList;
        private int totalCount;

        public ArrayList<PorductListEntity> getPorductList() {
            return porductList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /** One product of the list. */
        public static class PorductListEntity {
            private String id;
            private String ppid;
            private String name;

            public String getId() {
                return id;
            }

            public String getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
