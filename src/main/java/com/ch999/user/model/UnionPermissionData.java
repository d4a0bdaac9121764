package com.ch999.user.model;

/** The answer of exchangeCode/checkUnionCoupon/v2: whether the user may hold union coupons. */
public class UnionPermissionData {
    private boolean hasPermission;

    public boolean isHasPermission() {
        return hasPermission;
    }
}
