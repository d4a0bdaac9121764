package com.ch999.jiujibase.model;

import java.util.List;

/** The coupons an order can use. */
public class CouponBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One coupon: its config id, its code once the user has it, and its status (1 = received). */
    public static class ListBean {
        private String confId;
        private String code;
        private int status;

        public String getConfId() {
            return confId;
        }

        public void setConfId(String confId) {
            this.confId = confId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
