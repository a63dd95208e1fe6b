/*
 * Shared base for the Robolectric tests. start grants permissions and builds MainActivity, and the
 * other helpers act as the system would: they deliver location fixes, run the address service and
 * open started screens and menu items. idle drains the paused main looper after each step, and
 * latitude carries the current position from one fix to the next.
 */
package com.garsano.app.speedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import com.github.anastr.speedviewlib.SpeedView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Starts the app's main screen in Robolectric and feeds it what the device and system would. */
abstract class RunningApp {
    final Application app = RuntimeEnvironment.getApplication();
    final LocationManager locationManager = app.getSystemService(LocationManager.class);
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    ActivityController<MainActivity> controller;
    MainActivity activity;
    double latitude = 51.5;
    double longitude = -0.5;

    void start(String... granted) {
        // Permissions not listed here stay denied, so the activity requests them.
        shadowOf(app).grantPermissions(granted);
        // The device's location setting with network location on, beside GPS.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Location location(String provider, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    /** A fix the given metres north of the last one and 3 s after it, with the provider's speed if given. */
    Location fix(String provider, double metres, Float speed) {
        // Advancing the looper clock by 3 s also moves SystemClock. This spaces fixes 3 s apart
        // and lets any task due by then run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // At 111257 metres per degree of latitude, 30 m is about 0.0002697 degrees.
        latitude += metres / 111_257;
        // Both the fix time and the elapsed-realtime nanos come from SystemClock, so they agree
        // with the activity's clock.
        Location location = location(provider, SystemClock.elapsedRealtime());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (speed != null) {
            location.setSpeed(speed);
        }
        // The shadow hands the fix to the listeners registered for its provider, and idle then
        // runs what they posted.
        shadowOf(locationManager).simulateLocation(location);
        idle();
        return location;
    }

    /** Two GPS fixes at this speed, so that the dial shows it. */
    void drive(float metresPerSecond) {
        // Each step is 30 m in 3 s, so a distance-based speed would always be 10 m/s. The tests
        // expect the provider speed given here on the dial.
        fix("gps", 30, metresPerSecond);
        fix("gps", 30, metresPerSecond);
    }

    SpeedView dial() {
        return activity.findViewById(R.id.speedView);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Checks that the screen was started and starts it, as the system does. */
    <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    <T extends Activity> T openFromMenu(int item, Class<T> screen) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // The item runs through the toolbar's menu, which calls the activity's item handler as a
        // tap would.
        return open(screen);
    }

    /** Stands in for the device's tone generator and tells which tone is playing. */
    static class Tone extends ToneGenerator {
        Integer playing;

        Tone() {
            super(AudioManager.STREAM_NOTIFICATION, 100);
        }

        @Override
        public boolean startTone(int toneType) {
            playing = toneType;
            return true;
        }

        @Override
        public void stopTone() {
            playing = null;
        }
    }

    static List<Address> found(String... lines) {
        // Lines go in at indices 0, 1 and so on, so the first line is what the service sends as
        // the street.
        Address address = new Address(Locale.UK);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        return Collections.singletonList(address);
    }

    /**
     * The address lookup that the app started for this fix, or null. Starts from other fixes, such as
     * a last-known fix reported by an earlier test's timer, are passed over.
     */
    Intent lookupFor(Location location) {
        // getNextStartedService removes each intent it returns, so intents passed over here are
        // gone for later calls.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (location.equals(started.getParcelableExtra("add_location"))) {
                return started;
            }
        }
        return null;
    }

    /** Runs the address lookup that the fix started, as the system runs the service. */
    void lookUpAddress(Location location, List<Address> found) {
        Intent started = lookupFor(location);
        // Clears whatever lookupFor left behind, so a later lookupFor sees only lookups started
        // after this one.
        shadowOf(app).clearStartedServices();
        IntentServiceController<GetAddressIntentService> service =
                Robolectric.buildIntentService(GetAddressIntentService.class, started).create();
        shadowOf(service.get().geocoder).setFromLocation(found);
        service.startCommand(0, 1);
        // startCommand only queues the intent on the service's own looper. Idling that looper runs
        // onHandleIntent, and idling the main looper then delivers the result to the activity.
        shadowOf(ReflectionHelpers.<Looper>getField(service.get(), "mServiceLooper")).idle();
        idle();
    }
}
