package com.kk.handyswipe;

import android.content.Context;

import com.kk.handyswipe.panel.PanelMarker;

import java.util.ArrayList;

/**
 * 可从屏幕边缘拉出或推入的滑动面板
 */
public final class SwipeManager {

    /**
     * The HandySwipeManager.
     */
    private HandySwipeManager manager;

    private Context context;
    private PanelMarker marker;

    public SwipeManager(Context context) {
        this.context = context;
        // This form builds no trigger views and no blur container, so enable() adds no edges and
        // the first open creates the container.
        this.manager = new HandySwipeManager(this.context, (byte) 0);
    }

    public SwipeManager(Context context, PanelMarker marker) {
        this.context = context;
        this.marker = marker;
        // Full setup: trigger views, panel controller, blur layer and preferences. The marker is
        // only stored.
        this.manager = new HandySwipeManager(this.context);
    }

    /**
     * 添加面板边缘作为触发区
     */
    public final void enable() {
        this.manager.addEdgeViews();
    }

    /**
     * 从WindowManager中移除面板边缘View
     */
    public final void disable() {
        this.manager.removeEdgeViews();
    }

    /**
     * 重置触发区的布局
     */
    public final void reset() {
        manager.resetLayout();
    }

    /**
     * Open the panel which is on the side you have chosen.
     *
     * @param gravity See Gravity.
     */
    public final void open(int gravity) {
        // Opening an open panel does nothing; exceptions while opening are swallowed.
        if (!this.manager.isPanelOpen()) {
            try {
                this.manager.openPanel(gravity);
            } catch (Exception exception) {
                // ignore
            }
        }
    }

    /**
     * 关闭面板
     */
    public final void close() {
        // Closing is skipped when no panel is open.
        if (this.manager.isPanelOpen()) {
            try {
                this.manager.closePanel();
            } catch (Exception exception) {
                // ignore
            }
        }
    }

    /**
     * 设置哪侧边缘作为滑动触发区
     *
     * @param edges The edges specified inside a bit map.
     */
    public final void setTriggerEdges(int edges) {
        // Accepts Gravity.LEFT, Gravity.RIGHT or both OR-ed together; any other value removes
        // every edge.
        this.manager.setTriggerEdges(edges);
    }

    /**
     * 显示一个Toast.
     *
     * @param text The text of the toast.
     */
    public final void showToast(String text) {
        this.manager.showToast(text);
    }

    /**
     * 卸载HandySwipeManager.
     */
    public final void destroy() {
        // Panel contents are cleared before the manager is dropped; any later call on this object
        // throws NullPointerException.
        this.manager.hidePanels();
        this.manager = null;
    }

    /**
     * Set the items in the panel.
     *
     * @param items The items to show.
     */
    public final void setItems(ArrayList items) {
        this.manager.setItems(items);
    }

    public final void clearBlur() {
        this.manager.clearBlurImage();
    }

}
