package com.ch999.jiujibase.data;

import android.text.TextUtils;

/** Whether a store is open now: a status tag with its colour and the opening times. */
public class StoreOpenState {
    private String statusText;
    private String statusColor;
    private String openTime;
    private String openTime2;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenTime2() {
        return openTime2;
    }

    public void setOpenTime2(String openTime2) {
        this.openTime2 = openTime2;
    }

    /** Nothing to show: no status text and no opening time. */
    public boolean isDataEmpty() {
        return TextUtils.isEmpty(statusText) && TextUtils.isEmpty(openTime) && TextUtils.isEmpty(openTime2);
    }
}
