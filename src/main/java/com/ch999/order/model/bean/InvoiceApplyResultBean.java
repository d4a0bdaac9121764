package com.ch999.order.model.bean;

/** The answer of an invoice application; the presenter adds the server's message. */
public class InvoiceApplyResultBean {
    private String myMsgInfo;

    public void setMyMsgInfo(String myMsgInfo) {
        this.myMsgInfo = myMsgInfo;
    }

    public String getMyMsgInfo() {
        return myMsgInfo;
    }
}
