/*
 * Caches a list row's two text views so that getView skips repeated lookups.
 */
package com.garsano.app.speedometer;

import android.widget.TextView;

final class ViewHolder {
    public TextView nameView;
    public TextView statusView;
}
