/*
 * Stores a newly chosen speed unit and updates the unit and speed-limit summaries to match, taking
 * the limit from the fragment's speedLimit.
 */
package com.garsano.app.speedometer;

import android.content.SharedPreferences;
import android.preference.Preference;

final class UnitChangeListener implements Preference.OnPreferenceChangeListener {
    private Preference speedLimitPreference;
    private Preference unitPreference;
    private SharedPreferences preferences;
    private SettingsFragment fragment;

    UnitChangeListener(SettingsFragment fragment,SharedPreferences preferences, Preference unitPreference, Preference speedLimitPreference) {
        this.fragment=fragment;
        this.preferences=preferences;
        this.unitPreference=unitPreference;
        this.speedLimitPreference = speedLimitPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Committed here because returning false below keeps the framework from saving the value.
        preferences.edit().putString("list_unit", newValue.toString()).commit();
        if (newValue.toString().equals("0")) {
            unitPreference.setSummary("MPH (Miles per Hour)");
            speedLimitPreference.setSummary(fragment.speedLimit + " MPH");
        } else if (newValue.toString().equals("1")) {
            unitPreference.setSummary("KPH (Kilometers per Hour)");
            speedLimitPreference.setSummary(fragment.speedLimit + " KPH");
        }
        // False stops the preference framework from persisting again; the value is already
        // committed.
        return false;
    }
}
