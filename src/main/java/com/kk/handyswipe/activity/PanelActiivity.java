/*
 * Performs one panel action without any UI. onCreate reads the static pendingAction, which the
 * caller must set before starting this activity. It then builds an intent for the dialer, still
 * camera, the SwipeUtils launch intent, a calculator or wireless settings, or instead applies
 * SwipeUtils.brightness. Afterwards it clears the static fields and finishes. When an intent was
 * built, it is started and a close-panel broadcast follows.
 */
package com.kk.handyswipe.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;

import com.kk.handyswipe.util.SwipeUtils;

import java.util.List;
import java.util.Locale;

/**
 * 处理面板动作的activity,不需要UI
 */
public class PanelActiivity extends Activity {

    /**
     * Values 1 to 6 select the cases in onCreate, and any other value does nothing; it is reset to
     * 0 after every run.
     */
    public static int pendingAction;
    public static int pendingExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //调用超类的OnCreate方法
        super.onCreate(savedInstanceState);
        Intent intent = null;
        //根据待处理的动作执行
        switch (pendingAction) {
            //如果点击的是电话
            case 1:
                intent = new Intent(Intent.ACTION_DIAL);
                break;
            //如果点击的是相机
            case 2:
                intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                break;
            //如果点击的是应用抽屉
            case 3:
                intent = SwipeUtils.getLaunchIntent(getApplicationContext());
                break;
            //如果点击的是计算器
            case 4:
                intent = findCalculatorIntent();
                break;
            //如果点击的是无线按钮
            case 5:
                intent = new Intent("android.settings.WIRELESS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            //如果点击的是亮度
            case 6:
                //拿到要设置的亮度
                int brightness = SwipeUtils.brightness;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Window brightness runs from 0 to 1, so 255 gives 1.0 and 128 gives about 0.502;
                // dividing by 255.0 avoids integer truncation.
                float value = (float) (brightness / 255.0);
                lp.screenBrightness = value;
                getWindow().setAttributes(lp);

                // Writing system settings can throw, for example without permission to write
                // settings. The failure is swallowed, so the window brightness set above still
                // applies.
                try {
                    ContentResolver resolver = getContentResolver();
                    //屏幕亮度的Uri
                    Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
                    //保存当前的模式
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    //保存当前的亮度(0-255)
                    Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                    //发送通知
                    resolver.notifyChange(brightnessUri, null);
                } catch (Exception e) {
                    //忽略
                }
                break;
            default:
                break;
        }
        //如果不是亮度调节
        if (pendingAction != 6 && intent != null) {
            // A failed launch, such as no activity matching the intent, is ignored and the close
            // broadcast is still sent.
            try {
                startActivity(intent);
            } catch (Exception e) {
                //忽略
            }
            sendBroadcast(new Intent("com.kk.handyswipe.action_close_panel"));
        }
        //置空操作
        pendingAction = 0;
        pendingExtra = 0;
        finish();
    }

    //寻找计算器
    private Intent findCalculatorIntent() {
        // Takes the first installed package, in the order returned, whose lower-cased name
        // contains "calcul" and which has a launch intent. It returns null when none match, and
        // then onCreate starts nothing.
        Intent intent = null;
        PackageManager packageManager = getPackageManager();
        //获取到系统的所有应用信息
        List<PackageInfo> lst = packageManager.getInstalledPackages(0);

        //开始遍历应用
        for (PackageInfo packageInfo : lst) {
            //如果包名包含calcul--定位计算器
            if (packageInfo.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
                //拿到这个包名
                String packageName = packageInfo.packageName.toString();
                //通过包名拿到这个计算器的Intent
                intent = getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
                // A matching package without a launch intent leaves the scan running.
                if (intent != null) {
                    break;
                }
            }
        }
        //返回刚刚构造好的Intent
        return intent;
    }

}
