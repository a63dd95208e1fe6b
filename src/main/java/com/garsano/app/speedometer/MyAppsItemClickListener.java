/*
 * Opens the link of the tapped MyAppsActivity entry with an ACTION_VIEW intent.
 */
package com.garsano.app.speedometer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class MyAppsItemClickListener implements AdapterView.OnItemClickListener {
    private MyAppsActivity activity;

    MyAppsItemClickListener(MyAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes appList directly, so the displayed list must be that list in the same
        // order.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((AppEntry) activity.appList.get(position)).getLink()));
        activity.startActivity(intent);
    }
}
