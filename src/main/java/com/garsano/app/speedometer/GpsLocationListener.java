/*
 * Receives GPS fixes for a LocationTracker and derives a speed from the distance and time since
 * the previous fix, but uses the fix's own speed when it carries one. It then passes the fix and
 * speed to the tracker's callback. It reads and writes fields it shares with the tracker, so
 * startTracking must have set timer and speedCallback first; otherwise the exception is caught and
 * printed.
 */
package com.garsano.app.speedometer;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class GpsLocationListener implements LocationListener {
    private LocationTracker tracker;

    GpsLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            // A live fix stops the pending fallback LastKnownLocationTask.
            tracker.timer.cancel();
            if (tracker.lastLocation != null) {
                float secs = (location.getTime() - tracker.lastLocation.getTime()) / 1000F;
                // Example: 50 m between fixes 2000 ms apart gives 25 m/s; fixes with equal times
                // give secs 0, so the float division yields Infinity or NaN rather than throwing.
                tracker.currentSpeed = tracker.lastLocation.distanceTo(location) / secs;
            }
            // A speed reported by the fix replaces the derived one.
            if (location.hasSpeed()) {
                tracker.currentSpeed = location.getSpeed();
            }
            // The callback gets the speed measured up to this fix.
            tracker.speedCallback.onSpeedChanged(location, tracker.currentSpeed);
            tracker.lastLocation = location;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
