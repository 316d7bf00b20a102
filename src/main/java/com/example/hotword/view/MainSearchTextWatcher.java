/*
 * On every text change, shows MainSearchView's clear button only while the input holds text and
 * has focus, and hides it otherwise.
 */
package com.example.hotword.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class MainSearchTextWatcher implements TextWatcher
{
    private MainSearchTextWatcher(MainSearchView mainSearchView)
    {
        owner = mainSearchView;
    }

    MainSearchTextWatcher(MainSearchView mainSearchView, byte unused)
    {
        this(mainSearchView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count)
    {
        // Example: typing "a" into the focused field shows the button, while setText("") or any
        // change made while the field is unfocused hides it.
        if(!"".equals(s.toString()) && !owner.unfocused)
            owner.clearButton.setVisibility(View.VISIBLE);
        else
            owner.clearButton.setVisibility(View.GONE);

    }

    @Override
    public final void afterTextChanged(Editable s)
    {

    }

    final MainSearchView owner;
}
