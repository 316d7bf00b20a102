/*
 * Copies string resource ids of the picks grid from R into plain int constants; each holds the id
 * of its R.string entry, and messageId keeps a name that differs from its resource's.
 */
package com.example.demo;

/**
 * The picks grid's strings as plain int constants.
 */
public final class StringRes {
    public static final int tab_title_first = R.string.tab_title_first;
    public static final int tab_title_second = R.string.tab_title_second;
    public static final int no_picks = R.string.no_picks;
    public static final int no_more_data = R.string.no_more_data;
    /** Shown while an ad link is being resolved. */
    public static final int messageId = R.string.bat_preload_waitting;
}
