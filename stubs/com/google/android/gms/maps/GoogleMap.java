// Stand-in for Play services' GoogleMap: Play services' map renderer needs its host, absent here.
// It keeps the markers and the camera and shows them on a plain panel, with no map tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraUpdate camera;
    final View view;

    GoogleMap(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawMap(canvas, getWidth() / 2f, getHeight() / 2f);
            }
        };
    }

    /**
     * Returns nothing here, where Play services returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        view.invalidate();
    }

    private void drawMap(Canvas canvas, float cx, float cy) {
        canvas.drawColor(Color.rgb(224, 232, 216));
        float line = 16 * view.getResources().getDisplayMetrics().density;
        paint.setTextSize(line * 0.8f);
        paint.setColor(Color.DKGRAY);
        LatLng target = camera == null ? new LatLng(0, 0) : camera.target;
        float zoom = camera == null ? 0 : camera.zoom;
        canvas.drawText("Camera " + format(target) + ", zoom " + zoom, line / 2, line, paint);
        // Pixels per degree of a 256 pixel world at this zoom, without the Mercator stretch.
        double scale = 256 * Math.pow(2, zoom) / 360;
        for (MarkerOptions marker : markers) {
            float x = (float) (cx + (marker.position.longitude - target.longitude) * scale);
            float y = (float) (cy - (marker.position.latitude - target.latitude) * scale);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, line / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(marker.title), line / 2, y + line * 1.5f, paint);
            canvas.drawText(String.valueOf(marker.snippet), line / 2, y + line * 2.5f, paint);
            canvas.drawText(format(marker.position), line / 2, y + line * 3.5f, paint);
        }
    }

    private static String format(LatLng latLng) {
        return String.format(Locale.US, "%.5f, %.5f", latLng.latitude, latLng.longitude);
    }
}
