/*
 * Runs once on the tracker's Timer, after the tracking interval, unless a listener cancels it
 * first. It reports the newest last-known fix from the providers that were enabled at
 * startTracking. The speed it passes on is the tracker's current value, and no new speed is
 * computed here.
 */
package com.garsano.app.speedometer;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

final class LastKnownLocationTask extends TimerTask {
    private  LocationTracker tracker;

    LastKnownLocationTask(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void run() {
        Location gpsLocation = null;
        Location networkLocation = null;
        try {
            if (tracker.gpsEnabled) {
                gpsLocation = tracker.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (tracker.networkEnabled) {
                networkLocation = tracker.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (gpsLocation != null && networkLocation != null) {
                // When both providers have a fix, the later timestamp wins; on equal times the
                // network fix is reported.
                if (gpsLocation.getTime() > networkLocation.getTime()) {
                    tracker.speedCallback.onSpeedChanged(gpsLocation, tracker.currentSpeed);
                    return;
                }
                tracker.speedCallback.onSpeedChanged(networkLocation, tracker.currentSpeed);
            } else if (gpsLocation != null) {
                tracker.speedCallback.onSpeedChanged(gpsLocation, tracker.currentSpeed);
            } else if (networkLocation != null) {
                tracker.speedCallback.onSpeedChanged(networkLocation, tracker.currentSpeed);
            } else {
                // With no fix from either provider the callback still runs, with a null location,
                // so SpeedCallback implementations must accept null.
                tracker.speedCallback.onSpeedChanged(null, tracker.currentSpeed);
            }
        } catch (Exception e) {
            // Without location permission getLastKnownLocation throws SecurityException, which
            // lands here, and the callback is skipped.
            e.printStackTrace();
        }
    }
}
