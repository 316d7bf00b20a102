/*
 * Abstract base for the edit-mode click listeners. It holds the launcher and workspace that
 * subclasses read when they store a setting or refresh the desktop.
 */
package com.elneren.maxlauncher.editMode;

import android.view.View;

import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.Workspace;

public abstract class BaseEditModeListener implements View.OnClickListener {
	protected Launcher launcher;
	protected Workspace workspace;

	public BaseEditModeListener(Launcher launcher, Workspace workspace) {
		super();
		this.launcher = launcher;
		this.workspace = workspace;
	}
}
