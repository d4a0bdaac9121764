package com.ch999.order.model;

/** The courier log of a parcel; no caller reads a field of it yet. */
public class WuliuLogs {
}
