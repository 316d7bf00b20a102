/*
 * Adapts the activity's picks list to rows, reading the list on every call so the rows follow
 * whatever the activity holds; after the list changes, notifyDataSetChanged must be called. Each
 * row stores its pick as its tag. The adapter is every row's click listener and reads the tag back
 * to open that pick's link.
 */
package com.elneren.lowidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.util.BitmapUtils;

/**
 * The rows of the picks list: icon, title and summary; a tap opens the pick's store page.
 */
final class PicksAdapter extends BaseAdapter implements View.OnClickListener {
    final PicksShowAllActivity activity;
    private final LayoutInflater inflater;

    PicksAdapter(PicksShowAllActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.picks.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.picks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they come. Every image, text, tag and listener is set again
        // below, so nothing from a previous pick remains.
        if (view == null) {
            view = inflater.inflate(R.layout.pick_listview_row, parent, false);
        }
        PickItem pick = (PickItem) activity.picks.get(position);
        // The cached icon file is decoded on the UI thread at each bind. A missing or unreadable
        // file gives null, so the default app icon is shown.
        Bitmap icon = BitmapUtils.decodeFile(pick.info);
        ImageView iconView = (ImageView) view.findViewById(R.id.iconId);
        if (icon != null) {
            iconView.setImageBitmap(icon);
        } else {
            iconView.setImageResource(R.mipmap.ic_launcher_application);
        }
        ((TextView) view.findViewById(R.id.titleId)).setText(pick.title);
        ((TextView) view.findViewById(R.id.summaryId)).setText(pick.summary);
        // The tag is how onClick knows which pick the tapped row shows.
        view.setTag(pick);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        PicksShowAllActivity.openPickLink(activity, (PickItem) view.getTag());
    }
}
