/*
 * Holds the recommended-products answer as plain getters and setters: a list of ListBean, each
 * with a name, a recommend flag and a list of Sku. No field is given a value here, so every list
 * getter returns null until its setter is called.
 */
package com.ch999.jiujibase.model;

import java.util.List;

/** The products recommended to the user (nocache/recommendProducts/v1). */
public class RecommendProductBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One recommended product with its skus. */
    public static class ListBean {
        private String name;
        /**
         * A plain boolean, so it reads false when it was never set.
         */
        private boolean recommend;
        private List<Sku> sku;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isRecommend() {
            return recommend;
        }

        public void setRecommend(boolean recommend) {
            this.recommend = recommend;
        }

        public List<Sku> getSku() {
            return sku;
        }

        public void setSku(List<Sku> sku) {
            this.sku = sku;
        }

        /** One sku: price, image, id and name. */
        public static class Sku {
            /**
             * The price stays text exactly as the answer gives it; nothing here parses or formats
             * it.
             */
            private String price;
            private String imagePath;
            /**
             * An int, so it reads 0 when it was never set.
             */
            private int ppid;
            private String name;

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public int getPpid() {
                return ppid;
            }

            public void setPpid(int ppid) {
                this.ppid = ppid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
