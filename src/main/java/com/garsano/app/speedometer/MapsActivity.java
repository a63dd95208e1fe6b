/*
 * Shows a location passed in by intent: a map marker, the address and its detail, and the latitude
 * and longitude in degrees, minutes and seconds. onCreate reads the "location", "address" and
 * "address_detail" extras and fills the text views. onMapReady places a marker titled with the
 * address, with the detail as snippet, and zooms to it. The location, address and addressDetail
 * fields carry the extras from onCreate to onMapReady.
 */
package com.garsano.app.speedometer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private TextView addressView ;
    private TextView streetView ;
    private TextView latitudeView ;
    private TextView longitudeView ;

    private String address;
    private String addressDetail;
    private GoogleMap map;
    Location location;

    private Button shareButton ;


    @Override
    public final void onMapReady(GoogleMap googleMap) {

        map = googleMap;
        // Without a location the map keeps its default view and gets no marker.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
            MarkerOptions m = new MarkerOptions().position(latLng).title(address).snippet(addressDetail);
            map.addMarker(m);
            // Centres the map on the location at zoom level 17.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 17));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        addressView = findViewById(R.id.current_addressdetail);
        streetView = findViewById(R.id.txtstreet);
        latitudeView = findViewById(R.id.txt_lat);
        longitudeView = findViewById(R.id.txt_lng);



        Context context = getApplicationContext();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        shareButton = this.findViewById(R.id.btMapShare);
        if(shareButton != null) {
            shareButton.setTypeface(font);
            shareButton.setOnClickListener(new LocationShareListener(this));
        }



        // Retrieve the fragment that renders the map.
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);

        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(this);
        Intent intent = getIntent();
        location = null ;
        address = "";
        if (intent != null) {
            location = intent.getParcelableExtra("location");
            address = intent.getStringExtra("address");
            addressDetail = intent.getStringExtra("address_detail");
            // An address containing "address" or "location" is replaced by "No Address". A detail
            // containing either word hides the detail view instead of showing it.
            if(address.contains("address") || address.contains("location")) address = "No Address";
            if(streetView != null) {
                streetView.setText(address);
            }
            if(addressDetail.contains("address") || addressDetail.contains("location")) {
                if (addressView != null) {
                    addressView.setVisibility(View.GONE);
                }
            } else {
                if (addressView != null) {
                    addressView.setText(addressDetail);
                    addressView.setVisibility(View.VISIBLE);
                }
            }

            if(location != null) {
                if (latitudeView != null) {
                    double lat = location.getLatitude();
                    StringBuilder builder = new StringBuilder();
                    // Location.convert with FORMAT_SECONDS gives "degrees:minutes:seconds", e.g.
                    // 37.5 gives "37:30:0", shown as 37°30'0" N. abs drops the sign, which comes
                    // back as N or S, so -33.5 gives 33°30'0" S.
                    String latitude = Location.convert(Math.abs(lat),Location.FORMAT_SECONDS);
                    String[] latSplit = latitude.split(":");
                    builder.append(latSplit[0]);
                    builder.append("\u00b0");
                    builder.append(latSplit[1]);
                    builder.append("'");
                    builder.append(latSplit[2]);
                    builder.append("\"");
                    if(lat < 0) {
                        builder.append(" S");
                    } else {
                        builder.append(" N");
                    }
                    latitudeView.setText(builder.toString());
                }
                if (longitudeView != null) {
                    double longitude = location.getLongitude();
                    StringBuilder builder = new StringBuilder();
                    // Longitude follows the same steps, with W for negative values and E
                    // otherwise, e.g. -122.25 gives 122°15'0" W.
                    String lng = Location.convert(Math.abs(longitude),Location.FORMAT_SECONDS);
                    String[] lngSplit = lng.split(":");
                    builder.append(lngSplit[0]);
                    builder.append("\u00b0");
                    builder.append(lngSplit[1]);
                    builder.append("'");
                    builder.append(lngSplit[2]);
                    builder.append("\"");
                    if(longitude < 0) {
                        builder.append(" W");
                    } else {
                        builder.append(" E");
                    }
                    longitudeView.setText(builder.toString());
                }

            }
        }
    }
}
