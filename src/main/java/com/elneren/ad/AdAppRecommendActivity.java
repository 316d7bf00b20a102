/*
 * Shows a list of recommended apps and opens the one the user taps. onCreate registers an update
 * receiver, loads the config and BatMobi ads, and then reloadPicks fills the shared picks list
 * with BatMobi ads followed by config picks, dropping installed or launchable packages.
 * AppPicksAdapter reads that list straight from this activity. A tap goes to openAdItem: Play
 * Store links open at once, while other links show a progress dialog as RedirectResolveTask
 * follows their redirects, and OpenTimeoutTask opens the unresolved link after five seconds if
 * that has not finished. Resolved links are stored as "original;;resolved" strings and reused by
 * loadPicks, openLink and openAdItem.
 */
package com.elneren.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tracking.analytics.Analytics;
import com.example.demo.ads.AdItem;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.adUtils.BatMobiAdService;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.elneren.net.ClickTracker;
import com.elneren.maxlauncher.LauncherApplication;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.util.ActivityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists recommended apps: BatMobi ads first, then config picks, with installed launcher apps
 * removed. Facebook native ads go into the list header through the NativeAdsManager.Listener callbacks.
 */
public class AdAppRecommendActivity extends Activity implements NativeAdsManager.Listener {
    /**
     * Raw list of AdItem, read directly by AppPicksAdapter; reloadPicks clears it and replaces it
     * with a new list.
     */
    ArrayList picks;
    AppPicksAdapter adapter;
    protected LayoutInflater inflater;

    /**
     * From extra_switch_create, default 100; AppPickClickListener logs the tapped title only when
     * it is 101.
     */
    int switchCreate = 100;

    private ListView listView;
    private LinearLayout headView;

    /**
     * Also passed through openAdItem to RedirectResolveTask, where it becomes the user-agent
     * argument of the redirect lookup.
     */
    String configKey = "";
    /**
     * Taken from the LauncherApplication cache, or filled by PicksIdLoader on a background thread
     * when that is null.
     */
    String cachedId = "";

    private NativeAdsManager adManager;

