/*
 * Holds the resource id of the keep-alive dialog's layout as a constant.
 */
package com.example.demo;

public final class DialogLayoutIds {
  public static final int layoutId = R.layout.keep_alive_dialog_view;
}
