/*
 * Region leaf below a city, holding a name, a code and a zip code. Jackson fills name and code
 * from the matching JSON keys. The three-argument constructor sets all three fields directly,
 * while the no-argument constructor leaves them null.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DistrictModel {
    @JsonProperty("name")
    private String name;

    @JsonProperty("code")
    private String code;

    private String zipcode;

    public DistrictModel() {
    }

    public DistrictModel(String name, String code, String zipcode) {
        this.name = name;
        this.code = code;
        this.zipcode = zipcode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
    }

    @Override
    public String toString() {
        return "DistrictModel{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", zipcode='" + zipcode + '\'' +
                '}';
    }
}
