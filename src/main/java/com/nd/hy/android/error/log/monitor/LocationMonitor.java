/*
 * Holds the device's last known latitude and longitude behind one shared instance. start must run
 * first, because it fetches the LocationManager that startUpdates and stopUpdates use, and it
 * seeds the coordinates from the GPS provider's last fix. startUpdates then feeds network-provider
 * fixes into onLocationChanged.
 */
package com.nd.hy.android.error.log.monitor;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationMonitor implements LocationListener {

    private static LocationMonitor instance;

    private LocationManager locationManager;

    private double latitude = 0;
    private double longitude = 0;

    private LocationMonitor() {

    }

    public static LocationMonitor getInstance() {
        if (instance == null) {
            instance = new LocationMonitor();
        }
        return instance;
    }

    public void start(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public void startUpdates() {
        // Asks for a fix at most every 60000 ms with no minimum distance, delivered to this
        // listener.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this);
    }

    public void stopUpdates() {
        try {
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getLocationString() {
        // Joins the two doubles with a comma; before any fix it reads "0.0,0.0".
        return latitude + "," + longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location leaves the previous coordinates in place.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
