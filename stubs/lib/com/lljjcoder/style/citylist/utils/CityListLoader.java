/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves.
 * Written from its callers in this project: only the members they use.
 */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.quavevex.racoonkitchen.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the province, city and district data that the picker ships (res/raw
 * citypicker_china_city_data.json: provinces with cityList, cities with cityList of districts,
 * each with id and name), once.
 */
public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();

    private List<ProvinceBean> provinces;

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    /** Reads the data if it is not read yet. */
    public synchronized void loadProData(Context context) {
        if (provinces != null) {
            return;
        }
        List<ProvinceBean> list = new ArrayList<>();
        try (InputStream in = context.getResources().openRawResource(R.raw.citypicker_china_city_data)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray provinceArray = new JSONArray(out.toString("UTF-8"));
            for (int p = 0; p < provinceArray.length(); p++) {
                JSONObject provinceJson = provinceArray.getJSONObject(p);
                ProvinceBean province = new ProvinceBean(provinceJson.getString("id"), provinceJson.getString("name"));
                JSONArray cityArray = provinceJson.getJSONArray("cityList");
                for (int c = 0; c < cityArray.length(); c++) {
                    JSONObject cityJson = cityArray.getJSONObject(c);
                    CityBean city = new CityBean(cityJson.getString("id"), cityJson.getString("name"));
                    JSONArray districtArray = cityJson.getJSONArray("cityList");
                    for (int d = 0; d < districtArray.length(); d++) {
                        JSONObject districtJson = districtArray.getJSONObject(d);
                        city.getCityList().add(new DistrictBean(districtJson.getString("id"), districtJson.getString("name")));
                    }
                    province.getCityList().add(city);
                }
                list.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city data unreadable", e);
        }
        provinces = list;
    }

    /** The provinces, after loadProData. */
    public List<ProvinceBean> getProListData() {
        return provinces;
    }
}
