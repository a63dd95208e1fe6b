/*
 * Passes location updates from a SpeedCallback into MainActivity. It stores the location and speed
 * on the activity and sends a broadcast with no extras. When a geocoder exists, it also starts
 * GetAddressIntentService for that location with the activity's address receiver attached.
 */
package com.garsano.app.speedometer;

import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;

final class ActivityLocationCallback extends SpeedCallback {
    private MainActivity activity;

    @Override
    public final void onSpeedChanged(Location location, float speed) {
        activity.lastLocation = location;
        activity.lastSpeed = speed;
        Intent intent = new Intent();
        intent.setAction("com.garsano.app.speedometer");
        // The broadcast carries no data, so lastLocation and lastSpeed must be set before it goes
        // out.
        activity.sendBroadcast(intent);
        if(Geocoder.isPresent()) {
            Intent addressIntent = new Intent(activity, GetAddressIntentService.class);
            addressIntent.putExtra("add_receiver", activity.addressReceiver);
            addressIntent.putExtra("add_location", activity.lastLocation);
            activity.startService(addressIntent);
        }
    }

    ActivityLocationCallback(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }
}
