/*
 * A Serializable holder with a getter and a setter for each field. staffName is the one field with
 * no plain getter: it is stored as sent and is read only through getDecodeStaffName, which decodes
 * it again on each call. BirthdayDialog is a separate nested Serializable with public fields.
 */
package com.ch999.jiujibase.data;

import android.net.Uri;

import java.io.Serializable;

/** The signed-in user's summary (user/userInfo/v1): cart and message counts, level, contact and switches. */
public class BaseUserInfoData implements Serializable {

    private int cartCount;
    private boolean addCode;
    private int level;
    private String freePhone;
    private String mobile;
    private String userName;
    private String avatar;
    private int unreadCount;
    private boolean consultingCustomerService;
    private String staffCode;
    private boolean forceJumpWebSwitch;
    private boolean exposureSwitch;
    /** URL-encoded, as the server sends it. */
    private String staffName;

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public boolean isAddCode() {
        return addCode;
    }

    public void setAddCode(boolean addCode) {
        this.addCode = addCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getFreePhone() {
        return freePhone;
    }

    public void setFreePhone(String freePhone) {
        this.freePhone = freePhone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isConsultingCustomerService() {
        return consultingCustomerService;
    }

    public void setConsultingCustomerService(boolean consultingCustomerService) {
        this.consultingCustomerService = consultingCustomerService;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public boolean isForceJumpWebSwitch() {
        return forceJumpWebSwitch;
    }

    public void setForceJumpWebSwitch(boolean forceJumpWebSwitch) {
        this.forceJumpWebSwitch = forceJumpWebSwitch;
    }

    public boolean isExposureSwitch() {
        return exposureSwitch;
    }

    public void setExposureSwitch(boolean exposureSwitch) {
        this.exposureSwitch = exposureSwitch;
    }

    /**
     * Takes the encoded form, because the getter decodes it; a name that is already decoded and
     * contains % may be changed when it is read.
     */
    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /** The staff name, decoded. */
    public String getDecodeStaffName() {
        // Uri.decode turns %XX escapes into UTF-8 characters and, unlike URLDecoder, keeps '+' as
        // a plus; "Team%20A" reads as "Team A". A null name gives an empty string, never null.
        return staffName == null ? "" : Uri.decode(staffName);
    }

    /** The birthday greeting the home screen may show (getBirthdayDialog). */
    public static class BirthdayDialog implements Serializable {
        /**
         * Public fields with no accessors; each stays null until something assigns it.
         */
        public String title;
        public String content;
    }
}
