/*
 * Contract for a panel view that reports its visibility and shows itself.
 */
package com.kk.handyswipe.panel;

public interface PanelControl {
    //是否可见
    boolean isVisible();

    //显示这个View
    void show();
}
