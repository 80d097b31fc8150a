/*
 * Jackson-bound city entry with a name, a code and its districts, read from the "name", "code" and
 * "districtList" keys; only the name and district list have getters, while toString prints all
 * three fields.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CityModel {

    @JsonProperty("name")
    private String name;

    @JsonProperty("code")
    private String code;

    @JsonProperty("districtList")
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return "CityModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", districtList=" + districtList +
                '}';
    }
}
