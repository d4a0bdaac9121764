package com.ch999.user.model;

import java.util.List;

/** Ads and welfare of the VIP club (vipClub/getAdInfoList v2 and v3). */
public class VipAdInfoEntity {
    private List<Object> addInfo;
    private List<Object> welfareInfo;

    public List<Object> getAddInfo() {
        return addInfo;
    }

    public List<Object> getWelfareInfo() {
        return welfareInfo;
    }
}
