package com.ch999.order.model.bean;

import java.util.List;

/** The pre-check before cancelling: whether the order can be cancelled, why not, and the reasons to pick. */
public class CancelOrderCheckBean {
    private boolean canCancel;
    private String tips;
    private List<Reason> reasons;

    public boolean isCanCancel() {
        return canCancel;
    }

    public String getTips() {
        return tips;
    }

    public List<Reason> getReasons() {
        return reasons;
    }

    public static class Reason {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
