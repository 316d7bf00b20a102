/*
 * AsyncTask whose doInBackground walks the model's app list under its lock and keeps the apps
 * whose package the launcher provider reports as a game. onPostExecute runs on the main thread,
 * closes the progress dialog and passes the list to the launcher's addGameBoostFolder.
 */
package com.elneren.maxlauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Finds the installed games in the background, then puts them in a new game boost folder on the
 * desktop and remembers its packages.
 */
final class GameFolderLoadTask extends AsyncTask<Void, Void, ArrayList<AppInfo>> {
    private final EditModePagedView pagedView;
    private final ProgressDialog progressDialog;

    GameFolderLoadTask(EditModePagedView pagedView, ProgressDialog progressDialog) {
        this.pagedView = pagedView;
        this.progressDialog = progressDialog;
    }

    @Override
    protected ArrayList<AppInfo> doInBackground(Void... params) {
        ArrayList<AppInfo> games = new ArrayList<AppInfo>();
        LauncherModel model = AppContext.getInstance().getModel();
        synchronized (model.appList) {
            for (Object item : model.appList.allApps) {
                AppInfo app = (AppInfo) item;
                if (AppContext.getLauncherProvider().isGamePackage(app.componentName.getPackageName())) {
                    games.add(app);
                }
            }
        }
        return games;
    }

    @Override
    protected void onPostExecute(ArrayList<AppInfo> games) {
        // The dialog is closed even when no games were found; an empty list still goes to
        // addGameBoostFolder.
        progressDialog.dismiss();
        pagedView.launcher.addGameBoostFolder(games);
    }
}
