/*
 * Shows one contact on the desktop: on attach it parses the chosen contact address, queries the
 * contacts provider for the display name, loads the contact's photo or a stub drawable, and puts
 * the image above the label. The new drawable takes the bounds of the label's existing top
 * drawable, so the image keeps the layout's icon size. A tap opens the contact through the
 * launcher and does nothing until a choice has been loaded.
 */
package com.elneren.lowidget.locontact;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;

import com.elneren.lowidget.WidgetCreateActivity;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.widget.LauncherWidget;

import java.io.IOException;
import java.io.InputStream;

/**
 * The contact widget, an icon widget: the photo (a plain placeholder where there is none) and the
 * name of the contact its setup screen chose. A tap opens the contact.
 */
public final class ContactWidget extends LauncherWidget implements View.OnClickListener {
    /** The contact shown; null until the widget is on the desktop. */
    private Uri contact;

    public ContactWidget(Context context) {
        super(context);
        // The widget is its own click listener; see onClick.
        setOnClickListener(this);
    }

    @Override
    public String getWidgetTitle() {
        // Empty; the name shown on the label comes from the contacts query in onAttachedToWindow.
        return "";
    }

    @Override
    public void adjustIconSize() {
        // The icon is drawn by the label, at the icon space's size.
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String choice = WidgetCreateActivity.getChoice(this);
        // Without a choice the layout's label and icon stay as they are and contact stays null, so
        // taps are ignored.
        if (choice == null) {
            return;
        }
        contact = Uri.parse(choice);
        ContentResolver resolver = getContext().getContentResolver();
        // Only DISPLAY_NAME is requested, so it is column 0; a null or empty cursor leaves the
        // label unchanged.
        Cursor cursor = resolver.query(contact, new String[] { Contacts.DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                iconTextView.setText(cursor.getString(0));
            }
            cursor.close();
        }
        Drawable icon = null;
        // Null when the contact has no photo; the stream is closed after decoding, and an error
        // while closing is ignored because the drawable already exists.
        InputStream photo = Contacts.openContactPhotoInputStream(resolver, contact);
        if (photo != null) {
            icon = Drawable.createFromStream(photo, null);
            try {
                photo.close();
            } catch (IOException e) {
            }
        }
        // Covers both a contact with no photo and a photo that could not be decoded.
        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.contact_button_stub);
        }
        // Copies the bounds of the label's current top compound drawable, so the label needs a top
        // drawable before this runs.
        icon.setBounds(iconTextView.getCompoundDrawables()[1].getBounds());
        iconTextView.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public void onClick(View v) {
        if (contact != null) {
            // ACTION_VIEW on the contact URI lets the system's contacts app show that contact.
            launcher.startActivity(new Intent(Intent.ACTION_VIEW, contact));
        }
    }
}
