/*
 * Supplies rows for the search popup's result list, reading the popup's own results list on every
 * call, so any change the popup makes to that list shows on the next getCount or getView. Each row
 * is a label with the locality and country that carries its Place as a tag and sends clicks to the
 * popup itself.
 */
package com.elneren.widget.yahooweather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elneren.maxlauncher.R;

import java.util.ArrayList;

/**
 * Adapter to display search results.
 *
 */
final class SearchResultAdapter extends BaseAdapter {
    final SearchPopup owner;

    public SearchResultAdapter(final SearchPopup searchPopup) {
        super();
        owner = searchPopup;
        // The list is created here when the popup has none yet, so getCount and getView can read
        // it without null checks; the popup must exist before the adapter is built.
        if (owner.results == null) {
            owner.results = new ArrayList<Place>(1);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return owner.results.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int index) {
        return owner.results.get(index);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(final int index) {
        // The row position serves as the id, so ids shift whenever the results list changes.
        return index;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public final View getView(final int row, final View recycledView,
            final ViewGroup parent) {
        final View observableView;
        // A new row is inflated only when the list view has no recycled row to reuse.
        if (recycledView == null) {
            // Obtain the view
            observableView = LayoutInflater.from(owner.getContext()).inflate(
                    R.layout.widget_weather_setting_search_listitem, parent, false);
        } else {
            observableView = recycledView;
        }

        // Find the label and add the click listener
        final Place result = (Place) owner.results.get(row);
        final TextView label = (TextView) observableView.findViewById(R.id.setting_search_label_location);
        label.setText(result.getLocality()+","+result.getCountry());
        // The tag is set again on every bind because a recycled row still carries an earlier row's
        // Place; the popup's click handler reads this tag to learn which result was chosen.
        label.setTag(result);
        label.setOnClickListener(owner);

        return observableView;
    }

}
