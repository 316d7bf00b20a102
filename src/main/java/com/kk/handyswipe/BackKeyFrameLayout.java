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
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the down of a back press calls closePanel.
            service.closePanel();
        }
        // Every key event, back included, goes on to the child views.
        return super.dispatchKeyEvent(event);
    }
}
