/*
 * Opens MapsActivity with the last location, the map button's current text as the address, and the
 * stored address detail, under the extra keys MapsActivity reads.
 */
package com.garsano.app.speedometer;

import android.content.Intent;
import android.view.View;

final class MapButtonClickListener implements View.OnClickListener {
    private MainActivity activity;

    @Override
    public final void onClick(View  v) {
        Intent intent = new Intent(activity, MapsActivity.class);
        // lastLocation can still be null here; MapsActivity then shows no coordinates or marker.
        intent.putExtra("location", activity.lastLocation);
        intent.putExtra("address", activity.mapButton.getText().toString());
        intent.putExtra("address_detail", activity.addressDetail);
        activity.startActivity(intent);
    }

    MapButtonClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
