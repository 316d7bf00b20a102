/*
 * Closes the panel on touch. A down event while the manager reports panelOpen calls closePanel and
 * consumes the event. Every other event returns false and passes on.
 */
package com.kk.handyswipe;

import android.view.MotionEvent;
import android.view.View;

/**
 * 用来关闭选择面板的触摸监听器
 */
final class TouchCloseListener implements View.OnTouchListener {
    final HandySwipeManager service;

    TouchCloseListener(HandySwipeManager service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        //事件是否被拦截
        boolean intercept = false;

        //按下事件和面板处于打开的状态
        if (event.getAction() == MotionEvent.ACTION_DOWN && service.panelOpen) {
            //关闭面板
            service.closePanel();
            //设置事件被拦截
            intercept = true;
        }
        return intercept;
    }
}