    /**
     * Registered in onCreate for the package-prefixed ACTION_UPDATE_APP_PICKS and unregistered in
     * onDestroy.
     */
    BroadcastReceiver updateReceiver = new AppPicksUpdateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picks_showall);
        getIntent();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switchCreate = getIntent().getIntExtra("extra_switch_create", 100);

        listView = (ListView) findViewById(R.id.picks_list);
        // Inflated without a parent; it becomes the list header and holds the Facebook ad cards
        // added in onAdsLoaded.
        headView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.app_pick_headview, null);
        registerReceiver(updateReceiver, new IntentFilter(getPackageName() + ".ACTION_UPDATE_APP_PICKS"));

        configKey = AdManager.getConfigKey(this);
        AppPicksConfigService.loadConfig(this, configKey);

        if (BatMobiAdService.isEnabled(this)) {
            BatMobiAdService.loadAds(this, configKey);
        }
        // Must run before the adapter is created, because getCount reads picks.size() and picks is
        // null until now.
        reloadPicks();
        adapter = new AppPicksAdapter(this, this);
        // Added before setAdapter; platform versions before API 19 reject addHeaderView once an
        // adapter is set.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);

        cachedId = LauncherApplication.getInstance().getCachedAdId();
        if (cachedId == null) {
            Thread thread = new Thread(new PicksIdLoader(this));
            thread.start();
        }
        this.getApplicationContext();
        Analytics.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Frees the cached icon bitmaps; any exception while doing so is ignored.
        if (this.adapter != null) {
            try {
                this.adapter.recycleBitmaps();
            } catch (Exception e) {

            }
        }
        // Nulling after unregistering stops a second unregister, which would throw
        // IllegalArgumentException.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    /**
     * Rebuilds picks in this order: BatMobi ads from loadPicks, then config picks appended by
     * fillPicks, then removal of launchable packages. A JSONException from the config leaves the
     * ad items in place.
     */
    final void reloadPicks() {
        if (picks != null) {
            picks.clear();
            picks = null;
        }
        picks = loadPicks(this);
        try {
            fillPicks(this, picks);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        // Each launcher activity is one entry, so a package with two launcher activities can
        // remove two matching picks.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolve : list) {
            String pkg = resolve.activityInfo.packageName;
            if (pkg != null) {
                // Removes at most one pick per launchable package, the first whose packageName matches.
                // The break keeps the index valid after remove.
                for (int i = 0; i < picks.size(); i++) {
                    AdItem pick = (AdItem) picks.get(i);
                    if (pkg.equals(pick.packageName)) {
                        picks.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns an empty list when there is no cached JSON; any exception is printed, and whatever
     * parseAds already added is returned.
     */
    public static ArrayList loadPicks(Context context) {
        ArrayList picks = new ArrayList();
        String cache = null;
        try {
            cache = BatMobiAdService.getCachedJson();
        } catch (Exception ignore) {
        }
        try {
            if (cache != null) {
                // map of original links to their resolved links
                HashMap map = new HashMap();
                Set<String> mapping = BatMobiAdService.getResolvedLinks(context);
                if (mapping != null) {
                    for (String item : mapping) {
                        String[] tmp = item.split(";;");
                        if (tmp.length == 2) {
                            map.put(tmp[0], tmp[1]);
                        }
                    }
                }
                BatMobiAdService.parseAds(picks, new JSONObject(cache), map);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return picks;
    }

    /**
     * Takes the config JSON from AppPicksConfigService, falling back to the bundled raw resource
     * when that throws or returns null. Parse errors reach the caller as JSONException.
     */
    public static void fillPicks(Context context, ArrayList picks) throws JSONException {
        String raw = null;
        try {
            raw = AppPicksConfigService.getConfigJson();
        } catch (Exception ignore) {
            raw = readConfigRaw(context);
        }
        if (raw == null) {
            raw = readConfigRaw(context);
        }
        if (raw != null) {
            parsePicks(context, picks, new JSONObject(raw));
        }
    }

    private static void parsePicks(Context context, ArrayList picks, JSONObject root) throws JSONException {
        // getJSONArray throws when "picks" is missing, so a config without it adds nothing.
        JSONArray items = root.getJSONArray("picks");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            AdItem model = new AdItem();
            model.packageName = item.optString("pkg_name");
            // optString yields "" for a missing key; packages already installed are skipped.
            if (ActivityUtil.isPackageInstalled(context, model.packageName)) {
                continue;
            }
            model.title = item.optString("title");
            model.summary = item.optString("summary");
            model.iconPath = AppPicksConfigService.getIconPath(model.packageName);
            model.iconUrl = item.optString("icon");
            model.defaultIcon = item.optString("icon_default");
            model.link = item.optString("market_url");
            // Only the value 1 is true; a missing key reads as 0 and gives false.
            model.iconChanged = item.optInt("is_icon_changed") == 1;
            picks.add(model);
        }
    }

    /**
     * Reads the resource with a single read sized by available() and returns the trimmed text in
     * the platform default charset, or null when nothing is read or an IOException occurs.
     */
    private static String readConfigRaw(Context context) {
        String json = null;
        InputStream is = context.getResources().openRawResource(R.raw.app_picks_config);
        try {
            int size = is.available();
            byte[] buffer = new byte[size];
            size = is.read(buffer);
            if (size > 0) {
                json = new String(buffer, 0, size).trim();
            }
        } catch (IOException ex) {
            // do nothing.
        } finally {
            try {
                is.close();
            } catch (IOException ex2) {
                // do nothing.
            }
        }
        return json;
    }

    /**
     * The first attempt runs without flags; any exception retries with FLAG_ACTIVITY_NEW_TASK,
     * which a non-activity context needs. It returns false only when the retry throws
     * ActivityNotFoundException.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            success = true;
        } catch (ActivityNotFoundException ex) {
            success = false;
        }
        return success;
    }

    /**
     * Swaps in a cached resolved link if one exists, then opens it. Play links go to the Play
     * Store app when it has a launch intent, and any other link goes to the first activity that
     * handles it. A non-empty fallback link is then requested through ClickTracker.
     */
    public static void openLink(Context context, String url, String fallbackLink) {
        // load mapping
        HashMap map = new HashMap();
        Set<String> mapping = BatMobiAdService.getResolvedLinks(context);
        if (mapping != null) {
            for (String item : mapping) {
                String[] tmp = item.split(";;");
                if (tmp.length == 2) {
                    map.put(tmp[0], tmp[1]);
                }
            }
        }
        // Only one lookup is made; a resolved link is not looked up again.
        if (map.containsKey(url)) {
            // already resolved
            url = (String) map.get(url);
        }
        if (url.contains("play.google.com") || url.startsWith("market://")) {
            // is google play link, try directly open in play store
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            PackageManager pm = context.getPackageManager();
            if (pm.getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                // With no package set, the system picks a handler for the market link.
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
        } else {
            // common site link, open directly
            Uri target = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> results = pm.queryIntentActivities(intent, 0);
            // When no handler resolves, the intent stays implicit.
            if (results.size() > 0) {
                // always use the same first handler
                ResolveInfo info = results.get(0);
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            startActivitySafely(context, intent);
        }
        if (fallbackLink != null && !"".equals(fallbackLink)) {
            try {
                ClickTracker.request(context, null, fallbackLink, null, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only adType 1 links that are not Play links consult the resolved-link cache; e.g. an adType
     * 0 web link skips it and always takes the redirect path below. A cached value that is a Play
     * link opens directly, with no dialog.
     */
    public static void openAdItem(Context context, String config, String url, String fallbackLink, int adType) {
        if (!url.contains("play.google.com") && !url.startsWith("market://") && adType == 1) {
            // resolve link if batmobi ad
            // load mapping
            HashMap map = new HashMap();
            Set<String> mapping = BatMobiAdService.getResolvedLinks(context);
            if (mapping != null) {
                for (String item : mapping) {
                    String[] tmp = item.split(";;");
                    if (tmp.length == 2) {
                        map.put(tmp[0], tmp[1]);
                    }
                }
            }
            if (map.containsKey(url)) {
                // already resolved
                url = (String) map.get(url);
            }
        }

        if (url.contains("play.google.com") || url.startsWith("market://")) {
            // is google play link, try directly open in play store
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            PackageManager pm = context.getPackageManager();
            if (pm.getLaunchIntentForPackage("com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);

            // The tracking link is requested only after the Play Store intent is started.
            if (fallbackLink != null && !"".equals(fallbackLink)) {
                try {
                    ClickTracker.request(context, null, fallbackLink, null, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Analytics.logEvent(context, "click_ad_open_with_playstore");
        } else {
            // common site link, open waiting progress
            Analytics.logEvent(context, "click_ad_opening_please_wait");
            // In this branch the config string is passed to RedirectResolveTask, where it serves
            // as the user agent.
            ProgressDialog progress = new ProgressDialog(context, R.style.HoloLightAlertDialog);
            progress.setMessage(context.getString(R.string.bat_preload_waitting));
            // TYPE_SYSTEM_ALERT lets the dialog show from a non-activity context. It requires the
            // SYSTEM_ALERT_WINDOW permission, so an activity shows it as its own window.
            if (!(context instanceof Activity))
                progress.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progress.show();
            // The timer fires OpenTimeoutTask on its own thread after 5000 ms, unless
            // RedirectResolveTask cancels the timer first in onPostExecute.
            Timer timer = new Timer();
            RedirectResolveTask task = new RedirectResolveTask(progress, context, timer, config);
            task.execute(new String[]{url, fallbackLink});
            TimerTask timeout = new OpenTimeoutTask(task, progress, context, url, fallbackLink);
            timer.schedule(timeout, 5000L);
            // A user cancel cancels the task, and the timeout then finds it cancelled, so no link
            // opens at all.
            progress.setOnCancelListener(new OpenCancelListener(task));
        }
    }

    @Override
    public final void onAdError(AdError error) {

    }

    @Override
    public final void onAdsLoaded() {
        // Adds one card per unique ad, each rendered with the 120-height template and appended to
        // the header in order.
        int adCount = adManager.getUniqueNativeAdCount();
        for (int i = 0; i < adCount; i++) {
            NativeAd nativeAd = adManager.nextNativeAd();
            View adView = NativeAdView.render(getApplicationContext(), nativeAd, NativeAdView.Type.HEIGHT_120);
            CardView cardView = (CardView) inflater.inflate(R.layout.facebook_ad_cardview, null);
            cardView.addView(adView);
            headView.addView(cardView);
        }
    }
}
