/*
 * Shows the user's chosen phone contacts in twelve label-and-button slots and adds a settings
 * entry after them. reset clears the labels and sets needsReload. Only after that does the next
 * refresh read a semicolon-separated number list from default shared preferences, fill one slot
 * per non-empty number with its name and icon, and make the following slot the settings entry.
 * Each view's content description carries its role and number, which gives the shared click
 * listeners something to tell views apart by. onDetachedFromWindow hides the slot buttons again.
 */
package com.kk.handyswipe.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.handyswipe.R;
import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.pick.contact.ContactEntry;
import com.kk.handyswipe.util.SwipeUtils;

import java.util.Arrays;
import java.util.List;

public final class ContactPanel extends LinearLayout implements
		Refreshable {
	private TextView contactLabel0;
	private TextView contactLabel1;
	private TextView contactLabel2;
	private TextView contactLabel3;
	private TextView contactLabel4;
	private TextView contactLabel5;
	private TextView contactLabel6;
	private TextView contactLabel7;
	private TextView contactLabel8;
	private TextView contactLabel9;
	private TextView contactLabel10;
	private TextView contactLabel11;

	private ImageButton contactButton0;
	private ImageButton contactButton1;
	private ImageButton contactButton2;
	private ImageButton contactButton3;
	private ImageButton contactButton4;
	private ImageButton contactButton5;
	private ImageButton contactButton6;
	private ImageButton contactButton7;
	private ImageButton contactButton8;
	private ImageButton contactButton9;
	private ImageButton contactButton10;
	private ImageButton contactButton11;

	private Intent pickContactIntent;
	public OnTouchListener touchListener;
	private OnClickListener clickListener;
	private OnLongClickListener longClickListener;
	private boolean loaded;
	/**
	 * Raw number strings, indexed like the slots; kept between refreshes, so the last list is
	 * reused when the preference is absent.
	 */
	private List contactNumbers;
	/**
	 * Starts false, so refresh does nothing until reset has been called at least once.
	 */
	private boolean needsReload;

	@Override
	public final void refresh() {
		if (!needsReload)
			return;

		needsReload = false;
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getContext());

		// Loop through our friendly contact list and assign their labels and
		// call buttons

		// Check if we need to load from settings
		final String contactCsv = prefs.getString(
				"key_interact_contact_phone_number", null);
		// When the preference is missing the earlier list stays; String.split drops trailing empty
		// pieces, so "111;;" yields a single entry.
		if (contactCsv != null)
			contactNumbers = Arrays.asList(contactCsv.split(";"));

		int contactCount = 0;
		if (contactNumbers != null && contactNumbers.size() > 0) {
			for (int i = 0; i < contactNumbers.size(); i++) {
				String curNumber = (String) contactNumbers.get(i);
				// Empty entries still use up their slot: "111;;222" fills slots 0 and 2, leaves
				// slot 1 blank and ends with contactCount 3.
				if (TextUtils.isEmpty(curNumber)) {
					// Don't show anything for empty slots
					continue;
				}

				ContactEntry curEntry = ContactEntry.forNumber(curNumber);
				TextView buttonLabel = labelAt(i);

				// A non-empty thirteenth number has no slot; returning here leaves refresh before
				// the settings entry is placed, with needsReload already cleared.
				if (buttonLabel == null)
					return;

				// The prefix plus the number is how a handler can tell which contact was touched.
				buttonLabel.setContentDescription("pcd_textview" + curNumber);
				buttonLabel.setOnTouchListener(touchListener);
				buttonLabel.setOnClickListener(clickListener);
				buttonLabel.setOnLongClickListener(longClickListener);
				buttonLabel.setText(curEntry.getName());
				SwipeUtils
						.setItemIcon(
								getContext(),
								buttonLabel,
								curEntry.getIcon(
										getContext(),
										getContext()
												.getResources()
												.getDrawable(
														R.drawable.friendly_button_stub)));
				ImageButton curButton = buttonAt(i);
				curButton.setContentDescription("pcd_image_button" + curNumber);
				curButton.setOnClickListener(clickListener);
				// Track the slot after the last contact added, past any empty slots before it
				contactCount = i + 1;
			}
		}

		// Put a 'select' entry in the next slot
		if (contactCount > 11)
			contactCount = 11;
		// With twelve contacts the count is held at 11, so the settings entry takes over the last
		// contact's label text, icon and descriptions; for "111;;222" it lands in slot 3.
		TextView buttonLabel = labelAt(contactCount);
		buttonLabel.setContentDescription("pcd_textviewsettings");
		buttonLabel.setOnTouchListener(touchListener);
		buttonLabel.setOnClickListener(clickListener);
		// The button in the settings slot only gets a new description here, not a new listener.
		buttonAt(contactCount).setContentDescription("pcd_image_buttonsettings");

		buttonLabel.setText(getContext()
				.getString(R.string.contact_settings));
		Drawable drawable = getContext().getResources().getDrawable(
				R.drawable.contact_button_stub);
		SwipeUtils.setItemIcon(getContext(), buttonLabel, drawable);
		// The intent asks for several phone numbers in one pick, starts as a new task and is kept
		// in pickContactIntent.
		final Intent curContactPicker = new Intent(
				"com.kk.handyswipe.ACTION_GET_MULTIPLE_PHONES");
		curContactPicker.addCategory(Intent.CATEGORY_DEFAULT);
		curContactPicker.setType(Phone.CONTENT_TYPE);
		curContactPicker.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.pickContactIntent = curContactPicker;
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Hides one button per list entry rather than all twelve; with no list loaded nothing
		// changes and loaded is left as it was.
		if (contactNumbers != null) {
			for (int i = 0; i < contactNumbers.size(); i++) {
				// buttonAt has no button past slot 11.
				final ImageButton btn = buttonAt(i);
				if (btn != null)
					btn.setVisibility(View.GONE);
			}
			loaded = false;
		}
	}

	/**
	 * Maps slots 0 to 11 onto their label fields and returns null for any other index, which
	 * refresh uses to detect running out of slots.
	 */
	private TextView labelAt(int index) {
		return index == 0 ? contactLabel0 : index == 1 ? contactLabel1
				: index == 2 ? contactLabel2 : index == 3 ? contactLabel3
						: index == 4 ? contactLabel4
								: index == 5 ? contactLabel5
										: index == 6 ? contactLabel6
												: index == 7 ? contactLabel7
														: index == 8 ? contactLabel8
																: index == 9 ? contactLabel9
																		: index == 10 ? contactLabel10
																				: index == 11 ? contactLabel11
																						: null;
	}

	/**
	 * Same slot mapping for the buttons, null outside 0 to 11.
	 */
	private ImageButton buttonAt(int index) {
		return index == 0 ? contactButton0 : index == 1 ? contactButton1
				: index == 2 ? contactButton2 : index == 3 ? contactButton3
						: index == 4 ? contactButton4
								: index == 5 ? contactButton5
										: index == 6 ? contactButton6
												: index == 7 ? contactButton7
														: index == 8 ? contactButton8
																: index == 9 ? contactButton9
																		: index == 10 ? contactButton10
																				: index == 11 ? contactButton11
																						: null;
	}

	/**
	 * Clears text, icons, and click and touch listeners on every label; content descriptions,
	 * long-click listeners and buttons stay until refresh overwrites the slots it fills.
	 */
	public final void reset() {
		for (int i = 0; i < 12; i++) {
			final TextView label = labelAt(i);
			if (label != null) {
				label.setText(null);
				label.setCompoundDrawables(null, null, null, null);
				label.setOnClickListener(null);
				label.setOnTouchListener(null);
			}
		}

		needsReload = true;
	}

	protected ContactPanel() {
		super(null);
	}
}
