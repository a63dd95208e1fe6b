/*
 * Receives each reported fix, possibly null, with its speed.
 */
package com.garsano.app.speedometer;

import android.location.Location;

public abstract class SpeedCallback {
    public abstract void onSpeedChanged(Location location, float speed);
}
