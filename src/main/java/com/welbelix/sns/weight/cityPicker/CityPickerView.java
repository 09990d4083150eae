/*
 * Shows a dialog with three equal-width lists for province, city and district, filled from JSON
 * asset data that Gson parses once and caches. Picking a row in one column refills the next column
 * and selects its first row, so each column shows the children of the highlighted row before it.
 * Confirm reports the three highlighted items, each null when its column is empty; the cancel
 * button and cancelling the dialog both call onCancel. The config must be set before
 * showCityPicker, because each column reads the row layout and text view id when it is built.
 */
package com.welbelix.sns.weight.cityPicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelix.sns.weight.cityPicker.bean.CityBean;
import com.welbelix.sns.weight.cityPicker.bean.DistrictBean;
import com.welbelix.sns.weight.cityPicker.bean.ProvinceBean;
import com.welbelix.sns.weight.cityPicker.utils.CityConfig;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared province / city / district picker: three side-by-side lists over the data in
 * assets/city_picker_data.json. Confirm reports the highlighted three, cancel reports onCancel.
 */
public class CityPickerView {

    private static final String DATA_FILE = "city_picker_data.json";
    /**
     * Process-wide single instance, so config, listener and parsed data are shared by every
     * caller.
     */
    private static CityPickerView sInstance;

    /**
     * Default config: simple_list_item_1 rows with text1 as the text view.
     */
    private CityConfig mConfig = new CityConfig.Builder(null).build();
    private OnCityItemClickListener mListener;
    /**
     * Parsed asset data, null until the first successful load.
     */
    private List<ProvinceBean> mProvinces;

    public static synchronized CityPickerView getInstance() {
        if (sInstance == null) {
            sInstance = new CityPickerView();
        }
        return sInstance;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker(Context context) {
        List<ProvinceBean> provinces = loadProvinces(context);
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // 300 dp in pixels, e.g. 900 px at density 3; every column gets this fixed height.
        int height = (int) (300 * context.getResources().getDisplayMetrics().density);
        final Column<ProvinceBean> provinceColumn = new Column<>(context, columns, height);
        final Column<CityBean> cityColumn = new Column<>(context, columns, height);
        final Column<DistrictBean> districtColumn = new Column<>(context, columns, height);

        // The change hooks must be set before the province items, so that the setItems call below
        // cascades: it selects province 0, which fills the cities and selects city 0, which fills
        // the districts.
        provinceColumn.onChange = new Runnable() {
            @Override
            public void run() {
                ProvinceBean province = provinceColumn.selected();
                cityColumn.setItems(province == null ? null : province.getCityList());
            }
        };
        cityColumn.onChange = new Runnable() {
            @Override
            public void run() {
                CityBean city = cityColumn.selected();
                districtColumn.setItems(city == null ? null : city.getDistrictList());
            }
        };
        provinceColumn.setItems(provinces);

        // The listener is captured now, so replacing it while the dialog is open does not change
        // where this dialog reports.
        final OnCityItemClickListener listener = mListener;
        new AlertDialog.Builder(context)
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(provinceColumn.selected(), cityColumn.selected(),
                                    districtColumn.selected());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /**
     * Parses the asset on first use and caches it. On a read or parse failure it returns an empty
     * list without caching, so the next show tries again; a null from Gson is also passed on
     * uncached, and setItems treats it as an empty list.
     */
    private List<ProvinceBean> loadProvinces(Context context) {
        if (mProvinces == null) {
            try {
                InputStreamReader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8");
                mProvinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
                }.getType());
                reader.close();
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return mProvinces;
    }

    /** One list column; the tapped row is highlighted and selected. */
    private class Column<T> extends ArrayAdapter<T> {

        /**
         * Runs after every selection, including the reset in setItems, to refill the dependent
         * column.
         */
        Runnable onChange;
        /**
         * Index of the highlighted row; it can point past the end of an empty list, which
         * selected() reports as null.
         */
        private int mSelected;

        Column(Context context, LinearLayout parent, int height) {
            super(context, mConfig.getCustomItemLayout(), mConfig.getCustomItemTextViewId(), new ArrayList<T>());
            ListView listView = new ListView(context);
            listView.setAdapter(this);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    select(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the three columns.
            parent.addView(listView, new LinearLayout.LayoutParams(0, height, 1));
        }

        void setItems(List<T> items) {
            clear();
            if (items != null) {
                addAll(items);
            }
            // Selecting row 0 even for an empty list still fires onChange, so a column emptied
            // here also empties the columns after it.
            select(0);
        }

        void select(int position) {
            mSelected = position;
            notifyDataSetChanged();
            if (onChange != null) {
                onChange.run();
            }
        }

        T selected() {
            return mSelected < getCount() ? getItem(mSelected) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The text color is set for both cases because convertView may be a recycled row that
            // was highlighted before.
            View view = super.getView(position, convertView, parent);
            TextView text = view.findViewById(mConfig.getCustomItemTextViewId());
            if (text != null) {
                text.setTextColor(position == mSelected ? Color.rgb(0xFF, 0x40, 0x81) : Color.DKGRAY);
            }
            return view;
        }
    }
}
