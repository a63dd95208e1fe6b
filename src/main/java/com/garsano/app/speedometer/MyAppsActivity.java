/*
 * Shows other apps in a ListView, each as an AppEntry with a name, a description and a store link.
 * onCreate finds the list view, makes an empty list and sets the item click listener. onStart
 * rebuilds the list from scratch and attaches a new SpeedListAdapter, so the entries are created
 * again each time the screen becomes visible.
 */
package com.garsano.app.speedometer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;

public class MyAppsActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * Raw ArrayList of AppEntry objects, cleared and refilled in each onStart.
     */
    ArrayList appList ;
    private SpeedListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps);
        listView = findViewById(R.id.listv1);
        appList = new ArrayList();
        // The click listener is set once and is given this activity.
        listView.setOnItemClickListener(new MyAppsItemClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        AppEntry appEntry = new AppEntry("Flashlight"," Simple & bright flashlight");
        appEntry.setLink("https://play.google.com/store/apps/details?id=com.myapps.sample.flashlight&hl=en");
        AppEntry appEntry2 = new AppEntry("Digital Clock"," Digital clock wallpaper with custom settings");
        appEntry2.setLink("https://play.google.com/store/apps/details?id=com.myapps.sample.diclockwallpaper&hl=en");
        AppEntry appEntry3 = new AppEntry("Night Mode","Save battery & reduce blue light");
        appEntry3.setLink("https://play.google.com/store/apps/details?id=com.myapps.sample.nightmode&hl=en");
        AppEntry appEntry4 = new AppEntry("App Lock","Easy to protect your apps and secret");
        appEntry4.setLink("https://play.google.com/store/apps/details?id=pinpattern.applock.app.lock&hl=en");
        AppEntry appEntry5 = new AppEntry("Screenshot","Easy to capture screen by shaking");
        appEntry5.setLink("https://play.google.com/store/apps/details?id=com.screen.shot.screenshot&hl=en");

        AppEntry appEntry6 = new AppEntry("Sound Mute","Mute device's sounds and more");
        appEntry6.setLink("https://play.google.com/store/apps/details?id=com.myapps.sample.asoundsmute&hl=en");

        AppEntry appEntry7 = new AppEntry("Compass","Accurate compass with Google Map");
        appEntry7.setLink("https://play.google.com/store/apps/details?id=com.myapps.sample.compass&hl=en");


        // Clearing first keeps the entries from being added twice when onStart runs again after
        // returning to this screen. The list order differs from the creation order: appEntry7
        // comes first and appEntry5 comes before appEntry4.
        appList.clear();
        appList.add(appEntry7);
        appList.add(appEntry);
        appList.add(appEntry2);
        appList.add(appEntry3);
        appList.add(appEntry5);
        appList.add(appEntry4);
        appList.add(appEntry6);

        // Rows use the mem_list_layout layout, with txt_name as the text view id.
        adapter = new SpeedListAdapter(this, R.layout.mem_list_layout, R.id.txt_name, appList);

        listView.setAdapter(adapter);
    }
}
