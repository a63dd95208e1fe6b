/*
 * Redraws a DigitalClock with the current time, then reposts itself on the clock's handler for the
 * start of the next uptime second. This forms a once-a-second loop that ends when the clock is
 * marked stopped.
 */
package com.garsano.app.speedometer;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTickRunnable implements Runnable {
    private DigitalClock clock;

    ClockTickRunnable(DigitalClock watchFace) {
        clock = watchFace;
    }

    @Override
    public final void run() {
        if(!clock.stopped) {
            clock.calendar.setTimeInMillis(System.currentTimeMillis());
            clock.setText(DateFormat.format(clock.format, clock.calendar));
            clock.invalidate();

            // Schedule the next update on the first millisecond of the next second
            long UPDATE_FREQUENCY = 1000;
            long uptime = SystemClock.uptimeMillis();
            // Rounds uptime down to a whole second and adds one, e.g. 12,345 ms gives 12,000 +
            // 1,000 = 13,000.
            long next = ((uptime / UPDATE_FREQUENCY) * UPDATE_FREQUENCY) + UPDATE_FREQUENCY;

            clock.handler.postAtTime(clock.tickRunnable,next);
        }
    }

}
