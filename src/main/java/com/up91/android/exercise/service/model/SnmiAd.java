/*
 * Maps one ad object from JSON whose keys are all lower case, keeping each value as read: strings,
 * ints, one long, a list of clickreport strings and a list of DisplayReport objects. There is no
 * logic; each field has a plain getter and setter. @JsonProperty pins each field to its exact key,
 * so renaming a Java field does not change the wire format.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SnmiAd implements Serializable {
    @JsonProperty("action")
    private int action;
    @JsonProperty("admode")
    private String admode;
    @JsonProperty("adtype")
    private int adtype;
    @JsonProperty("apn")
    private String apn;
    @JsonProperty("aps")
    private int aps;
    /**
     * clickreport is a list of plain strings, while displayreport below holds structured
     * DisplayReport entries, so the two report lists must be read differently.
     */
    @JsonProperty("clickreport")
    private List<String> clickreport;
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("displayreport")
    private List<DisplayReport> displayreport;
    @JsonProperty("em")
    private int em;
    @JsonProperty("extra")
    private String extra;
    /**
     * width and height are kept as the ints given in the JSON; the class applies no unit
     * conversion or scaling.
     */
    @JsonProperty("height")
    private int height;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("link")
    private String link;
    @JsonProperty("page")
    private String page;
    @JsonProperty("restype")
    private String restype;

    /**
     * showtime is the only long field, so values beyond the int range are kept intact.
     */
    @JsonProperty("showtime")
    private long showtime;
    @JsonProperty("smarth")
    private int smarth;
    @JsonProperty("src")
    private String src;
    @JsonProperty("title")
    private String title;
    @JsonProperty("width")
    private int width;

    /**
     * None of the getters or setters checks its value, so zero, null or empty values pass straight
     * through.
     */
    public int getAction() {
        return action;
    }

    public String getAdmode() {
        return admode;
    }

    public int getAdtype() {
        return adtype;
    }

    public String getApn() {
        return apn;
    }

    public int getAps() {
        return aps;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this object.
     */
    public List<String> getClickreport() {
        return clickreport;
    }

    public String getDesc() {
        return desc;
    }

    public List<DisplayReport> getDisplayreport() {
        return displayreport;
    }

    public int getEm() {
        return em;
    }

    public String getExtra() {
        return extra;
    }

    public int getHeight() {
        return height;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPage() {
        return page;
    }

    public String getRestype() {
        return restype;
    }

    public long getShowtime() {
        return showtime;
    }

    public int getSmarth() {
        return smarth;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAdmode(String admode) {
        this.admode = admode;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAps(int aps) {
        this.aps = aps;
    }

    /**
     * Stores the caller's list as is; null is accepted and is later returned by the getter.
     */
    public void setClickreport(List<String> clickreport) {
        this.clickreport = clickreport;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayreport(List<DisplayReport> displayreport) {
        this.displayreport = displayreport;
    }

    public void setEm(int em) {
        this.em = em;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    public void setShowtime(long showtime) {
        this.showtime = showtime;
    }

    public void setSmarth(int smarth) {
        this.smarth = smarth;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
