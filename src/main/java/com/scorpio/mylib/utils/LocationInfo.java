/*
 * Holds one position fix as three values set once in the constructor, with no setters.
 */
package com.scorpio.mylib.utils;

/**
 * One location fix; errorCode 0 means the fix is good.
 */
public class LocationInfo {

    private int errorCode;
    private double latitude;
    private double longitude;

    public LocationInfo(int errorCode, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The same value as getLatitude, under a shorter name.
     */
    public double getLat() {
        return latitude;
    }

    /**
     * The same value as getLongitude.
     */
    public double getLng() {
        return longitude;
    }
}
