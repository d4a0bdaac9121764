package com.ch999.user.model;

/** The answer of user/getLimitBlackInfo/v1; no member of it is read. */
public class UserBlackListBean {
}
