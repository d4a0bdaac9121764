package com.ch999.user.model;

/** The answer of the QQ simple user info; no member of it is read. */
public class QQInfo {
}
