/*
 * Holds a location and an activity in package-visible fields, both set by the constructor.
 */
package com.garsano.app.speedometer;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

public final class LocationInfo {
    Location location;
    AppCompatActivity activity;

    public LocationInfo(Location location, AppCompatActivity activity){
        this.location = location;
        this.activity = activity;
    }
}
