/*
 * Opens the side panel when a finger drags far enough from one of the manager's edge strips. It
 * records where the touch went down on the manager, then measures each move from that point. Once
 * the drag is long enough, the panel is closed, and the app check passes, it logs an analytics
 * event and opens the panel on the side of the touched strip.
 */
package com.kk.handyswipe;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.analytics.agent.Analytics;

import java.util.HashMap;
import java.util.Map;

final class EdgeTouchListener implements View.OnTouchListener {

    final HandySwipeManager manager;

    EdgeTouchListener(HandySwipeManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored, not view-relative ones, because the strip is
                // only a few dp wide and the finger soon leaves it.
                this.manager.downX = event.getRawX();
                this.manager.downY = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();

                // The distance is |dx| + |dy| in raw pixels, so dx 50 and dy 30 sum to 80 and open
                // the panel. Later MOVE events do nothing, because openPanel sets panelOpen.
                if (Math.abs(x - this.manager.downX) + Math.abs(y - this.manager.downY) >= 80.0f
                        && !this.manager.panelOpen
                        && this.manager.isAppInForeground()) {
                    // The strip's content description becomes the event's type, so it tells which
                    // strip started the swipe.
                    String type = (String) view.getContentDescription();
                    Map<String, String> params = new HashMap<>();
                    params.put("type", type);
                    Analytics.logEvent(this.manager.context, "swipe_open_from_para", params);

                    // The side is chosen by comparing the view's identity with the manager's edge
                    // fields. A view that matches none of them is logged but opens nothing.
                    if (view == this.manager.leftTopEdge || view == this.manager.leftBottomEdge) {
                        this.manager.openPanel(Gravity.LEFT);
                    } else if (view == this.manager.rightTopEdge ||
                            view == this.manager.rightBottomEdge) {
                        this.manager.openPanel(Gravity.RIGHT);
                    }
                }
                break;
        }

        // Every event is consumed; without true on ACTION_DOWN the MOVE events would not reach
        // this listener.
        return true;
    }
}
