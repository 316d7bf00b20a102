/*
 * Callback that receives the position picked in a SpinnerPopup.
 */
package com.elneren.maxlauncher.widget;

/**
 * Acts on the entry chosen from a spinner's popup.
 */
public interface SpinnerOwner {
    void onSpinnerItemSelected(int position);
}
