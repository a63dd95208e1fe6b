/*
 * Drives the main screen through Robolectric using RunningApp's helpers. Each test starts the
 * activity with chosen permissions and feeds it fixes, sensor events, sticky broadcasts, settings
 * or clicks. It then checks views, shadows or the activity's fields. Speeds go in as metres per
 * second and are read back from the dial in the chosen unit: 10 m/s shows 22.369 in MPH (factor
 * 2.2369) and 36 in KPH (factor 3.6). Settings written to preferences take effect only after
 * controller.pause().resume().
 */
package com.garsano.app.speedometer;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends RunningApp {
    @Test
    public void mainScreenStartsWithItsViews() {
        start();
        assertTrue(activity.findViewById(R.id.speedView) instanceof SpeedView);
        assertNotNull(((ImageView) activity.findViewById(R.id.imageViewCompass)).getDrawable());
        assertTrue(activity.findViewById(R.id.txtTime) instanceof DigitalClock);
        assertTrue(activity.findViewById(R.id.batteryview) instanceof BatteryView);
        assertTrue(((Button) activity.findViewById(R.id.btMapShow)).getText().toString().contains("location"));
        assertEquals("\uf030", ((Button) activity.findViewById(R.id.btCamPreview)).getText().toString());
    }

    @Test
    public void locationIsAskedForAndGrantingItStartsUpdates() {
        start();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 is the one that onRequestPermissionsResult must be called back with for
        // location. Until the grant arrives, no listener is registered.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // Granted on the shadow as well as in the result array, so any permission check the
        // activity makes also passes.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        // Both providers must get listeners; start turned the network provider on.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void deniedLocationIsNotAskedForAgainOnResume() {
        start();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        controller.pause().resume();
        // assertSame shows the resume made no new request after the denial.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void gpsSpeedShowsInTheUnitChosenAtResume() {
        start(ACCESS_FINE_LOCATION);
        drive(10);
        // drive(10) gives two GPS fixes with a provider speed of 10 m/s: 10 * 2.2369 = 22.369 in
        // the default unit.
        assertEquals(22.369f, dial().getSpeed(), 0.001f);
        assertEquals(" MPH", ReflectionHelpers.getField(dial(), "unit"));

        // "1" selects kilometres per hour; commit writes synchronously, so the resume reads the
        // new value.
        preferences.edit().putString("list_unit", "1").commit();
        controller.pause().resume();
        drive(10);
        // 10 m/s * 3.6 = 36.
        assertEquals(36f, dial().getSpeed(), 0.001f);
        assertEquals(" KPH", ReflectionHelpers.getField(dial(), "unit"));
    }

    @Test
    public void speedWithoutTheProvidersOwnIsDistanceOverTime() {
        start(ACCESS_FINE_LOCATION);
        // Fixes are 3 s apart. The first, at 0 m, has no predecessor; each later 30 m step gives
        // 30 / 3 = 10 m/s.
        fix("gps", 0, null);
        fix("gps", 30, null);
        fix("gps", 30, null);
        // The tolerance covers the metres-to-degrees round trip in RunningApp.fix.
        assertEquals(10 * 2.2369f, dial().getSpeed(), 0.05f);
        // Shown with the fix that it was measured to. The network's own speed is never used.
        fix("network", 60, 50f);
        // 60 m in 3 s is 20 m/s, not the 50 that the network fix reports.
        assertEquals(20 * 2.2369f, dial().getSpeed(), 0.1f);
    }

    /** Waits for LastKnownLocationTask, which runs on its own timer when no fix comes in 3 s. */
    private Location reportedWithoutAFix(Location gps, Location network) throws InterruptedException {
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        // A marker fix, so the returned value shows whether the task replaced it.
        activity.lastLocation = location("none", 0);
        controller.pause().resume();
        // The sleep is in real time because the task's timer is not on the Robolectric main
        // looper. 4 s outlasts the 3 s wait, and idle then runs whatever the task posted to the
        // main thread.
        Thread.sleep(4000);
        idle();
        return activity.lastLocation;
    }

    @Test
    public void withoutAFixTheNewerLastKnownFixIsReported() throws InterruptedException {
        start(ACCESS_FINE_LOCATION);
        // The newer time wins: 2000 beats 1000.
        assertEquals("gps", reportedWithoutAFix(location("gps", 2000), location("network", 1000)).getProvider());
        // On equal times, 2000 and 2000, the network fix is reported.
        assertEquals("network", reportedWithoutAFix(location("gps", 2000), location("network", 2000)).getProvider());
        // With neither provider holding a fix, lastLocation becomes null and the dial stays at 0.
        assertNull(reportedWithoutAFix(null, null));
        assertEquals(0f, dial().getSpeed(), 0f);
    }

    @Test
    public void speedAtOrOverTheLimitSoundsTheAlert() {
        start(ACCESS_FINE_LOCATION);
        Tone tone = new Tone();
        // Set by reflection so every startTone and stopTone call is recorded.
        ReflectionHelpers.setField(activity, "toneGenerator", tone);
        // This limit equals 10 m/s in MPH, so reaching it exactly sounds tone 56: the check is
        // at-or-over.
        preferences.edit().putString("speed_limit", "22.369").commit();
        drive(10);
        assertEquals(Integer.valueOf(56), tone.playing);
        preferences.edit().putString("speed_limit", "fast").commit();
        // An unparsable limit does not stop fix handling. At 5 m/s (about 11.2 MPH), tone 56 is
        // still recorded.
        drive(5);
        assertEquals(Integer.valueOf(56), tone.playing);
        preferences.edit().remove("speed_limit").commit();
        // With no limit set, 44 m/s is 98.4 MPH and clears the tone, while 45 m/s is 100.7 MPH and
        // sounds it. The default limit therefore lies between the two.
        drive(44);
        assertNull(tone.playing);
        drive(45);
        assertEquals(Integer.valueOf(56), tone.playing);

        preferences.edit().putBoolean("enable_soundalert", false).commit();
        // Turning the alert off takes effect at this resume, silencing even 45 m/s.
        controller.pause().resume();
        drive(45);
        assertNull(tone.playing);
    }

    @Test
    public void eachFixLooksUpItsAddressForTheMapButton() {
        start(ACCESS_FINE_LOCATION);
        Location location = fix("gps", 0, null);
        // Runs the lookup that this fix started, with the geocoder returning two lines.
        lookUpAddress(location, found("10 Downing Street", "London SW1A 2AA"));
        assertEquals("10 Downing Street", activity.mapButton.getText().toString());
        assertEquals("10 Downing Street, London SW1A 2AA", activity.addressDetail);
        // lookUpAddress cleared the started services, and a found address starts no new lookup.
        assertNull(lookupFor(location));

        // Nothing found: the button shows the service's message and a new lookup starts.
        location = fix("gps", 30, null);
        // An empty result makes the service send code 0 with its no-address message.
        lookUpAddress(location, Collections.emptyList());
        assertTrue(activity.mapButton.getText().toString().contains("address"));
        assertNotNull(lookupFor(location));
    }

    private void sense(Sensor sensor, float... values) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // The event goes to every listener registered for this sensor on the shadow manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    @Test
    public void compassTurnsToMinusTheHeading() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before start so the activity finds both sensors when it registers.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        start(ACCESS_FINE_LOCATION);
        ImageView compass = activity.findViewById(R.id.imageViewCompass);

        sense(accelerometer, 0, 0, 9.81f);
        // A reading from one sensor alone starts no rotation.
        assertNull(compass.getAnimation());
        // Lying flat with magnetic north to the right: a heading of 270 degrees.
        sense(magnetometer, 20, 0, -40);
        // Minus the heading, -270, reached the shorter way round from 0.
        assertEquals(90f, ReflectionHelpers.<Float>getField(compass.getAnimation(), "mToDegrees"), 0.01f);

        Location location = fix("gps", 0, null);
        // The same reading again, now that a fix exists, so the heading is turned from magnetic to
        // true north by the declination at that place.
        sense(magnetometer, 20, 0, -40);
        float declination = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(),
                0, System.currentTimeMillis()).getDeclination();
        // The looser tolerance allows for the declination here being computed slightly later than
        // the activity's.
        assertEquals(90f - declination, ReflectionHelpers.<Float>getField(compass.getAnimation(), "mToDegrees"), 0.05f);
    }

    private Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    @Test
    public void batteryBroadcastShowsLevelAndCharging() {
        start();
        BatteryView batteryView = activity.findViewById(R.id.batteryview);
        // Sent sticky, so the activity's receiver gets it whenever it registered; idle delivers
        // it.
        app.sendStickyBroadcast(battery(57, BatteryManager.BATTERY_STATUS_FULL));
        idle();
        assertEquals("57%", ((TextView) activity.findViewById(R.id.txtBatteryPer)).getText().toString());
        assertEquals(57, (int) ReflectionHelpers.<Integer>getField(batteryView, "level"));
        // A full battery counts as charging.
        assertTrue(ReflectionHelpers.<Boolean>getField(batteryView, "charging"));

        app.sendStickyBroadcast(battery(56, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        assertFalse(ReflectionHelpers.<Boolean>getField(batteryView, "charging"));
    }

    /** The clock shows the wall time, read this second or the one before. */
    private String shownNow(String pattern, TextView clock) {
        // Accepting the previous second covers a tick that has not yet run since the wall clock
        // crossed into the current second.
        long now = System.currentTimeMillis();
        String shown = clock.getText().toString();
        assertTrue(shown, shown.equals(DateFormat.format(pattern, now).toString())
                || shown.equals(DateFormat.format(pattern, now - 1000).toString()));
        return shown;
    }

    @Test
    public void clockTicksEachSecondInTheSystemsHourFormat() throws InterruptedException {
        start();
        TextView clock = activity.findViewById(R.id.txtTime);
        String first = shownNow("hh:mm:ss a", clock);
        // The real sleep moves the wall clock a second on, and idleFor then runs the tick the
        // looper had scheduled, so the text must change.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, shownNow("hh:mm:ss a", clock));

        // Robolectric starts in 12-hour format. Writing "24" reaches the settings observer, and
        // after a second of idling the text uses the 24-hour pattern.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shownNow("HH:mm:ss", clock);
    }

    @Test
    public void cameraButtonTogglesTheFullScreenPreviewWhichPauseReleases() {
        start(CAMERA);
        View preview = activity.findViewById(R.id.PREVIEW);
        click(R.id.btCamPreview);
        assertTrue(activity.cameraOn);
        // Full screen: the preview's width becomes the display width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, preview.getLayoutParams().width);

        // Kept so its release can be checked after the field is cleared.
        Camera camera = activity.camera;
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.camera);
        controller.resume();
        // Resuming with the preview still on opens a new camera and previews again.
        assertTrue(shadowOf(activity.camera).isPreviewing());

        click(R.id.btCamPreview);
        assertFalse(activity.cameraOn);
        // Turning the preview off shrinks it to one pixel high rather than removing it.
        assertEquals(1, preview.getLayoutParams().height);
    }

    @Test
    public void cameraIsAskedForOnEachClickAndGrantingItStartsThePreview() {
        start(ACCESS_FINE_LOCATION);
        click(R.id.btCamPreview);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The camera uses request code 12, separate from location's 2.
        assertEquals(12, request.requestCode);
        assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(12, request.requestedPermissions, new int[] {PERMISSION_DENIED});
        // A denial makes no new request and leaves the preview off.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.cameraOn);

        // Each click asks again, even after a denial.
        click(R.id.btCamPreview);
        request = shadowOf(activity).getLastRequestedPermission();

        shadowOf(app).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(12, request.requestedPermissions, new int[] {PERMISSION_GRANTED});
        assertTrue(activity.cameraOn);
    }

    @Test
    public void keepScreenOnSettingTakesEffectOnResume() {
        start();
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences.edit().putBoolean("checkbox_screenon", true).commit();
        controller.pause().resume();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void menuOpensMyAppsAndSettings() {
        start();
        // Each item must start that screen; openFromMenu checks the started intent.
        openFromMenu(R.id.myapps, MyAppsActivity.class);
        openFromMenu(R.id.preferences, MyPreferenceActivity.class);
    }
}
