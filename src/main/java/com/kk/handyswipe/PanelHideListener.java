/*
 * Runs when the panel's hide animation ends. It makes the panel transparent, removes the blur
 * image window (only while blur is enabled) and the blur container, then requests garbage
 * collection.
 */
package com.kk.handyswipe;

import android.util.Log;

import com.kk.handyswipe.animation.AnimationListener;

final class PanelHideListener implements AnimationListener {
    final HandySwipeManager service;

    PanelHideListener(HandySwipeManager service) {
        this.service = service;
    }

    @Override
    public final void onAnimationStart() {
    }

    /**
     * 调用这个方法是动画已经执行完
     */
    @Override
    public final void onAnimationEnd() {
        service.panelController.setAlpha(0f);
        // Any failure from removeView, such as a view that is not attached, is only logged, so
        // System.gc still runs.
        try {
            //如果背景模糊开启了
            if (HandySwipeManager.blurEnabled) {
                //移除模糊的图像
                service.windowManager.removeView(service.blurImage);
            }
            //移除模糊的容器
            service.windowManager.removeView(service.blurContainer);
        } catch (Exception e) {
            Log.e("lhj", "Exception:" + e);
        }
        System.gc();
    }
}
