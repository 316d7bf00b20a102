/*
 * Static helpers that turn drawables and bitmaps into launcher icons sized from app_icon_size,
 * scaled by the desktop or drawer setting or by a caller's factor. One variant can draw a coloured
 * disc behind the icon.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elneren.maxlauncher.setting.PreferenceStore.SettingsPrefs;

/**
 * Makes icon drawables and bitmaps in the size that the settings give.
 */
public final class IconFactory {
    /** Icon types: as shown on the desktop, or in the app drawer. */
    static final int TYPE_DESKTOP = 1;
    static final int TYPE_DRAWER = 2;

    private IconFactory() {
    }

    /** A drawable as an icon bitmap of the launcher's icon size. */
    static Bitmap createIconBitmap(Drawable drawable, Context context) {
        // The result is exactly app_icon_size square; WidgetPreviewLoader draws the drawable into
        // it from the top-left corner.
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        WidgetPreviewLoader.renderDrawableToBitmap(drawable, bitmap, 0, 0, size, size);
        return bitmap;
    }

    /** The icon, scaled by the desktop's or the drawer's icon size (type 1 or 2); else as it is. */
    public static Drawable createIconDrawable(Context context, Bitmap icon, int type) {
        float scale = type == TYPE_DESKTOP ? SettingsPrefs.getDesktopIconScale(context)
                : type == TYPE_DRAWER ? SettingsPrefs.getDrawerIconScale(context) : 1f;
        // Example: app_icon_size 144 px with a drawer scale of 0.8 gives bounds of 115 px, since
        // the cast drops the .2.
        int size = (int) (context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale);
        // Only the bounds change; the bitmap keeps its own size and is scaled when drawn.
        Drawable drawable = new BitmapDrawable(context.getResources(), icon);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * The icon in the launcher's icon size times scale; on its shape, a round of the promotion
     * colour, when shaped.
     */
    public static Bitmap createIconBitmap(Context context, Bitmap icon, boolean shaped, float scale) {
        // Math.max keeps the size at least 1, because Bitmap.createBitmap throws for a zero width
        // or height that a very small scale would give.
        int size = Math.max(1, (int) (context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * scale));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int inset = 0;
        if (shaped) {
            Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
            shape.setColor(context.getResources().getColor(R.color.promotion_icon_shape));
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, shape);
            // The icon then sits inside the disc at two thirds of the size: size 96 gives inset 16
            // and a 64 px icon from 16 to 80.
            inset = size / 6;
        }
        // A null source rect draws the whole icon, scaled into the inset square with bitmap
        // filtering.
        canvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }
}
