/*
 * A modal popup list for a SimpleSpinner, as wide as the spinner's dropDownWidth. A tap on an
 * entry selects that position on the spinner, closes the popup and then tells the spinner's owner,
 * if it has one.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

/**
 * The drop-down list of a SimpleSpinner; a chosen entry goes to the spinner's owner.
 */
public class SpinnerPopup extends ListPopupWindow implements AdapterView.OnItemClickListener {
    private final SimpleSpinner spinner;

    public SpinnerPopup(SimpleSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.spinner = spinner;
        setModal(true);
        setContentWidth(spinner.dropDownWidth);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The spinner is updated before the popup closes and before the owner is told, so the
        // owner already sees the new selection.
        spinner.setSelection(position);
        dismiss();
        if (spinner.owner != null) {
            spinner.owner.onSpinnerItemSelected(position);
        }
    }
}
