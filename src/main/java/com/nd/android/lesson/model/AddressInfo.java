/*
 * An address record read from and written as JSON, with value equality over six of its text
 * fields. getDispalyAddress joins province, city, county and street address into one string with
 * no separators. toString prints every field, id included, even though equality ignores it.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AddressInfo implements Serializable {

    /**
     * id is left out of equals and hashCode, so two records that differ only in id compare equal
     * and hash alike; a HashSet would keep just one of them.
     */
    @JsonProperty("id")
    private long id;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("province")
    private String province;
    @JsonProperty("city")
    private String city;
    @JsonProperty("county")
    private String county;
    @JsonProperty("address")
    private String address;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals an
        // AddressInfo.
        if (o == null || getClass() != o.getClass()) return false;

        AddressInfo that = (AddressInfo) o;

        // Each field compares null-safely: two nulls match, but a null and a value do not.
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
        if (mobile != null ? !mobile.equals(that.mobile) : that.mobile != null) return false;
        if (province != null ? !province.equals(that.province) : that.province != null) return false;
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (county != null ? !county.equals(that.county) : that.county != null) return false;
        return !(address != null ? !address.equals(that.address) : that.address != null);
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    /**
     * Concatenates with no separator: province A and city B give AB. province seeds the
     * StringBuilder, so it must not be null; a null later part is appended as the text null.
     */
    public String getDispalyAddress() {
        return new StringBuilder(getProvince())
                .append(getCity())
                .append(getCounty())
                .append(getAddress())
                .toString();
    }

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, each null counting as 0, chained by multiplying by
        // 31, so records that are equal hash alike.
        int result = userName != null ? userName.hashCode() : 0;
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (county != null ? county.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "AddressInfo{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", county='" + county + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
