package com.elneren.maxlauncher;

final class ModelLoadThread
  extends Thread
{
  ModelLoadThread(Launcher paramLauncher, String paramString, LoadTaskResult paramLoadTaskResult)
  {
    super(paramString);
    this.launcher = paramLauncher;
    this.loadResult = paramLoadTaskResult;
  }
  
  @Override
  public final void run()
  {
    this.launcher.loadAllApps(this.loadResult);
  }

  final Launcher launcher;
  private final LoadTaskResult loadResult;
}
