/*
 * Switches WebViewSearchView between browsing and editing as the input gains or loses focus. It
 * sets the unfocused flag, swaps the back button's icon between ic_back and ic_cancel, and shows
 * or hides the clear button. WebViewSearchView.onClick reads the same flag to decide what the back
 * button does.
 */
package com.example.hotword.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.hotword.DrawableRes;

final class WebSearchFocusListener implements View.OnFocusChangeListener
{
    private WebSearchFocusListener(WebViewSearchView webViewSearchView)
    {
        owner = webViewSearchView;
    }

    WebSearchFocusListener(WebViewSearchView webViewSearchView, byte unused)
    {
        this(webViewSearchView);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            owner.backButton.setImageResource(DrawableRes.ic_cancel);
            owner.unfocused = false;
            InputMethodManager inputMethodManager =
                    (InputMethodManager) owner.searchInput.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state rather than always showing it: it shows
            // the keyboard if hidden and hides it if already shown.
            inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
            // Unlike the main search bar, the clear button appears on focus even for empty text;
            // the text watcher hides it on the next change that leaves the field empty.
            owner.clearButton.setVisibility(View.VISIBLE);
        } else
        {
            owner.backButton.setImageResource(DrawableRes.ic_back);
            owner.unfocused = true;
            owner.clearButton.setVisibility(View.GONE);
        }
    }

    final WebViewSearchView owner;
}
