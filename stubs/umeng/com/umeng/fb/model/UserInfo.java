/*
 * Stand-in for Umeng's feedback SDK, which no registry serves: how the developers can reach the
 * user who gives feedback.
 */
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
