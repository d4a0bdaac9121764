package com.ch999.user.model;

/** The answer of exchangeCode/addPrizeCode/v2, with the code the user added. */
public class AddCouponResultBean {
    private String myCode;

    public String getMyCode() {
        return myCode;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }
}
