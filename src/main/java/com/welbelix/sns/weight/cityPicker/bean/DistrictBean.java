package com.welbelix.sns.weight.cityPicker.bean;

/**
 * One district of the city picker's asset data (Gson: keys as the fields).
 */
public class DistrictBean {

    private String id;
    private String name;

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
