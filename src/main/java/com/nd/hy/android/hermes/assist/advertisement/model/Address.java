/*
 * Jackson-bound root of the region data: a list of provinces read from the "provinces" key, each
 * holding cities and their districts.
 */
package com.nd.hy.android.hermes.assist.advertisement.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Address {
    @JsonProperty("provinces")
    private List<ProvinceModel> provinces;

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public String toString() {
        return "Address{" +
                "provinces=" + provinces +
                '}';
    }
}
