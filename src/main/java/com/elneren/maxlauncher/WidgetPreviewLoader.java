package com.elneren.maxlauncher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Widget previews, cached in a database by widget and package.
 */
public class WidgetPreviewLoader {
    private final Launcher launcher;

    public WidgetPreviewLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The preview cache: one row per widget and size, with the package it belongs to. */
    static final class CacheDb extends SQLiteOpenHelper {
        static final String TABLE = "previews";

        CacheDb(Context context) {
            super(context, "widgetpreviews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE
                    + " (name TEXT PRIMARY KEY, packageName TEXT, preview BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /** Drops the cached previews of a package, whose widgets may have changed or gone. */
    static void removePackageFromDb(CacheDb cacheDb, String packageName) {
        cacheDb.getWritableDatabase().delete(CacheDb.TABLE, "packageName = ?",
                new String[] { packageName });
    }

    /** The widest a preview of a span may be: the span's width on the desktop. */
    int getMaxPreviewWidth(int spanX) {
        return launcher.getWorkspace().estimateItemSize(spanX, 1, false)[0];
    }

    /**
     * Draws a widget's preview: the provider's preview image (previewImage), or else its icon
     * (iconRes) on a plain tile of its span, at most maxWidth by maxHeight. previewSize gets the
     * width drawn.
     */
    Bitmap generateWidgetPreview(ComponentName provider, int previewImage, int iconRes, int spanX,
            int spanY, int maxWidth, int maxHeight, Bitmap preview, int[] previewSize) {
        Drawable drawable = null;
        PackageManager packageManager = launcher.getPackageManager();
        String packageName = provider.getPackageName();
        if (previewImage != 0) {
            drawable = packageManager.getDrawable(packageName, previewImage, null);
        }
        int width = Math.max(1, maxWidth);
        int height = Math.max(1, maxHeight);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            renderDrawableToBitmap(drawable, bitmap, 0, 0, width, height);
        } else {
            bitmap.eraseColor(Color.argb(0x60, 0xff, 0xff, 0xff));
            Drawable icon = iconRes == 0 ? null : packageManager.getDrawable(packageName, iconRes, null);
            if (icon == null) {
                icon = packageManager.getDefaultActivityIcon();
            }
            int size = Math.min(Math.min(width, height), launcher.getResources()
                    .getDimensionPixelSize(R.dimen.app_icon_size));
            renderDrawableToBitmap(icon, bitmap, (width - size) / 2, (height - size) / 2, size, size);
        }
        if (previewSize != null) {
            previewSize[0] = width;
        }
        return bitmap;
    }

    /** The preview of a tile's item: a system widget, a shortcut maker or a launcher widget. */
    Bitmap getPreview(Object item) {
        int size = launcher.getResources().getDimensionPixelSize(R.dimen.edit_mode_preview_size);
        if (item instanceof AppWidgetProviderInfo) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
            int[] span = Launcher.getSpanForWidget(launcher, info);
            return generateWidgetPreview(info.provider, info.previewImage, info.icon, span[0], span[1],
                    size, size, null, null);
        }
        Drawable drawable = item instanceof ResolveInfo
                ? ((ResolveInfo) item).loadIcon(launcher.getPackageManager())
                : launcher.getResources().getDrawable(AppWidgetCleanup.getPreviewResource((AppItemInfo) item));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(drawable, bitmap, 0, 0, size, size);
        return bitmap;
    }

    /** Draws a drawable into a part of a bitmap. */
    static void renderDrawableToBitmap(Drawable drawable, Bitmap bitmap, int x, int y, int width,
            int height) {
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(x, y, x + width, y + height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
    }
}
