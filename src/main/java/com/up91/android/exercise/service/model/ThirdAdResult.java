/*
 * Holds a list of adUrl strings, typed as ArrayList, with a plain getter and setter.
 */
package com.up91.android.exercise.service.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ThirdAdResult implements Serializable {
    private ArrayList<String> adUrl;

    public ArrayList<String> getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(ArrayList<String> adUrl) {
        this.adUrl = adUrl;
    }
}
