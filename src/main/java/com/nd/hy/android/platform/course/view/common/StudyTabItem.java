package com.nd.hy.android.platform.course.view.common;

import android.os.Bundle;

import org.parceler.Parcel;

/**
 * One tab of the course study screen: the fragment class it shows, that fragment's arguments and
 * the tab's title.
 */
@Parcel
public class StudyTabItem {

    private Class<?> fragmentClazz;
    private Bundle arguments;
    private int titleResId;

    public Class<?> getFragmentClazz() {
        return fragmentClazz;
    }

    public void setFragmentClazz(Class<?> fragmentClazz) {
        this.fragmentClazz = fragmentClazz;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }
}
