/*
 * Main settings screen. On the first open it stores default trigger-area positions, then loads the
 * preference XML and wires listeners. Changes to the swipe switch and to the swipe-everywhere
 * switch go to SwipeEnableChangeListener, and tapping the trigger area opens TriggerAreaDialog.
 * start launches the screen from any Context, and resume and pause are reported to the analytics
 * agent.
 */
package com.kk.handyswipe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.kk.handyswipe.ArrayResources;
import com.kk.handyswipe.ResourceIds;

public class SettingsActivity extends BasePreferenceActivity {
    /**
     * Built at construction, before onCreate, so the listener is ready when preferences are wired.
     */
    private Preference.OnPreferenceChangeListener changeListener = new SwipeEnableChangeListener(this);
    CheckBoxPreference swipeEnablePref;
    CheckBoxPreference swipeEverywherePref;
    Preference triggerAreaPref;
    private Preference.OnPreferenceClickListener clickListener = new TriggerAreaClickListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        //调用超类方法
        super.onCreate(savedInstanceState);
        //拿到默认的SharedPreferences文件
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        //是否是第一次打开
        boolean firstOpen = preferences.getBoolean("key_first_open_handy_swipe", true);
        // Runs only while key_first_open_handy_swipe is missing or true, and that key is then
        // written false. Each default position gets a comma in front of it, so a two-item array
        // ["x","y"] is stored as ",x,y" with a leading comma.
        if (firstOpen) {
            //拿到触发区域的默认位置
            String[] positions = this.getResources().getStringArray(ArrayResources.triggerAreaPositions);
            //设置默认字符串
            String value = "";
            //遍历一个String数组
            for (String position : positions) {
                //用逗号拼接数组里面的数据
                value = new StringBuilder(String.valueOf(value)).append(",").append(position).toString();
            }

            //保存触发区域的位置
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putString(
                    "trigger_area_position", value).commit();
            //设置当前不是第一次打开的状态
            PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit().putBoolean(
                    "key_first_open_handy_swipe", false).commit();
        }

        //添加对应的xml文件
        this.addPreferencesFromResource(ResourceIds.settingsXml);
        //得到启动服务的CheckBoxPreference
        this.swipeEnablePref = (CheckBoxPreference) this.findPreference("pre_handy_swipe_enable");
        // One listener serves both checkboxes and tells them apart by identity.
        this.swipeEnablePref.setOnPreferenceChangeListener(this.changeListener);
        this.swipeEverywherePref = (CheckBoxPreference) this.findPreference("pre_enable_swipe_everywhere");
        this.swipeEverywherePref.setOnPreferenceChangeListener(this.changeListener);
        //触发区域的Preference对象
        this.triggerAreaPref = this.findPreference("trigger_area_position");
        this.triggerAreaPref.setOnPreferenceClickListener(this.clickListener);
    }

    public void onResume() {
        super.onResume();
        com.analytics.agent.Analytics.onResume(this);
    }

    public void onPause() {
        super.onPause();
        com.analytics.agent.Analytics.onPause(this);
    }

    //打开设置页面
    public static void start(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SettingsActivity.class);
        context.startActivity(intent);
    }
}
