/*
 * Fetches a remote JSON config on each handled intent, mirrors its fields into the multi-process
 * "charging_version_name" preferences, and decides whether the lock screen is enabled for the
 * installed app version. Work runs on the IntentService worker thread: build the URL, GET it
 * through HttpGetter, parse and store the fields, compare versionCode with ch_v_enable to choose
 * the old- or new-version flag, then stamp cache_time and broadcast. getServerIp lets other code
 * read the stored server_ip.
 */
package com.lib.ch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lib.net.HttpGetter;
import com.stats.agent.Analytics;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingVersionService extends IntentService {
	public static final String CLASS_NAME = ChargingVersionService.class.getName();
	/**
	 * While this is empty, onHandleIntent returns without a request. The setting charging.server
	 * (a base URL such as http://127.0.0.1:8123) gives the config's address.
	 */
	private static String configUrl() {
		String server = System.getProperty("charging.server");
		return server == null ? "" : server + "/charging/config";
	}
	/**
	 * Process-wide copy of the last parsed bat_useold_f; it stays -1 until a config parses and is
	 * written only in onHandleIntent.
	 */
	private static int batteryUseOld = -1;

	public ChargingVersionService() {
		super(CLASS_NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Left empty, so HttpGetter adds no query string.
		Bundle params = new Bundle();

		String result = "";
		String configUrl = configUrl();

		if (!TextUtils.isEmpty(configUrl)) {
			try {
				// Any failure leaves result empty: IOExceptions are only printed, other exceptions
				// go to analytics, and the parse step is skipped.
				result = HttpGetter.get(configUrl, params);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				Analytics.reportError(getApplicationContext(), e);
			}

			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// optInt gives 0 for missing or non-numeric keys, so an absent flag reads as
					// off; only da2_add_afthour, da_notadd_inday and ch_style default to non-zero
					// (2, 7, 1).
					int confVersion = json.optInt("conf_version");
					int ch_newv_enable_shadow = json.optInt("ch_newv_shad_f");
					int ch_oldv_enable_shadow = json.optInt("ch_oldv_shad_f");
					int ch_alltime_enable_shadow = json.optInt("ch_alltime_sh_f");
					int ch_enable_version = json.optInt("ch_v_enable");
					int enableBatteryUseOld = json.optInt("bat_useold_f");

					String fpId = json.optString("fp_id");
					int friendProbeRequestInterval = json.optInt("fp_req_intermin");
					int friendProbeRequestNum = json.optInt("fp_req_num");
					int friendProbeDesktopShowBigFlag = json.optInt("fp_desk_r_showbig_f");
					int friendProbeDesktopRefreshInterval = json.optInt("fp_ref_desk_r_intermin");
					int friendProbeDesktopRefreshScreenonFlag = json.optInt("fp_ref_desk_r_screenon_f");

					String chargingVersionServerIp = json.optString("server_ip", "203.0.113.10");
					int chargingVersionStyle = json.optInt("ch_style", 1);

					int daNewVersionAfterHour = json.optInt("da_newv_afthour");
					int daOldVersionAfterHour = json.optInt("da_oldv_afthour");
					int daVersionEnable = json.optInt("da_v_enable");
					int daAdd2AfterHour = json.optInt("da2_add_afthour", 2);

					int daNotAddInDay = json.optInt("da_notadd_inday", 7);

					SharedPreferences sp = this.getSharedPreferences("charging_version_name",
							Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = sp.edit();

					// An empty or missing fp_id leaves any stored fp_id in place instead of
					// clearing it.
					if (!TextUtils.isEmpty(fpId)) {
						editor.putString("fp_id", fpId);
					}

					// commit writes synchronously on the worker thread; ch_alltime_sh_f and
					// bat_useold_f are stored as booleans that are true only when positive, so 0
					// or -1 become false.
					editor.putInt("conf_version", confVersion)
							.putInt("ch_v_enable", ch_enable_version)
							.putInt("ch_newv_shad_f", ch_newv_enable_shadow)
							.putInt("ch_oldv_shad_f", ch_oldv_enable_shadow)
							.putBoolean("ch_alltime_sh_f",
									ch_alltime_enable_shadow > 0)
							.putInt("fp_req_intermin", friendProbeRequestInterval)
							.putInt("fp_req_num",
									friendProbeRequestNum)
							.putInt("fp_desk_r_showbig_f",
									friendProbeDesktopShowBigFlag)
							.putInt("fp_ref_desk_r_intermin",
									friendProbeDesktopRefreshInterval)
							.putInt("fp_ref_desk_r_screenon_f",
									friendProbeDesktopRefreshScreenonFlag)
							.putInt("da_newv_afthour", daNewVersionAfterHour)
							.putInt("da_oldv_afthour", daOldVersionAfterHour)
							.putInt("da_v_enable", daVersionEnable)
							.putInt("da_notadd_inday", daNotAddInDay)
							.putInt("da2_add_afthour", daAdd2AfterHour)
							.putString("server_ip", chargingVersionServerIp)
							.putInt("ch_style", chargingVersionStyle)
							.putBoolean("bat_useold_f", enableBatteryUseOld > 0)
							.commit();
					batteryUseOld = enableBatteryUseOld;
//----------------------------------------------------------------------lock screen control
					PackageInfo pinfo = null;

					try {
						// If the lookup fails, versionCode stays 0, which is at most any
						// non-negative ch_v_enable and so takes the old-version branch.
						pinfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					int versionCode = 0;

					if (pinfo != null) {
						versionCode = pinfo.versionCode;
					}
					SharedPreferences lockedScreen = this.getSharedPreferences(getPackageName() + ".lockScreen", Context.MODE_PRIVATE);
					// Lock-screen flags are rewritten only when charging_screen_show_flag is true
					// or unset; this class never writes that key.
					if (getApplicationContext().getSharedPreferences("charging_version_name",
							Context.MODE_MULTI_PROCESS)
							.getBoolean("charging_screen_show_flag", true)) {

						// With versionCode 40 and ch_v_enable 45 the old-version branch runs, so
						// is_enable_lock_screen follows ch_oldv_shad_f > 0; versionCode 50 would
						// follow ch_newv_shad_f.
						if (versionCode <= ch_enable_version) {
							if (ch_oldv_enable_shadow > 0) {
								lockedScreen.edit().putBoolean("is_enable_lock_screen", true)
										.commit();
							} else {
								lockedScreen.edit().putBoolean("is_enable_lock_screen", false)
										.commit();
							}
						} else {
							if (ch_newv_enable_shadow > 0) {
								lockedScreen.edit().putBoolean("is_enable_lock_screen", true)
										.commit();
							} else {
								lockedScreen.edit().putBoolean("is_enable_lock_screen", false)
										.commit();
							}
						}

						Analytics.recordEvent(getApplicationContext(), "ad_charging_oldv_enable");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
					Analytics.reportError(getApplicationContext(), ex);
					// Non-JSON failures are reported and rethrown, skipping cache_time and the
					// broadcast; a JSONException is only printed and execution continues to the
					// stamp.
					throw ex;
				}

				SharedPreferences sp = getApplicationContext().getSharedPreferences(
						"charging_version_name", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor editor = sp.edit();
				// Stamped whenever a non-empty response arrived, even one that failed to parse.
				editor.putLong("cache_time", System.currentTimeMillis());
				editor.commit();

				// Receivers must listen for getPackageName() + ".VERSION_CONTROL_ACTION".
				sendBroadcast(new Intent(getPackageName() + ".VERSION_CONTROL_ACTION"));

			}
		}
	}

	/**
	 * Reads the same multi-process file the service writes, returning the built-in default until a
	 * config with server_ip has been stored.
	 */
	public static String getServerIp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("charging_version_name",
				Context.MODE_MULTI_PROCESS);
		return sp.getString("server_ip", "203.0.113.10");
	}

}
