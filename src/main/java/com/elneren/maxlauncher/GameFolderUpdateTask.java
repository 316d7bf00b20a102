/*
 * Records game entries in the background, then broadcasts an intent with the game-folder update
 * action once done. It is executed with two strings of entries joined by ";;": component strings,
 * then package names, paired by index. For example, "a;;b" and "p;;q" save (a, p) and (b, q).
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.example.demo.adUtils.BatMobiAdService;

final class GameFolderUpdateTask extends AsyncTask<String, Integer, Void> {
	private Context context;
        @Override
        protected Void doInBackground(String... params) {
        	// The package list needs at least as many entries as the component list, or indexing
        	// throws.
        	String[] componentStrings = params[0].split(";;");
        	String[] packages = params[1].split(";;");
        	for (int i = 0; i < componentStrings.length; i++) {
        		String componentString = componentStrings[i];
        		String packageName = packages[i];
				BatMobiAdService.saveGame(componentString, packageName, false);
			}
        	return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
        	// onPostExecute runs on the main thread after doInBackground returns, so the broadcast
        	// follows all saves.
        	Intent intent = new Intent(".UPDATA_GAME_FOLDER_ACTION");
			context.sendBroadcast(intent);
        	super.onPostExecute(result);
        }

        public GameFolderUpdateTask (Context context) {
			this.context = context;
		}
    }
