// Stand-in for Play services' MarkerOptions, under the names the app calls.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng position;
    public String title;
    public String snippet;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    /** The marker's title. */
    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    /** The marker's snippet. */
    public MarkerOptions b(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
