/*
 * Carries a snapshot of device conditions (battery, carrier, CPU load, DNS, IP, location, memory
 * and network) as a plain Serializable value that Jackson writes with short keys such as b and cr.
 * Unlike DeviceMessage it has no table or column annotations. The numeric readings are floats that
 * default to 0, and the text fields stay null until set.
 */
package com.nd.log.logreport.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DeviceStateMessage implements Serializable {
    /**
     * 电池电量
     */
    @JsonProperty("b")
    public float battery;

    /**
     * 运营商
     */
    @JsonProperty("cr")
    public String carrier;

    /**
     * 手机所占cpu
     */
    @JsonProperty("cp")
    public float cpuProcess;

    /**
     * 手机总cpu
     */
    @JsonProperty("ct")
    public float cpuTotal;

    /**
     * dns
     */
    @JsonProperty("dns")
    public String dns;

    /**
     * ip
     */
    @JsonProperty("ip")
    public String ip;

    /**
     * 经纬度
     */
    @JsonProperty("lc")
    public String location;

    /**
     * 内存
     */
    @JsonProperty("m")
    public String memory;

    /**
     * 网络状态
     */
    @JsonProperty("n")
    public String network;

    /**
     * Jackson ties each getter and setter to its annotated field by property name, so getBattery
     * still serializes under b rather than battery.
     */
    public float getBattery() {
        return battery;
    }

    public String getCarrier() {
        return carrier;
    }

    public float getCpuProcess() {
        return cpuProcess;
    }

    public float getCpuTotal() {
        return cpuTotal;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getMemory() {
        return memory;
    }

    public String getNetwork() {
        return network;
    }

    public void setBattery(float battery) {
        this.battery = battery;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCpuProcess(float cpuProcess) {
        this.cpuProcess = cpuProcess;
    }

    public void setCpuTotal(float cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
