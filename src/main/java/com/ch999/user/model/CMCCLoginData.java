package com.ch999.user.model;

/** The answer of user/validToken/v2; no member of it is read. */
public class CMCCLoginData {
}
