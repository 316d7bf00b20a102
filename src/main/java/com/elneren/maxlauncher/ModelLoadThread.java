/*
 * Named thread that fills a caller-supplied LoadTaskResult with all apps through the launcher's
 * loadAllApps; it creates no result of its own.
 */
package com.elneren.maxlauncher;

final class ModelLoadThread
  extends Thread
{
  ModelLoadThread(Launcher launcher, String name, LoadTaskResult loadResult)
  {
    super(name);
    this.launcher = launcher;
    this.loadResult = loadResult;
  }
  
  @Override
  public final void run()
  {
    this.launcher.loadAllApps(this.loadResult);
  }

  final Launcher launcher;
  private final LoadTaskResult loadResult;
}
