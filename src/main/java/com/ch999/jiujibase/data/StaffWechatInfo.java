package com.ch999.jiujibase.data;

/** The WeChat contact of a staff member (wechat/corp/external/contact/staff). No caller reads a field of it yet. */
public class StaffWechatInfo {
}
