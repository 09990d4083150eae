package com.welbelix.sns.weight.cityPicker;

import com.welbelix.sns.weight.cityPicker.bean.CityBean;
import com.welbelix.sns.weight.cityPicker.bean.DistrictBean;
import com.welbelix.sns.weight.cityPicker.bean.ProvinceBean;

/**
 * Result of the city picker: the chosen province, city and district, or a cancel.
 */
public interface OnCityItemClickListener {

    void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

    void onCancel();
}
