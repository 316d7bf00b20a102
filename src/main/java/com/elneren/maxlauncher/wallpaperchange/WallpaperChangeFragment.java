/*
 * Runs the wallpaper-shuffle panel: it takes a wallpaper URL from a pool kept in shared
 * preferences, or asks a server for a fresh JSON list, and hands the URL to a background download
 * task that replaces the system wallpaper. Before that replacement, loadCurrentWallpaper keeps a
 * copy of the old wallpaper, so the cancel button can put it back on another thread. The download
 * button saves the new bitmap together with its JPEG bytes. These bitmaps, byte arrays and streams
 * are package-private fields shared with the task classes, and the static isDownloading flag stops
 * a second download from starting while one runs. Static helpers size and crop an image to a
 * double-width screen area and write it to the wallpaper manager.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.elneren.maxlauncher.Launcher;
import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.WallpaperSaver;
import com.elneren.maxlauncher.theme.store.LOStoreTabHostActivity;
import com.elneren.maxlauncher.util.IOUtils;
import com.elneren.net.ClickTracker;
import com.example.demo.Utils.FacebookAdManager;
import com.stats.analytics.Analytics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fragment that handles changing wallpaper
 */
public class WallpaperChangeFragment extends Fragment implements View.OnClickListener, SlidingPanelListener {
    public static final String TAG = WallpaperChangeFragment.class.getName();

    public static Fragment newInstance() {
        return new WallpaperChangeFragment();
    }

    public SlidingUpPanelLayout slidingLayout;
    public ImageView slidingImage;
    public ViewGroup dialogView;
    public WallpaperAdResultPage adResultPage;

    private LayoutInflater layoutInflater;
    /**
     * True while the arrow is in its collapsed orientation; the panel callbacks flip it, so a
     * repeated expand or collapse callback animates only once.
     */
    private boolean rotated = true;

    public ViewGroup wallpaperMainLayout;
    public FrameLayout rootView;

    public WallpaperManager wallpaperManager;

    /**
     * Copy of the wallpaper that was showing before the last download; releaseBitmaps and
     * onDestroy recycle it.
     */
    public Bitmap oldBitmap;
    Context appContext;
    /**
     * Desired minimum size reported by the wallpaper manager when the old wallpaper was captured;
     * WallpaperRestoreTask applies it again.
     */
    int suggestedWidth;
    int suggestedHeight;

    //for saving
    Bitmap newBitmap;
    /**
     * JPEG bytes of newBitmap at quality 100, written by WallpaperDownloadTask and passed with the
     * bitmap to WallpaperSaver.
     */
    byte[] newBitmapBytes;

    /**
     * In-memory JPEG of oldBitmap; WallpaperRestoreTask feeds it to the wallpaper manager, and
     * both cleanup paths close it.
     */
    InputStream oldBitmapStream;

    public View cancelBtn;
    public View downloadBtn;
    public View moreBtn;

