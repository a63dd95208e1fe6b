/*
 * Handles a click on MapsActivity's share control by turning the current location into a Google
 * Maps query link. It offers that link through the system chooser to any app accepting plain text.
 * When the activity has no location yet, a toast is shown instead.
 */
package com.garsano.app.speedometer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class LocationShareListener implements View.OnClickListener {
    private MapsActivity activity;

    LocationShareListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.location != null) {
            LocationInfo locationInfo = new LocationInfo(activity.location, activity);
            // The wrapper's own location is checked again, and when it is null the click does
            // nothing.
            if (locationInfo.location != null) {
                Double latitude = locationInfo.location.getLatitude();
                Double longitude = locationInfo.location.getLongitude();
                // Coordinates are joined as decimal strings, e.g. 40.5 and -3.7 give q=40.5,-3.7.
                String text = "https://www.google.com/maps?q=" + latitude + "," + longitude;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here is my location");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                locationInfo.activity.startActivity(Intent.createChooser(intent, "Share via"));
            }
        } else {
            Toast.makeText(activity, "Location not found", Toast.LENGTH_LONG).show();
        }
    }
}
