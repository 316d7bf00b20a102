/*
 * Defers loading until the fragment is shown. Each time the visibility hint turns true, it records
 * userVisible and calls loadData, so a subclass must keep repeat calls from loading twice.
 */
package com.example.demo.apppicks;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * 视图是否可见
     */
    protected boolean userVisible;

    /**
     * 视图是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            loadData();
        } else {
            userVisible = false;
        }
    }

    /**
     * 加载数据,支持懒加载
     */
    protected abstract void loadData();

}
