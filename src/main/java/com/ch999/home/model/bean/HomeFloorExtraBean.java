package com.ch999.home.model.bean;

/** Extra settings of the floors ("extra"). */
public class HomeFloorExtraBean {
    private boolean showCouponFloor;

    public boolean getShowCouponFloor() {
        return showCouponFloor;
    }
}
