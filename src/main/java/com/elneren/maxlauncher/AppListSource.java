/*
 * Contract for a source that supplies a list of apps, filters a list with a Context, and replaces
 * its list.
 */
package com.elneren.maxlauncher;

import android.content.Context;

import java.util.List;

public interface AppListSource {

	public abstract List getApps();

	public abstract List filterApps(List list, Context context);

	public abstract void setApps(List list);
}
