package com.ch999.user.model;

/** The answer of web/api/user/checkUserBindInfo/v1; no member of it is read. */
public class BindUserInfo {
}
