/*
 * Fetches the ad info off the main thread and stores its id in the activity's cachedId; on any
 * exception it is printed and cachedId stays as it was.
 */
package com.elneren.ad;

final class PicksIdLoader implements Runnable {

    final AdAppRecommendActivity activity;

    PicksIdLoader(AdAppRecommendActivity appPicksActivity) {
        activity = appPicksActivity;
    }

    @Override
    public final void run() {
        try {
            AdInfo adInfo = AdInfoProvider.getAdInfo(activity.getApplicationContext());
            activity.cachedId = adInfo.getAdId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
