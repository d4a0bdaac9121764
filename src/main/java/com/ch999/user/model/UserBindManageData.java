package com.ch999.user.model;

/** The answer of user/userBindManage/v2; no member of it is read. */
public class UserBindManageData {
}
