// Stand-in for Play services' SupportMapFragment: Play services' map renderer needs its host, absent
// here. A support Fragment whose view is GoogleMap's plain panel.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    /**
     * Hands the callback the map later on the main thread. A layout's fragment has its view already.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Play services' getMapAsync also takes a callback before the view exists; here getView()
        // must not be null.
        getView().post(() -> callback.onMapReady(map));
    }
}
