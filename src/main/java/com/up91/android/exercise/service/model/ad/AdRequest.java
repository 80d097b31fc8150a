/*
 * Jackson-mapped envelope for an ad reply: a count, the ad list parsed into AdInfo objects, a
 * message string and a result code, all under short keys.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AdRequest implements Serializable {

    /**
     * Read separately from the list; nothing here keeps it equal to adInfoList's size.
     */
    @JsonProperty("co")
    private int adCount;
    @JsonProperty("ad")
    private List<AdInfo> adInfoList;
    @JsonProperty("mg")
    private String errorMsg;
    /**
     * Primitive int, so a missing res key reads as 0.
     */
    @JsonProperty("res")
    private int resResult;

    public int getAdCount() {
        return adCount;
    }

    public List<AdInfo> getAdInfoList() {
        return adInfoList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getResResult() {
        return resResult;
    }

    public void setAdCount(final int adCount) {
        this.adCount = adCount;
    }

    public void setAdInfoList(final List<AdInfo> adInfoList) {
        this.adInfoList = adInfoList;
    }

    public void setErrorMsg(final String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResResult(final int resResult) {
        this.resResult = resResult;
    }
}
