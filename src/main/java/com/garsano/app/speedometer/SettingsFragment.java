/*
 * Builds the settings screen from fragment_preference and sets the unit and speed-limit summaries
 * from the stored values. The limit is kept in speedLimit because both change listeners receive
 * this fragment and read or update it when rebuilding the speed-limit summary.
 */
package com.garsano.app.speedometer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

public class SettingsFragment extends PreferenceFragment {
    String speedLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_preference);
        Preference defaultUnitPref = findPreference("list_unit");
        Preference speedLimitPref = findPreference("speed_limit");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Unit "0" is miles per hour and "1" kilometers per hour; with nothing stored, the
        // defaults are MPH and a limit of 100.
        String unitValue = pref.getString("list_unit", "0");
        speedLimit = pref.getString("speed_limit", "100");
        // Any other stored unit leaves both summaries as the resource defines them.
        if (unitValue.equals("0")) {
            defaultUnitPref.setSummary("MPH (Miles per Hour)");
            speedLimitPref.setSummary(speedLimit + " MPH");
        } else if (unitValue.equals("1")) {
            defaultUnitPref.setSummary("KPH (Kilometers per Hour)");
            speedLimitPref.setSummary(speedLimit + " KPH");
        }
        speedLimitPref.setOnPreferenceChangeListener(new SpeedLimitChangeListener(this, pref, speedLimitPref, defaultUnitPref));
        defaultUnitPref.setOnPreferenceChangeListener(new UnitChangeListener(this, pref, defaultUnitPref, speedLimitPref));
    }
}
