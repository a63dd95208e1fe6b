package com.garsano.app.speedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast redraws the activity's last stored speed; the intent's contents are ignored.
 */
final class MainActivityReceiver extends BroadcastReceiver {
    private MainActivity activity;

    MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.updateSpeed(activity.lastSpeed);
    }
}
