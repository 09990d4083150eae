package com.welbelix.sns.weight.cityPicker.bean;

import java.util.List;

/**
 * One province of the city picker's asset data (Gson: keys as the fields).
 */
public class ProvinceBean {

    private String id;
    private String name;

    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
