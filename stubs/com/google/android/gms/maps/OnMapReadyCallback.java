// Stand-in for Play services' map callback: Play services' map needs its host, which is absent here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
