/*
 * Stand-in for Bugly's upgrade-dialog resources (its upgrade library for this support-library build
 * is not served): values by key (IMG_ keys hold the path of a downloaded picture) and the dialog's
 * text colours.
 */
package com.tencent.bugly.beta.global;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ResBean implements Parcelable {

    public static final String[] KEYS = {"IMG_title", "VAL_style"};
    public static ResBean current = new ResBean();

    public String titleColor = "#273238";
    public String cancelColor = "#757575";
    private final Map<String, String> values = new HashMap<String, String>();

    public ResBean() {
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleColor);
        dest.writeString(cancelColor);
        dest.writeMap(values);
    }

    public static final Creator<ResBean> CREATOR = new Creator<ResBean>() {
        @Override
        public ResBean createFromParcel(Parcel source) {
            ResBean bean = new ResBean();
            bean.titleColor = source.readString();
            bean.cancelColor = source.readString();
            source.readMap(bean.values, ResBean.class.getClassLoader());
            return bean;
        }

        @Override
        public ResBean[] newArray(int size) {
            return new ResBean[size];
        }
    };
}
