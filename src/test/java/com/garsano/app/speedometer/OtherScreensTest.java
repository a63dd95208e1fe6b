/*
 * Follows the user from the main screen to the map, My apps and Settings activities. Each test
 * acts on the main screen and takes the intent it started through RunningApp.open, building that
 * activity from it. It then checks the activity's views, the map object's fields read by
 * reflection, the intents it starts or the shared preferences. The last test returns to the main
 * screen to show the changed unit and limit reaching the dial and the alert.
 */
package com.garsano.app.speedometer;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.preference.DialogPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map, My apps and Settings screens, reached from the main screen as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends RunningApp {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertAt(LatLng latLng) {
        assertEquals(-33.25, latLng.latitude, 1e-9);
        assertEquals(-0.5, latLng.longitude, 1e-9);
    }

    @Test
    public void mapShowsTheFixWithItsAddressAndSharesIt() {
        start(ACCESS_FINE_LOCATION);
        // Set before a 0 m fix so the fix lands exactly on -33.25, -0.5, the point assertAt
        // checks.
        latitude = -33.25;
        Location location = fix("gps", 0, null);
        lookUpAddress(location, found("1 Macquarie Street", "Sydney NSW 2000"));
        // Clicked only after the lookup, so the map screen shows the found address.
        click(R.id.btMapShow);
        MapsActivity maps = open(MapsActivity.class);

        assertEquals("1 Macquarie Street", text(maps, R.id.txtstreet));
        assertEquals("1 Macquarie Street, Sydney NSW 2000", text(maps, R.id.current_addressdetail));
        // 33.25 degrees south is 33 degrees and 0.25 * 60 = 15 minutes; 0.5 degrees west is 30
        // minutes.
        assertEquals("33\u00b015'0\" S", text(maps, R.id.txt_lat));
        assertEquals("0\u00b030'0\" W", text(maps, R.id.txt_lng));
        GoogleMap map = ReflectionHelpers.getField(maps, "map");
        List<MarkerOptions> markers = ReflectionHelpers.getField(map, "markers");
        assertEquals(1, markers.size());
        assertEquals("1 Macquarie Street", markers.get(0).title);
        assertEquals("1 Macquarie Street, Sydney NSW 2000", markers.get(0).snippet);
        assertAt(markers.get(0).position);
        Object camera = ReflectionHelpers.getField(map, "camera");
        assertAt(ReflectionHelpers.getField(camera, "target"));
        assertEquals(17f, ReflectionHelpers.<Float>getField(camera, "zoom"), 0f);

        // Share wraps the text intent in a chooser, and the inner intent is read back from the
        // chooser's EXTRA_INTENT.
        maps.findViewById(R.id.btMapShare).performClick();
        Intent chooser = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Here is my location", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the fix's latitude and longitude in the doubles' default
        // string form.
        assertEquals("https://www.google.com/maps?q=-33.25,-0.5", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void mapWithoutAFixHasNoMarkerAndNothingToShare() {
        // No location permission is granted, so no fix reaches the activity before the map opens.
        start();
        click(R.id.btMapShow);
        MapsActivity maps = open(MapsActivity.class);
        assertEquals("No Address", text(maps, R.id.txtstreet));
        GoogleMap map = ReflectionHelpers.getField(maps, "map");
        assertTrue(ReflectionHelpers.<List<?>>getField(map, "markers").isEmpty());

        maps.findViewById(R.id.btMapShare).performClick();
        assertEquals("Location not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAppsListsTheEntriesAndOpensTheTappedOnesLink() {
        start();
        MyAppsActivity apps = openFromMenu(R.id.myapps, MyAppsActivity.class);
        ListView list = apps.findViewById(R.id.listv1);
        List<String> names = new ArrayList<>();
        // Rows are built through the adapter for every position, so entries that are not on screen
        // are counted too.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Compass", "Flashlight", "Digital Clock", "Night Mode", "Screenshot",
                "App Lock", "Sound Mute"), names);
        // getChildAt reads a row the list has laid out, which holds only for visible positions.
        assertEquals("Accurate compass with Google Map",
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());

        View row = list.getChildAt(4);
        // Position 4 is the fifth entry; the click starts a view intent for its store page.
        list.performItemClick(row, 4, list.getItemIdAtPosition(4));
        Intent view = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.screen.shot.screenshot&hl=en",
                view.getDataString());
    }

    /** Taps the preference's row, as the user does, and returns the dialog that it opens. */
    private AlertDialog tap(SettingsFragment fragment, Preference preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Uses the preference's order as its row position, which holds only while the screen shows
        // its preferences in order with no other rows between them.
        int position = preference.getOrder();
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling lets the click open the dialog before getDialog reads it.
        idle();
        return (AlertDialog) ((DialogPreference) preference).getDialog();
    }

    @Test
    public void settingsChangeTheUnitAndLimitThatTheMainScreenUses() {
        start(ACCESS_FINE_LOCATION);
        MyPreferenceActivity settings = openFromMenu(R.id.preferences, MyPreferenceActivity.class);
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference unit = fragment.findPreference("list_unit");
        Preference limit = fragment.findPreference("speed_limit");
        // Before any change, the unit is miles per hour and the limit is 100 in that unit.
        assertEquals("MPH (Miles per Hour)", unit.getSummary());
        assertEquals("100 MPH", limit.getSummary());

        // Item 1 of the unit list is stored as "1", and the limit's summary follows the new unit.
        tap(fragment, unit).getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals("1", preferences.getString("list_unit", null));
        assertEquals("KPH (Kilometers per Hour)", unit.getSummary());
        assertEquals("100 KPH", limit.getSummary());
        AlertDialog dialog = tap(fragment, limit);
        ((EditTextPreference) limit).getEditText().setText("30");
        // The positive button saves the edit text; the summary then shows the value with the full
        // unit name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("30", preferences.getString("speed_limit", null));
        assertEquals("30 KPH (Kilometers per Hour)", limit.getSummary());
        // Only the settings fragment's own class name is accepted.
        assertTrue(settings.isValidFragment(SettingsFragment.class.getName()));
        assertFalse(settings.isValidFragment("android.app.Fragment"));

        Tone tone = new Tone();
        ReflectionHelpers.setField(activity, "toneGenerator", tone);
        // The resume reads the saved unit and limit: 10 m/s is 36 KPH, over the limit of 30, so
        // tone 56 plays.
        controller.pause().resume();
        drive(10);
        assertEquals(36f, dial().getSpeed(), 0.001f);
        assertEquals(Integer.valueOf(56), tone.playing);
    }
}
