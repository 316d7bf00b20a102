/*
 * Loads the workspace off the main thread into a new LoadTaskResult. On the main thread it then
 * stores that result in the static Launcher.loadResult before calling onLoadResultReady, so the
 * callback can read it there.
 */
package com.elneren.maxlauncher;

import android.os.AsyncTask;

final class ModelLoadTask
  extends AsyncTask<Object, Void, Object>
{
  ModelLoadTask(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  protected final Object doInBackground(Object... params)
  {
    LoadTaskResult result = new LoadTaskResult((byte) 0);
    this.launcher.loadWorkspace(result);
    return result;
  }
  
  @Override
  protected final void onPostExecute(Object result)
  {
    Launcher.loadResult = (LoadTaskResult)result;
    this.launcher.onLoadResultReady();
  }

  final Launcher launcher;
}
