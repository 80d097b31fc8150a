package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.hy.up91.android.edu.view.activity.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Shows a page's advertisement over the page, in the advertisement screen: once for each user and
 * page; after that the page shows its advertisement inline.
 */
class AdvertisementPopup {

    private final Activity activity;
    private final int position;
    private final SharedPreferences preferences;

    AdvertisementPopup(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
        preferences = activity.getSharedPreferences("advertisement_popup", Context.MODE_PRIVATE);
    }

    private String key() {
        return "shown_" + position + "_" + AssistModule.INSTANCE.getUserState().getUserId();
    }

    /** The user has not had this page's advertisement over the page yet. */
    boolean isDue() {
        return !preferences.getBoolean(key(), false);
    }

    void show(Advertisement advertisement) {
        preferences.edit().putBoolean(key(), true).commit();
        activity.startActivity(new Intent(activity, AdvertisementActivity.class)
                .putExtra(AdvertisementActivity.ADVERTISEMENT, advertisement)
                .putExtra(AdvertisementActivity.POSITION, position));
    }
}
