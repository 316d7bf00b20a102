/*
 * Provides the tab host for the launcher's edit mode, with four tabs (DIY, apps, widgets,
 * wallpapers) that all show the same paged pane. Tab switching is driven from touch-down on an
 * indicator: the indicator's tag picks an EditTabMode, the underline image slides to that tab, the
 * host selects the tab with its change listener detached, and the pane's content type is set.
 * switchToDiy does the same for the DIY mode from outside. onMeasure widens the tab row to the
 * pane's content width when the row has no fixed width. The LauncherAnimationHost visibility and
 * progress methods do nothing here.
 */
package com.elneren.maxlauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elneren.maxlauncher.setting.PreferenceStore;

@SuppressWarnings("deprecation")
public class EditModeTabHost extends TabHost implements View.OnTouchListener, TabHost.OnTabChangeListener, LauncherAnimationHost {
    private final LayoutInflater inflater;
    private LinearLayout contentContainer;
    TextView detailText;
    ViewGroup tabWidgetView;
    ViewGroup tabsContainer;
    EditModePagedView pagedPane;
    /**
     * Stored layout mode; in modes 0 and 3 every indicator position is shifted one tab to the
     * right.
     */
    int layoutMode = 0;
    private ImageView tabLineImage;
    private LinearLayout tabLine;
    /**
     * Position of the underline image, counted in image widths; the start of each slide animation.
     */
    private int currentTabIndex = 0;
    private Runnable relayoutTask;
    private Context context;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);

        relayoutTask = new RelayoutTask(this);
    }

    @Override
    protected void onFinishInflate() {
        // TabHost requires setup() before addTab when it is inflated from XML rather than hosted
        // by a TabActivity.
        setup();

        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        TabWidget tabWidgetView = (TabWidget) findViewById(android.R.id.tabs);
        EditModePagedView pane = (EditModePagedView) findViewById(R.id.edit_mode_pane_content);
        
        this.tabWidgetView = tabWidgetView;
        this.tabsContainer = tabsContainer;
        this.pagedPane = pane;

        this.contentContainer = (LinearLayout) this.findViewById(R.id.edit_mode_content);

        tabLineImage = (ImageView) findViewById(R.id.tab_widget_line_image);
        detailText = (TextView) findViewById(R.id.editmode_detail);

        Drawable drawable = getResources().getDrawable(R.drawable.selector_screen_edit_btn_back);
        // Back arrow is drawn at two thirds of its intrinsic size, e.g. 48x48 becomes 32x32 (int
        // truncation).
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() / 1.5), (int) (drawable.getIntrinsicHeight() / 1.5));
        detailText.setCompoundDrawables(drawable, null, null, null);

        layoutMode = PreferenceStore.SettingsPrefs.getLayoutMode(context);
        tabLine = (LinearLayout) findViewById(R.id.tab_widget_line);
        detailText.setOnClickListener(new DetailClickListener(this));
        if (tabLine != null) {
            // A weight sum of 4 matches the four tabs, so the line image takes one quarter of the
            // row.
            tabLine.setWeightSum(4);
        }

        // Both views are used in every later measure and tab switch, so inflation fails early when
        // either is missing.
        if (tabWidgetView == null || pagedPane == null) {
            throw new Resources.NotFoundException();
        }

        // One content factory serves all four tabs. Each tag is set on the tab spec and on the
        // indicator's text view, and onTouch reads the text view's tag to pick the mode.
        EditTabContentFactory contentFactory = new EditTabContentFactory(this, pane);
        String label = getContext().getString(R.string.menu_tab_diy);
        View tabIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidgetView, false);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.text_id);
        tv.setText(label);
        tv.setContentDescription(label);
        tv.setTag("DIY");
        addTab(newTabSpec("DIY").setIndicator(tabIndicator).setContent(contentFactory));

        label = getContext().getString(R.string.all_apps_button_label);
        tabIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidgetView, false);
        tv = (TextView) tabIndicator.findViewById(R.id.text_id);
        tv.setText(label);
        tv.setContentDescription(label);
        tv.setTag("APPS");
        addTab(newTabSpec("APPS").setIndicator(tabIndicator).setContent(contentFactory));

        label = getContext().getString(R.string.widget_adder);
        tabIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidgetView, false);
        tv = (TextView) tabIndicator.findViewById(R.id.text_id);
        tv.setText(label);
        tv.setContentDescription(label);
        tv.setTag("WIDGETS");
        addTab(newTabSpec("WIDGETS").setIndicator(tabIndicator).setContent(contentFactory));

        label = getContext().getString(R.string.wallpapers_tab_title);
        tabIndicator = inflater.inflate(R.layout.tab_widget_editmode_indicator, tabWidgetView, false);
        tv = (TextView) tabIndicator.findViewById(R.id.text_id);
        tv.setText(label);
        tv.setContentDescription(label);
        tv.setTag("WALLPAPERS");
        addTab(newTabSpec("WALLPAPERS").setIndicator(tabIndicator).setContent(contentFactory));


        setOnTabChangedListener(this);

        // Touch listeners on each indicator drive tab switching.
        for (int i = 0; i < this.tabWidgetView.getChildCount(); i++) {
            View view = this.tabWidgetView.getChildAt(i);
            view.setOnTouchListener(this);
        }


        // Tab row starts fully transparent.
        tabsContainer.setAlpha(0.0F);

        setCurrentTabByTag("DIY");

        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width must be checked before measuring. Only a row whose width is not a positive fixed
        // value grows, and once it is set to the pane's width later passes skip this.
        boolean growContent = (tabWidgetView.getLayoutParams().width <= 0);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (growContent) {
            int preferredWidth = pagedPane.getContentWidth();

            // Example: pane content width 960 while the row's width is -1. The width becomes 960,
            // the relayout task runs at once, and the host is measured again with the new width.
            if (preferredWidth > 0 && tabWidgetView.getLayoutParams().width != preferredWidth) {
                tabWidgetView.getLayoutParams().width = preferredWidth;

                relayoutTask.run();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    @Override
    public void onTabChanged(String tabId) {
    }

    /**
     * Marks the launcher for a relayout after the pane's content type changes.
     */
    private void applyEditMode(EditTabMode mode) {
        pagedPane.setContentType(mode);
        Launcher.relayoutNeeded = true;
    }

    private static String tagForMode(final EditTabMode mode) {
        // Maps a mode back to its tab tag; any mode not listed falls back to "SETTING".
        return mode == EditTabMode.APP ? "APPS" :
                mode == EditTabMode.WIDGET ? "WIDGETS" :
                        mode == EditTabMode.WALLPAPER ? "WALLPAPERS" :
                                mode == EditTabMode.SETTING ? "SETTING" :
                                        mode == EditTabMode.DIY ? "DIY" :
                                                "SETTING";
    }

    /**
     * get content view.
     *
     * @return content view.
     */
    @Override
    public final View getContentView() {
        return this.contentContainer;
    }

    public final void refreshPage() {
        pagedPane.refresh();
    }

    @Override
    public final void setVisibleAnimated(Launcher launcher, boolean visible, boolean notify) {
    }

    @Override
    public final void setVisible(Launcher launcher, boolean visible) {

    }

    @Override
    public final void setAnimationProgress(float progress) {
    }

    @Override
    public final void animateToVisible(Launcher launcher, boolean visible, boolean animated) {
    }

    private void animateIndicator(String tabTag) {
        AnimationSet animationSet = new AnimationSet(true);
        int[] offset = new int[] { 0, 0 };
        int index = 0;
        // Base slots are DIY -1, APPS 0, WIDGETS 1, WALLPAPERS 2, and an unknown tag uses 0.
        if (tabTag.equals("APPS")) {
            index = 0;
        } else if (tabTag.equals("WIDGETS")) {
            index = 1;
        } else if (tabTag.equals("WALLPAPERS")) {
            index = 2;
        } else if (tabTag.equals("DIY")) {
            index = -1;
        }

        // In modes 0 and 3, DIY takes slot 0 and the others move right, e.g. WIDGETS becomes 2.
        if (layoutMode == 0 || layoutMode == 3) {
            index++;
        }

        // Slide runs from the current slot to the new one, e.g. with a 120px image moving from
        // slot 0 to 2 it translates from 0 to 240px. The new slot is recorded first, so the next
        // slide starts there.
        int width = tabLineImage.getWidth();
        offset[0] = currentTabIndex * width;
        offset[1] = index * width;
        currentTabIndex = index;

        TranslateAnimation translateAnimation = new TranslateAnimation(
                offset[0], offset[1], 0, 0);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the image at its end position, since the animation does not move the
        // view itself.
        translateAnimation.setFillAfter(true);

        Animation scaleAnim = AnimationUtils
                .loadAnimation(context, R.anim.edit_mode_scale);

        animationSet.addAnimation(translateAnimation);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        // The listener receives the scale animation, loaded above, to run on the line image.
        animationSet.setAnimationListener(new IndicatorAnimationListener(this, scaleAnim));

        tabLineImage.startAnimation(animationSet);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;

        switch(actionCode) {
        case MotionEvent.ACTION_DOWN:
            // Each indicator is expected to be a FrameLayout whose first child carries the tag
            // string set in onFinishInflate; an unknown tag maps to SETTING.
            FrameLayout frameLayout = (FrameLayout) v;
            View childView = frameLayout.getChildAt(0);

            String tag = (String) childView.getTag();
            EditTabMode mode =  tag.equals("APPS") ? EditTabMode.APP
                    : tag.equals("WIDGETS") ? EditTabMode.WIDGET
                            : tag.equals("WALLPAPERS") ? EditTabMode.WALLPAPER
                                    : tag.equals("SETTING") ? EditTabMode.SETTING
                                            : tag.equals("DIY") ? EditTabMode.DIY
                                                    : EditTabMode.SETTING;

            animateIndicator(tag);

            // The change listener is detached around the selection so setting the tab from here
            // does not call this host's onTabChanged.
            setOnTabChangedListener(null);
            setCurrentTabByTag(tagForMode(mode));
            setOnTabChangedListener(this);

            applyEditMode(mode);
            break;
        default:
            break;
        }

        // Returning false leaves the touch to the tab widget's own handling.
        return false;
    }

    /**
     * Detail text takes the tab row's place; nothing here shows the tab row again.
     */
    public final void showDetail(String text) {
        detailText.setVisibility(View.VISIBLE);
        detailText.setText(text);
        tabWidgetView.setVisibility(View.GONE);
    }

    /**
     * The mode name and DIY preparation are set on the pane before the mode switch, and the tab is
     * then selected without notifying this host, as in onTouch.
     */
    public final void switchToDiy(String name) {
        pagedPane.setModeName(name);

        EditTabMode mode = EditTabMode.DIY;
        pagedPane.prepareDiy();

        setOnTabChangedListener(null);
        applyEditMode(mode);
        setCurrentTabByTag(tagForMode(mode));
        setOnTabChangedListener(this);

        animateIndicator("DIY");
    }
}
