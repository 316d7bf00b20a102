/*
 * Shows up to twelve shortcut slots for favorite apps, filled from a semicolon-separated package
 * list kept in shared preferences. refresh loads that list once. When nothing is saved, it seeds
 * the list from a fixed default list filtered to installed packages; when filtering changes the
 * saved list, it writes the list back. populateSlots then matches each package to a launcher
 * activity, sets the slot's label, icon and listeners, and stores its launch intent in
 * intentsByIndex under the slot index. The slot after the last app becomes an entry that opens
 * ChoseAppsActivity, and clearSlots empties the slots and sets needsLoad so the next refresh
 * reloads.
 */
package com.kk.handyswipe.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.handyswipe.DrawableRes;
import com.kk.handyswipe.IdRes;
import com.kk.handyswipe.LayoutRes;
import com.kk.handyswipe.StringRes;
import com.kk.handyswipe.activity.ChoseAppsActivity;
import com.kk.handyswipe.panel.Refreshable;
import com.kk.handyswipe.util.SwipeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FavoriteAppsPanel
  extends LinearLayout
  implements Refreshable
{
  /**
   * Label of the chooser entry, set in populateSlots; it is static so AppClickListener can compare
   * a tapped slot's text with it.
   */
  static String editLabel = "";
  /**
   * Keys are slot indices 0 to 11, matching the number in each slot's "pcd_" content description,
   * which AppClickListener parses to find the intent.
   */
  final SparseArray intentsByIndex = new SparseArray();
  private List packageNames;
  /**
   * Makes refresh do its work only once, until clearSlots sets it again.
   */
  private boolean needsLoad = true;
  private final String tagPrefix = "pcd_";
  private TextView shortcutView0;
  private TextView shortcutView1;
  private TextView shortcutView2;
  private TextView shortcutView3;
  private TextView shortcutView4;
  private TextView shortcutView5;
  private TextView shortcutView6;
  private TextView shortcutView7;
  private TextView shortcutView8;
  private TextView shortcutView9;
  private TextView shortcutView10;
  private TextView shortcutView11;
  /**
   * One click listener and one touch listener instance serve every slot; the tapped slot is told
   * apart by its content description.
   */
  private OnClickListener clickListener;
  public final OnTouchListener touchListener = new TouchHighlightListener(this);
  
  public FavoriteAppsPanel(Context paramContext)
  {
    super(paramContext);
    this.clickListener = new AppClickListener(this);
    LayoutInflater localLayoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    localLayoutInflater.inflate(LayoutRes.favoriteAppsLayout, this);
    
    this.shortcutView0 = ((TextView)findViewById(IdRes.favoriteView0));
    this.shortcutView1 = ((TextView)findViewById(IdRes.favoriteView1));
    this.shortcutView2 = ((TextView)findViewById(IdRes.favoriteView2));
    this.shortcutView3 = ((TextView)findViewById(IdRes.favoriteView3));
    this.shortcutView4 = ((TextView)findViewById(IdRes.favoriteView4));
    this.shortcutView5 = ((TextView)findViewById(IdRes.favoriteView5));
    this.shortcutView6 = ((TextView)findViewById(IdRes.favoriteView6));
    this.shortcutView7 = ((TextView)findViewById(IdRes.favoriteView7));
    this.shortcutView8 = ((TextView)findViewById(IdRes.favoriteView8));
    this.shortcutView9 = ((TextView)findViewById(IdRes.favoriteView9));
    this.shortcutView10 = ((TextView)findViewById(IdRes.favoriteView10));
    this.shortcutView11 = ((TextView)findViewById(IdRes.favoriteView11));
    
    SwipeUtils.initShortcutView(this.shortcutView0);
    SwipeUtils.initShortcutView(this.shortcutView1);
    SwipeUtils.initShortcutView(this.shortcutView2);
    SwipeUtils.initShortcutView(this.shortcutView3);
    SwipeUtils.initShortcutView(this.shortcutView4);
    SwipeUtils.initShortcutView(this.shortcutView5);
    SwipeUtils.initShortcutView(this.shortcutView6);
    SwipeUtils.initShortcutView(this.shortcutView7);
    SwipeUtils.initShortcutView(this.shortcutView8);
    SwipeUtils.initShortcutView(this.shortcutView9);
    SwipeUtils.initShortcutView(this.shortcutView10);
    SwipeUtils.initShortcutView(this.shortcutView11);
  }
  
  @Override
  public final void refresh()
  {
    if (this.needsLoad)
    {
      this.needsLoad = false;
      this.packageNames = new ArrayList();
      // MODE_MULTI_PROCESS makes the read pick up values written by other processes.
      SharedPreferences localSharedPreferences = getContext().getSharedPreferences("key_shared_preferences_handy_swipe", Context.MODE_MULTI_PROCESS);
      String str1 = localSharedPreferences.getString("key_chose_favor_apps", null);
      // No saved list yet: seed one from a fixed list of twelve package names, keeping only the
      // installed ones.
      if (str1 == null)
      {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add("com.facebook.katana");
        localArrayList.add("com.twitter.android");
        localArrayList.add("com.whatsapp");
        localArrayList.add("com.tencent.mm");
        localArrayList.add("com.tencent.mobileqq");
        localArrayList.add("jp.naver.line.android");
        localArrayList.add("com.skype.rover");
        localArrayList.add("com.kakao.talk");
        localArrayList.add("com.instagram.android");
        localArrayList.add("com.android.vending");
        localArrayList.add("com.google.android.gm");
        localArrayList.add("com.evernote");
        this.packageNames = SwipeUtils.filterInstalledPackages(getContext(), localArrayList);
        // At most 11 apps, as in the chooser, so the "add" entry keeps a slot of its own.
        if (this.packageNames.size() > 11) {
          this.packageNames = new ArrayList(this.packageNames.subList(0, 11));
        }
        // Joins with ";" starting from the null str1, so [a, b] gives "a;b". If no default package
        // is installed, str1 stays null and writing null removes the key, so the next load seeds
        // the list again.
        for (String str2 : (List<String>)this.packageNames)
        {
          if (str1 == null) {
            str1 = str2;
          } else {
            str1 = new StringBuilder(String.valueOf(str1)).append(";").append(str2).toString();
          }
        }
        // commit writes synchronously, so the list is saved before the slots are filled.
        getContext().getSharedPreferences("key_shared_preferences_handy_swipe", Context.MODE_MULTI_PROCESS).edit().putString("key_chose_favor_apps", str1).commit();
      }
      else
      {
        // Saved list: split it on ";" and pass it through the same installed-package filter.
        String[] arrayOfString = str1.split(";");
        if (arrayOfString != null)
        {
          this.packageNames = Arrays.asList(arrayOfString);
          // The size before filtering; a different size afterwards makes the filtered list get
          // saved back.
          int i = this.packageNames.size();
          if (this.packageNames != null)
          {
            this.packageNames = SwipeUtils.filterInstalledPackages(getContext(), this.packageNames);
            if (i != this.packageNames.size())
            {
              String str3 = SwipeUtils.joinPackageNames(this.packageNames);
              getContext().getSharedPreferences("key_shared_preferences_handy_swipe", Context.MODE_MULTI_PROCESS).edit().putString("key_chose_favor_apps", str3).commit();
            }
          }
        }
      }
      // Runs only on a load, so repeated refresh calls leave the slots as they are.
      populateSlots();
    }
  }
  
  private void populateSlots()
  {
    // Every launcher activity is listed once, and each favorite package is then matched against
    // that list.
    Intent localIntent1 = new Intent("android.intent.action.MAIN", null);
    localIntent1.addCategory("android.intent.category.LAUNCHER");
    PackageManager localPackageManager = getContext().getPackageManager();
    List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent1, 0);
    
    int i = this.packageNames != null ? this.packageNames.size() : 0;
    // The slot index is the package's position in the list, so a package with no launcher activity
    // leaves its slot untouched: for [a, b, c] where b has none, slots 0 and 2 get apps and the
    // chooser entry goes to slot 3.
    for (int j = 0; j < i; j++)
    {
      // Every launcher activity of the package matches, so for a package with several, the last
      // one in the query result ends up in the slot and in intentsByIndex.
      for (ResolveInfo localResolveInfo : localList)
      {
        String str1 = localResolveInfo.activityInfo.packageName;
        String str2 = localResolveInfo.activityInfo.name;
        if (str1.equals(this.packageNames.get(j)))
        {
          ComponentName localComponentName = new ComponentName(str1, str2);
          Intent localIntent2 = new Intent();
          localIntent2.setComponent(localComponentName);
          // FLAG_ACTIVITY_NEW_TASK lets startActivity launch the intent from a context that is not
          // an Activity.
          localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          
          TextView localTextView = getSlot(j);
          // No slot for this index: stop without adding the edit entry
          if (localTextView == null) {
            return;
          }
          localTextView.setOnTouchListener(this.touchListener);
          localTextView.setOnClickListener(this.clickListener);
          // AppClickListener parses this description back into the intentsByIndex key.
          localTextView.setContentDescription(new StringBuilder("pcd_").append(j).toString());
          localTextView.setText(localResolveInfo.loadLabel(localPackageManager).toString());
          SwipeUtils.setShortcutIcon(getContext(), localTextView, localResolveInfo.loadIcon(getContext().getPackageManager()));
          this.intentsByIndex.put(j, localIntent2);
        }
      }
    }
    // The slot after the last app (at most the last slot) opens the app chooser
    if (i > 11) {
      // For 5 packages the chooser entry goes to slot 5; for 12 it goes to slot 11, where it
      // replaces the twelfth app's text, listeners and intent.
      i = 11;
    }
    TextView localTextView = getSlot(i);
    localTextView.setContentDescription(new StringBuilder("pcd_").append(i).toString());
    localTextView.setOnTouchListener(this.touchListener);
    localTextView.setOnClickListener(this.clickListener);
    // Also records the label in the static editLabel for AppClickListener's analytics check.
    localTextView.setText(editLabel = getContext().getString(StringRes.addAppsLabel));
    
    Drawable localDrawable = getContext().getResources().getDrawable(DrawableRes.addIcon);
    SwipeUtils.setShortcutIcon(getContext(), localTextView, localDrawable);
    Intent localIntent3 = new Intent(getContext(), ChoseAppsActivity.class);
    localIntent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Stored under the same index scheme as the app intents, so AppClickListener launches the
    // chooser the same way.
    this.intentsByIndex.put(i, localIntent3);
  }
  
  /**
   * Maps 0 to 11 onto the twelve slot views; any other index gives null.
   */
  private TextView getSlot(int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
      return this.shortcutView0;
    case 1: 
      return this.shortcutView1;
    case 2: 
      return this.shortcutView2;
    case 3: 
      return this.shortcutView3;
    case 4: 
      return this.shortcutView4;
    case 5: 
      return this.shortcutView5;
    case 6: 
      return this.shortcutView6;
    case 7: 
      return this.shortcutView7;
    case 8: 
      return this.shortcutView8;
    case 9: 
      return this.shortcutView9;
    case 10: 
      return this.shortcutView10;
    case 11: 
      return this.shortcutView11;
    }
    return null;
  }
  
  public final void clearSlots()
  {
    // Only the list contents are cleared; intentsByIndex keeps its entries until populateSlots
    // overwrites the indices it fills.
    if (this.packageNames != null) {
      this.packageNames.clear();
    }
    for (int i = 0; i < 12; i++)
    {
      TextView localTextView = getSlot(i);
      if (localTextView != null)
      {
        localTextView.setText(null);
        // Removes any compound drawables, so the slot shows no icon.
        localTextView.setCompoundDrawables(null, null, null, null);
        localTextView.setOnClickListener(null);
        localTextView.setOnTouchListener(null);
      }
    }
    // The next refresh reloads the preferences and refills the slots.
    this.needsLoad = true;
  }
}
