/*
 * Loads launcher apps for ChoseAppsActivity in two stages. doInBackground reads the saved
 * favourites string from shared preferences and builds a new AppEntry list holding the component
 * name, icon and label of each launcher activity. onPostExecute runs on the UI thread: it
 * dismisses the progress dialog, rebuilds chosenPackages from the saved string, sorts the entries,
 * and installs a new AppListAdapter and row click listener.
 */
package com.kk.handyswipe.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import com.kk.handyswipe.util.AppEntry;
import com.kk.handyswipe.util.SwipeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoadTask extends AsyncTask {
    final ChoseAppsActivity activity;

    AppLoadTask(ChoseAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object ...ignore) {
        //获取收藏的应用列表
        this.activity.favorPackages = activity.getSharedPreferences("key_shared_preferences_handy_swipe", Context.MODE_MULTI_PROCESS).getString("key_chose_favor_apps", null);
        //创建一个新的列表
        this.activity.appEntries = new ArrayList();
        //拿到所有安装了的应用
        List list = SwipeUtils.getLauncherActivities(this.activity);
        //开始遍历,组合一些简单的信息
        for (Object obj : list) {
            //构建AppEntry
            AppEntry entry = new AppEntry();
            //强制转换为resolveInfo对象
            ResolveInfo info = (ResolveInfo) obj;
            //设置ComponentName
            entry.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            //设置图片
            entry.icon = info.loadIcon(this.activity.getPackageManager());
            //设置加载名称
            entry.label = (String) info.loadLabel(this.activity.getPackageManager());
            //添加到集合中
            this.activity.appEntries.add(entry);
        }
        return null;
    }

    /**
     * 在执行线程方法执行完后执行
     */
    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground always returns null, so result is null here and the cast succeeds.
        Integer resultValue = (Integer) result;
        super.onPostExecute(resultValue);
        //如果之前进度条加载了
        if (this.activity.progressDialog != null) {
            //关闭这个进度条
            this.activity.progressDialog.dismiss();
        }

        //清空已选择的应用
        this.activity.chosenPackages.clear();
        // If nothing was saved, chosenPackages stays empty after the clear.
        if (this.activity.favorPackages != null) {
            //拆分收藏的应用列表
            String[] packages = this.activity.favorPackages.split(";");

            for(int index = 0; index < packages.length; ++index) {
                //添加到已选择的列表
                this.activity.chosenPackages.add(packages[index]);
            }
        }

        // The sort must follow the rebuild of chosenPackages, because AppComparator puts chosen
        // packages first.
        Collections.sort(this.activity.appEntries, new AppComparator(this));
        this.activity.adapter = new AppListAdapter(this.activity);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setOnItemClickListener(new AppItemClickListener(this));
    }
}
