/*
 * Holds the user's coupons. The fields are read-only, except that each coupon's `userReceive` flag
 * and `shareInfo` can be set after loading. A coupon bought with points also carries a nested
 * `IntegralCoupon`.
 */
package com.ch999.user.model;

import com.ch999.jiujibase.data.ShareInfo;

import java.util.List;

/** The user's coupons (youhuima/getYouHuiMaList/v3). */
public class MyCouponListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String ruleCode;
        private String name;
        private String code;
        /**
         * `confId` is an `Integer` rather than an `int`, so it can be null when the answer leaves
         * it out, and unboxing it then throws.
         */
        private Integer confId;
        /**
         * `userReceive` is the only field here with both a getter and a setter, so a reader can
         * flip it in place after the list is loaded.
         */
        private boolean userReceive;
        private ShareInfo shareInfo;
        private IntegralCoupon integralCoupon;

        public String getRuleCode() {
            return ruleCode;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public Integer getConfId() {
            return confId;
        }

        /** The exchange of points that got this coupon, or null. */
        public IntegralCoupon getIntegralCoupon() {
            return integralCoupon;
        }

        public boolean isUserReceive() {
            return userReceive;
        }

        public void setUserReceive(boolean userReceive) {
            this.userReceive = userReceive;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /** A coupon bought with points. */
        public static class IntegralCoupon {
            /**
             * `IntegralCoupon` carries its own `id`, `ruleCode` and `couponMa`, kept apart from
             * the outer coupon's `ruleCode` and `code`.
             */
            private int id;
            private String ruleCode;
            private String couponMa;

            public int getId() {
                return id;
            }

            public String getRuleCode() {
                return ruleCode;
            }

            public String getCouponMa() {
                return couponMa;
            }
        }
    }
}
