/*
 * Handles address lookup results on the handler given at construction. The short result becomes
 * the map button's text and the detail goes into MainActivity.addressDetail. For result code 0 it
 * first starts GetAddressIntentService again with the activity's latest location.
 */
package com.garsano.app.speedometer;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

final class AddressResultReceiver extends ResultReceiver {
    private MainActivity activity;

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // While lookups keep answering with 0, each answer starts the next lookup, so the address
        // keeps following lastLocation.
        if(resultCode == 0) {
            if(Geocoder.isPresent()) {
                Intent intent = new Intent(activity, GetAddressIntentService.class);
                intent.putExtra("add_receiver", activity.addressReceiver);
                intent.putExtra("add_location", activity.lastLocation);
                activity.startService(intent);
            }
        }
        String addressResult = resultData.getString("address_result");
        activity.addressDetail = resultData.getString("address_detail");
        activity.mapButton.setText(addressResult);
    }

    AddressResultReceiver(MainActivity mainActivity, Handler handler) {
        super(handler);
        activity = mainActivity;
    }
}
