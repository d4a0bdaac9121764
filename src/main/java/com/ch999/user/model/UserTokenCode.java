package com.ch999.user.model;

/** The answer of member/getUserTokenCode/v3; no member of it is read. */
public class UserTokenCode {
}
