/*
 * Marker interface that inherits the standard _ID and _COUNT column names from BaseColumns.
 */
package com.elneren.maxlauncher;

import android.provider.BaseColumns;

interface LauncherContract extends BaseColumns {
}
