package com.ch999.order.model.bean;

/** A button of an order (pay, cancel, confirm, delete, rebuy, guarantee, coupon, evaluate). */
public class ButtonsBean {
    private String text;
    private String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /** What the guarantee check answers: a text to show and the link to open. */
    public static class ActionParamsBean {
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
