/*
 * Updates MainActivity's battery display from battery broadcasts: the level extra goes into the
 * percentage text and the battery view, then the activity re-reads the charging state.
 */
package com.garsano.app.speedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public final class BatteryStatusReceiver extends BroadcastReceiver {
    private int batteryLevel = -1;
    private MainActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing level extra gives -1, shown as "-1%"; the level is used as sent.
        batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        activity.batteryPercentText.setText((batteryLevel)+"%");
        activity.batteryView.setLevel(batteryLevel);
        activity.updateChargingState();

    }

    public BatteryStatusReceiver(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }
}
