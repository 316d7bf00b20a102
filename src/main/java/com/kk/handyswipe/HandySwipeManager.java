/*
 * Runs an edge-swipe panel as overlay windows added through WindowManager. Touch strips at the
 * bottom corners of each enabled side feed EdgeTouchListener, which calls openPanel. openPanel
 * adds the container that holds the panel controller and animates a circular reveal from that
 * bottom corner. closePanel runs the reverse animation. The panelOpen and animating flags,
 * together with collapseOrClose, decide whether a back or outside touch collapses a page or closes
 * the panel. A short toast overlay and a blurred full-screen backdrop are also managed here, with
 * the backdrop image loaded on a background thread. Two preference flags are static and updated by
 * the preference listener, so every instance shares them.
 */
package com.kk.handyswipe;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.handyswipe.animation.AnimatorFactory;
import com.kk.handyswipe.animation.PanelAnimator;
import com.kk.handyswipe.animation.view.RevealFrameLayout;
import com.kk.handyswipe.panel.Collapsible;
import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.util.SwipeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Manager for HandySwipe.
 */
public final class HandySwipeManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The size of edge views, in dp.
     */
    private final int edgeSizeDp = 15;

    /**
     * The view distance of edge views from top or bottom, in dp.
     */
    private final int edgeOffsetDp = 15;

    /**
     * The size of edge views' length, in dp.
     */
    private final int edgeLengthDp = 15;

    /**
     * The delay when hiding a view.
     */
    private final int hideDelayMs = 200;

    /**
     * The length of user swipe.
     */
    private final float swipeDistance = 80.0f;

    /**
     * The duration of blur effect gradient. (ms)
     */
    private final int blurDurationMs = 200;

    /**
     * The duration of toast. (ms)
     */
    private final int toastDurationMs = 2000;

    /**
     * The toast view margin to top, in dp.
     */
    private final int toastMarginDp = 15;

    /**
     * The content description of left edge views.
     */
    private final String leftEdgeTag = "left_edge";

    /**
     * The content description of left swipe views.
     */
    private final String leftSwipeTag = "swipe_out_from_left_2";

    /**
     * The content description of left bottom edge views.
     */
    private final String leftBottomTag = "left_bottom";

    /**
     * The content description of right edge views.
     */
    private final String rightEdgeTag = "right_edge";

    /**
     * The content description of right swipe views.
     */
    private final String rightSwipeTag = "swipe_out_from_right_2";

    /**
     * The content description of right bottom edge views.
     */
    private final String rightBottomTag = "right_bottom";

    /**
     * The size of the panel layout.
     */
    private int panelWidth, panelHeight;

    /**
     * The size of the trigger area layout.
     */
    private int triggerWidth, triggerHeight;

    private final int touchThreshold = 80;

    /**
     * Screen width in the units returned by SwipeUtils.pxToDp.
     */
    private int screenWidth;
    /**
     * Raw coordinates of the last ACTION_DOWN on an edge strip, written by EdgeTouchListener and
     * read on each move.
     */
    float downX, downY;
    /**
     * Side the panel last opened from, set only for LEFT or RIGHT gravity. closePanel uses it to
     * rebuild the matching layout and reverse animation.
     */
    private boolean openFromLeft;
    /**
     * True while the toast window is attached; showToast checks it so the same view is never added
     * twice.
     */
    private boolean toastShowing;

    /**
     * Content view of the panel, hosted inside blurContainer.
     */
    HandySwipePanelController panelController;
    /**
     * Edge strips, created and cleared in side pairs. Both fields of a side are null when that
     * side is disabled, so code checks one field and uses both.
     */
    FrameLayout leftTopEdge, rightTopEdge, leftBottomEdge, rightBottomEdge;
    /**
     * Window added on openPanel. It is created lazily when the two-argument constructor skipped
     * setupBlurLayer.
     */
    RevealFrameLayout blurContainer;
    WindowManager windowManager;
    Context context;

    /**
     * True for 200 ms after a page collapses, during which collapseOrClose will not close the
     * panel.
     */
    boolean animating;
    /**
     * Set as soon as openPanel adds the window, before the reveal runs. This blocks repeated opens
     * from later move events.
     */
    boolean panelOpen;

    /**
     * True once addEdgeViews has run and false after removeEdgeViews. It guards against adding the
     * same strips twice.
     */
    private boolean edgesAdded;

    /**
     * Inflated once on first use and then reused for every toast.
     */
    private View toastView;
    /**
     * Set only by the one-argument constructor. It gives the first open an 80 ms delay before the
     * reveal.
     */
    private boolean firstOpen = false;


    /**
     * for blur effect
     */
    private boolean blurPending = false;
    /**
     * Static, so the last preference read or change applies to every instance.
     */
    static boolean blurEnabled;
    /**
     * Created lazily in collapseOrClose and used to post resetRunnable.
     */
    Handler blurHandler;
    /**
     * Full-screen overlay shown behind the panel when blur is on. It is created in initPreferences
     * before anything uses it.
     */
    ImageView blurImage;

    /**
     * When true, isAppInForeground always returns true, so swipes open the panel over any app.
     */
    private static boolean swipeEverywhere;

    /**
     * The handler of opening the panel.
     *
     * @see HandySwipeManager#openPanel(int)
     */
    Handler openHandler = new Handler();

    /**
     * The OnTouchListener of edge view.
     */
    private View.OnTouchListener edgeTouchListener = new EdgeTouchListener(this);

    /**
     * The handler for toast.
     */
    private Handler toastHandler = new Handler();

    /**
     * The runnable for hiding toast.
     *
     * @see HandySwipeManager#showToast(String)
     */
    private Runnable hideToastRunnable = new HideToastRunnable(this);

    /**
     * The runnable for resetting the animating flag.
     *
     * @see #collapseOrClose(HandySwipeManager)
     */
    Runnable resetRunnable = new ResetFlagRunnable(this);

    /**
     * Constructor.
     */
    public HandySwipeManager(Context context) {
        // Sets up the full manager: trigger strips, panel controller, blur container and
        // preferences. The strips are only created here; they are added to the screen when
        // addEdgeViews is called.
        this.context = context;
        Resources resources = this.context.getResources();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // Panel window size in pixels, used by createLayoutParams for every open and close.
        this.panelWidth = resources.getDimensionPixelSize(DimenRes.panelWidth);
        this.panelHeight = resources.getDimensionPixelSize(DimenRes.panelHeight);

        DisplayMetrics dm = resources.getDisplayMetrics();
        // Trigger lengths are a sixth of the screen width and a fifth of its height. They are
        // stored through pxToDp and turned back to pixels with dpToPx when the strips are sized.
        this.triggerWidth = SwipeUtils.pxToDp(this.context, dm.widthPixels / 6);
        this.triggerHeight = SwipeUtils.pxToDp(this.context, dm.heightPixels / 5);
        this.screenWidth = SwipeUtils.pxToDp(this.context, dm.widthPixels);

        createTriggerViews();

        // The controller must exist before setupBlurLayer, which adds it into the container.
        this.panelController = new HandySwipePanelController(this.context);

        setupBlurLayer();

        firstOpen = true;
        // Runs last because it creates blurImage, which clearBlurImage then uses.
        initPreferences(context);
    }

    /**
     * Lighter setup, selected only by the byte argument. It creates no trigger strips, so
     * addEdgeViews adds nothing until setTriggerEdges runs. No blur container is built either, so
     * openPanel builds it on the first open, and the first open has no delay because firstOpen
     * stays false.
     */
    public HandySwipeManager(Context context, byte b) {
        this.context = context;
        Resources resources = this.context.getResources();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        this.panelWidth = resources.getDimensionPixelSize(DimenRes.panelWidth);
        this.panelHeight = resources.getDimensionPixelSize(DimenRes.panelHeight);

        DisplayMetrics dm = resources.getDisplayMetrics();
        this.triggerWidth = SwipeUtils.pxToDp(this.context, dm.widthPixels / 6);
        this.triggerHeight = SwipeUtils.pxToDp(this.context, dm.heightPixels / 5);
        this.screenWidth = SwipeUtils.pxToDp(this.context, dm.widthPixels);

        this.panelController = new HandySwipePanelController(this.context);

        initPreferences(context);
    }

    /**
     * Creates the backdrop view, registers this manager for preference changes and reads the two
     * shared flags.
     */
    private void initPreferences(Context context) {
        blurImage = new ImageView(context);
        blurImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prefs.registerOnSharedPreferenceChangeListener(this);
        blurEnabled = prefs.getBoolean("pre_blur_screen_when_mSwipe_opened", false);
        swipeEverywhere = prefs.getBoolean("pre_enable_swipe_everywhere", false);

        // The cached image is deleted and a fresh load is started at once. blurPending is then
        // cleared so showBlurImage does not start a second load.
        clearBlurImage();
        loadBlurImage();
        blurPending = false;
    }

    /**
     * Create the trigger area views.
     */
    private void createTriggerViews() {
        // Reads which sides are enabled from a stored string. If nothing is stored, the default is
        // Arrays.toString of the whole array, for example "[A, B]" for entries A and B. That
        // string contains both entries, so both sides are enabled.
        String[] positions = this.context.getResources().getStringArray(ArrayResources.triggerAreaPositions);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        String position = prefs.getString("trigger_area_position", Arrays.toString(positions));

        // This is a substring test, so the array needs at least two entries, and one entry inside
        // another would match both sides.
        boolean leftVisible = position.contains(positions[0]);
        boolean rightVisible = position.contains(positions[1]);

        if (leftVisible) {
            this.leftTopEdge = new FrameLayout(this.context);
            this.leftBottomEdge = new FrameLayout(this.context);

            this.leftTopEdge.setOnTouchListener(this.edgeTouchListener);
            this.leftBottomEdge.setOnTouchListener(this.edgeTouchListener);

            // These descriptions become the analytics type in EdgeTouchListener.
            this.leftTopEdge.setContentDescription(this.leftEdgeTag);
            this.leftBottomEdge.setContentDescription(this.leftBottomTag);
        }

        if (rightVisible) {
            this.rightTopEdge = new FrameLayout(this.context);
            this.rightBottomEdge = new FrameLayout(this.context);

            this.rightTopEdge.setOnTouchListener(this.edgeTouchListener);
            this.rightBottomEdge.setOnTouchListener(this.edgeTouchListener);

            this.rightTopEdge.setContentDescription(this.rightEdgeTag);
            this.rightBottomEdge.setContentDescription(this.rightBottomTag);
        }

        // Disabled sides are set to null so that later null checks skip them. Any window they were
        // in must already be removed, which resetLayout does first.
        if (!leftVisible) {
            this.leftTopEdge = null;
            this.leftBottomEdge = null;
        }

        if (!rightVisible) {
            this.rightTopEdge = null;
            this.rightBottomEdge = null;
        }
    }

    /**
     * Returns true when swipe-everywhere is on. Otherwise it looks for a running process named
     * after this package at IMPORTANCE_FOREGROUND.
     */
    public final boolean isAppInForeground() {
        if (swipeEverywhere) {
            return true;
        } else {
            ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = this.context.getPackageName();
            List<RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            boolean result = false;

            // getRunningAppProcesses may return null; the result then stays false.
            if (appProcesses != null) {
                for (RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        result = true;
                        break;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Reset the layout of the trigger areas.
     */
    public final synchronized void resetLayout() {
        // Clears the gray set by setTriggerEdges before the strips are rebuilt from the stored
        // preference.
        if (this.leftTopEdge != null) {
            this.leftTopEdge.setBackgroundColor(Color.TRANSPARENT);
            this.leftBottomEdge.setBackgroundColor(Color.TRANSPARENT);
        }

        if (this.rightTopEdge != null) {
            this.rightTopEdge.setBackgroundColor(Color.TRANSPARENT);
            this.rightBottomEdge.setBackgroundColor(Color.TRANSPARENT);
        }

        // The order matters: removeEdgeViews clears edgesAdded, so addEdgeViews can add the newly
        // created strips.
        removeEdgeViews();
        createTriggerViews();
        addEdgeViews();
    }

    /**
     * edges is a Gravity bitmask. LEFT, RIGHT or LEFT|RIGHT keep the named sides, and any other
     * value, 0 included, removes both sides. Missing strips are created gray and added at once.
     * Sides that already exist are kept as they are, and edgesAdded is not changed.
     */
    public final synchronized void setTriggerEdges(int edges) {
        if (edges == Gravity.LEFT || edges == (Gravity.LEFT | Gravity.RIGHT)) {
            if (this.leftTopEdge == null && this.leftBottomEdge == null) {
                this.leftTopEdge = new FrameLayout(this.context);
                this.leftBottomEdge = new FrameLayout(this.context);

                this.leftTopEdge.setBackgroundColor(Color.GRAY);
                this.leftBottomEdge.setBackgroundColor(Color.GRAY);

                this.leftTopEdge.setOnTouchListener(this.edgeTouchListener);
                this.leftBottomEdge.setOnTouchListener(this.edgeTouchListener);

                // The vertical strip is edgeSizeDp wide and triggerHeight tall, raised
                // edgeOffsetDp from the bottom. It sits right above the bottom strip, and the two
                // form an L at the corner.
                this.windowManager.addView(
                        this.leftTopEdge,
                        createEdgeParams(
                                Gravity.LEFT,
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                SwipeUtils.dpToPx(this.context, this.triggerHeight),
                                this.edgeOffsetDp));
                // The horizontal strip is triggerWidth long and edgeSizeDp tall, along the screen
                // bottom.
                this.windowManager.addView(
                        this.leftBottomEdge,
                        createEdgeParams(
                                Gravity.LEFT,
                                SwipeUtils.dpToPx(this.context, this.triggerWidth),
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                0));
            }
        }

        if (edges == Gravity.RIGHT || edges == (Gravity.LEFT | Gravity.RIGHT)) {
            if (this.rightTopEdge == null && this.rightBottomEdge == null) {
                this.rightTopEdge = new FrameLayout(this.context);
                this.rightBottomEdge = new FrameLayout(this.context);

                this.rightTopEdge.setBackgroundColor(Color.GRAY);
                this.rightBottomEdge.setBackgroundColor(Color.GRAY);

                this.rightTopEdge.setOnTouchListener(this.edgeTouchListener);
                this.rightBottomEdge.setOnTouchListener(this.edgeTouchListener);

                this.windowManager.addView(
                        this.rightTopEdge,
                        createEdgeParams(
                                Gravity.RIGHT,
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                SwipeUtils.dpToPx(this.context, this.triggerHeight),
                                this.edgeOffsetDp));
                this.windowManager.addView(
                        this.rightBottomEdge,
                        createEdgeParams(
                                Gravity.RIGHT,
                                SwipeUtils.dpToPx(this.context, this.triggerWidth),
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                0));
            }
        }

        // Removal errors are ignored, for example when the side had no strips. The fields are then
        // cleared in every case.
        if (edges != Gravity.LEFT && edges != (Gravity.LEFT | Gravity.RIGHT)) {
            try {
                this.windowManager.removeView(this.leftTopEdge);
                this.windowManager.removeView(this.leftBottomEdge);
            } catch (Exception exception) {
                // ignore
            }
            this.leftTopEdge = null;
            this.leftBottomEdge = null;
        }

        if (edges != Gravity.RIGHT && edges != (Gravity.LEFT | Gravity.RIGHT)) {
            try {
                this.windowManager.removeView(this.rightTopEdge);
                this.windowManager.removeView(this.rightBottomEdge);
            } catch (Exception exception) {
                // ignore
            }
            this.rightTopEdge = null;
            this.rightBottomEdge = null;
        }
    }

    /**
     * Add the edge views of panel into WindowManager.
     */
    public final synchronized void addEdgeViews() {
        // Without this guard, a second enable would try to add views that are already attached.
        if (!this.edgesAdded) {
            if (this.leftTopEdge != null) {
                // The gravity is BOTTOM plus the side, so the y offset is measured up from the
                // bottom. With edgeOffsetDp 15, the vertical strip starts just above the 15
                // dp-tall bottom strip.
                this.windowManager.addView(
                        this.leftTopEdge,
                        createEdgeParams(
                                Gravity.LEFT,
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                SwipeUtils.dpToPx(this.context, this.triggerHeight),
                                this.edgeOffsetDp));
                this.windowManager.addView(
                        this.leftBottomEdge,
                        createEdgeParams(
                                Gravity.LEFT,
                                SwipeUtils.dpToPx(this.context, this.triggerWidth),
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                0));
            }

            // The right side mirrors the left, sized the same way.
            if (this.rightTopEdge != null) {
                this.windowManager.addView(
                        this.rightTopEdge,
                        createEdgeParams(
                                Gravity.RIGHT,
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                SwipeUtils.dpToPx(this.context, this.triggerHeight),
                                this.edgeOffsetDp));
                this.windowManager.addView(
                        this.rightBottomEdge,
                        createEdgeParams(
                                Gravity.RIGHT,
                                SwipeUtils.dpToPx(this.context, this.triggerWidth),
                                SwipeUtils.dpToPx(this.context, this.edgeSizeDp),
                                0));
            }

            // Set even when both sides are null, so a later call adds nothing until
            // removeEdgeViews resets it.
            this.edgesAdded = true;
        }
    }

    /**
     * Remove the edge views of panel from WindowManager.
     */
    public final synchronized void removeEdgeViews() {
        // All removals share one try, so the first failure skips the rest. The error is printed
        // and not thrown.
        try {
            if (this.leftTopEdge != null || this.leftBottomEdge != null) {
                this.windowManager.removeView(this.leftTopEdge);
                this.windowManager.removeView(this.leftBottomEdge);
            }

            if (this.rightTopEdge != null || this.rightBottomEdge != null) {
                this.windowManager.removeView(this.rightTopEdge);
                this.windowManager.removeView(this.rightBottomEdge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared even after a failure, so the next addEdgeViews will try to add again.
        this.edgesAdded = false;
    }

    /**
     * Show a toast.
     *
     * @param desc The text.
     */
    public final synchronized void showToast(String desc) {
        // Each toast stays 2000 ms. An earlier toast is removed and its pending hide cancelled, so
        // the old timer cannot hide the new text early.
        int duration = this.toastDurationMs;
        if (toastShowing) {
            toastHandler.removeCallbacks(hideToastRunnable);
            hideToast();
        }
        if (toastView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toastView = inflater.inflate(LayoutRes.toast, null);
        }

        TextView appNameView = (TextView) toastView.findViewById(IdRes.toastText);
        // "-1" shows the unknown-value string; any other text is placed into the toast format
        // string.
        String content = desc.equals("-1") ? context.getResources().getString(StringRes.unknownValue)
                : String.format(context.getResources().getString(StringRes.toastFormat), desc);
        appNameView.setText(content);

        // Create the layout parameters for toast view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        // Centered at the top, pushed down by toastMarginDp converted to pixels.
        params.gravity = Gravity.TOP;
        params.y = SwipeUtils.dpToPx(this.context, this.toastMarginDp);
        windowManager.addView(toastView, params);
        // HideToastRunnable calls hideToast after the duration.
        toastHandler.postDelayed(hideToastRunnable, duration);
        toastShowing = true;
    }

    /**
     * Hide the toast view.
     */
    public final synchronized void hideToast() {
        // removeView throws when the toast is not attached; the error is logged and the flag is
        // still cleared.
        try {
            if (toastView != null)
                windowManager.removeView(toastView);
        } catch (Exception e) {
            Log.e("HandySwipe", "mWindowManager.removeView(mDragLayout):" + e);
        }
        toastShowing = false;
    }

    /**
     * Setup the blur layer.
     */
    private synchronized void setupBlurLayer() {
        // The container is built once. The controller is added on every call, so this method runs
        // only from the constructor or when the container is null.
        if (this.blurContainer == null) {
            this.blurContainer = new BackKeyFrameLayout(this, this.context);
        }
        this.blurContainer.addView(this.panelController);
        this.blurContainer.setOnTouchListener(new TouchCloseListener(this));
    }

    /**
     * Collapses the current page if it is expanded, otherwise closes the panel.
     */
    static void collapseOrClose(HandySwipeManager manager) {
        // The first call on an expanded page collapses it and marks animating for 200 ms, which
        // stops the close below. For example, the first press collapses the page, and a press
        // after 200 ms closes the panel. Otherwise the panel closes right away if it is open.
        View view = manager.panelController.getCurrentView();
        if (view != null && view instanceof Collapsible) {
            Collapsible collapsible = (Collapsible) view;
            if (collapsible.isExpanded()) {
                collapsible.collapse();
                manager.animating = true;
                if (manager.blurHandler == null) {
                    manager.blurHandler = new Handler();
                }
                manager.blurHandler.postDelayed(manager.resetRunnable, 200L);
            }
        }
        if (!manager.animating && manager.panelOpen) {
            manager.closePanel();
        }
    }

    /**
     * Open the panel depending on the gravity you specified.
     * <p>
     * Note that on the first open the animation of the panel has a delay time of 80ms.
     * </p>
     *
     * @param gravity See Gravity.
     */
    public final synchronized void openPanel(int gravity) {
        // Does nothing when the panel is already open. Otherwise it adds the window and schedules
        // the reveal, which PanelAnimationRunnable runs after the delay.
        if (!this.panelOpen) {
            if (this.blurContainer == null) {
                setupBlurLayer();
            }

            // Broadcasts this app-defined action on every open.
            this.context.sendBroadcast(new Intent("com.kk.handyswipe_action_need_recent_task"));
            // The current page must implement Refreshable; it is refreshed before the panel shows.
            HandySwipePanelController.resetPanel((Refreshable) this.panelController.getCurrentView());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            // The stored background color wins over the resource default.
            int bgColor = prefs.getInt("pre_background_color",
                    this.context.getResources().getColor(ColorRes.panelBackground));
            float cornerRadius = this.context.getResources().getDimensionPixelOffset(DimenRes.cornerRadius);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(bgColor);
            if (gravity == Gravity.LEFT) {
                // GradientDrawable radii go in pairs: top-left, top-right, bottom-right,
                // bottom-left. The last pair is 0 here, so the corner against the bottom-left of
                // the screen stays square.
                gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                panelController.setBackgroundDrawable(gradientDrawable);
                this.openFromLeft = true;
            } else if (gravity == Gravity.RIGHT) {
                // The bottom-right pair is 0 here, because the panel sits against the bottom-right
                // corner.
                gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius});
                panelController.setBackgroundDrawable(gradientDrawable);
                this.openFromLeft = false;
            }

            // If adding fails, for example because the container is still attached from an earlier
            // open, it is removed and added again.
            try {
                windowManager.addView(blurContainer, createLayoutParams(gravity));
            } catch (Exception e) {
                windowManager.removeView(blurContainer);
                windowManager.addView(blurContainer, createLayoutParams(gravity));
            }
            // The panel stays invisible until the delayed reveal starts.
            panelController.setAlpha(0);
            int delay = firstOpen ? 80 : 0;
            openHandler.postDelayed(new PanelAnimationRunnable(this, gravity), delay);
            this.panelOpen = true;
            firstOpen = false;
        }
    }

    /**
     * Close the panel which is opened.
     */
    public final synchronized void closePanel() {
        if (this.panelOpen) {
            hidePanels();
            // Rebuilds the open layout for the same side, with the dim set to zero so the screen
            // behind clears at once while the reverse reveal runs.
            int gravity = this.openFromLeft ? Gravity.LEFT : Gravity.RIGHT;
            LayoutParams params = createLayoutParams(gravity);
            params.dimAmount = 0.0f;
            windowManager.updateViewLayout(blurContainer, params);
            // Cleared before the hide animation ends, so a new open can begin at once.
            this.panelOpen = false;

            PanelAnimator animator = createPanelAnimator(panelController, gravity, false);
            animator.setListener(new PanelHideListener(this));

            // Fades the backdrop out over blurDurationMs, the same 200 ms used to fade it in.
            if (blurEnabled) {
                blurImage.animate().setDuration(blurDurationMs).alpha(0).start();
            }
        }
    }

    /**
     * Reveal that grows from radius 0, used for opening.
     */
    static PanelAnimator createShowAnimator(View panel, int gravity) {
        return createPanelAnimator(panel, gravity, true);
    }

    /**
     * Circular reveal centered on the panel's bottom corner on the given side, in parent
     * coordinates from getHitRect. The full radius is the panel's diagonal, so the circle just
     * covers the far corner. For a 300 by 400 panel the radius is sqrt(300² + 400²) = 500. For a
     * gravity other than LEFT or RIGHT, the center's x stays 0. The animator is already started
     * when it is returned.
     */
    static PanelAnimator createPanelAnimator(View panel, int gravity, boolean show) {
        Rect rect = new Rect();
        panel.getHitRect(rect);

        int startX = 0, startY = rect.bottom;
        float startRadius = 0, endRadius = 0;

        if (gravity == Gravity.LEFT) {
            startX = rect.left;
        } else if (gravity == Gravity.RIGHT) {
            startX = rect.right;
        }

        if (show) {
            startRadius = 0;
            endRadius = computeDistance(rect.height(), rect.width());
        } else {
            startRadius = computeDistance(rect.height(), rect.width());
            endRadius = 0;
        }

        PanelAnimator animator = AnimatorFactory.create(panel, startX, startY, startRadius, endRadius);
        animator.prepare();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        return animator;
    }

    /**
     * Hypotenuse of a and b.
     */
    private static float computeDistance(float a, float b) {
        return (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    /**
     * Create the LayoutParams of edge view.
     */
    private LayoutParams createEdgeParams(int gravity, int width, int height, int topMargin) {
        // Overlay that never takes focus and is not touch modal, so keys and touches outside the
        // strip still reach the app below.
        LayoutParams params = new LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);

        // Anchored to the bottom corner of the side; topMargin is converted to pixels and measured
        // up from the bottom.
        params.gravity = Gravity.BOTTOM | gravity;
        params.x = SwipeUtils.dpToPx(this.context, 0);
        params.y = SwipeUtils.dpToPx(this.context, topMargin);
        return params;
    }

    /**
     * Create the LayoutParams of blur layer.
     */
    private LayoutParams createLayoutParams(int gravity) {
        // Panel-sized system window at the bottom corner of the side. It is not given
        // FLAG_NOT_FOCUSABLE, so it can take key focus.
        LayoutParams params = new LayoutParams(
                this.panelWidth,
                this.panelHeight,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                0,
                PixelFormat.TRANSLUCENT);

        params.gravity = Gravity.BOTTOM | gravity;
        // This replaces the 0 passed to the constructor; any flags added earlier would be lost.
        params.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The preference is read again here, not taken from blurEnabled. With blur off, the screen
        // behind is dimmed to 0.6; with blur on, blurImage is the backdrop instead.
        if (!prefs.getBoolean("pre_blur_screen_when_mSwipe_opened", false)) {
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.6f;
        }

        return params;
    }

    /**
     * Returns whether the panel is opened.
     *
     * @return True if it is opened.
     */
    public final boolean isPanelOpen() {
        return this.panelOpen;
    }

    /**
     * Hide the panel.
     */
    public final void hidePanels() {
        // Resets page contents as the panel closes. The tool and favorites panels must exist; the
        // contact and recent panels are null-checked.
        this.panelController.getToolPanel().requestRefresh();
        if (this.panelController.getRecentAppsPanel() != null) {
            this.panelController.getRecentAppsPanel().clearApps();
        }
        if (this.panelController.getContactPanel() != null) {
            this.panelController.getContactPanel().reset();
        }

        panelController.getFavoriteAppsPanel().clearSlots();
    }

    /**
     * Set the items in the panel.
     *
     * @param items The items to show.
     */
    public final void setItems(ArrayList items) {
        // Does nothing before the controller exists. Otherwise it converts the raw list with
        // SwipeUtils.toItems and shows it on the recent-apps page.
        if (this.panelController != null) {
            this.panelController.getRecentAppsPanel().showApps(SwipeUtils.toItems(context, items));
        }
    }

    public final void showBlurImage() {
        // Adds the full-screen backdrop and fades it from 0 to 1 over blurDurationMs. If the
        // cached image was cleared, a new load starts first on a background thread, so the picture
        // can appear after the fade has begun.
        if (blurEnabled) {
            if (blurPending) {
                loadBlurImage();
                blurPending = false;
            }

            // show
            blurImage.setAlpha(0f);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    0, PixelFormat.TRANSLUCENT);
            params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            windowManager.addView(blurImage, params);
            blurImage.animate().alpha(1f).setDuration(blurDurationMs).start();
        }
    }

    public final void clearBlurImage() {
        // Deletes the cached blurred image in the app's files directory and drops the shown
        // bitmap. It marks the image pending so the next showBlurImage loads it again.
        String path = this.context.getFilesDir() + "/handyswipe.blurred_image.png";
        File imageFile = new File(path);
        boolean success = imageFile.delete();
        Log.e("ImageUtils", String.valueOf(success));
        blurImage.setImageBitmap(null);
        blurPending = true;
    }

    private void loadBlurImage() {
        // Loads on a separate lowest-priority thread; this method returns before the load ends.
        Thread thread = new Thread(new BlurredImageLoader(this));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Returns the screen background as a bitmap, or null if there is none.
     */
    static Bitmap getScreenBackgroundBitmap(HandySwipeManager manager) {
        // A BitmapDrawable gives its bitmap directly; any other drawable is rendered through
        // drawableToBitmap; no background gives null.
        Drawable drawable = SwipeUtils.getScreenBackground(manager.context);
        Bitmap bitmap;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = SwipeUtils.drawableToBitmap(drawable);
            }
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Turning blur on starts a reload and turning it off drops the bitmap. The
        // swipe-everywhere key only updates its static flag, and other keys are ignored.
        if (key.equals("pre_blur_screen_when_mSwipe_opened")) {
            blurEnabled = prefs.getBoolean("pre_blur_screen_when_mSwipe_opened", false);
            if (blurEnabled) {
                loadBlurImage();
            } else {
                blurImage.setImageBitmap(null);
            }
        } else if (key.equals("pre_enable_swipe_everywhere")) {
            swipeEverywhere = prefs.getBoolean("pre_enable_swipe_everywhere", false);
        }
    }

}
