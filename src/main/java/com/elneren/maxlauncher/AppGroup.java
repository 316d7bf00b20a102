/*
 * Mutable record of a drawer group; a new group starts shown (state 1) and editable.
 */
package com.elneren.maxlauncher;

/**
 * A group of the app drawer: a page of its own while it is shown (state 1). Groups the user made
 * are editable.
 */
public class AppGroup {
    public long id;
    public String title;
    public int state = 1;
    public boolean editable = true;
}
