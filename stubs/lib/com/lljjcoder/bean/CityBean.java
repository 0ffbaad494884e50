/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/** A city of a province, with its districts. */
public class CityBean {
    private final String id;
    private final String name;
    private final ArrayList<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The city's districts. */
    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
