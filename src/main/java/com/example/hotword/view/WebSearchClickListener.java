/*
 * Handles the web search button of WebViewSearchView and is attached by bindWebView. A press on an
 * unfocused field focuses it; a press while editing loads the query's search URL into the bound
 * WebView and ends editing.
 */
package com.example.hotword.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

final class WebSearchClickListener implements View.OnClickListener
{
    WebSearchClickListener(WebViewSearchView webViewSearchView, WebView webView)
    {
        owner = webViewSearchView;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.unfocused)
        {
            owner.searchInput.requestFocus();
        } else
        {
            if(!TextUtils.isEmpty(owner.searchInput.getText()))
            {
                String searchUrlPrefix = "http://www.baidu.com/s?wd=";
                String url = searchUrlPrefix + Uri.encode(owner.searchInput.getText().toString());
                webView.loadUrl(url);
            }
            // Clearing focus lets WebSearchFocusListener restore the back icon and set unfocused
            // again.
            owner.searchInput.clearFocus();
        }
    }

    final WebViewSearchView owner;
    private final WebView webView;
}
