/*
 * A text view that adds itself to an overlay window and removes itself two seconds later; it is
 * its own delayed Runnable. show adds the window only when the view has no parent and restarts the
 * timer on every call, and run takes the window down. The window is neither focusable nor
 * touchable, so touches pass to whatever lies beneath it.
 */
package com.elneren.notificationtoolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The boost result, shown in its own window for two seconds above whatever is on screen.
 */
public class CleanToastView extends TextView implements Runnable {
    private final WindowManager windowManager;

    public CleanToastView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(0xcc000000);
        setTextColor(Color.WHITE);
        // Padding is given in pixels, not in density-independent units.
        setPadding(32, 16, 32, 16);
    }

    public void setMessage(String message) {
        setText(message);
    }

    /**
     * Shown again while showing, the toast stays for two seconds from the latest call.
     */
    public void show() {
        // The pending hide is dropped first; this is what restarts the two-second timer when show
        // is called again.
        removeCallbacks(this);
        // Having a parent means the view is already in the window manager, and adding it a second
        // time would throw.
        if (getParent() == null) {
            // From Android O onward overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.CENTER;
            windowManager.addView(this, params);
        }
        postDelayed(this, 2000);
    }

    /**
     * Hides the toast.
     */
    @Override
    public void run() {
        // This guard makes a run that comes after the window is gone do nothing.
        if (getParent() != null) {
            windowManager.removeView(this);
        }
    }
}
