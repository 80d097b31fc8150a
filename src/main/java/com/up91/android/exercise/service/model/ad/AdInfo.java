/*
 * Jackson-mapped description of one ad as sent by the server, with short JSON keys bound to typed
 * fields through @JsonProperty. Renaming a Java field does not affect parsing, but changing an
 * annotation value changes which key is read. The es object is parsed into AdEs, and ec and api
 * are parsed as string lists. Getters and setters only pass values through.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable {

    @JsonProperty("adi")
    private String adAdi;
    @JsonProperty("aic")
    private String adAic;
    /**
     * Primitive int, so a missing act key leaves it at 0 rather than null.
     */
    @JsonProperty("act")
    private int adAction;
    @JsonProperty("ati")
    private String adTitle;
    @JsonProperty("al")
    private String adLinkUrl;
    @JsonProperty("as")
    private String adSize;
    /**
     * Also a primitive int, so an absent at key reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @JsonProperty("at")
    private int adType;
    @JsonProperty("ast")
    private String adSubtitle;
    @JsonProperty("dpn")
    private String adDpn;
    /**
     * Read from a JSON array; if the key is missing the list stays null, so callers check before
     * iterating.
     */
    @JsonProperty("ec")
    private List<String> adEc;
    @JsonProperty("xs")
    private String adXs;
    /**
     * Nested object parsed into AdEs, whose own field is bound to the key "0".
     */
    @JsonProperty("es")
    private AdEs adEs;
    /**
     * Bound to the key api; like ec, it is null when the key is absent.
     */
    @JsonProperty("api")
    private List<String> adUrlList;

    public int getAdAction() {
        return adAction;
    }

    public String getAdAdi() {
        return adAdi;
    }

    public String getAdAic() {
        return adAic;
    }

    public String getAdDpn() {
        return adDpn;
    }

    public List<String> getAdEc() {
        return adEc;
    }

    public AdEs getAdEs() {
        return adEs;
    }

    public String getAdLinkUrl() {
        return adLinkUrl;
    }

    public String getAdSize() {
        return adSize;
    }

    public String getAdSubtitle() {
        return adSubtitle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public List<String> getAdUrlList() {
        return adUrlList;
    }

    public String getAdXs() {
        return adXs;
    }

    public void setAdAction(final int adAction) {
        this.adAction = adAction;
    }

    public void setAdAdi(final String adAdi) {
        this.adAdi = adAdi;
    }

    public void setAdAic(final String adAic) {
        this.adAic = adAic;
    }

    public void setAdDpn(final String adDpn) {
        this.adDpn = adDpn;
    }

    public void setAdEc(final List<String> adEc) {
        this.adEc = adEc;
    }

    public void setAdEs(final AdEs adEs) {
        this.adEs = adEs;
    }

    public void setAdLinkUrl(final String adLinkUrl) {
        this.adLinkUrl = adLinkUrl;
    }

    public void setAdSize(final String adSize) {
        this.adSize = adSize;
    }

    public void setAdSubtitle(final String adSubtitle) {
        this.adSubtitle = adSubtitle;
    }

    public void setAdTitle(final String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(final int adType) {
        this.adType = adType;
    }

    public void setAdUrlList(final List<String> adUrlList) {
        this.adUrlList = adUrlList;
    }

    public void setAdXs(final String adXs) {
        this.adXs = adXs;
    }
}
