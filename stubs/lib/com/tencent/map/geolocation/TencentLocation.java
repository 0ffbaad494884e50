package com.tencent.map.geolocation;

/** Stand-in for Tencent's location fix: coordinates and the place names of the fix. */
public interface TencentLocation {
    int ERROR_OK = 0;

    String getName();

    double getLatitude();

    double getLongitude();

    String getNation();

    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    String getStreetNo();

    String getAddress();
}
