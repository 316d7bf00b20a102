package com.kk.handyswipe;

import android.content.Context;
import android.view.KeyEvent;

import com.kk.handyswipe.animation.view.RevealFrameLayout;

/**
 * 处理返回按钮的容器
 */
final class BackKeyFrameLayout extends RevealFrameLayout {
    //一个窗口管理者
    final HandySwipeManager service;

    BackKeyFrameLayout(HandySwipeManager service, Context context) {
        //调用超类的方法
        super(context);
        this.service = service;
    }

    /**
     * 重写了这个方法
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        //如果按下的是返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Matches on key code only, so both the down and the up of one back press call
            // closePanel.
            service.closePanel();
        }
        // Always returns false, so every key event, back included, is reported as unhandled.
        return false;
    }
}
