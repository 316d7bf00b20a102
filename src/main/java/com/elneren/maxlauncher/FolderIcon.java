/*
 * Built by fromXml, which tags the view with its FolderInfo, sends its clicks to the Launcher and
 * creates the Folder view that DragLayer opens. updatePreview paints a new bitmap each time: a
 * filled circle with up to four item icons in a 2×2 grid. addItem keeps the store, the FolderInfo,
 * the preview and the Folder view in step by rebuilding the last two.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A folder's icon: small images of its first four items over a round backdrop, and its title.
 * A tap opens its folder.
 */
public class FolderIcon extends LinearLayout {
    private static final int PREVIEW_ITEMS = 4;

    Folder folder;
    private FolderInfo info;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the icon of a folder from the given layout, with the folder it opens. */
    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, group, false);
        icon.info = folderInfo;
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        ((TextView) icon.findViewById(R.id.folder_name)).setText(folderInfo.title);
        icon.folder = Folder.fromXml(launcher, folderInfo);
        icon.updatePreview(launcher.iconCache);
        return icon;
    }

    public FolderInfo getFolderInfo() {
        return info;
    }

    /** Puts a shortcut in the folder and in the store; the icon shows it. */
    void addItem(ShortcutInfo item) {
        // The item is stored under the folder's id at the position equal to the count before
        // adding, so items are numbered 0, 1, 2 in the order they are added.
        int index = info.contents.size();
        LauncherModel.addItemToDatabase(getContext(), item, info.id, 0, index, 0);
        info.add(item);
        updatePreview(AppContext.getInstance().getIconCache());
        // A new Folder view is built from the updated info and replaces the field that DragLayer
        // opens.
        folder = Folder.fromXml((Launcher) getContext(), info);
    }

    /** Draws the icon's preview again, e.g. at a new icon size. */
    public static void refreshIcon(FolderIcon icon, Launcher launcher) {
        icon.updatePreview(launcher.iconCache);
    }

    public void applyTextColor(int color) {
        ((TextView) findViewById(R.id.folder_name)).setTextColor(color);
    }

    /** Folder icons share nothing that has to be loaded before the first one. */
    static void initStatics() {
    }

    /** A compact icon leaves its title out. */
    void setCompact(boolean compact) {
        findViewById(R.id.folder_name).setVisibility(compact ? GONE : VISIBLE);
    }

    private void updatePreview(IconCache iconCache) {
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.folder_background));
        canvas.drawOval(new RectF(0, 0, size, size), paint);
        // Each item gets a quarter of the icon, inset by a tenth of its size: at size 100, item 3
        // is drawn in (60, 60) to (90, 90).
        int cell = size / 2;
        int pad = size / 10;
        // Only the first four items show; a folder with fewer leaves cells of the circle empty.
        for (int i = 0; i < Math.min(PREVIEW_ITEMS, info.contents.size()); i++) {
            int x = (i % 2) * cell;
            int y = (i / 2) * cell;
            canvas.drawBitmap(info.contents.get(i).getIcon(iconCache), null,
                    new Rect(x + pad, y + pad, x + cell - pad, y + cell - pad), paint);
        }
        ((ImageView) findViewById(R.id.folder_preview)).setImageBitmap(preview);
    }
}
