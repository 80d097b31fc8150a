/*
 * Jackson-bound province entry with a name, a code and its cities from the "cityList" key, forming
 * the middle level between the address root and the city entries; toString nests each city's own
 * output.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProvinceModel {
    @JsonProperty("name")
    private String name;

    @JsonProperty("code")
    private String code;

    @JsonProperty("cityList")
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return "ProvinceModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
