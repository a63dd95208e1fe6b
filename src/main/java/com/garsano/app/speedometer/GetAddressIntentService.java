/*
 * Reverse-geocodes one location per intent on the IntentService's worker thread, using the
 * Geocoder made once in onCreate. Every path through onHandleIntent ends in exactly one send.
 */
package com.garsano.app.speedometer;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the address of the fix under "add_location" and sends it to the ResultReceiver under
 * "add_receiver": code 1 with the street and the whole address, or code 0 with a message in both.
 */
public class GetAddressIntentService extends IntentService {
    Geocoder geocoder;

    public GetAddressIntentService() {
        super("GetAddressIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("add_receiver");
        Location location = intent.getParcelableExtra("add_location");
        // Kept when the intent carries no location, so a missing fix reports this message under
        // code 0.
        String message = "Waiting for location";
        if (location != null) {
            try {
                // Asks for at most one result. The call may throw, for example IOException when
                // the geocoding service is unreachable or IllegalArgumentException for
                // out-of-range coordinates, and the catch below turns that into the message.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    List<String> lines = new ArrayList<>();
                    // The bound is inclusive because the max index is the last line. Lines "A" and
                    // "B" give result "A" and detail "A, B", while an address with no lines has
                    // max index -1 and gives an empty detail.
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        lines.add(address.getAddressLine(i));
                    }
                    send(receiver, 1, address.getAddressLine(0), TextUtils.join(", ", lines));
                    return;
                }
                message = "No address found for this location";
            } catch (Exception e) {
                message = "No address: " + e.getMessage();
            }
        }
        send(receiver, 0, message, message);
    }

    private void send(ResultReceiver receiver, int resultCode, String address, String detail) {
        Bundle bundle = new Bundle();
        bundle.putString("address_result", address);
        bundle.putString("address_detail", detail);
        receiver.send(resultCode, bundle);
    }
}
