/*
 * Shows one of two help texts with a matching title; two int extras, read in onCreate, choose the
 * text and whether the title shows.
 */
package com.elneren.maxlauncher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elneren.maxlauncher.R;

/**
 * The help pages. Extra "switch_webview_select" picks the page (204: the translators and how to
 * help translate, else the general help); "show_or_hide_title" 101 shows the page's title.
 */
public class HelpActivity extends Activity {
    static final int SHOW_TITLE = 101;
    static final int PAGE_TRANSLATORS = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_page);
        // A missing extra reads as 0, which means the general help; only 204 selects the
        // translators page.
        boolean translators = getIntent().getIntExtra("switch_webview_select", 0) == PAGE_TRANSLATORS;
        TextView title = (TextView) findViewById(R.id.help_title);
        title.setText(translators ? R.string.pref_translators_thanks_title : R.string.help_title);
        // The title is hidden unless the extra is exactly 101. GONE also takes away the space it
        // would use.
        title.setVisibility(getIntent().getIntExtra("show_or_hide_title", 0) == SHOW_TITLE
                ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.help_text)).setText(translators ? R.string.help_translators_text
                : R.string.help_text);
    }
}
