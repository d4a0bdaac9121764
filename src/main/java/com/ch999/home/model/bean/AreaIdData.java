package com.ch999.home.model.bean;

/** The area of a position, answer of the legacy GetAreaId call. */
public class AreaIdData {
    public int areaId;
    public String areaName;
}
