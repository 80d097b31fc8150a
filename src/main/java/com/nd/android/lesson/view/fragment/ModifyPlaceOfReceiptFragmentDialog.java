/*
 * Reads a province, city and district tree from a JSON asset with Jackson, then lets the user pick
 * one level at a time in a single list. The fields province and city record how far the picking
 * has gone: while province is null a tap picks a province, while city is null it picks a city, and
 * after that it picks a district. Each tap replaces the list's title and adapter. The listener
 * hears nothing until a district is tapped, and cancel closes the dialog without calling it.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.advertisement.model.Address;
import com.nd.hy.android.hermes.assist.advertisement.model.CityModel;
import com.nd.hy.android.hermes.assist.advertisement.model.DistrictModel;
import com.nd.hy.android.hermes.assist.advertisement.model.ProvinceModel;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地区选择：依次选省、市、区县，选完后交给监听者
 */
public class ModifyPlaceOfReceiptFragmentDialog extends AssistDialogFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The areas the picker offers, in the assets.
     */
    private static final String AREA_ASSET = "address.json";

    /**
     * Called once, after a district is picked, with province, city and county in that order and
     * never partially.
     */
    public interface OnAreaSelectListener {
        void setProvince(String province);

        void setCity(String city);

        void setCounty(String county);
    }

    private OnAreaSelectListener listener;

    private TextView titleView;
    private ListView areaList;

    /**
     * Stays an empty list when the asset can't be read or has no provinces, so the dialog then
     * opens with nothing to pick.
     */
    private List<ProvinceModel> provinces = new ArrayList<>();
    /**
     * Null until picked; there is no way back up a level, so a wrong pick means closing and
     * reopening the dialog.
     */
    private ProvinceModel province;
    private CityModel city;

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_area_picker;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        titleView = findView(R.id.tv_area_title);
        areaList = findView(R.id.lv_area);
        areaList.setOnItemClickListener(this);
        findView(R.id.tv_area_cancel).setOnClickListener(this);
        // A read or parse failure is shown as a toast, and the dialog still opens.
        try {
            InputStream in = getActivity().getAssets().open(AREA_ASSET);
            try {
                Address address = new ObjectMapper().readValue(in, Address.class);
                if (address.getProvinces() != null) {
                    provinces = address.getProvinces();
                }
            } finally {
                // Closed in finally so the asset stream is released even when parsing throws.
                in.close();
            }
        } catch (IOException e) {
            showToast(e.getMessage());
        }
        showProvinces();
    }

    private void showProvinces() {
        List<String> names = new ArrayList<>();
        // Names are added in model order, so a tapped list position indexes straight into
        // provinces.
        for (ProvinceModel each : provinces) {
            names.add(each.getName());
        }
        show(R.string.consignee_province, names);
    }

    private void showCities() {
        List<String> names = new ArrayList<>();
        for (CityModel each : province.getCityList()) {
            names.add(each.getName());
        }
        show(R.string.consignee_city, names);
    }

    private void showCounties() {
        List<String> names = new ArrayList<>();
        for (DistrictModel each : city.getDistrictList()) {
            names.add(each.getName());
        }
        show(R.string.consignee_county, names);
    }

    /**
     * Each level is a new adapter over a fresh name list; the previous level's list is dropped.
     */
    private void show(int titleId, List<String> names) {
        titleView.setText(titleId);
        areaList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    /**
     * Taps at positions 2, then 0, then 3 pick provinces[2], then that province's cityList[0],
     * then that city's districtList[3].
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (province == null) {
            province = provinces.get(position);
            showCities();
        } else if (city == null) {
            city = province.getCityList().get(position);
            showCounties();
        } else {
            // Without a listener the picked district is thrown away, but the dialog still closes.
            if (listener != null) {
                listener.setProvince(province.getName());
                listener.setCity(city.getName());
                listener.setCounty(city.getDistrictList().get(position).getName());
            }
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is given this listener.
        dismiss();
    }
}
