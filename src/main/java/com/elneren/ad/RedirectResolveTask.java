/*
 * Follows an ad link's redirects in the background, then opens the result on the UI thread. The
 * params are {link, tracking link}. On success the pair is saved as "link;;resolved", so later
 * openLink and openAdItem calls skip the lookup. On any failure the original link is opened.
 * onPostExecute also dismisses the progress dialog and cancels the Timer, which stops the pending
 * OpenTimeoutTask.
 */
package com.elneren.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tracking.analytics.Analytics;
import com.example.demo.adUtils.BatMobiAdService;
import com.example.demo.adUtils.HttpRedirectUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

public final class RedirectResolveTask extends AsyncTask {
    Timer timer;
    ProgressDialog dialog;
    Context context;
    String trackingLink;
    /**
     * Holds the config key from openAdItem and is passed as the user-agent argument of
     * resolveRedirectUrl.
     */
    String userAgent;

    @Override
    protected final Object doInBackground(Object... params) {
        String[] string = new String[params.length];
        for (int i = 0; i < params.length; i++) {
            string[i] = (String) params[i];
        }
        return this.resolveRedirect(string);
    }

    private String resolveRedirect(String... params) {
        String resolved = null;
        // Kept for onPostExecute, which hands it to openLink as the fallback link.
        trackingLink = params[1];
        try {
            resolved = HttpRedirectUtils.resolveRedirectUrl(params[0], userAgent);
        } catch (ClientProtocolException e) {
            // do nothing;
        } catch (IOException e) {
            // do nothing;
        } catch (URISyntaxException e) {

        } catch (Exception e) {

        }
        // A null result means the lookup failed or found nothing, so nothing is cached.
        if (resolved != null) {
            BatMobiAdService.saveResolvedLink(context, params[0] + ";;" + resolved);
        }
        return (resolved == null ? params[0] : resolved);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String link = (String) result;
        // Only the logging depends on this check; openLink below makes the same Play Store check
        // itself.
        if (link.contains("play.google.com") || link.startsWith("market://")) {
            Analytics.logEvent(context, "click_ad_opening_please_wait_then_with_playstore");
        }
        AdAppRecommendActivity.openLink(context, link, trackingLink);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Stops the 5000 ms timeout so the link is not opened a second time.
        timer.cancel();
        super.onPostExecute(link);
    }

    public RedirectResolveTask(ProgressDialog dialog, Context context, Timer timer, String userAgent) {
        this.dialog = dialog;
        this.context = context;
        this.timer = timer;
        this.userAgent = userAgent;
    }
}
