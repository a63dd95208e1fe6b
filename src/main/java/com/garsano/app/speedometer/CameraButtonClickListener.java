/*
 * Toggles MainActivity's camera preview: when it is off, a camera is opened first if none is held
 * and the preview starts; when it is on, the preview stops.
 */
package com.garsano.app.speedometer;

import android.view.View;

final class CameraButtonClickListener implements View.OnClickListener {
    private MainActivity activity;

    @Override
    public final void onClick(View v) {
        if(!activity.cameraOn) {
            // A camera kept by stopCamera is reused; after onPause has released it, it is null and
            // must be opened again.
            if (activity.camera != null) {
                activity.startCamera();
            } else {
                activity.openCamera();
                activity.startCamera();
            }
        } else {
            activity.stopCamera();
        }
    }

    CameraButtonClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
