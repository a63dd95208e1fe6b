/*
 * Calls refresh on its DigitalClock whenever the observed content changes; the handler is made on
 * the constructing thread, and onChange runs there.
 */
package com.garsano.app.speedometer;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeSettingsObserver extends ContentObserver {
    private DigitalClock clock;

    @Override
    public final void onChange(boolean selfChange) {
        clock.refresh();
    }

    public TimeSettingsObserver(DigitalClock watchFace) {
        super(new Handler());
        clock = watchFace;
    }
}
