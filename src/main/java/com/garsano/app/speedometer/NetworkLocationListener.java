/*
 * Receives network-provider fixes for a LocationTracker and reports a speed derived only from
 * distance over elapsed time, ignoring any speed the fix carries. It shares lastLocation and
 * currentSpeed with the GPS listener, so fixes from both providers feed one running estimate.
 */
package com.garsano.app.speedometer;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationListener implements LocationListener {
    private LocationTracker tracker;

    NetworkLocationListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        try {
            // A live fix stops the pending fallback task.
            tracker.timer.cancel();
            if (tracker.lastLocation != null) {
                float secs = (location.getTime() - tracker.lastLocation.getTime()) / 1000F;
                // On the very first fix lastLocation is null, so the speed keeps its previous
                // value, 0 on a new tracker.
                tracker.currentSpeed = tracker.lastLocation.distanceTo(location) / secs;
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
