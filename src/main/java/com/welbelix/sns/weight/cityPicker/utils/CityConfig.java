/*
 * Holds the city picker's wheel type and the row layout and text view id that its list columns
 * inflate. It is built through a Builder whose setters write straight into one config instance.
 */
package com.welbelix.sns.weight.cityPicker.utils;

import android.content.Context;

/**
 * City picker settings: the wheel type and the list item layout with its text view id.
 */
public class CityConfig {

    public enum WheelType {
        PRO_CITY_DIS
    }

    private WheelType mWheelType = WheelType.PRO_CITY_DIS;
    private int mCustomItemLayout = android.R.layout.simple_list_item_1;
    private int mCustomItemTextViewId = android.R.id.text1;

    public int getCustomItemLayout() {
        return mCustomItemLayout;
    }

    public int getCustomItemTextViewId() {
        return mCustomItemTextViewId;
    }

    public static class Builder {

        private final CityConfig mConfig = new CityConfig();

        /**
         * The context is not used.
         */
        public Builder(Context context) {
        }

        public Builder setCityWheelType(WheelType wheelType) {
            mConfig.mWheelType = wheelType;
            return this;
        }

        public Builder setCustomItemLayout(int layoutRes) {
            mConfig.mCustomItemLayout = layoutRes;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            mConfig.mCustomItemTextViewId = textViewId;
            return this;
        }

        /**
         * Returns the same instance on every call, so setters called after build() still change a
         * config already handed out.
         */
        public CityConfig build() {
            return mConfig;
        }
    }
}
