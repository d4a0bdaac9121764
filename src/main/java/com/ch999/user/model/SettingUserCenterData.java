/*
 * Wraps only the user, reusing the member centre's `UserBean` type.
 */
package com.ch999.user.model;

/** The settings header (member/settingIndex/v1). */
public class SettingUserCenterData {
    private NewUserCenterData.UserBean user;

    public NewUserCenterData.UserBean getUser() {
        return user;
    }
}
