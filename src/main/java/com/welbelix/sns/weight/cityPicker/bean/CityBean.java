package com.welbelix.sns.weight.cityPicker.bean;

import java.util.List;

/**
 * One city of the city picker's asset data (Gson: keys as the fields).
 */
public class CityBean {

    private String id;
    private String name;

    private List<DistrictBean> districtList;

    public List<DistrictBean> getDistrictList() {
        return districtList;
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
