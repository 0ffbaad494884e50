/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Hears the city picker's result: the place confirmed, or a cancel. */
public abstract class OnCityItemClickListener {

    /** The confirmed place; city and district are null when the wheel type leaves them out. */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
