/*
 * Manages two overlay windows. The panel is a vertical list of recent apps, rebuilt on every show;
 * the Handle is a strip beside it. Both take their layout from params, and each add or remove is
 * guarded by whether the view has a parent. The handle's visibility and opacity come from
 * SidebarSettings and the service's handleVisible. A tap on the handle only sends a broadcast,
 * while a tap on a panel row launches that app through onClick.
 */
package com.elneren.sidebar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.maxlauncher.LauncherService;

import java.util.List;

/**
 * The sidebar: a window at the right edge listing the recent apps, and a handle beside it whose
 * tap toggles the sidebar. A tap on an app opens it and hides the sidebar.
 */
public final class SidebarOverlay implements View.OnClickListener {
    private final LauncherService service;
    private final WindowManager windowManager;
    private final LinearLayout panel;
    private final Handle handle;

    public SidebarOverlay(LauncherService service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        panel = new LinearLayout(service);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xe0202020);
        handle = new Handle(service);
    }

    /**
     * Shared by the panel and the handle, so both sit at the right edge, centred vertically. The
     * window is not focusable, so key input stays with the app below.
     */
    static WindowManager.LayoutParams params(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        return params;
    }

    /**
     * The panel has a parent only while it is in the window manager.
     */
    public boolean isShowing() {
        return panel.getParent() != null;
    }

    public void show() {
        // Old rows are cleared first, so repeated shows don't pile up entries.
        panel.removeAllViews();
        ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most eight recent tasks and skips those that can no longer be started.
        List<ActivityManager.RecentTaskInfo> tasks = activityManager.getRecentTasks(8, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        for (ActivityManager.RecentTaskInfo task : tasks) {
            ResolveInfo info = service.getPackageManager().resolveActivity(task.baseIntent, 0);
            // A task whose base intent resolves to no activity gets no row.
            if (info != null) {
                TextView item = new TextView(service);
                item.setText(info.loadLabel(service.getPackageManager()));
                item.setTextColor(Color.WHITE);
                item.setPadding(24, 24, 24, 24);
                // The intent is copied before NEW_TASK is added; it is started from the service,
                // which is not an activity.
                item.setTag(new Intent(task.baseIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                item.setOnClickListener(this);
                panel.addView(item);
            }
        }
        // When the panel is already showing, the rebuilt rows appear in the existing window.
        if (!isShowing()) {
            windowManager.addView(panel, params(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hide() {
        if (isShowing()) {
            windowManager.removeView(panel);
        }
    }

    public Handle getHandle() {
        return handle;
    }

    /**
     * Shows or hides the handle as the settings and the handle commands say, at the set opacity.
     */
    public void applyPreference(String key) {
        SidebarSettings settings = SidebarSettings.getInstance(service);
        // Converts the opacity percentage to an alpha value; for example, 60 becomes 0.6.
        handle.setAlpha(settings.handleOpacity / 100f);
        // The handle shows only when both the setting and the service's handleVisible are true.
        if (settings.handleEnabled && service.handleVisible) {
            handle.show();
        } else {
            handle.hide();
        }
    }

    /**
     * Lays the handle out again, for example for a new screen orientation.
     */
    public void refreshLayout() {
        // Removing the handle first forces it to be added again with fresh layout params; show
        // alone does nothing while the handle is attached.
        handle.hide();
        // applyPreference does not read its key, so passing null is fine.
        applyPreference(null);
    }

    public void release() {
        hide();
        handle.hide();
    }

    @Override
    public void onClick(View view) {
        // The tag is the intent stored in show.
        service.startActivity((Intent) view.getTag());
        hide();
    }

    /**
     * A strip at the right edge.
     */
    public static final class Handle extends View implements View.OnClickListener {
        private final WindowManager windowManager;

        Handle(Context context) {
            super(context);
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            setBackgroundColor(0xff4caf50);
            setOnClickListener(this);
        }

        public void show() {
            if (getParent() == null) {
                windowManager.addView(this, params(24, 240));
            }
        }

        public void hide() {
            if (getParent() != null) {
                windowManager.removeView(this);
            }
        }

        @Override
        public void onClick(View view) {
            // The tap only sends the broadcast; whatever receives it decides whether the sidebar
            // toggles.
            getContext().sendBroadcast(new Intent("com.mm.launcher.toucher.ACTION_TOGGLE_OVERLAY"));
        }
    }
}
