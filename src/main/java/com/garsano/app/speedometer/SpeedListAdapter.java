/*
 * Adapts a list of AppEntry items to rows of mem_list_layout, each showing a name and a status.
 * getView inflates a row or reuses a recycled one, keeping its two text views in a ViewHolder tag.
 * It then fills them from the entry at that position, turning short descriptions into accuracy
 * labels.
 */
package com.garsano.app.speedometer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class SpeedListAdapter extends ArrayAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private View currentView;
    private int layoutResId = R.layout.mem_list_layout;
    /**
     * Indexed by numeric descriptions, so only "0" to "3" map to a label.
     */
    private String[] accuracyLabels = new String[] {"Unreliable", "Low", "Medium", "High"};

    public SpeedListAdapter(Context context, int resource, int textViewResourceId, ArrayList list) {
        // The resource and textViewResourceId arguments are ignored; the layout and text id are
        // fixed.
        super(context, R.layout.mem_list_layout, R.id.txt_name, list);
        items = list;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Each position is its own view type, so a recycled view always comes from the same
        // position; getViewTypeCount must stay above the largest position.
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 500;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        currentView = view;
        try {
            ViewHolder holder = null;
            if (currentView == null) {
                holder = new ViewHolder();
                currentView = inflater.inflate(layoutResId, viewGroup, false);
                holder.nameView = currentView.findViewById(R.id.txt_name);
                holder.statusView = currentView.findViewById(R.id.txt_status);
                currentView.setTag(holder);
            } else {
                holder = (ViewHolder)currentView.getTag();
            }
            AppEntry appEntry = (AppEntry)items.get(position);
            holder.nameView.setText(appEntry.getName());
            // Descriptions shorter than five characters are read as an index into accuracyLabels,
            // e.g. "2" shows "Medium"; longer ones are shown as they are.
            if (appEntry.getDescription().length() < 5) {
                // A short description outside 0 to 3, or not a number, throws here, and the row
                // keeps its earlier status text.
                holder.statusView.setText(accuracyLabels[Integer.parseInt(appEntry.getDescription())]);
            } else {
                holder.statusView.setText(appEntry.getDescription());
            }
        } catch (Exception e) {
        }
        // After any failure the row comes back partly filled, or as the unchanged recycled view if
        // inflation failed.
        return currentView;
    }
}
