/*
 * A search bar built from the view_main_search layout, with an input, a clear button and a search
 * button. A focus listener and a text watcher share the package-private fields searchInput,
 * clearButton and unfocused with it. onClick uses the unfocused flag to make the search button a
 * two-step control: the first press focuses the field, and the next opens the query in
 * WebViewActivity.
 */
package com.example.hotword.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotword.LayoutRes;
import com.example.hotword.ViewIds;
import com.example.hotword.WebViewActivity;

public class MainSearchView extends LinearLayout implements View.OnClickListener
{
    EditText searchInput;
    ImageView clearButton;
    private ImageView searchButton;
    /**
     * True at start; only MainSearchFocusListener changes it.
     */
    boolean unfocused = true;

    public MainSearchView(Context context, AttributeSet attr)
    {
        super(context, attr);
        LayoutInflater.from(context).inflate(LayoutRes.view_main_search, this);
        searchInput = (EditText) findViewById(ViewIds.search_input);
        clearButton = (ImageView) findViewById(ViewIds.search_clear);
        searchButton = (ImageView) findViewById(ViewIds.search_button);
        searchInput.addTextChangedListener(new MainSearchTextWatcher(this,
                (byte) 0));
        searchInput.setOnFocusChangeListener(new MainSearchFocusListener(this,
                (byte) 0));
        // onClick tells these three sources apart by view id.
        clearButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Clicks on the input need no action here; focus changes go through
        // MainSearchFocusListener.
        if(view.getId() == ViewIds.search_input)
        {
            return;
        } else
        if(view.getId() == ViewIds.search_clear)
        {
            // Setting empty text already makes the watcher hide the button; the explicit GONE
            // keeps it hidden whatever the focus state.
            searchInput.setText("");
            searchInput.requestFocus();
            clearButton.setVisibility(View.GONE);
        } else
        if(view.getId() == ViewIds.search_button)
        {
            // A press with an unfocused field only focuses it; a press while focused searches.
            if(unfocused)
            {
                searchInput.requestFocus();
            } else
            {
                if(!TextUtils.isEmpty(searchInput.getText()))
                {
                    String searchUrlPrefix = "http://www.baidu.com/s?wd=";
                    // Example: input "hot news" gives the prefix followed by hot%20news, since
                    // Uri.encode escapes the space.
                    Uri uri = Uri.parse(searchUrlPrefix + Uri.encode(searchInput.getText().toString()));
                    Intent it = new Intent(view.getContext(), WebViewActivity.class);
                    it.setData(uri);
                    view.getContext().startActivity(it);
                }
                // Clearing focus runs even for empty input and makes the focus listener set
                // unfocused again, so the next press starts from the focusing step.
                searchInput.clearFocus();
            }
        }
    }

    public final String getQuery()
    {
        return searchInput.getText().toString();
    }

    /**
     * Replaces any editor-action listener set earlier on the input.
     */
    public final void setEditorActionListener(TextView.OnEditorActionListener listener)
    {
        searchInput.setOnEditorActionListener(listener);
    }

    /**
     * The watcher is added beside MainSearchTextWatcher, which keeps running.
     */
    public final void addTextWatcher(TextWatcher textWatcher)
    {
        searchInput.addTextChangedListener(textWatcher);
    }

}
