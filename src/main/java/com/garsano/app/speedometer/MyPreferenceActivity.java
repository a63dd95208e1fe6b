/*
 * Settings screen that shows SettingsFragment as its whole content and hides the action bar when
 * there is one.
 */
package com.garsano.app.speedometer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import java.util.List;

public class MyPreferenceActivity extends PreferenceActivity {

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only SettingsFragment may be loaded into this activity; any other fragment name is
        // refused.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try
        {
            //noinspection ConstantConditions
            getActionBar().hide();
        }
        catch (Exception e)
        {
            // No ActionBar
        }

        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

    }

    /**
     * Adds no headers, so only the fragment placed in onCreate appears.
     */
    public void onBuildHeaders(List<Header> target) {

    }


}
