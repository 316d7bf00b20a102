/*
 * Builds a quick-settings list of eleven rows, reads each setting into its row, and keeps rows
 * current through receivers and content observers registered in onCreate and removed in onDestroy.
 * Rows are addressed by index: 0 Wi-Fi, 1 mobile data, 2 ringer, 3 brightness, 4 timeout, 5 sync,
 * 6 rotation, 7 Bluetooth, 8 GPS, 9 haptic, 10 hotspot, so the order of items.add must match every
 * items.get index. Refresh methods only update row fields, setter methods change the device
 * setting, and requestUiRefresh posts message 1 to UpdateHandler.
 */
package com.mirevik;

import android.app.ActionBar;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.widget.ListView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SwitcherActivity extends Activity {

	int timeoutIcons[] = { DrawableRes.timeoutIcon1, DrawableRes.timeoutIcon2,
			DrawableRes.timeoutIcon3, DrawableRes.timeoutIcon4 };
	/**
	 * Values written by applyBrightness, where -1 selects automatic mode. Read back through
	 * getBrightnessLevel, index i returns as level i: 64 is at most 96 and gives 0, 128 is at most
	 * 160 and gives 1, 192 gives 2, and -1 gives 3.
	 */
	public static final int brightnessLevels[] = { 64, 128, 192, -1 };
	int brightnessIcons[] = { DrawableRes.brightnessIcon1, DrawableRes.brightnessIcon2,
			DrawableRes.brightnessIcon3 };
	/**
	 * Six icons, one per timeout level 0 to 5 from loadScreenTimeout.
	 */
	int timeoutLevelIcons[] = { DrawableRes.timeoutLevelIcon0, DrawableRes.timeoutLevelIcon1,
			DrawableRes.timeoutLevelIcon2, DrawableRes.timeoutLevelIcon3, DrawableRes.timeoutLevelIcon4,
			DrawableRes.timeoutLevelIcon5 };

	private ListView listView;
	/**
	 * Holds ToggleItem and LevelItem objects in display order, so readers cast by index.
	 */
	ArrayList items = new ArrayList();
	SwitchListAdapter adapter;
	LocationManager locationManager;

	private UpdateHandler updateHandler;
	private WifiManager wifiManager;

	/**
	 * Receivers and observers are built with the activity, registered in onCreate and unregistered
	 * in onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(
			this);
	private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);
	private ContentObserver brightnessObserver = new BrightnessObserver(this, new Handler());
	private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(
			this);		
	private ContentObserver rotationObserver = new RotationObserver(this, new Handler());
	private BroadcastReceiver syncReceiver = new SyncStatusReceiver(this);
	private ContentObserver locationObserver = new LocationObserver(this);
	private ContentObserver timeoutObserver = new TimeoutObserver(this);
	private ContentObserver hapticObserver = new HapticObserver(this);	
	
	protected void onCreate(Bundle savedInstanceState) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(StringRes.switcherTitle));
		}
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		
		// The add order fixes the row indexes; reordering rows needs the same change in every
		// items.get index.
		items.add(new ToggleItem(this, getResources().getDrawable(DrawableRes.wifiIcon),
				getString(StringRes.wifiLabel), false));
		items.add(new ToggleItem(this, getResources().getDrawable(DrawableRes.mobileDataIcon),
				getString(StringRes.mobileDataLabel), false));
		items.add(new LevelItem(this, getResources().getDrawable(DrawableRes.ringerIcon),
				getString(StringRes.ringerLabel)));
		items.add(new LevelItem(this, getResources().getDrawable(DrawableRes.brightnessIcon),
				getString(StringRes.brightnessLabel)));
		items.add(new LevelItem(this, getResources().getDrawable(DrawableRes.timeoutIcon),
				getString(StringRes.timeoutLabel)));
		items.add(new ToggleItem(this,
				getResources().getDrawable(DrawableRes.syncIcon),
				getString(StringRes.syncLabel), false));
		items.add(new ToggleItem(this,
				getResources().getDrawable(DrawableRes.rotationIcon),
				getString(StringRes.rotationLabel), false));
		items.add(new ToggleItem(this,
				getResources().getDrawable(DrawableRes.bluetoothIcon),
				getString(StringRes.bluetoothLabel), false));
		items.add(new ToggleItem(this,
				getResources().getDrawable(DrawableRes.gpsIcon),
				getString(StringRes.gpsLabel), false));
		items.add(new ToggleItem(this,
				getResources().getDrawable(DrawableRes.hapticIcon),
				getString(StringRes.hapticLabel), false));
		items.add(new ToggleItem(this, getResources().getDrawable(DrawableRes.hotspotIcon),
				getString(StringRes.hotspotLabel), false));
		setContentView(LayoutRes.switcherLayout);
		listView = (ListView) findViewById(ViewRes.switchList);

		// States are read before the adapter is attached, so the first drawing already shows them.
		refreshMobileDataToggle();
		getApplicationContext();
		refreshBrightnessLevel();

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();

		// Without a Bluetooth adapter the row keeps its initial unchecked state.
		if (bluetoothAdapter != null) {
			((ToggleItem) items.get(7)).checked = bluetoothAdapter.isEnabled();
		}
		refreshRotationToggle(this);
		refreshSyncToggle();
		refreshHapticToggle();
		try {
			// The access point state is read by reflection and its string form parsed; the hotspot
			// row is checked only when it parses to 13. A missing method leaves the row unchecked.
			Method method = wifiManager.getClass()
					.getMethod("getWifiApState");
			String state = method.invoke(wifiManager).toString();
			int apState = Integer.parseInt(state);
			if (apState == 13) {
				((ToggleItem) items.get(10)).checked = true;
			} else {
				((ToggleItem) items.get(10)).checked = false;
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
		} catch (IllegalArgumentException e) {
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Sets row 4's timeout level; the returned raw timeout is not used here.
		loadScreenTimeout();
		adapter = new SwitchListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SwitchItemClickListener(this));
		registerReceiver(connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		registerReceiver(ringerReceiver, new IntentFilter(
				AudioManager.RINGER_MODE_CHANGED_ACTION));
		// The same observer watches both brightness level and brightness mode, so a switch between
		// manual and automatic is noticed too.
		getContentResolver()
				.registerContentObserver(
						Settings.System
								.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
						true, brightnessObserver);
		getContentResolver()
				.registerContentObserver(
						Settings.System
								.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
						true, brightnessObserver);
		registerReceiver(bluetoothReceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));
		registerReceiver(syncReceiver, new IntentFilter(
				"com.android.sync.SYNC_CONN_STATUS_CHANGED"));

		getContentResolver().registerContentObserver(
				Settings.System
						.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
				true, rotationObserver);

		// Location and haptic are observed on the exact URI only, with notifyForDescendants false.
		getContentResolver()
				.registerContentObserver(
						Settings.Secure
								.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
						false, locationObserver);
		getContentResolver().registerContentObserver(
				Settings.System
						.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED),
				false, hapticObserver);
		getContentResolver().registerContentObserver(
				Settings.System
						.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT), true,
				timeoutObserver);
		// requestUiRefresh can run only after this handler exists.
		updateHandler = new UpdateHandler(this);
		// No broadcast carries the GPS state to a new receiver, so row 8 is read here.
		locationObserver.onChange(false);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {

		// Undoes each of the nine registrations from onCreate; one unregister call removes the
		// brightness observer from both of its URIs.
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);

		}
		connectivityReceiver = null;
		if (ringerReceiver != null) {
			unregisterReceiver(ringerReceiver);
		}

		if (brightnessObserver != null) {
			getContentResolver().unregisterContentObserver(brightnessObserver);
			brightnessObserver = null;
		}
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
		}
		bluetoothReceiver = null;
		if (syncReceiver != null) {
			unregisterReceiver(syncReceiver);
			syncReceiver = null;
		}
		if (rotationObserver != null) {
			getContentResolver().unregisterContentObserver(rotationObserver);
			rotationObserver = null;
		}
		if (locationObserver != null) {
			getContentResolver().unregisterContentObserver(locationObserver);
			locationObserver = null;
		}
		if (hapticObserver != null) {
			getContentResolver().unregisterContentObserver(hapticObserver);
			hapticObserver = null;
		}
		if (timeoutObserver != null) {
			getContentResolver().unregisterContentObserver(timeoutObserver);
			timeoutObserver = null;

		}
		super.onDestroy();
	}

	/**
	 * Depends on updateHandler, which is null until onCreate has created it.
	 */
	final void requestUiRefresh() {
		Message message = updateHandler.obtainMessage();
		message.what = 1;
		updateHandler.sendMessage(message);
	}

	/**
	 * An empty or missing operator name leaves row 1 as it is. Otherwise, on Gingerbread and
	 * later, getMobileDataEnabled is called by reflection and its string form parsed with
	 * Boolean.valueOf, so only a true result checks the row; a null result unchecks it, and an
	 * exception keeps the old value.
	 */
	public final void refreshMobileDataToggle() {
		TelephonyManager tmgr = (TelephonyManager) SwitcherActivity.this
				.getSystemService(TELEPHONY_SERVICE);
		String carrierName = tmgr.getNetworkOperatorName();

		if (null == carrierName || carrierName.length() == 0)
			;
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

				ConnectivityManager manager = (ConnectivityManager) this
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Method method;
				try {
					method = manager.getClass().getMethod(
							"getMobileDataEnabled");

					Object result = null;
					result = method.invoke(manager, (Object[]) null);
					if (result != null) {
						((ToggleItem) items.get(1)).checked = Boolean
								.valueOf(result.toString());
					} else {
						((ToggleItem) items.get(1)).checked = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Buckets the timeout in milliseconds into row 4's level, each upper bound inclusive: up to
	 * 10000 gives 0, up to 30000 gives 1, up to 60000 gives 2, up to 300000 gives 3, up to 600000
	 * gives 4, and anything larger or negative gives 5. For example 45000 gives 2. If the setting
	 * can't be read, the level stays unchanged and 0 is returned.
	 */
	final int loadScreenTimeout() {
		int timeout = 0;
		LevelItem item = (LevelItem) items.get(4);
		try {
			timeout = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);
			if (timeout >= 0 && timeout <= 10000) {
				item.timeoutLevel = 0;
			} else if (timeout > 10000 && timeout <= 30000) {

				item.timeoutLevel = 1;
			} else if (timeout > 30000 && timeout <= 60000) {

				item.timeoutLevel = 2;
			} else if (timeout > 60000 && timeout <= 300000) {

				item.timeoutLevel = 3;
			} else if (timeout > 300000 && timeout <= 600000) {

				item.timeoutLevel = 4;
			} else {

				item.timeoutLevel = 5;
			}
		} catch (Exception ex) {
		}
		return timeout;
	}

	// Writes the screen timeout for a level; any other level writes -1
	static void applyScreenTimeout(SwitcherActivity activity, int level) {
		// Each level maps to the upper bound of its loadScreenTimeout bucket, so level n reads
		// back as n: level 2 writes 60000, which buckets to 2, and level 5 writes -1, which
		// buckets to 5.
		long timeout = -1L;
		if (level == 0) {
			timeout = 10000L;
		} else if (level == 1) {
			timeout = 30000L;
		} else if (level == 2) {
			timeout = 60000L;
		} else if (level == 3) {
			timeout = 300000L;
		} else if (level == 4) {
			timeout = 600000L;
		}
		try {
			Settings.System.putLong(activity.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT, timeout);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * A missing setting reads as 0; only the value 1 checks the rotation row.
	 */
	public final void refreshRotationToggle(Context context) {
		int on = Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);

		if (on == 1) {
			((ToggleItem) items.get(6)).checked = true;
		} else
			((ToggleItem) items.get(6)).checked = false;
	}

	public final void refreshSyncToggle() {

		((ToggleItem) items.get(5)).checked = ContentResolver
				.getMasterSyncAutomatically();
	}

	static void setSyncEnabled(boolean enabled) {
		ContentResolver.setMasterSyncAutomatically(enabled);
	}

	/**
	 * An unreadable setting leaves enabled at 0, so the haptic row shows unchecked.
	 */
	final void refreshHapticToggle() {
		int enabled = 0;
		try {
			enabled = Settings.System.getInt(getContentResolver(),
					Settings.System.HAPTIC_FEEDBACK_ENABLED);
		} catch (Exception ex) {
		}
		if (enabled == 1) {
			((ToggleItem) items.get(9)).checked = true;
		} else {
			((ToggleItem) items.get(9)).checked = false;
		}
	}

	/**
	 * A failed write is ignored, and the UI refresh is requested either way.
	 */
	static void setHapticEnabled(SwitcherActivity activity, boolean enabled) {
		int value = enabled ? 1 : 0;
		try {
			Settings.System.putInt(activity.getContentResolver(),
					Settings.System.HAPTIC_FEEDBACK_ENABLED, value);
		} catch (Exception ex) {
		}
		activity.requestUiRefresh();
	}

	/**
	 * When enabling, Wi-Fi is switched off first, then setWifiApEnabled is invoked by reflection
	 * with a null configuration and the requested flag. The string form of its result is parsed as
	 * the return value; a null result or any caught exception gives false.
	 */
	final boolean setWifiTetheringEnabled(boolean enable) {

		boolean retr = false;
		try {
			if (enable) {
				wifiManager.setWifiEnabled(!enable);
			}
			Method method = wifiManager.getClass().getMethod(
					"setWifiApEnabled", WifiConfiguration.class,
					boolean.class);

			Object result = null;

			result = method.invoke(wifiManager, null, enable);

			if (result != null) {
				retr = Boolean.valueOf(result.toString());
			}

		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		return retr;
	}

	/**
	 * Automatic mode leaves the value at -1 and yields 3; in manual mode a value up to 96 gives 0,
	 * up to 160 gives 1, and higher gives 2, so 128 gives 1. An unreadable mode counts as manual,
	 * and an unreadable value yields 3.
	 */
	public static int getBrightnessLevel(Context context) {
		int brightnessMode = 0;
		int brightnessValue = -1;
		try {
			brightnessMode = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		if (brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			try {
				brightnessValue = Settings.System.getInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {

				e.printStackTrace();
			}
		}
		if (brightnessValue < 0) {

			return 3;
		} else if (brightnessValue <= 96) {

			return 0;
		} else if (brightnessValue <= 160) {

			return 1;
		}
		return 2;
	}

	/** Shows the brightness level in row 3. */
	public final void refreshBrightnessLevel() {
		((LevelItem) items.get(3)).brightnessLevel = getBrightnessLevel(this);
	}

	/**
	 * The -1 entry of brightnessLevels switches to automatic mode without writing a level; any
	 * other value switches to manual mode and writes that value. Exceptions from the writes are
	 * swallowed silently.
	 */
	public static void applyBrightness(int brightness, Context context) {
		if (brightness != -1) {
			try {
				writeBrightnessSetting(context.getContentResolver(),
						brightness, false);

			} catch (Exception ex) {

			}
		} else {
			try {
				writeBrightnessSetting(context.getContentResolver(),
						brightness, true);
			} catch (Exception ex) {

			}
		}

	}

	/**
	 * The string keys equal Settings.System.SCREEN_BRIGHTNESS and SCREEN_BRIGHTNESS_MODE. In
	 * manual mode the explicit notifyChange on the brightness URI also reaches observers such as
	 * brightnessObserver.
	 */
	private static void writeBrightnessSetting(ContentResolver resolver,
			int brightness, boolean automatic) {
		Uri brightnessUri = Settings.System
				.getUriFor("screen_brightness");
		if (automatic) {

			Settings.System.putInt(resolver, "screen_brightness_mode",
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(resolver, "screen_brightness_mode",
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(resolver, "screen_brightness", brightness);
			resolver.notifyChange(brightnessUri, null);
		}

	}

}
