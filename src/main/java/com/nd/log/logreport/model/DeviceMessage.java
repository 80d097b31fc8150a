/*
 * Holds one device's identity for reporting: ActiveAndroid stores it as a row of the DeviceMessage
 * table, and Jackson writes it with one- or two-letter keys. Each value is a String in a public
 * field, and the getters and setters read and write those same fields with no checks.
 */
package com.nd.log.logreport.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Model supplies the row id and persistence, and Serializable lets the object be put into an
 * Intent or Bundle extra.
 */
@Table(name = "DeviceMessage")
public class DeviceMessage extends Model implements Serializable {
    /**
     * Column names repeat the field names while the JSON keys are shortened, so one value is
     * deviceId in the database and di in the JSON.
     */
    @Column(name = "deviceId")
    @JsonProperty("di")
    public String deviceId;

    @Column(name = "deviceName")
    @JsonProperty("d")
    public String deviceName;

    @Column(name = "platform")
    @JsonProperty("p")
    public String platform;

    @Column(name = "resolution")
    @JsonProperty("r")
    public String resolution;

    @Column(name = "supported")
    @JsonProperty("s")
    public String supported;

    @Column(name = "version")
    @JsonProperty("v")
    public String version;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSupported() {
        return supported;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
