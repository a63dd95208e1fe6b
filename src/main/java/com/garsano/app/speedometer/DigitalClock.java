/*
 * Holds the time pattern and the hooks that keep the clock text current. refresh picks a 24-hour
 * or 12-hour-with-AM/PM pattern from the system setting. Attaching registers a settings observer
 * and starts the tick at once, and detaching sets stopped and unregisters the observer.
 */
package com.garsano.app.speedometer;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Clock text of the main screen. ClockTickRunnable sets the time each second while the view is
 * attached; TimeSettingsObserver calls refresh when the 12/24-hour setting changes.
 */
public class DigitalClock extends TextView {
    Calendar calendar = Calendar.getInstance();
    String format;
    Handler handler;
    ClockTickRunnable tickRunnable;
    boolean stopped;
    private TimeSettingsObserver settingsObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    final void refresh() {
        format = DateFormat.is24HourFormat(getContext()) ? "HH:mm:ss" : "hh:mm:ss a";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        stopped = false;
        // The handler, observer and runnable are created anew on each attach, so a reattached view
        // never reuses the ones from before.
        handler = new Handler();
        settingsObserver = new TimeSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, settingsObserver);
        tickRunnable = new ClockTickRunnable(this);
        // Run once at attach rather than waiting for a first post.
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }
}
