/*
 * Gives preference screens a Toolbar. setContentView inflates a layout that holds a toolbar and a
 * content container, inflates the requested layout into that container, and makes the result the
 * window content. The toolbar shows the activity title, and its navigation button finishes the
 * activity through FinishClickListener.
 */
package com.kk.handyswipe.activity;

import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kk.handyswipe.ColorRes;
import com.kk.handyswipe.DrawableRes;
import com.kk.handyswipe.IdRes;
import com.kk.handyswipe.LayoutRes;

public class BasePreferenceActivity extends PreferenceActivity {
    /**
     * Assigned in setContentView and null until that runs.
     */
    public Toolbar toolbar;

    /**
     * 在ListView的上方加上一个Toolbar
     */
    @Override
    public void setContentView(int layoutResID) {
        //构建一个LinearLayout
        LinearLayout contentLayout = new LinearLayout(this);
        //装载这个布局文件
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(LayoutRes.preferenceWithToolbar, contentLayout, false);
        //拿到Toolbar
        toolbar = (Toolbar) layout.findViewById(IdRes.toolbar);
        //设置导航按钮的监听器
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        //设置背景色
        toolbar.setBackgroundColor(getResources().getColor(ColorRes.toolbarBackground));
        //拿到内容容器
        ViewGroup contentView = (ViewGroup) layout.findViewById(IdRes.contentContainer);
        //将目标布局作为子View加到内容容器中
        LayoutInflater.from(this).inflate(layoutResID, contentView, true);
        //将目标布局设置为要显示的布局
        getWindow().setContentView(layout);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(DrawableRes.navigationIcon);
    }
}
