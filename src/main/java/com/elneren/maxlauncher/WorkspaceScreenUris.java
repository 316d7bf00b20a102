/*
 * Holds the workspace screens content URI under the launcher settings authority, with notification
 * on.
 */
package com.elneren.maxlauncher;

import android.net.Uri;

final class WorkspaceScreenUris implements LauncherContract {
	static final Uri workspaceScreensUri = Uri.parse("content://com.elneren.maxlauncher.settings/workspaceScreens?notify=true");
}
