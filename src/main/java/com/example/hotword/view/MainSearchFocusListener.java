/*
 * Keeps MainSearchView's unfocused flag in step with the input's focus. It shows the soft keyboard
 * when the field gains focus and hides the clear button when it loses it; MainSearchTextWatcher
 * and MainSearchView.onClick read that flag.
 */
package com.example.hotword.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class MainSearchFocusListener implements View.OnFocusChangeListener
{
    private MainSearchFocusListener(MainSearchView mainSearchView)
    {
        owner = mainSearchView;
    }

    /**
     * The byte argument is ignored; the call only delegates.
     */
    MainSearchFocusListener(MainSearchView mainSearchView, byte unused)
    {
        this(mainSearchView);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        // Gaining focus does not show the clear button; it reappears on the next text change that
        // leaves text in the field.
        if(hasFocus)
        {
            owner.unfocused = false;
            InputMethodManager inputMethodManager =
                    (InputMethodManager) owner.searchInput.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(owner.searchInput, 0);
        } else
        {
            owner.unfocused = true;
            owner.clearButton.setVisibility(View.GONE);
        }
    }

    final MainSearchView owner;
}
