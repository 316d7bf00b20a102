/*
 * A search bar for the web view screen, built from the view_web_search layout with back, input,
 * clear and search buttons. Its focus listener and text watcher share searchInput, clearButton,
 * backButton and unfocused with it. The flag decides whether back leaves the screen or cancels
 * editing. The search button works only after bindWebView attaches a WebView.
 */
package com.example.hotword.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotword.DrawableRes;
import com.example.hotword.LayoutRes;
import com.example.hotword.ViewIds;

public class WebViewSearchView extends LinearLayout implements View.OnClickListener
{
    EditText searchInput;
    ImageView clearButton;
    ImageView backButton;
    private ImageView webSearchButton;
    /**
     * Set only by setQuery; the back button restores it when editing is cancelled.
     */
    private String lastQuery;
    boolean unfocused = true;

    public WebViewSearchView(Context context, AttributeSet attr)
    {
        super(context, attr);
        LayoutInflater.from(context).inflate(LayoutRes.view_web_search, this);
        searchInput = (EditText) findViewById(ViewIds.web_search_input);
        backButton = (ImageView) findViewById(ViewIds.web_search_back);
        // Matches the starting unfocused state, in which back leaves the screen.
        backButton.setImageResource(DrawableRes.ic_back);
        clearButton = (ImageView) findViewById(ViewIds.web_search_clear);
        webSearchButton = (ImageView) findViewById(ViewIds.web_search_button);
        searchInput.addTextChangedListener(new WebSearchTextWatcher(this,
                (byte) 0));
        searchInput.setOnFocusChangeListener(new WebSearchFocusListener(this,
                (byte) 0));
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // webSearchButton gets its listener only in bindWebView.
        searchInput.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == ViewIds.web_search_input)
        {
            return;
        } else if(view.getId() == ViewIds.web_search_back)
        {
            // With no edit in progress, back finishes the hosting Activity; if the context is not
            // an Activity, the press does nothing.
            if(unfocused)
            {
                Context context = view.getContext();
                if(context instanceof Activity)
                {
                    ((Activity) context).finish();
                }
            } else
            {
                // Cancelling restores the last query set from outside and drops focus, which
                // brings back the back icon. If setQuery has not run yet, lastQuery is null and
                // TextView shows empty text.
                searchInput.setText(lastQuery);
                searchInput.clearFocus();
            }
        } else if(view.getId() == ViewIds.web_search_clear)
        {
            // The field ends empty and focused, with the clear button hidden.
            searchInput.setText("");
            searchInput.requestFocus();
            clearButton.setVisibility(View.GONE);
        }
    }

    public final void setQuery(String query)
    {
        // Focus is cleared before the text changes, so unfocused is already true when the watcher
        // runs, which keeps the clear button hidden.
        searchInput.clearFocus();
        searchInput.setText(query);
        lastQuery = query;
    }

    public final String getQuery()
    {
        return searchInput.getText().toString();
    }

    public final void setEditorActionListener(TextView.OnEditorActionListener listener)
    {
        searchInput.setOnEditorActionListener(listener);
    }

    /**
     * Each call replaces the search button's listener, so the last WebView bound receives the
     * searches.
     */
    public final void bindWebView(WebView view)
    {
        webSearchButton.setOnClickListener(new WebSearchClickListener(this, view));
    }

}
