/*
 * Jackson-mapped wrapper whose single field is read from a JSON property literally named "0",
 * holding a list of URL strings; AdInfo nests it under "es".
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class AdEs implements Serializable {

    @JsonProperty("0")
    private ArrayList<String> adDisplayUrlList;

    public ArrayList<String> getAdDisplayUrlList() {
        return adDisplayUrlList;
    }

    public void setAdDisplayUrlList(final ArrayList<String> adDisplayUrlList) {
        this.adDisplayUrlList = adDisplayUrlList;
    }
}
