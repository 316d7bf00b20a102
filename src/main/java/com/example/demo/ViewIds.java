/*
 * Copies the view ids of the picks layouts from R into plain int constants; StateView reads
 * recycler_view from here to find a page's list, and the rest hold the ids of the content and item
 * views.
 */
package com.example.demo;

/**
 * The view ids of the picks grid's layouts as plain int constants.
 */
public final class ViewIds {
    public static final int recycler_view = R.id.recycler_view;
    public static final int content_image = R.id.content_image;
    public static final int content_title = R.id.content_title;
    public static final int content_rating = R.id.content_rating;
    public static final int content_icon = R.id.content_icon;
    public static final int loading_stub = R.id.loading_stub;
    public static final int item_image = R.id.item_image;
    public static final int item_title = R.id.item_title;
    public static final int item_subtitle = R.id.item_subtitle;
}
