package com.ch999.product.data;

import java.util.ArrayList;

/**
 * The answer of the product search (products/search/v1) and of the search by image.
 */
public class ProducListSearchEntity {
    private ProductBean product;
    private boolean hasGift;

    public ProductBean getProduct() {
        return product;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    /** No product page at all. */
    public boolean isEmpty() {
        return product == null || product.getPorductList() == null;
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
            private String price;
            private ProductStatusBean productStatusV2;

            public String getId() {
                return id;
            }

            public String getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductStatusV2(ProductStatusBean productStatusV2) {
                this.productStatusV2 = productStatusV2;
            }

            /** The best discount and status of a ppid (nc/products/getBestDiscount/v1). */
            public static class ProductStatusBean {
                private String ppid;

                public String getPpid() {
                    return ppid;
                }
            }
        }
    }

    /** A second-hand product of the warehouse row. */
    public static class SecondDiscountGoodBean {
    }

    /** An ad of the promo row. */
    public static class AdvertisementsBean {
    }

    /** Where the leaderboard and other rows sit in the list. */
    public static class LayoutBean {
    }

    /** A search type of the type switch. */
    public static class SearchTypes {
    }

    /** A screening (filter) with its values. */
    public static class ScreeningBean {
    }

    /** A second-hand model group. */
    public static class ModelListBean {
    }

    /** An image filter (brand or value) of the promo row. */
    public static class ImageScreenBean {
    }
}
