/*
 * Starts location updates from the GPS and network providers and holds the state that both
 * listeners and LastKnownLocationTask share: manager, provider flags, previous fix, current speed,
 * callback and fallback timer. startTracking must run before any of them, since they dereference
 * timer and speedCallback. Each call schedules a one-shot fallback task, which the next live fix
 * cancels.
 */
package com.garsano.app.speedometer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import java.util.Timer;

public final class LocationTracker {
    LocationManager locationManager;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Written by both listeners, so a speed can be derived across a GPS fix followed by a network
     * fix or the reverse.
     */
    Location lastLocation = null;
    /**
     * Meters per second, the unit of distanceTo over seconds and of Location.getSpeed.
     */
    float currentSpeed = 0;
    private LocationListener gpsListener = new GpsLocationListener(this);
    private LocationListener networkListener = new NetworkLocationListener(this);
    SpeedCallback speedCallback;
    /**
     * Replaced on each startTracking call, so listeners always cancel the most recent timer.
     */
    Timer timer;

    /**
     * Returns false only when neither the GPS nor the network provider is enabled. Otherwise it
     * returns true, even if location permission is missing. interval is in milliseconds and
     * minDistance in meters.
     */
    public final boolean startTracking(Context context, SpeedCallback speedCallback, int interval, float minDistance) {
        this.speedCallback = speedCallback;
        if (locationManager == null) {
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        }
        try {
            // A failed check leaves the flag at its previous value, false on the first call.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }
        if (!gpsEnabled && !networkEnabled) {
            return false;
        }
        // Both providers are gated on ACCESS_FINE_LOCATION; without it nothing is requested, yet
        // the fallback is still scheduled and true returned.
        if (gpsEnabled && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // 499 m requests updates; 500 m or more unregisters this listener instead.
            if (minDistance < 500) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, minDistance, gpsListener);
            } else {
                locationManager.removeUpdates(gpsListener);
            }
        }
        if (networkEnabled && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (minDistance < 500) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, minDistance, networkListener);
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
