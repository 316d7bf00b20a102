package com.elneren.maxlauncher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.elneren.loscreenshot.HidenActivity;
import com.elneren.loscreenshot.util.ScreenshotPathProvider;
import com.elneren.loscreenshot.util.ScreenshotSaver;
import com.elneren.loscreenshot.service.ScreenShotService;

final class ScreenshotTask
  implements Runnable
{
  ScreenshotTask(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  @Override
  public final void run()
  {
    this.launcher.startActivity(new Intent(this.launcher, HidenActivity.class));
    try
    {
      this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
      Bitmap localBitmap1 = this.launcher.getWindow().getDecorView().getDrawingCache();
      Rect localRect = new Rect();
      this.launcher.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
      int j = localRect.top;
      Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, j, localBitmap1.getWidth(), localBitmap1.getHeight() - j);
      Bitmap localBitmap3 = ((BitmapDrawable)WallpaperManager.getInstance(this.launcher).getDrawable()).getBitmap();
      // wallpaper offset per workspace page; a single page shows the wallpaper's left part
      int pages = this.launcher.workspace.getPageCount();
      float f = pages > 1 ? (localBitmap3.getWidth() - localBitmap2.getWidth()) / (float) (pages - 1) : 0f;
      int i = localBitmap2.getHeight();
      int k = Math.min(i, localBitmap3.getHeight() - j);
      Bitmap localBitmap4 = Bitmap.createBitmap(localBitmap3, (int)(f * this.launcher.getCurrentWorkspacePage()), j, localBitmap2.getWidth(), k);
      Bitmap localBitmap5;
      if (localBitmap4 == null)
      {
        localBitmap5 = null;
      }
      else
      {
        int m = localBitmap4.getWidth();
        int n = localBitmap4.getHeight();
        int i1 = localBitmap2.getWidth();
        int i2 = localBitmap2.getHeight();
        // draw the screen content centered over the visible wallpaper part
        localBitmap5 = Bitmap.createBitmap(m, n, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap5);
        localCanvas.drawBitmap(localBitmap4, 0.0F, 0.0F, null);
        localCanvas.drawBitmap(localBitmap2, (m - i1) / 2, (n - i2) / 2, null);
        localCanvas.save(31);
        localCanvas.restore();
      }
      new ScreenshotSaver();
      ScreenshotSaver.saveBitmap(localBitmap5, ScreenshotPathProvider.getScreenshotPath());
      this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
    }
    catch (Exception localException)
    {
      ScreenShotService.capturing = false;
      ScreenShotService.running = false;
      localException.printStackTrace();
    }
    this.launcher.sendBroadcast(new Intent("com.elneren.loscreenshot.ACTION_PROGRESSBAR_DISMISS"));
  }

  final Launcher launcher;
}
