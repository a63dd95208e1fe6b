// Stand-in for Play services' SupportMapFragment: Play services' map renderer needs its host, absent
// here. A support Fragment whose view is GoogleMap's plain panel.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (OnMapReadyCallback callback : waiting) {
            handOn(callback);
        }
        waiting.clear();
    }

    /** Hands the callback the map on the main thread, once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) {
            waiting.add(callback);
        } else {
            handOn(callback);
        }
    }

    private void handOn(final OnMapReadyCallback callback) {
        getView().post(() -> callback.onMapReady(map));
    }
}
