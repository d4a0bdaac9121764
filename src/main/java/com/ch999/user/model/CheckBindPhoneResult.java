package com.ch999.user.model;

/** The answer of user/checkBindByPhone; no member of it is read. */
public class CheckBindPhoneResult {
}
