/*
 * Holds a contact as a bare phone number. The number comes back as the name, and the caller's
 * default drawable comes back as the icon.
 */
package com.kk.handyswipe.pick.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A contact of the contact page, known by its phone number, which also serves as its name.
 */
public final class ContactEntry {
    private final String number;

    private ContactEntry(String number) {
        this.number = number;
    }

    /**
     * Static factory that stores the number exactly as given, with no formatting or check.
     */
    public static ContactEntry forNumber(String number) {
        return new ContactEntry(number);
    }

    public final String getName() {
        return number;
    }

    /**
     * The entry has no picture of its own, so the given one stands for it.
     */
    public final Drawable getIcon(Context context, Drawable defaultIcon) {
        return defaultIcon;
    }
}
