/*
 * Lets the panel ask a page whether it is expanded and ask it to collapse.
 */
package com.kk.handyswipe.panel;

/**
 * A panel page that can be expanded; back or a tap outside collapses it before closing the panel.
 */
public interface Collapsible {
    boolean isExpanded();

    void collapse();
}
