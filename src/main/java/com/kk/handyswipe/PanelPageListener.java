/*
 * Receives page selections from the indicator and stores the new page on the controller.
 * getCurrentView, getOtherViews and collapseOrClose then use the page that is showing.
 */
package com.kk.handyswipe;

import com.kk.handyswipe.view.PageSelectListener;

final class PanelPageListener implements PageSelectListener {

    final HandySwipePanelController controller;

    PanelPageListener(HandySwipePanelController controller) {
        this.controller = controller;
    }

    @Override
    public final void onIndicatorPageSelected(int newPage) {
        this.controller.currentPage = newPage;
        if (this.controller.lastPage != newPage) {
            this.controller.lastPage = newPage;
        }
    }
}
