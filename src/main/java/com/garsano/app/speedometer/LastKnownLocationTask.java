package com.garsano.app.speedometer;

import android.annotation.SuppressLint;
import android.location.Location;

import java.util.TimerTask;

/**
 * Runs once from LocationTracker's timer and reports the newer of the providers' last known fixes.
 */
final class LastKnownLocationTask extends TimerTask {
    private  LocationTracker tracker;

    LastKnownLocationTask(LocationTracker tracker1) {
        tracker=tracker1;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void run() {
        Location lastLocation1 = null;
        Location lastLocation2 = null;
        try {
            if (tracker.gpsEnabled) {
                lastLocation1 = tracker.locationManager.getLastKnownLocation("gps");
            }
            if (tracker.networkEnabled) {
                lastLocation2 = tracker.locationManager.getLastKnownLocation("network");
            }
            if (lastLocation1 != null && lastLocation2 != null) {
                // When both timestamps are equal, the network fix is reported.
                if (lastLocation1.getTime() > lastLocation2.getTime()) {
                    tracker.speedCallback.onSpeedChanged(lastLocation1, tracker.currentSpeed);
                    return;
                }
                tracker.speedCallback.onSpeedChanged(lastLocation2, tracker.currentSpeed);
            } else if (lastLocation1 != null) {
                tracker.speedCallback.onSpeedChanged(lastLocation1, tracker.currentSpeed);
            } else if (lastLocation2 != null) {
                tracker.speedCallback.onSpeedChanged(lastLocation2, tracker.currentSpeed);
            } else {
                // With no fix from either provider, the callback gets a null location.
                tracker.speedCallback.onSpeedChanged(null, tracker.currentSpeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
