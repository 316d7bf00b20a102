/*
 * Looks up three views once in the constructor and afterwards only toggles their visibility or
 * sets text. Nothing records the current state, so callers pick the order, for example init, then
 * hideLoading followed by showEmpty and hideContent when a load brings nothing.
 */
package com.example.demo.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.demo.R;
import com.example.demo.ViewIds;

/**
 * Switches a picks page between its loading, empty and content states. The page's root view holds
 * the three: a progress view, an empty-state text and the list.
 */
public final class StateView {
    private final View loadingView;
    private final TextView emptyView;
    private final View contentView;

    public StateView(Activity activity, View rootView) {
        // The root view must contain all three ids, or these fields are null and the later calls
        // throw.
        loadingView = rootView.findViewById(R.id.state_loading);
        emptyView = (TextView) rootView.findViewById(R.id.state_empty);
        contentView = rootView.findViewById(ViewIds.recycler_view);
    }

    /** Shows the loading state until the first data arrives. */
    public void init() {
        // init leaves the content view's visibility as it is.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        contentView.setVisibility(View.GONE);
    }
}
