/*
 * Declares refresh; PanelAnimationListener casts the panel controller's other views to this type.
 */
package com.kk.handyswipe.panel;

public interface Refreshable {
    void refresh();
}
