/*
 * A read-only shape of the member-page answer: ProductBean entries, each with a name and SkuBean
 * entries. There are no setters, so getters return null (or 0 for ppid) until the fields are
 * filled.
 */
package com.ch999.jiujibase.model;

import java.util.List;

/** The products recommended on the member page (member/getMemberRecommendProduct/v1): each with its skus. */
public class UserCenterRecommendBean {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

    public static class ProductBean {
        private String name;
        private List<SkuBean> sku;

        public String getName() {
            return name;
        }

        public List<SkuBean> getSku() {
            return sku;
        }
    }

    /**
     * A sibling of ProductBean, not nested in it.
     */
    public static class SkuBean {
        private int ppid;

        public int getPpid() {
            return ppid;
        }
    }
}