    /**
     * Static, so every fragment instance shares it; WallpaperDownloadTask sets it and clears it
     * around its whole run.
     */
    static boolean isDownloading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wallpaperManager = WallpaperManager.getInstance(getActivity());
        layoutInflater = getActivity().getLayoutInflater();
        appContext = getActivity().getApplicationContext();
        // rootView comes from onCreateView, which the fragment lifecycle runs before this method,
        // so these lookups find the inflated layout.
        wallpaperMainLayout = (ViewGroup) rootView.findViewById(R.id.wallpapaer_main_layout);
        adResultPage = (WallpaperAdResultPage) rootView.findViewById(R.id.adResultPageView);
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        slidingLayout.setPanelSlideListener(this);
        slidingImage = (ImageView) rootView.findViewById(R.id.slidingImage);
        // The result dialog is inflated without a parent and handed to the ad result page, which
        // hosts it; its three buttons route back to onClick.
        dialogView = (ViewGroup) ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_wallpaper_changed, null);
        adResultPage.setResultView(dialogView);
        cancelBtn = dialogView.findViewById(R.id.wallpaper_cancel_btn);
        downloadBtn = dialogView.findViewById(R.id.wallpaper_download_btn);
        moreBtn = dialogView.findViewById(R.id.wallpaper_more_btn);
        cancelBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        // fb ad
        NativeAdsManager nativeAdsManager = FacebookAdManager.getInstance(getActivity()).getAd();
        // Each unique ad is rendered as a fixed-height native view and stacked on the result page,
        // and a null from nextNativeAd is skipped. Without an ad manager the panel shrinks to its
        // small height, so there is no empty ad area to pull up.
        if (nativeAdsManager != null) {
            int ad_count = nativeAdsManager.getUniqueNativeAdCount();
            for (int i = 0; i < ad_count; i++) {
                NativeAd nativeAd = nativeAdsManager.nextNativeAd();
                if (nativeAd != null) {
                    View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
                    adResultPage.addAdView(adView);
                    nativeAd.setAdListener(new AdClickListener(this));
                }
            }
            // Logged once per panel creation whenever an ad manager exists, however many ads were
            // actually rendered.
            Analytics.onEvent(appContext, "shuffle_wallpaper_fb_show");
        } else {
            //取消无Ad的Sliding UP layout
            slidingLayout.setPanelHeight(appContext.getResources().getDimensionPixelSize(R.dimen.slidingup_umano_panel_height_small));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_wallpaper_change_panel, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The isRecycled checks let this run after releaseBitmaps without recycling twice;
        // exceptions from recycle are swallowed so the stream still gets closed.
        if (this.newBitmap != null && !this.newBitmap.isRecycled()) {
            try {
                this.newBitmap.recycle();
            } catch (Exception e) {
            }
        }
        if (this.oldBitmap != null && !this.oldBitmap.isRecycled()) {
            try {
                this.oldBitmap.recycle();
            } catch (Exception e) {
            }
        }
        IOUtils.closeQuietly(oldBitmapStream);

        super.onDestroy();
    }

    /**
     * Same cleanup as onDestroy, but callable while the fragment lives; afterwards the save branch
     * of onClick finds the bitmap recycled and saves nothing.
     */
    public final void releaseBitmaps() {
        if (this.newBitmap != null && !this.newBitmap.isRecycled()) {
            try {
                this.newBitmap.recycle();
            } catch (Exception e) {
            }
        }
        if (this.oldBitmap != null && !this.oldBitmap.isRecycled()) {
            try {
                this.oldBitmap.recycle();
            } catch (Exception e) {
            }
        }
        IOUtils.closeQuietly(oldBitmapStream);
    }


    //Sliding panel call back
    @Override
    public final void onPanelCollapsed() {
        if (!rotated) {
            // Turns on from 180 to 360 rather than back to 0, so the arrow keeps turning in one
            // direction and ends at the same visual angle as 0.
            animateArrow(180, 360);
            rotated = true;
        }
    }

    @Override
    public final void onPanelExpanded() {
        if (rotated) {
            animateArrow(0, 180);
            rotated = false;
        }
    }

    private void animateArrow(int startRotation, int endRotation) {
        // Builds a fresh animator on the view's rotation property for each call, running 150 ms
        // from the given start angle to the end angle.
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(slidingImage, "rotation", startRotation, endRotation);
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rotate.setDuration(150);
        rotate.start();
    }


    //On Click
    @Override
    public void onClick(View v) {

        // Every branch casts the host activity to Launcher to hide the panel and logs one
        // analytics event.
        int id = v.getId();
        Activity activity = getActivity();
        switch (id) {

            case R.id.wallpaper_cancel_btn:
                if (activity != null) {
                    ((Launcher) activity).hideWallpaperChangePanel();
                }
                Analytics.onEvent(appContext, "shuffle_wallpaper_cancel");
                // The captured old wallpaper is written back off the main thread; this runs even
                // when the fragment has no activity.
                new Thread(new WallpaperRestoreTask(this)).start();
                break;
            case R.id.wallpaper_download_btn:
                //手动保存壁纸
                final Bitmap saveBitmap = newBitmap;
                final byte[] saveBitmapBytes = newBitmapBytes;
                if (saveBitmap != null && !saveBitmap.isRecycled()) {
                    WallpaperSaver wallpaperSaver = new WallpaperSaver(getActivity());
                    wallpaperSaver.save(saveBitmap, saveBitmapBytes);
                }
                if (activity != null) {
                    ((Launcher) activity).hideWallpaperChangePanel();
                }
                Analytics.onEvent(appContext, "shuffle_wallpaper_save");
                break;
            case R.id.wallpaper_more_btn:
                if (activity != null) {
                    // Opens the store on its wallpaper tab before hiding the panel; with no
                    // activity, both the store and the hiding are skipped.
                    LOStoreTabHostActivity.start(activity, "WALLPAPER");
                    ((Launcher) activity).hideWallpaperChangePanel();
                }
                Analytics.onEvent(appContext, "shuffle_wallpaper_more");
                break;
        }
    }

    public final void downloadWallpaper(Context ctx, String wallpaperUrl) {
        // Starts a new download only when none is flagged as running; the flag is raised inside
        // the task's thread, not here.
        if (!isDownloading) {
            new Thread(new WallpaperDownloadTask(this, wallpaperUrl, ctx)).start();
        }
    }

    //  获得当前的壁纸，供Restore使用
    public final void loadCurrentWallpaper(Context context) {
        WallpaperManager wpManager = WallpaperManager.getInstance(context);
        Drawable drawable_now = wpManager.getDrawable();
        // When the manager returns no drawable, the fields keep whatever the previous capture
        // left.
        if (drawable_now != null) {
            // A copy of its own: the drawable's bitmap is the wallpaper manager's shared one, and
            // releaseBitmaps and onDestroy recycle this.
            oldBitmap = ((BitmapDrawable) drawable_now).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            ByteArrayOutputStream baos_old = new ByteArrayOutputStream();
            // Compressed once to JPEG at quality 100, so WallpaperRestoreTask can hand a stream to
            // setStream without touching the bitmap.
            oldBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos_old);
            byte[] bytes_old = baos_old.toByteArray();
            oldBitmapStream = new ByteArrayInputStream(bytes_old);
            // Recorded so the restore can suggest the same desired size that was in effect before
            // the change.
            suggestedHeight = wpManager.getDesiredMinimumHeight();
            suggestedWidth = wpManager.getDesiredMinimumWidth();
        }
    }

    //   获取设置壁纸的传入值 ，Android不同版本获取屏幕宽高兼容问题
    public static PointF getScreenSize(WindowManager wm) {
        int screenWidth;
        int screenHeight;
        // Before API 17 only the metrics size is read; later versions read the real display size.
        // In both cases width becomes the longer side and height the shorter, whatever the current
        // orientation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
            screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        } else {
            Point realSize = new Point();
            wm.getDefaultDisplay().getRealSize(realSize);
            screenWidth = Math.max(realSize.x, realSize.y);
            screenHeight = Math.min(realSize.x, realSize.y);
        }
        // Math.max here always picks twice the shorter side. For a 1080x1920 screen the result is
        // (2160, 1920): two portrait screens wide and one long side tall.
        final int extraSpace = (int) Math.max(screenHeight * 2f, screenHeight);
        return new PointF(extraSpace, screenWidth);
    }

    /**
     * @param bitmap precondition: parallax ratio is 2
     * @function scale the bitmap according to the current screen size.
     */
    public static Bitmap cropToScreen(Bitmap bitmap, PointF screenSize) {


        float resized_scale = 1;
        // An image at most half the target width only has to fill one screen width; a wider one
        // must cover the full double width. Taking the larger of the two axis ratios makes the
        // image cover the area on both axes rather than leave bars.
        if (bitmap.getWidth() <= screenSize.x / 2f) {
            resized_scale = Math.max(screenSize.x / 2f / bitmap.getWidth(), screenSize.y / bitmap.getHeight());
        } else {
            resized_scale = Math.max(screenSize.x / bitmap.getWidth(), screenSize.y / bitmap.getHeight());
        }
        Matrix m = new Matrix();
        m.setScale(resized_scale, resized_scale); //这样宽高中至少有一个刚好等于屏幕尺寸

        // Example with target (2160, 1920): a 3000x2000 image scales by max(0.72, 0.96) = 0.96 to
        // 2880x1920, with offsetX 360 and offsetY 0, giving a 2160x1920 crop. A 500x2000 image
        // scales by 2.16 to 1080x4320, with offsetX 0 and offsetY 1200, giving a 1080x1920 crop.
        int scaled_width = (int) (bitmap.getWidth() * resized_scale);
        int scaled_height = (int) (bitmap.getHeight() * resized_scale);
        int offsetX = scaled_width <= screenSize.x ? 0 : (int) ((scaled_width - screenSize.x) / 2f);
        // Centres the crop vertically on the scaled image.
        int offsetY = (int) ((scaled_height - screenSize.y) / 2f);

        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // The min() calls keep the crop inside the scaled image when it is narrower than the
        // target, as in the half-width case.
        Bitmap cBitmap = Bitmap.createBitmap(scaled, offsetX, offsetY,
                Math.min(scaled.getWidth() - offsetX, (int) screenSize.x),
                Math.min(scaled.getHeight() - offsetY, (int) screenSize.y));
        // The source is recycled whenever a different bitmap comes back, so callers must not use
        // the argument afterwards.
        if (bitmap != cBitmap) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
            }
        }
        // screenSize is updated in place to the final crop size; WallpaperDownloadTask passes
        // these values to suggestDesiredDimensions.
        screenSize.x = cBitmap.getWidth();
        screenSize.y = cBitmap.getHeight();

        return cBitmap;
    }


    /**
     * Suggests the desired size both before and after writing the JPEG stream and returns true
     * when that succeeds. Any exception, IOException from setStream included, returns false, and
     * the finally block still closes both streams.
     */
    public static boolean setWallpaperBitmap(WallpaperManager wallpaperManager, Bitmap bitmap, PointF desiredSize) {
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;

        wallpaperManager.suggestDesiredDimensions((int) desiredSize.x, (int) desiredSize.y);


        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            bais = new ByteArrayInputStream(bytes);
            wallpaperManager.setStream(bais);
            wallpaperManager.suggestDesiredDimensions((int) desiredSize.x, (int) desiredSize.y);
            return true;
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            IOUtils.closeQuietly(bais);
            IOUtils.closeQuietly(baos);
        }
        return false;
    }


    /**
     * 保存除最后一个以外的所有URL
     *
     * @param urls    url Array
     * @return 最后一个URL
     */

    public static String saveUrlsAndGetLast(Context context, String urls) throws JSONException {
        // The stored pool is replaced, not merged: every entry but the last goes into the set, and
        // the last is returned for immediate download. For [a, b, a, c] the set becomes {a, b} and
        // c is returned. An empty array stores an empty set and returns null, because opt(-1)
        // yields null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wallpaper_url_xml", Context.MODE_PRIVATE);
        JSONArray jsonArray = new JSONArray(urls);
        int length = jsonArray.length();
        HashSet<String> set = new HashSet<String>();

        for (int i = 0; i < length - 1; i++) {
            String string = (String) jsonArray.opt(i);
            set.add(string);
        }
        // commit writes synchronously, so the pool is stored before the caller starts the
        // download.
        sharedPreferences.edit().putStringSet("wallpaper_url_key", set).commit();
        return (String) jsonArray.opt(length - 1);
    }

    /**
     * Fetch the next wallpaper url, either from pool or to download
     * 如果已经有存好的壁纸链接，直接设置；如果没有，向服务器发请求，获取新的链接
     */
    public final void fetchNextWallpaperUrl(final Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("wallpaper_url_xml", Context.MODE_PRIVATE);
        Set<String> set = new HashSet<>();
        // The stored set is copied before anything is removed, so the instance the preferences
        // returned stays untouched; the URL taken is whichever comes first in HashSet iteration
        // order, so no pool order is kept.
        set = new HashSet<>(sharedPreferences.getStringSet("wallpaper_url_key", set));
        String wallpaperUrl = null;
        if (!set.isEmpty()) {
            wallpaperUrl = set.iterator().next();
        }

        // With an empty pool, remove(null) changes nothing and an empty set is written back.
        set.remove(wallpaperUrl);
        sharedPreferences.edit().putStringSet("wallpaper_url_key", set).commit();
        if (wallpaperUrl != null) {
            //有存好的wallpaper URL直接用
            downloadWallpaper(ctx, wallpaperUrl);
        } else {
            //向服务器请求，并且存起来
            WallpaperUrlCallback myCallback = new WallpaperUrlCallback(this, ctx);
            // The server base can be overridden with the shuffle.server system property. The reply
            // arrives in WallpaperUrlCallback, which pools the list and downloads its last URL;
            // only an IOException thrown by request itself becomes the failure broadcast here.
            try {
                ClickTracker.request(ctx, myCallback,
                        System.getProperty("shuffle.server", "http://203.0.113.10:8000") + "/shuffle.php", null, false);
            } catch (IOException e) {
                ctx.sendBroadcast(new Intent("com.elneren.maxlauncher.CHANGE_WALLPAPER_FAILED_ACTION"));
            }
        }
    }

}
