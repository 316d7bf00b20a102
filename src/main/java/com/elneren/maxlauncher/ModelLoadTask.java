package com.elneren.maxlauncher;

import android.os.AsyncTask;

final class ModelLoadTask
  extends AsyncTask<Object, Void, Object>
{
  ModelLoadTask(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    LoadTaskResult localLoadTaskResult = new LoadTaskResult((byte) 0);
    this.launcher.loadWorkspace(localLoadTaskResult);
    return localLoadTaskResult;
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Launcher.loadResult = (LoadTaskResult)paramObject;
    this.launcher.onLoadResultReady();
  }

  final Launcher launcher;
}
