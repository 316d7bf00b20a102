/*
 * Orders AppEntry items for the app picker. Entries whose package is in the activity's
 * chosenPackages come first. Within each group, entries are ordered by trimmed label using the
 * default-locale Collator, and ComponentName order breaks ties. AppLoadTask passes itself in so
 * the comparator can reach the activity.
 */
package com.kk.handyswipe.activity;

import java.text.Collator;
import java.util.Comparator;

import com.kk.handyswipe.util.AppEntry;

final class AppComparator implements Comparator {
    final AppLoadTask loadTask;

    AppComparator(AppLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final int compare(Object firstObj, Object secondObj) {
        //拿到第一个对象
        AppEntry first = (AppEntry) firstObj;
        //拿到第二个对象
        AppEntry second = (AppEntry) secondObj;

        //如果有一个为null
        if (first == null || second == null) {
            // A null on either side counts as equal, so null entries get no fixed position.
            return 0;
        } else {
            Collator collator = Collator.getInstance();
            //是否是收藏过包名
            boolean firstChosen = false;
            boolean secondChosen = false;
            // With a null or empty chosen list, both flags stay false and only label order
            // applies.
            if (this.loadTask.activity.chosenPackages != null && !this.loadTask.activity.chosenPackages.isEmpty()) {
                //判断收藏列表中是否包含第一个应用
                firstChosen = this.loadTask.activity.chosenPackages.indexOf(first.componentName.getPackageName()) >= 0;
                //判断收藏列表中是否包含第二个应用
                secondChosen = this.loadTask.activity.chosenPackages.indexOf(second.componentName.getPackageName()) >= 0;
            }

            int result;
            // For example, if "Mail" is chosen and "Camera" is not, the result is -1, so Mail
            // sorts first despite its label.
            if (firstChosen && !secondChosen) {
                //只有第一个被收藏,排在前面
                result = -1;
            } else if (!secondChosen || firstChosen) {
                //比较两个对象的名字
                String str1 = first.label.toString().trim();
                String str2 = second.label.toString().trim();
                result = collator.compare(str1, str2);
                //名字相同的话
                if (result == 0) {
                    //比较组件名字
                    result = first.componentName.compareTo(second.componentName) != 0 ? first.componentName.compareTo(second.componentName) : 0;
                }
            } else {
                //只有第二个被收藏
                result = 1;
            }

            return result;
        }
    }
}
