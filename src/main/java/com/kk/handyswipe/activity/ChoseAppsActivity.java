/*
 * Screen for picking favourite apps. onCreate starts AppLoadTask on the thread pool and shows a
 * progress dialog; the task fills appEntries and chosenPackages and attaches the adapter. Row taps
 * reach ItemsClick, which toggles a package in chosenPackages. The choose button saves the list
 * through SwipeUtils.joinPackageNames under key_chose_favor_apps and finishes; cancel finishes
 * without saving. The helper classes in this package read and write the package-private fields
 * directly.
 */
package com.kk.handyswipe.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.kk.handyswipe.IdRes;
import com.kk.handyswipe.LayoutRes;
import com.kk.handyswipe.StringRes;
import com.kk.handyswipe.util.AppEntry;
import com.kk.handyswipe.util.SwipeUtils;

import java.util.ArrayList;

/**
 * 选择应用界面
 */
public class ChoseAppsActivity extends Activity implements View.OnClickListener {
    //应用列表
    ListView listView;
    //所有应用的列表项
    ArrayList appEntries;
    //适配器
    AppListAdapter adapter;
    //包名
    ArrayList chosenPackages = new ArrayList();
    //收藏的包名,以分号分隔
    String favorPackages;
    private LinearLayout loadingContainer;
    //默认图标
    Drawable defaultIcon;
    //进度条
    ProgressDialog progressDialog;

    /**
     * The task is started before listView is looked up. That order is safe because onPostExecute
     * is posted to the UI thread and cannot run until onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        //调用超类OnCreate方法
        super.onCreate(savedInstanceState);
        //设置内容布局
        setContentView(LayoutRes.activityChoseApps);
        //异步加载App
        new AppLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        //设置进度条
        this.progressDialog = new ProgressDialog(this);
        //设置加载信息--加载应用列表
        this.progressDialog.setMessage(this.getResources().getString(StringRes.loadingMessage));
        //将这个进度条show出去
        this.progressDialog.show();
        //默认图标置空
        this.defaultIcon = null;
        //获取ListView
        this.listView = (ListView) this.findViewById(IdRes.appList);
        this.loadingContainer = (LinearLayout) this.findViewById(IdRes.loadingContainer);
        //设置导航栏的标题
        ActionBar actionBar = this.getActionBar();
        if(actionBar != null) {
            actionBar.setTitle(getResources().getString(StringRes.choseAppsTitle));
        }
        this.loadingContainer.setVisibility(View.VISIBLE);
        //获取确定按钮
        Button chooseButton = (Button) this.findViewById(IdRes.chooseButton);
        //设置选择键的监听器
        chooseButton.setOnClickListener(new SaveAndFinishListener(this));

        //获取取消按钮
        Button cancelButton = (Button) this.findViewById(IdRes.cancelButton);
        //设置取消键的监听器
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    //保存选择
    protected final void saveChosenApps() {
        //如果包名信息为null
        if (chosenPackages == null) {
            //设置结果为0
            this.setResult(RESULT_CANCELED);
        } else {
            //将选择同步到本地
            String joined = SwipeUtils.joinPackageNames(this.chosenPackages);
            // commit writes synchronously before finish. It uses the same file, key and
            // MODE_MULTI_PROCESS that AppLoadTask reads with.
            this.getSharedPreferences("key_shared_preferences_handy_swipe", Context.MODE_MULTI_PROCESS).edit().putString("key_chose_favor_apps", joined).commit();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        //调用超类的方法
        super.onDestroy();
        //置空这些信息
        this.favorPackages = null;
        //清空所有选择列表
        // Still null when the screen is left before the load task has made it.
        if (this.appEntries != null) {
            this.appEntries.clear();
        }
        this.appEntries = null;
        this.defaultIcon = null;
        // Ends the whole process once this screen is destroyed.
        System.exit(0);
    }

    /**
     * Chosen status is by package name only; a null list means nothing is chosen.
     */
    final boolean isChosen(ComponentName componetName) {
        return this.chosenPackages != null ? this.chosenPackages.contains(componetName.getPackageName()) : false;
    }

    /**
     * Toggles the tapped row's package. A chosen package is removed and unticked. Otherwise the
     * package is added only while the count taken before the tap is at most 10, so up to 11 can be
     * chosen. For example, with 10 chosen a tap adds an eleventh; with 11 chosen, taps on unchosen
     * rows do nothing.
     */
    public void ItemsClick(View v) {
        //拿到当前包含应用的个数
        int chosenCount = this.chosenPackages.size();
        //返回一个列表项
        AppEntry entry = (AppEntry) v.getTag();
        CheckBox checkBox = (CheckBox) v.findViewById(IdRes.appCheckBox);
        //拿到这个包名
        String packageName = entry.componentName.getPackageName();
        if (this.isChosen(entry.componentName)) {
            this.chosenPackages.remove(packageName);
            checkBox.setChecked(false);
        } else if (chosenCount <= 10) {
            this.chosenPackages.add(packageName);
            checkBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
