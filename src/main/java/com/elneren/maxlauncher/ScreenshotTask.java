/*
 * Takes a screenshot of the launcher. It starts a helper activity, then captures the decor view's
 * drawing cache below the visible frame's top. It cuts the wallpaper region that matches the
 * current workspace page, draws the content centred over it and saves the result to the screenshot
 * path. On failure it clears the screenshot service's capturing and running flags. In every case
 * it finally broadcasts the progress-dismiss action.
 */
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
  ScreenshotTask(Launcher launcher)
  {
    this.launcher = launcher;
  }
  
  @Override
  public final void run()
  {
    this.launcher.startActivity(new Intent(this.launcher, HidenActivity.class));
    try
    {
      // The drawing cache must be enabled before getDrawingCache returns the rendered view.
      this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
      Bitmap drawingCache = this.launcher.getWindow().getDecorView().getDrawingCache();
      Rect frame = new Rect();
      this.launcher.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
      int top = frame.top;
      // Rows above the visible frame's top are cut off, e.g. a 1920-row cache with top 72 leaves
      // 1848 rows.
      Bitmap content = Bitmap.createBitmap(drawingCache, 0, top, drawingCache.getWidth(), drawingCache.getHeight() - top);
      // The cast requires a BitmapDrawable wallpaper; any other kind throws and takes the failure
      // path below.
      Bitmap wallpaper = ((BitmapDrawable)WallpaperManager.getInstance(this.launcher).getDrawable()).getBitmap();
      // wallpaper offset per workspace page; a single page shows the wallpaper's left part
      int pages = this.launcher.workspace.getPageCount();
      // E.g. a 2160-wide wallpaper, 1080-wide content and 3 pages give 540 per page, so page 2
      // starts at x 1080.
      float pageOffset = pages > 1 ? (wallpaper.getWidth() - content.getWidth()) / (float) (pages - 1) : 0f;
      // The height is capped so the crop starting at top stays inside the wallpaper.
      int height = Math.min(content.getHeight(), wallpaper.getHeight() - top);
      Bitmap visibleWallpaper = Bitmap.createBitmap(wallpaper, (int)(pageOffset * this.launcher.getCurrentWorkspacePage()), top, content.getWidth(), height);
      Bitmap screenshot;
      if (visibleWallpaper == null)
      {
        screenshot = null;
      }
      else
      {
        int wallpaperWidth = visibleWallpaper.getWidth();
        int wallpaperHeight = visibleWallpaper.getHeight();
        int contentWidth = content.getWidth();
        int contentHeight = content.getHeight();
        // draw the screen content centered over the visible wallpaper part
        screenshot = Bitmap.createBitmap(wallpaperWidth, wallpaperHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        canvas.drawBitmap(visibleWallpaper, 0.0F, 0.0F, null);
        // Widths are equal, so the x offset is 0. The crop is at most as tall as the content, so
        // the y offset is zero or negative, e.g. a 1700 crop and 1848 content place the content at
        // -74.
        canvas.drawBitmap(content, (wallpaperWidth - contentWidth) / 2, (wallpaperHeight - contentHeight) / 2, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
      }
      new ScreenshotSaver();
      ScreenshotSaver.saveBitmap(screenshot, ScreenshotPathProvider.getScreenshotPath());
      this.launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
    }
    catch (Exception e)
    {
      ScreenShotService.capturing = false;
      ScreenShotService.running = false;
      e.printStackTrace();
    }
    // Sent whether or not capture succeeded, so the progress indicator is always dismissed.
    this.launcher.sendBroadcast(new Intent("com.elneren.loscreenshot.ACTION_PROGRESSBAR_DISMISS"));
  }

  final Launcher launcher;
}
