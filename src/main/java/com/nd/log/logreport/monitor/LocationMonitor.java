/*
 * Keeps the last latitude and longitude from location updates in one lazily created instance and
 * returns them as a "lat,lon" string; the provider status callbacks do nothing.
 */
package com.nd.log.logreport.monitor;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public class LocationMonitor implements LocationListener {

    private static LocationMonitor instance;

    private double latitude = 0F;

    private double longitude = 0F;

    private LocationMonitor() {
    }

    public static LocationMonitor getInstance() {
        if (instance == null) {
            instance = new LocationMonitor();
        }
        return instance;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // A null location is ignored, so the last fix is kept, or 0,0 before any fix.
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude(); // 经度
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public String getCoordinates() {
        // Uses Java's default double formatting, so the initial value reads "0.0,0.0".
        return latitude + "," + longitude;
    }
}
