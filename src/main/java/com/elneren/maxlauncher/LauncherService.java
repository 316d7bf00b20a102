/*
 * Runs a background Android service that hosts four independent features, each turned on and off
 * by start intents: a tools notification with switch buttons and app shortcuts, a sidebar overlay,
 * a keep-alive mode, and a swipe panel. onStartCommand dispatches first on the intent action, then
 * on an int extra (notification) or on the intent's flags (the other three), and records each
 * feature's state in its own boolean. After every handled command the service stops itself once
 * none of those four booleans is set. The tools notification is built once into a shared
 * RemoteViews; later toggles change fields such as wifiOn and call refreshNotification, which
 * swaps button images and re-posts the same notification.
 */
package com.elneren.maxlauncher;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.kk.handyswipe.SwipeManager;
import com.kk.handyswipe.panel.PanelMarker;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.notificationtoolbar.CleanToastView;
import com.elneren.notificationtoolbar.NotificationToolbarMoreActivity;
import com.elneren.sidebar.SidebarOverlay;
import com.elneren.sidebar.SidebarSettings;
import com.elneren.sidebar.manager.SidebarManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LauncherService extends Service implements PanelMarker {
   /**
    * Id under which the tools notification is posted and cancelled; refreshNotification and
    * hideToolsNotification must use the same value.
    */
   private static int NOTIFICATION_ID = 110;
   public static int toolsNotifyId = 49;
   static boolean DEBUG = true;
   private boolean toolsNotifyActive = false;
   private boolean sidebarActive = false;
   private boolean keepAlive = false;
   private boolean swipeActive = false;
   /**
    * Image view ids of every notification slot showing the Wi-Fi, data or torch switch, filled by
    * buildNotificationItems so refreshNotification knows which images to swap; they are lists
    * because the same tool can occupy more than one slot.
    */
   private ArrayList wifiButtonIds = new ArrayList();
   private ArrayList networkButtonIds = new ArrayList();
   private ArrayList flashButtonIds = new ArrayList();
   /**
    * Static, so the SidebarManager is shared across service instances and onCreate builds it only
    * once.
    */
   public static SidebarManager sidebarManager = null;
   SidebarSettings sidebarSettings;
   SidebarOverlay sidebarOverlay;
   SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
   /**
    * Set by RecentsReceiver on handle show and hide broadcasts; starts true from the constructor.
    */
   public boolean handleVisible;
   /**
    * True between a sidebar enable (flags 300) and disable (301); onConfigurationChanged reads it.
    */
   private static boolean overlayEnabled = false;
   SharedPreferences preferences;
   SwipeManager handySwipe;
   private NotificationManager notificationManager;
   private RemoteViews remoteViews;
   private NotificationCompat.Builder notificationBuilder;
   private Notification notification;
   boolean wifiOn;
   boolean networkOn;
   private boolean flashOn;
   /**
    * Held open only while the torch is on; toggleFlashlight opens and releases it.
    */
   private Camera camera;
   private BroadcastReceiver connectivityReceiver;
   CleanToastView cleanToastView;
   private BroadcastReceiver swipeReceiver;
   public static boolean enabledFlag = true;
   private RecentsReceiver recentsReceiver;

   public IBinder onBind(Intent intent) {
      return null;
   }

   public void onCreate() {
      if(sidebarManager == null) {
         sidebarManager = new SidebarManager(this);
      }

      super.onCreate();
   }

   public int onStartCommand(Intent intent, int flags, int startId) {
      Log.e("Test", "LauncherService\u542f\u52a8");
      // A null intent skips all dispatching and also skips the self-stop check at the end.
      if(intent != null) {
         String action = intent.getAction();
         int intentFlags = intent.getFlags();
         if(action.equals("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")) {
            // A missing extra gives -1, which falls to default and does nothing. The codes match
            // those ToolItem buttons carry from buildNotificationItems (0 boost, 2 Wi-Fi, 3 data,
            // 4 torch, 5 all apps, 10 app shortcut), plus 1 for the more button.
            int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
            switch(operation) {
            case 0:
               collapseStatusBar(this.getApplicationContext());
               (new BoostTask(this)).execute(new Integer[0]);
               break;
            case 1:
               collapseStatusBar(this.getApplicationContext());
               NotificationToolbarMoreActivity.start(this.getApplicationContext());
               break;
            case 2:
               // The field is set from WifiManager when the notification is built and flips on
               // every tap; ConnectivityReceiver keeps it in step with the radio.
               this.wifiOn = !this.wifiOn;
               WifiManager wifiManager = (WifiManager)this.getSystemService("wifi");
               wifiManager.setWifiEnabled(this.wifiOn);
               this.refreshNotification();
               break;
            case 3:
               // SDK 21 matches both checks, so there the state flips and the shade also
               // collapses; 19 only flips, 23 only collapses and passes networkOn unchanged.
               if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                  this.networkOn = !this.networkOn;
               }

               ActivityUtil.setMobileDataEnabled(this.getApplicationContext(), this.networkOn);
               this.refreshNotification();
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  collapseStatusBar(this.getApplicationContext());
               }
               break;
            case 4:
               this.toggleFlashlight();
               this.refreshNotification();
               break;
            case 5:
               this.openAllApps(0);
               collapseStatusBar(this.getApplicationContext());
               break;
            case 6:
               this.openAllApps(1);
               collapseStatusBar(this.getApplicationContext());
               break;
            // Rebuilds the notification without changing toolsNotifyActive, so on its own it gives
            // the service no reason to stay alive.
            case 8:
               this.showToolsNotification();
               break;
            case 10:
               ComponentName component = ComponentName.unflattenFromString(intent.getStringExtra("extra_tools_notify_com"));

               try {
                  this.getPackageManager().getActivityInfo(component, 0).loadLabel(this.getPackageManager());
               } catch (PackageManager.NameNotFoundException e) {
                  e.printStackTrace();
               }

               collapseStatusBar(this.getApplicationContext());
               String componentName = intent.getStringExtra("extra_tools_notify_com");
               // The component from the extra is launched only if it appears in the saved tools
               // list; otherwise the tap just collapses the shade.
               if(this.isConfiguredTool(componentName)) {
                  Intent launchIntent = new Intent("android.intent.action.MAIN");
                  launchIntent.addCategory("android.intent.category.LAUNCHER");
                  // NEW_TASK is required because the activity is started from the application
                  // context, not from an activity.
                  launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                  launchIntent.setComponent(ComponentName.unflattenFromString(componentName));
                  this.getApplicationContext().startActivity(launchIntent);
               }
               break;
            case 100:
               // The guards make repeated 100 or 101 commands do nothing, so the notification is
               // not rebuilt and receivers are not registered again.
               if(!this.toolsNotifyActive) {
                  this.showToolsNotification();
                  this.toolsNotifyActive = true;
               }
               break;
            case 101:
               if(this.toolsNotifyActive) {
                  this.hideToolsNotification();
                  this.toolsNotifyActive = false;
               }
               break;
            default:
               break;
            }
         } else if(action.equals("com.elneren.maxlauncher.LauncherService.ACTION_SIDEBAR")) {
            // Sidebar, keep-alive and swipe commands carry their sub-command in the intent flags
            // (300/301, 200/201, 400/401) rather than in an extra.
            switch(intentFlags) {
            case 300:
               // Settings and overlay must be created before applySidebarPrefs, which dereferences
               // both; the preference listener then re-applies settings on later changes.
               if(!this.sidebarActive) {
                  this.sidebarSettings = SidebarSettings.getInstance(this);
                  this.sidebarOverlay = new SidebarOverlay(this);
                  this.recentsReceiver = new RecentsReceiver(this);
                  IntentFilter sidebarFilter = new IntentFilter();
                  sidebarFilter.addAction("com.mm.launcher.toucher.ACTION_SHOW_OVERLAY");
                  sidebarFilter.addAction("com.mm.launcher.toucher.ACTION_HIDE_OVERLAY");
                  sidebarFilter.addAction("com.mm.launcher.toucher.ACTION_HANDLE_HIDE");
                  sidebarFilter.addAction("com.mm.launcher.toucher.ACTION_HANDLE_SHOW");
                  sidebarFilter.addAction("com.mm.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                  sidebarFilter.addAction("android.intent.action.SCREEN_OFF");
                  sidebarFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
                  this.registerReceiver(this.recentsReceiver, sidebarFilter);
                  this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                  this.applySidebarPrefs(this.getApplicationContext(), this.preferences, null);
                  this.preferenceListener = new PrefChangeListener(this);
                  this.preferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
                  overlayEnabled = true;
                  this.sidebarActive = true;
               }
               break;
            case 301:
               // Teardown runs in reverse: hide a visible overlay, unregister the receiver,
               // release the overlay, drop the listener. When the sidebar is not active, control
               // falls through to default and nothing happens.
               if(this.sidebarActive) {
                  if(this.sidebarOverlay.isShowing()) {
                     this.recentsReceiver.hideSidebar();
                  }

                  this.unregisterReceiver(this.recentsReceiver);
                  this.sidebarOverlay.release();
                  this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
                  overlayEnabled = false;
                  this.recentsReceiver = null;
                  this.sidebarOverlay = null;
                  this.preferences = null;
                  this.preferenceListener = null;
                  this.sidebarActive = false;
                  break;
               }
            default:
               break;
            }
         } else if(action.equals("com.elneren.maxlauncher.LauncherService.ACTION_NOT_BE_KILL")) {
            switch(intentFlags) {
            case 200:
               // Below JELLY_BEAN_MR2 the service goes foreground with an empty notification under
               // id 299; on newer releases only the flag is set, which still holds off the
               // self-stop check.
               if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                  this.startForeground(299, new Notification());
               }

               this.keepAlive = true;
               break;
            case 201:
               // Passing true also removes the foreground notification.
               this.stopForeground(true);
               this.keepAlive = false;
               break;
            default:
               break;
            }
         } else if(action.equals("com.elneren.maxlauncher.LauncherService.ACTION_SWIPE")) {
            switch(intentFlags) {
            case 400:
               // releaseSwipe drops any previous manager and unregisters swipeReceiver, so a
               // repeated 400 does not register the receiver twice; it also leaves handySwipe
               // null, so the null check below always builds a fresh SwipeManager.
               this.releaseSwipe();
               if(intent != null) {
                  intent.getBooleanExtra("extra_boot_completed", false);
               }

               this.pauseSwipe();
               if(this.handySwipe == null) {
                  this.handySwipe = new SwipeManager(this.getApplicationContext(), this);
               }

               this.handySwipe.enable();
               IntentFilter swipeFilter = new IntentFilter();
               swipeFilter.addAction("com.kk.handyswipe.action_close_panel");
               swipeFilter.addAction("com.kk.handyswipe.actin_show_toast");
               swipeFilter.addAction("com.kk.handyswipe_action_reveal_drag_layout");
               swipeFilter.addAction("com.kk.handyswipe.action_open_panel");
               swipeFilter.addAction("com.kk.handyswipe_action_recent_task");
               swipeFilter.addAction("com.kk.handyswipe.action_restart_switch");
               swipeFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
               // The same swipeReceiver instance from the constructor is registered on each
               // enable; releaseSwipe unregisters it.
               this.registerReceiver(this.swipeReceiver, swipeFilter);
               this.swipeActive = true;
               break;
            case 401:
               this.releaseSwipe();
               this.swipeActive = false;
               break;
            default:
               break;
            }
         }

         Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice\u7684\u4e2a\u6570" + this.toolsNotifyActive + this.sidebarActive + this.keepAlive + this.swipeActive);
         // The service only stays alive while at least one feature is in use.
         if(!this.toolsNotifyActive && !this.sidebarActive && !this.keepAlive && !this.swipeActive) {
            this.stopSelf();
         }
      }

      // The base implementation's return value decides how the system restarts the service.
      return super.onStartCommand(intent, flags, startId);
   }

   /**
    * Matches the whole string against each semicolon-separated saved entry. With a setting of
    * "a/.X;b/.Y", "b/.Y" gives true and "b/.y" gives false; a null name or null setting gives
    * false.
    */
   private boolean isConfiguredTool(String componentName) {
      if(componentName == null) {
         return false;
      }

      String toolsSetting = PreferenceStore.SettingsPrefs.getToolsNotifyItems(this.getApplicationContext());
      if(toolsSetting == null) {
         return false;
      }

      String[] tools = toolsSetting.split(";");
      for(int i = 0; i < tools.length; ++i) {
         if(componentName.equals(tools[i])) {
            return true;
         }
      }

      return false;
   }

   /**
    * Both notificationManager and remoteViews are assigned here before refreshNotification runs,
    * since it needs both to post.
    */
   private void showToolsNotification() {
      this.notificationManager = (NotificationManager)this.getSystemService("notification");
      this.notificationBuilder = new NotificationCompat.Builder(this.getApplicationContext());
      this.notificationBuilder.setAutoCancel(true);
      this.notificationBuilder.setOngoing(true);
      this.notificationBuilder.setContentText("Hello");
      this.notificationBuilder.setContentTitle("Notification");
      this.notificationBuilder.setSmallIcon(R.drawable.widget_refresh);
      this.notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
      this.notificationBuilder.setWhen(System.currentTimeMillis() * 2L);
      String toolsSetting = PreferenceStore.SettingsPrefs.getToolsNotifyItems(this.getApplicationContext());
      this.remoteViews = new RemoteViews(this.getPackageName(), R.layout.notify_tools);
      ArrayList items = new ArrayList();
      // Fills items and the three switch id lists; bindNotificationButtons then attaches images,
      // labels and tap intents to the same RemoteViews.
      this.buildNotificationItems(toolsSetting, items);
      this.bindNotificationButtons(items);
      this.notificationBuilder.setContent(this.remoteViews);
      this.notification = this.notificationBuilder.build();
      // The receiver is created once and reused; any registration exception is ignored so the
      // notification is still shown.
      if(this.connectivityReceiver == null) {
         this.connectivityReceiver = new ConnectivityReceiver(this);
      }

      try {
         this.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
         this.registerReceiver(this.connectivityReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
      } catch (Exception e) {
         ;
      }

      boolean torchOn = false;
      // Torch state is read from a camera already held in torch mode; with no camera held it
      // counts as off.
      if(this.getPackageManager().hasSystemFeature("android.hardware.camera.flash") && this.camera != null) {
         Camera.Parameters parameters = this.camera.getParameters();
         if(parameters != null && "torch".equals(parameters.getFlashMode())) {
            torchOn = true;
         }
      }

      this.flashOn = torchOn;
      // The starting switch states are read from the system so the first posted images match the
      // real radios.
      this.wifiOn = ((WifiManager)this.getSystemService("wifi")).isWifiEnabled();
      this.networkOn = this.isMobileDataEnabled();
      this.refreshNotification();
   }

   private void hideToolsNotification() {
      // Turn the torch off first: toggling refreshes (and would re-post) the notification.
      if(this.flashOn) {
         this.toggleFlashlight();
      }

      if(this.notificationManager != null) {
         this.notificationManager.cancel(NOTIFICATION_ID);
      }

      // Unregister errors, such as a receiver that was never registered, are ignored.
      if(this.connectivityReceiver != null) {
         try {
            this.unregisterReceiver(this.connectivityReceiver);
         } catch (Exception e) {
            ;
         }
      }

      // Clearing the id lists leaves refreshNotification with no switch images to update until
      // showToolsNotification rebuilds them.
      if(this.wifiButtonIds != null) {
         this.wifiButtonIds.clear();
         this.networkButtonIds.clear();
         this.flashButtonIds.clear();
      }

   }

   /**
    * Does nothing until showToolsNotification has created remoteViews. If the Wi-Fi tool sits in
    * two slots, both image ids are in wifiButtonIds and both get the on or off image.
    */
   public final void refreshNotification() {
      if(this.remoteViews != null) {
         int index = 0;

         // The loop only walks the torch ids; once they are done, the data and Wi-Fi loops run and
         // the method returns after one post.
         while(true) {
            if(index < this.flashButtonIds.size()) {
               if(this.flashOn) {
                  this.remoteViews.setImageViewResource(((Integer)this.flashButtonIds.get(index)).intValue(), R.drawable.switch_flash_light_state_on);
               } else {
                  this.remoteViews.setImageViewResource(((Integer)this.flashButtonIds.get(index)).intValue(), R.drawable.switch_flash_light_state_off);
               }

               ++index;
               continue;
            }

            for(index = 0; index < this.networkButtonIds.size(); ++index) {
               if(this.networkOn) {
                  this.remoteViews.setImageViewResource(((Integer)this.networkButtonIds.get(index)).intValue(), R.drawable.switch_network_on);
               } else {
                  this.remoteViews.setImageViewResource(((Integer)this.networkButtonIds.get(index)).intValue(), R.drawable.switch_network_off);
               }
            }

            for(index = 0; index < this.wifiButtonIds.size(); ++index) {
               if(this.wifiOn) {
                  this.remoteViews.setImageViewResource(((Integer)this.wifiButtonIds.get(index)).intValue(), R.drawable.switch_wifi_on);
               } else {
                  this.remoteViews.setImageViewResource(((Integer)this.wifiButtonIds.get(index)).intValue(), R.drawable.switch_wifi_off);
               }
            }

            // The Notification built earlier has this RemoteViews as its content, so posting it
            // again under the same id replaces the shown one with the updated images.
            this.notificationManager.notify(NOTIFICATION_ID, this.notification);
            return;
         }
      }
   }

   /**
    * Returns false when there is no network operator name, when the SDK is below Gingerbread, or
    * when the reflective call fails; otherwise the result's string is parsed, so "true" gives true
    * and anything else false.
    */
   public final boolean isMobileDataEnabled() {
      boolean enabled = false;
      String operatorName = ((TelephonyManager)this.getSystemService("phone")).getNetworkOperatorName();
      if(operatorName != null && operatorName.length() != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
         ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService("connectivity");

         try {
            // getMobileDataEnabled is a hidden API, so it is called via reflection.
            Object result = connectivityManager.getClass().getMethod("getMobileDataEnabled").invoke(connectivityManager, new Object[0]);
            if(result != null) {
               enabled = Boolean.valueOf(result.toString()).booleanValue();
            }
         } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
         }
      }

      return enabled;
   }

   /**
    * Does nothing on devices without a flash. Turning off stops the preview and releases the
    * camera; turning on sets torch mode and starts the preview, keeping the camera open. If
    * Camera.open itself throws, camera stays null and flashOn is unchanged.
    */
   private void toggleFlashlight() {
      if(this.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
         try {
            if(this.camera == null) {
               this.camera = Camera.open();
            }

            if(this.flashOn) {
               this.camera.stopPreview();
               this.camera.release();
               this.camera = null;
               this.flashOn = false;
            } else {
               Camera.Parameters parameters = this.camera.getParameters();
               parameters.setFlashMode("torch");
               this.camera.setParameters(parameters);
               this.camera.startPreview();
               this.flashOn = true;
            }

            this.refreshNotification();
         } catch (Exception e) {
            // On any other failure the camera is released and the torch is marked off, so the
            // field never points at a released camera.
            if(this.camera != null) {
               this.camera.stopPreview();
               this.camera.release();
               this.camera = null;
               this.flashOn = false;
            }
         }

      }
   }

   /**
    * Calls the hidden StatusBarManager through reflection: collapsePanels first, then collapse,
    * the method name on older releases, if that throws. Failures of both are only printed.
    */
   private static void collapseStatusBar(Context context) {
      try {
         Class statusBarClass = Class.forName("android.app.StatusBarManager");
         Object statusBar = context.getSystemService("statusbar");
         Method collapseMethod = statusBarClass.getMethod("collapsePanels");
         collapseMethod.setAccessible(true);
         collapseMethod.invoke(statusBar);
      } catch (Exception e) {
         try {
            Class statusBarClass = Class.forName("android.app.StatusBarManager");
            Object statusBar = context.getSystemService("statusbar");
            statusBarClass.getMethod("collapse").invoke(statusBar);
         } catch (Exception e2) {
            e2.printStackTrace();
         }
      }

   }

   /**
    * Starts Launcher with a boolean flag, then broadcasts the page as an int under the same key;
    * case 5 passes 0 and case 6 passes 1.
    */
   private void openAllApps(int page) {
      Intent launcherIntent = new Intent(this.getApplicationContext(), Launcher.class);
      launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      launcherIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
      Intent allAppsIntent = new Intent("com.elneren.maxlauncher.ACTION_ALL_APPS");
      allAppsIntent.putExtra("EXTRA_IS_START_ALL_APPS", page);
      this.startActivity(launcherIntent);
      this.sendBroadcast(allAppsIntent);
   }

   /**
    * Starts Launcher only when the top task's base package is not this launcher but is one of the
    * installed home apps. Another home app on top leads to a launch; an ordinary app on top or an
    * empty task list does nothing.
    */
   public static void bringLauncherToFront(Context context) {
      if(context != null) {
         ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
         Intent launcherIntent = new Intent(context, Launcher.class);
         List runningTasks = activityManager.getRunningTasks(1);
         Intent homeIntent = new Intent();
         homeIntent.setAction("android.intent.action.MAIN");
         homeIntent.addCategory("android.intent.category.HOME");
         List homeActivities = context.getPackageManager().queryIntentActivities(homeIntent, 0);
         if(runningTasks.size() > 0) {
            String topPackage = ((ActivityManager.RunningTaskInfo)runningTasks.get(0)).baseActivity.getPackageName();
            if(!"com.elneren.maxlauncher".equals(topPackage)) {
               try {
                  Iterator iterator = homeActivities.iterator();

                  while(true) {
                     // No home app matched the top package, so nothing is launched.
                     if(!iterator.hasNext()) {
                        return;
                     }

                     if(((ResolveInfo)iterator.next()).activityInfo.packageName.equals(topPackage)) {
                        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(launcherIntent);
                        return;
                     }
                  }
               } catch (Exception e) {
                  ;
               }
            }

         }
      }
   }

   /**
    * The more button uses request code 10 and each item uses its parentId, so every PendingIntent
    * is distinct and FLAG_UPDATE_CURRENT does not overwrite another button's extras.
    */
   private void bindNotificationButtons(ArrayList items) {
      this.remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5, PendingIntent.getService(this.getApplicationContext(), 10, (new Intent("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")).putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT));
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         ToolItem item = (ToolItem)iterator.next();
         this.remoteViews.setImageViewBitmap(item.imageId, item.icon);
         this.remoteViews.setTextViewText(item.textId, item.label);
         if(item.operation != 10) {
            this.remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(this.getApplicationContext(), item.parentId, (new Intent("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")).putExtra("extra_tools_notify_operation", item.operation), PendingIntent.FLAG_UPDATE_CURRENT));
         } else {
            // Shortcut buttons also carry the flattened component so case 10 can launch it.
            this.remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(this.getApplicationContext(), item.parentId, (new Intent("com.elneren.maxlauncher.LauncherService.ACTION_NOTIFICATION")).putExtra("extra_tools_notify_operation", item.operation).putExtra("extra_tools_notify_com", item.component), PendingIntent.FLAG_UPDATE_CURRENT));
         }
      }

   }

   /**
    * Positions 0 to 4 map to layout slots 1, 2, 3, 4 and 6; slot 5 holds the more button bound in
    * bindNotificationButtons.
    */
   private void buildNotificationItems(String toolsSetting, ArrayList items) {
      String[] tools = toolsSetting.split(";");
      // The lists are reset so a rebuild keeps no ids from the previous layout.
      if(this.wifiButtonIds == null) {
         this.wifiButtonIds = new ArrayList();
      } else {
         this.wifiButtonIds.clear();
      }

      if(this.networkButtonIds == null) {
         this.networkButtonIds = new ArrayList();
      } else {
         this.networkButtonIds.clear();
      }

      if(this.flashButtonIds == null) {
         this.flashButtonIds = new ArrayList();
      } else {
         this.flashButtonIds.clear();
      }

      Resources resources = this.getApplicationContext().getResources();
      LauncherModel model = AppContext.getInstance().getModel();
      model.appList.allApps.clone();
      PackageManager packageManager = this.getApplicationContext().getPackageManager();

      for(int position = 0; position < tools.length; ++position) {
         int parentId = 0;
         int imageId = 0;
         int textId = 0;
         if(position == 0) {
            parentId = R.id.tools_notify_parent1;
            imageId = R.id.tools_notify_image1;
            textId = R.id.tools_notify_text1;
         } else if(position == 1) {
            parentId = R.id.tools_notify_parent2;
            imageId = R.id.tools_notify_image2;
            textId = R.id.tools_notify_text2;
         } else if(position == 2) {
            parentId = R.id.tools_notify_parent3;
            imageId = R.id.tools_notify_image3;
            textId = R.id.tools_notify_text3;
         } else if(position == 3) {
            parentId = R.id.tools_notify_parent4;
            imageId = R.id.tools_notify_image4;
            textId = R.id.tools_notify_text4;
         } else if(position == 4) {
            parentId = R.id.tools_notify_parent6;
            imageId = R.id.tools_notify_image6;
            textId = R.id.tools_notify_text6;
         }

         ToolItem item = null;
         if(TextUtils.equals(tools[position], NotificationToolbarMoreActivity.TOOL_ALL_APPS)) {
            // Switch items start with their off images and record their image id;
            // refreshNotification later sets the real state.
            item = new ToolItem(this, ((BitmapDrawable)resources.getDrawable(R.drawable.tool_app)).getBitmap(), resources.getString(R.string.lo_switch_all_apps), 5, tools[position], parentId, imageId, textId);
         } else if(TextUtils.equals(tools[position], NotificationToolbarMoreActivity.TOOL_WIFI)) {
            item = new ToolItem(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_wifi_off)).getBitmap(), resources.getString(R.string.switcher_wifi), 2, tools[position], parentId, imageId, textId);
            this.wifiButtonIds.add(Integer.valueOf(imageId));
         } else if(TextUtils.equals(tools[position], NotificationToolbarMoreActivity.TOOL_DATA)) {
            item = new ToolItem(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_network_off)).getBitmap(), resources.getString(R.string.lo_switch_apnswitch), 3, tools[position], parentId, imageId, textId);
            this.networkButtonIds.add(Integer.valueOf(imageId));
         } else if(TextUtils.equals(tools[position], NotificationToolbarMoreActivity.TOOL_FLASHLIGHT)) {
            item = new ToolItem(this, ((BitmapDrawable)resources.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(), resources.getString(R.string.lo_switch_torch), 4, tools[position], parentId, imageId, textId);
            this.flashButtonIds.add(Integer.valueOf(imageId));
         } else if(TextUtils.equals(tools[position], NotificationToolbarMoreActivity.TOOL_BOOST)) {
            item = new ToolItem(this, ((BitmapDrawable)resources.getDrawable(R.mipmap.ic_launcher_home)).getBitmap(), resources.getString(R.string.lo_switch_boost), 0, tools[position], parentId, imageId, textId);
         } else {
            // Any other entry is a flattened component name of an app shortcut.
            try {
               ComponentName component = ComponentName.unflattenFromString(tools[position]);
               Intent appIntent = new Intent();
               appIntent.setComponent(component);
               ResolveInfo resolveInfo = packageManager.resolveActivity(appIntent, 0);
               AppInfo appInfo = new AppInfo(packageManager, resolveInfo, model.iconCache, null);
               item = new ToolItem(this, appInfo.iconBitmap, appInfo.title.toString(), 10, tools[position], parentId, imageId, textId);
            } catch (Exception e) {
               ;
            }
         }

         if(item != null) {
            items.add(item);
         }
      }

   }

   /**
    * Called with a null key when the sidebar is enabled; needs sidebarSettings and sidebarOverlay
    * to be set first.
    */
   public final void applySidebarPrefs(Context context, SharedPreferences preferences, String key) {
      this.sidebarSettings.load(context, preferences);
      this.sidebarOverlay.applyPreference(key);
      Log.e("Test", "getToucherDragHandleOpacity: " + PreferenceStore.SettingsPrefs.getToucherDragHandleOpacity(this.getApplicationContext()));
   }

   /**
    * While the sidebar is on, a configuration change broadcasts a hide, which RecentsReceiver
    * handles, and relays out the overlay.
    */
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      if(overlayEnabled) {
         this.sendBroadcast(new Intent("com.mm.launcher.toucher.ACTION_HIDE_OVERLAY"));
         if(this.sidebarOverlay != null) {
            this.sidebarOverlay.refreshLayout();
         }
      }

   }

   /**
    * Turns the swipe preference (default true) into a 400 or 401 start command for this service.
    */
   public static void applySwipeEnabled(Context context) {
      boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pre_handy_swipe_enable", true);
      Intent intent = new Intent(context, LauncherService.class);
      intent.setAction("com.elneren.maxlauncher.LauncherService.ACTION_SWIPE");
      intent.setFlags(enabled ? 400 : 401);
      context.startService(intent);
   }

   /**
    * Errors from the manager are printed and swallowed, so a receiver callback cannot crash the
    * service; the same holds for the helpers below.
    */
   static void hideSwipePanel(LauncherService service) {
      if(service.handySwipe != null) {
         try {
            service.handySwipe.clearBlur();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   static void updateSwipeRecents(LauncherService service, ArrayList tasks) {
      if(service.handySwipe != null) {
         try {
            service.handySwipe.setItems(tasks);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Creates a manager if none exists, then resets it.
    */
   static void restartSwipe(LauncherService service) {
      if(service.handySwipe == null) {
         service.handySwipe = new SwipeManager(service.getApplicationContext(), service);
      }

      service.handySwipe.reset();
   }

   private void pauseSwipe() {
      if(this.handySwipe != null) {
         try {
            this.handySwipe.disable();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void resumeSwipe() {
      if(this.handySwipe != null) {
         try {
            this.handySwipe.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public final void setSwipeValue(int value) {
      if(this.handySwipe != null) {
         try {
            this.handySwipe.open(value);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * An empty filter string is ignored.
    */
   public final void applySwipeFilter(String filter) {
      if(this.handySwipe != null && !filter.isEmpty()) {
         this.handySwipe.showToast(filter);
      }

   }

   /**
    * Unregister errors are ignored because this runs even when swipeReceiver was never registered,
    * as on the first 400 or on destroy.
    */
   private void releaseSwipe() {
      this.resumeSwipe();
      this.pauseSwipe();
      this.handySwipe = null;

      try {
         this.unregisterReceiver(this.swipeReceiver);
      } catch (Exception e) {
         ;
      }

      System.gc();
   }

   /**
    * The swipe receiver is created here so one instance is registered and unregistered across
    * enable and disable cycles.
    */
   public LauncherService() {
      this.handleVisible = true;
      this.swipeReceiver = new SwipeReceiver(this);
   }

   /**
    * Both teardown calls tolerate features that were never set up: null managers, receivers and a
    * torch that is off are skipped.
    */
   public void onDestroy() {
      this.releaseSwipe();
      this.hideToolsNotification();
   }
}
