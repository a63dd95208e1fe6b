package com.garsano.app.speedometer;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

public final class LocationTracker {
    LocationManager locationManager;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    Location lastLocation = null;
    float currentSpeed = 0;
    private LocationListener gpsListener = new GpsLocationListener(this);
    private LocationListener networkListener = new NetworkLocationListener(this);
    SpeedCallback speedCallback;
    Timer timer;

    /**
     * Returns false only when neither the GPS nor the network provider is enabled. Otherwise it
     * returns true, even if location permission is missing. interval is in milliseconds and
     * minDistance in meters.
     */
    public final boolean startTracking(Context context, SpeedCallback speedCallback, int interval, float minDistance) {
        boolean flag = false;
        this.speedCallback = speedCallback;
        if (locationManager == null) {
            locationManager = (LocationManager)context.getSystemService("location");
        }
        // If a provider check throws, that flag keeps its previous value.
        try {
            gpsEnabled = locationManager.isProviderEnabled("gps");
        } catch (Exception e) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled("network");
        } catch (Exception e) {
        }
        if (!gpsEnabled && !networkEnabled) {
            return flag;
        }
        if (gpsEnabled && android.support.v4.app.ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            // A distance of 500 or more removes this provider's listener instead of requesting
            // updates.
            if (minDistance < 500) {
                locationManager.requestLocationUpdates("gps", (long)interval, minDistance, gpsListener);
            } else {
                locationManager.removeUpdates(gpsListener);
            }
        }
        if (networkEnabled && android.support.v4.app.ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            if (minDistance < 500) {
                locationManager.requestLocationUpdates("network", (long)interval, minDistance, networkListener);
            } else {
                locationManager.removeUpdates(networkListener);
            }
        }
        // After interval milliseconds the fallback task reports the last known fix, unless a
        // listener cancels the timer first.
        timer = new Timer();
        timer.schedule(new LastKnownLocationTask(this), interval);
        return true;
    }
}
