/*
 * Shows a three-column grid of app picks for one tab: either an ad tab or a local picks tab, as
 * chosen by the arguments from newInstance. loadData runs once, after the view exists and the tab
 * is visible. The ad tab queues Facebook native ads and starts PicksLoadRunnable on a background
 * thread. The other tab reads picks from PicksRepository. EventBus events and the ad-update
 * broadcast then move data into items, and PicksMessageHandler tells the adapter what changed.
 */
package com.example.demo.apppicks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo.LayoutRes;
import com.example.demo.ViewIds;
import com.example.demo.Utils.FacebookAdManager;
import com.example.demo.Utils.FacebookGameAdManager;
import com.example.demo.Utils.JsonFirstDownloadEvent;
import com.example.demo.Utils.JsonNoRefreshEvent;
import com.example.demo.Utils.JsonRefreshEvent;
import com.example.demo.Utils.JsonStatusEvent;
import com.example.demo.Utils.NetUtils;
import com.example.demo.Utils.PicksRepository;
import com.example.demo.adapter.ContentAdapter;
import com.example.demo.adapter.SectionedAdapter;
import com.example.demo.adUtils.AdDeviceLinkUtils;
import com.example.demo.adUtils.AppPicksConfigService;
import com.example.demo.ads.AdItem;
import com.example.demo.view.StateView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppPicksFragment extends LazyLoadFragment {

    public static final String TAG = AppPicksFragment.class.getName();
    ContentAdapter adapter;
    private String category;
    private PicksRepository loader;
    RecyclerView recyclerView;
    StateView stateView;
    GridLayoutManager layoutManager;
    /**
     * Set once the source list has been fully moved into items. scheduleLoadMore then posts
     * message 5 instead of 4.
     */
    boolean allLoaded = false; //是否加载完毕
    /**
     * Set by scheduleLoadMore and cleared only by message 4, so the scroll listener cannot start a
     * second page while one is pending.
     */
    boolean loadingMore = false;
    private boolean firstLoad = true; //判断是进行一次加载还是第一次
    NativeAdsManager fbAd;  //FacebookNative

    private Thread loadThread;
    private View rootView;
    int lastVisibleItem;                 //当前可见item的下标
    private boolean viewCreated;
    /**
     * Chooses the ad path over the local picks path. Scroll paging only runs when this is false.
     */
    boolean isAd = false;
    Context appContext;
    /**
     * A value of 1 selects the app ad manager and broadcast action; any other value selects the
     * game ones. Each event's getVersion is compared with it.
     */
    int activityTag;
    /**
     * Picks for the non-ad tab. They are paged into items 12 at a time and cleared once exhausted.
     */
    List localPicks = new ArrayList<AdItem>();
    List items = new ArrayList();
    /**
     * Ads fetched but not yet shown. It is filled by addFbAds and the load thread, and drained
     * into items by addPicks, AdUpdateReceiver or message 4.
     */
    ArrayList pendingItems = new ArrayList();
    String channel;
    int pageSize = 12;
    private BroadcastReceiver adReceiver;
    boolean dataLoaded;
    /**
     * Built with the implicit no-argument Handler constructor, so messages run on the Looper of
     * the thread that created the fragment.
     */
    private Handler handler = new PicksMessageHandler(this);
    private static double[] ratings = {4.0, 4.5, 5.0};

    public static AppPicksFragment newInstance(String type, boolean isAd, int activityTag) {
        Bundle bundle = new Bundle();
        bundle.putString("argument", type);
        bundle.putBoolean("ad", isAd);
        bundle.putInt("activity_tag", activityTag);
        AppPicksFragment fragment = new AppPicksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        appContext = getActivity().getApplicationContext();
        // Setup runs once per fragment. When the view is made again, the cached rootView, detached
        // in onDestroyView, is returned with its adapter and listeners still in place.
        if (rootView == null) {
            Bundle args = getArguments();
            if (args != null) {
                category = args.getString("argument");
                isAd = args.getBoolean("ad");
                activityTag = args.getInt("activity_tag");
            }
            // Registered before loadData, because the ad path starts a thread that posts
            // JsonStatusEvent, and an event posted before registration would not be delivered.
            EventBus.getDefault().register(this);
            rootView = inflater.inflate(LayoutRes.fragment_app_picks, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recycler_view);
            viewCreated = true;
            // Runs before the adapter exists. If the tab is not visible yet, it runs later from
            // setUserVisibleHint instead.
            loadData();

            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.clearOnScrollListeners();
            adapter = new ContentAdapter(getActivity(), (ArrayList) items);

            //添加加载更多的底部项
            SectionedAdapter sectionedAdapter = adapter;
            // Adds the "bb" footer row once, and only while the adapter's state is 0. Its position
            // is the header, content and footer counts summed, minus one.
            if (sectionedAdapter.state == 0 && !sectionedAdapter.footerItems.contains("bb")) {
                sectionedAdapter.footerItems.add("bb");
                sectionedAdapter.notifyItemInserted(sectionedAdapter.contentItems.size() + sectionedAdapter.headerItems.size() + sectionedAdapter.footerItems.size() - 1);
            }
            recyclerView.setAdapter(adapter);
            layoutManager.setSpanSizeLookup(new PicksSpanSizeLookup(this));
            recyclerView.addOnScrollListener(new PicksScrollListener(this));

            adapter.setItemListener(new PicksItemClickListener(this));

        }
        // The broadcast action depends on activityTag. Registration failures are swallowed. The
        // receiver is registered once, like the view, and unregistered in onDestroy.
        if (isAd && adReceiver == null) {
            adReceiver = new AdUpdateReceiver(this);
            try {
                if (activityTag == 1) {
                    appContext.registerReceiver(adReceiver, new IntentFilter(String.valueOf(appContext.getPackageName()) + ".UPDATE_FACEBOOK_AD.ACTION"));
                } else {
                    appContext.registerReceiver(adReceiver, new IntentFilter(String.valueOf(appContext.getPackageName()) + ".UPDATE_FACEBOOK_GAME_AD.ACTION"));
                }
            } catch (Exception e) {

            }
        }
        channel = AdDeviceLinkUtils.getUserAgent(appContext);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Made once, like the rootView it shows, so a view made again keeps its state.
        if (stateView == null) {
            stateView = new StateView(getActivity(), rootView);
            stateView.init();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // adReceiver stays null when isAd is false, and unregistering it then throws; the
            // empty catch absorbs that.
            appContext.unregisterReceiver(adReceiver);
        } catch (Exception e) {
        }
        // Registered once with the view in onCreateView, so kept until the fragment goes.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 加载数据
     */
    @Override
    protected final void loadData() {
        // loadData is called from both onCreateView and setUserVisibleHint, in either order. The
        // first two conditions wait for both calls, and dataLoaded stops any later call.
        if (viewCreated && userVisible && !dataLoaded) {
            if (isAd) {
                if (activityTag == 1) {
                    fbAd = FacebookAdManager.getInstance(appContext).getAd();
                } else {
                    fbAd = FacebookGameAdManager.getInstance(appContext).getAd();
                }
                if (fbAd != null) {
                    NetUtils.checkConnection();
                    addFbAds(fbAd);
                }
                // The thread starts even when no Facebook ads were available. Its results reach
                // the grid through JsonStatusEvent and handler message 1.
                loadThread = new Thread(new PicksLoadRunnable(this));
                loadThread.start();
            } else {
                NetUtils.checkConnection();
                loader = new PicksRepository(appContext, activityTag);
                // These picks are shown only when a JsonFirstDownloadEvent or JsonRefreshEvent for
                // this tag arrives.
                localPicks = loader.fetchPicks(category);
            }

            dataLoaded = true;
        }
    }

    void addFbAds(NativeAdsManager ad) {
        // Reads ad.nextNativeAd() once per count reported by ad.getUniqueNativeAdCount(). Items already present, as judged by
        // AdItem.equals, are skipped.
        synchronized (pendingItems) {
            if (ad != null && ad.getUniqueNativeAdCount() > 0) {
                for (int i = 0; i < ad.getUniqueNativeAdCount(); i++) {
                    NativeAd nativeAd = ad.nextNativeAd();
                    AdItem item = new AdItem();
                    item.title = nativeAd.getAdTitle();
                    item.iconUrl = nativeAd.getAdIcon().getUrl();
                    item.nativeAd = nativeAd;
                    // Every item made here gets adType 4, which is later passed to openAdLink and
                    // PickInfo on click.
                    item.adType = 4;

                    // Math.random() * 2 truncates to 0 or 1, so the rating is 4.0 or 4.5.
                    item.setRating(ratings[(int) (Math.random() * 2)]);
                    if (!pendingItems.contains(item)) {
                        pendingItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * For the ad tab, items is replaced by all of data and data is emptied. For the other tab,
     * more than 12 entries shows only the first 12 and keeps data whole for message 4 to page
     * from. For example, 30 picks show indexes 0 to 11 and paging continues at 12. Twelve or fewer
     * shows all of them, clears data and sets allLoaded. Empty data leaves items as it was.
     */
    void addPicks(List data) {
        if (data.size() > 0) {
            if (isAd) {
                items.clear();
                items.addAll(data);
                data.clear();
                allLoaded = true;
            } else {
                //首页最多显示12个
                items.clear();
                if (data.size() > 12) {
                    for (int i = 0; i < 12; i++) {
                        items.add((AdItem) data.get(i));
                    }
                } else {
                    items.addAll(data);
                    data.clear();
                    allLoaded = true;
                }

            }
        }
    }

    /**
     * Both replies come two seconds later. Message 5 leaves loadingMore set, so once allLoaded is
     * true, reaching the end no longer triggers another load.
     */
    public final void scheduleLoadMore() {
        loadingMore = true;

        if (allLoaded) {
            handler.sendEmptyMessageDelayed(5, 2000);
        } else {
            handler.sendEmptyMessageDelayed(4, 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(JsonRefreshEvent event) {
        // Each event is matched to this fragment by comparing getVersion with activityTag. It is
        // taken on the main thread, where the grid reads the items.
        if (event.getVersion() == activityTag && !isAd) {
            // Refills items from localPicks, then clears allLoaded, overriding any value addPicks
            // just set, before message 2 redraws.
            items.clear();
            addPicks(localPicks);
            allLoaded = false;
            handler.sendEmptyMessage(2);
        }
    }

    @Subscribe
    public void onEvent(JsonNoRefreshEvent event) {
        if (event.getVersion() == activityTag) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached rootView from its old parent lets onCreateView return it under a
        // new container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        if (loadThread != null && loadThread.isAlive()) {
            try {
                loadThread.interrupt();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the first page of localPicks for the non-ad tab. Message 1 then shows the empty state
     * if nothing was loaded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(JsonFirstDownloadEvent event) {
        if (event.getVersion() == activityTag && !isAd) {
            addPicks(localPicks);
            handler.sendEmptyMessage(1);
            firstLoad = false;
        }
    }

    /**
     * Posted by PicksLoadRunnable after pendingItems has moved into items. It has no thread mode,
     * so the redraw is handed to the handler as message 1.
     */
    @Subscribe
    public void onEvent(JsonStatusEvent event) {
        if (event.getVersion() == activityTag && isAd) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Throws JSONException if "picks" is missing. The package name is used
     * for the icon lookup and for filtering out installed apps.
     */
    static void parsePicks(ArrayList<AdItem> list, JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("picks");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            AdItem app = new AdItem();
            app.packageName = object.optString("pkg_name");
            app.title = object.optString("title");
            app.summary = object.optString("summary");
            app.iconPath = AppPicksConfigService.getIconPath(app.packageName);
            app.iconUrl = object.optString("icon");
            app.defaultIcon = object.optString("icon_default");
            app.link = object.optString("market_url");
            // Only a value of exactly 1 counts; a missing key reads as 0.
            app.iconChanged = object.optInt("is_icon_changed") == 1;

            app.setRating(ratings[(int) (Math.random() * 2)]);
            // Entries are appended, so anything already in the list, such as the ads
            // PicksLoadRunnable adds first, stays ahead of them.
            list.add(app);
        }
    }

}
