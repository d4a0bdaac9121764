package com.ch999.imjiuji.realm.object;

/** A customer-service staff member of the staff list; no caller reads a field yet. */
public class IMStaffInfo {
}
