/*
 * Stores a new speed limit, mirrors it into the fragment's speedLimit and rewrites the limit's
 * summary.
 */
package com.garsano.app.speedometer;

import android.content.SharedPreferences;
import android.preference.Preference;

final class SpeedLimitChangeListener implements Preference.OnPreferenceChangeListener {
    private Preference speedLimitPreference;
    private Preference unitPreference;
    private SharedPreferences preferences;
    private SettingsFragment fragment;

    SpeedLimitChangeListener(SettingsFragment fragment,SharedPreferences preferences, Preference speedLimitPreference, Preference unitPreference) {
        this.fragment=fragment;
        this.preferences=preferences;
        this.unitPreference=unitPreference;
        this.speedLimitPreference =speedLimitPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        preferences.edit().putString("speed_limit", newValue.toString()).commit();
        fragment.speedLimit = newValue.toString();
        // The suffix is the unit entry's current summary, so it reads e.g. "80 MPH (Miles per
        // Hour)".
        speedLimitPreference.setSummary(fragment.speedLimit + " " + unitPreference.getSummary());
        // False stops the preference framework from persisting the value; the commit above already
        // stored it.
        return false;
    }
}
