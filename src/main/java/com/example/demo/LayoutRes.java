/*
 * Copies the picks grid's layout resource ids from R into plain int constants; each field holds
 * the value of the R.layout entry it is assigned from.
 */
package com.example.demo;

/**
 * The picks grid's layouts as plain int constants.
 */
public final class LayoutRes {
    public static final int fragment_app_picks = R.layout.fragment_app_picks;
    public static final int content_item = R.layout.picks_content_item;
    public static final int content_header = R.layout.picks_content_header;
    public static final int content_footer = R.layout.picks_content_footer;
    public static final int list_item = R.layout.picks_list_item;
}
