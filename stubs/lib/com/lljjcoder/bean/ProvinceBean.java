/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

/** A province (or municipality, region), with its cities. */
public class ProvinceBean {
    private final String id;
    private final String name;
    private final ArrayList<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The province's cities. */
    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
