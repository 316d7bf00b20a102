/*
 * Shows the launcher's edit-mode panel as horizontally paged content for one tab at a time: app
 * and folder tiles, widget tiles, wallpaper options, or the tiles of a DIY setting mode. Anything
 * tapped or dragged from the panel is added to the desktop screen in view. The constructor and
 * setApps fill the item lists. The first onMeasure that finds both lists filled does the one-time
 * setup. After that, syncPages builds empty pages for contentType, and syncPageItems fills each
 * page. Widget previews load on AsyncTasks tracked in previewTasks. A short press on a provider
 * widget pre-binds it through pendingWidget and pendingWidgetState, which cleanupWidgetPreloading
 * unwinds. setup must run before measuring, because most paths read launcher.
 */
package com.elneren.maxlauncher;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerDialog;
import com.elneren.lowidget.clock.ClockSettingActivity;
import com.elneren.lowidget.freestyle.FreeStyleSelectStyleActivity;
import com.elneren.lowidget.locontact.ContactWidgetActions;
import com.elneren.lowidget.locontact.ContactsSelectActivity;
import com.elneren.lowidget.rahmen.RahmenWidgetActions;
import com.elneren.lowidget.rahmen.SelectRahmenActivity;
import com.elneren.maxlauncher.editMode.EditModeFactory;
import com.elneren.maxlauncher.editMode.EditModeItem;
import com.elneren.maxlauncher.editMode.EditModeItemView;
import com.elneren.maxlauncher.editMode.SwitchItem;
import com.elneren.maxlauncher.setting.PreferenceStore;
import com.elneren.maxlauncher.tasks.IdleTaskRunner;
import com.elneren.maxlauncher.util.ActivityUtil;
import com.elneren.maxlauncher.util.EventLogger;
import com.elneren.maxlauncher.util.SettingsNavigator;
import com.elneren.maxlauncher.util.Slog;
import com.elneren.wallpaper.LOLiveWallpaper;
import com.elneren.wallpaper.TransparentWpaperService;
import com.elneren.wallpaper.WallpaperItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener, View.OnKeyListener,
		DragSource, IconPressedCallback, WidgetShortPressListener {

	private final PackageManager packageManager;
	private final LayoutInflater inflater;

	/**
	 * DIY unless the constructor finds a stored default tab of 2 or 4. setContentType changes it,
	 * and syncPages branches on it.
	 */
	EditTabMode contentType = EditTabMode.DIY;
	/**
	 * Passed to EditModeFactory for both the tile list and click handling. "SIZE" and
	 * "LAYOUT_CUSTOM" switch DIY pages to a single one-by-one cell.
	 */
	public String modeName = "DIY";

	/**
	 * Page counts per tab. updatePageCounts sets the first four. diyPageCount is only set in
	 * syncPages, because the DIY items are built there.
	 */
	private int appPageCount;
	private int wallpaperPageCount;
	private int widgetPageCount;
	private int settingPageCount;
	private int diyPageCount;

	/**
	 * Measured size minus padding, set once on the first ready measure pass. Each page and cell
	 * size is derived from it.
	 */
	private int contentWidth;
	private int contentHeight;
	Launcher launcher;
	private DragController dragController;

	protected IconCache iconCache;

	/**
	 * Reused to draw shortcut icons into drag bitmaps. Its bitmap is detached after each use.
	 */
	private Canvas tmpCanvas;

	/**
	 * AppInfo entries. setApps prepends six folder tiles ahead of the installed apps.
	 */
	ArrayList appList;
	/**
	 * Holds a mix of AppWidgetProviderInfo, AppItemInfo and placeholder entries. syncPageItems
	 * picks the tile kind by the runtime type of each entry.
	 */
	ArrayList widgetList;
	ArrayList wallpaperList;
	ArrayList diyItems;

	private int wallpaperGap;
	private int wallpaperColumns;
	private int wallpaperRows;
	private int widgetVGap;
	private int widgetHGap;
	int widgetColumns;
	private int widgetRows;

	private int appItemColumns;
	private int appItemRows;
	private int diyGapX;
	private int diyGapY;

	/**
	 * PreviewLoadTask instances still in flight. They are cancelled by cancelAllTasks, pruned by
	 * page range in startPreviewLoadTask, and re-prioritised on scroll.
	 */
	ArrayList previewTasks;

	/**
	 * -1 means no pending target. onMeasure reads it as an item index into apps followed by
	 * widgets, and onPageEndMoving clears it.
	 */
	private int pendingScrollPage = -1;

	private Runnable pendingWidgetRunnable = null;
	private Runnable pendingConfigRunnable = null;
	/**
	 * -1 means nothing is preloaded, and 0 means the bind and inflate runnables are posted.
	 * cleanupWidgetPreloading also deletes a host id for 1, and for 2 it also removes the bound
	 * view from the drag layer.
	 */
	int pendingWidgetState = -1;
	/**
	 * Host widget id to delete when a preload is cancelled. -1 means none.
	 */
	int widgetId = -1;
	/**
	 * Copy of the short-pressed WidgetInfo. beginDragging drags this copy rather than the tile's
	 * tag.
	 */
	WidgetInfo pendingWidget = null;
	WidgetPreviewLoader widgetPreviewLoader;
	/**
	 * While true, cleanUpShortPress keeps the preloaded widget, because the drag in progress still
	 * uses it.
	 */
	private boolean widgetDragging = false;

	/**
	 * While set, applyLoadedPreviews queues results in pendingLoads instead of touching pages.
	 */
	boolean inTransition;
	ArrayList pendingLoads = new ArrayList();
	ArrayList pendingResults = new ArrayList();

	PageScrollEffect scrollEffect = new PageScrollEffect();
	PageFadeEffect fadeInEffect = new PageFadeEffect();
	PageZoomEffect zoomInEffect = new PageZoomEffect();
	PageZoomEffect zoomOutEffect = new PageZoomEffect();
	PageRotateEffect rotateUpEffect = new PageRotateEffect();
	PageRotateEffect rotateDownEffect = new PageRotateEffect();
	PageFadeEffect fadeOutEffect = new PageFadeEffect();

	/**
	 * Preference flags that record whether each folder's intro dialog has been acknowledged.
	 */
	private final String introGameBoostKey = "KEY_EVER_INTRO_GAMEBOOST_FOLDER";
	private final String introSuperFolderKey = "KEY_EVER_INTRO_SUPER_FOLDER";

	/**
	 * The icon that last showed the pressed look. It is reset when another icon is pressed.
	 */
	private PagedViewIcon selectedIcon;

	/**
	 * Measured in onMeasure with the page padding. It is not added as a page.
	 */
	PagedViewCellLayout pageCellLayout;

	/**
	 * Builds the fixed widget and wallpaper lists and the grid dimensions. Page views are not
	 * created here; that waits for the first ready measure pass.
	 */
	public EditModePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();

		iconCache = AppContext.getInstance().getIconCache();

		tmpCanvas = new Canvas();

		previewTasks = new ArrayList();
		appList = new ArrayList();

		widgetList = new ArrayList(AppWidgetCleanup.getBuiltinWidgets());

		// Only the first provider of this package is offered. When the package has none, the -1004
		// placeholder takes its slot; tapping it opens the store page.
		List infos = (List) LauncherModel.widgetProvidersByPackage.get("com.kk.widget");
		if (infos != null && infos.size() != 0)
			widgetList.add(infos.get(0));
		else
			widgetList.add(AppWidgetCleanup.createPlaceholder(-1004));
		infos = (List) LauncherModel.widgetProvidersByPackage.get("com.kk.superwidget");
		// Only the fifth provider of this package is offered. A placeholder stands in when the
		// package is absent or has fewer.
		if (infos != null && infos.size() > 4) {
			widgetList.add(infos.get(4));
		} else {
			widgetList.add(AppWidgetCleanup.createPlaceholder(-1003));
		}

		// Custom widgets are AppItemInfo entries with type code and item type 5. spanX and spanY
		// are the default size on the desktop, and minSpanX and minSpanY bound resizing.
		AppItemInfo frame = new AppItemInfo(8087, 5);
		frame.spanX = 4;
		frame.spanY = 3;
		frame.minSpanX = AppWidgetCleanup.DEFAULT_MIN_SPAN.x;
		frame.minSpanY = AppWidgetCleanup.DEFAULT_MIN_SPAN.y;
		widgetList.add(frame);

		AppItemInfo contact1X1 = new AppItemInfo(8088, 5);
		contact1X1.spanX = 1;
		contact1X1.spanY = 1;
		contact1X1.minSpanX = AppWidgetCleanup.DEFAULT_MIN_SPAN.x;
		contact1X1.minSpanY = AppWidgetCleanup.DEFAULT_MIN_SPAN.y;
		widgetList.add(contact1X1);

		AppItemInfo switch4X1 = new AppItemInfo(8089, 5);
		switch4X1.spanX = 4;
		switch4X1.spanY = 1;
		switch4X1.minSpanX = AppWidgetCleanup.SWITCH_MIN_SPAN.x;
		switch4X1.minSpanY = AppWidgetCleanup.SWITCH_MIN_SPAN.y;
		widgetList.add(switch4X1);

		AppItemInfo freestyle = new AppItemInfo(8091, 5);
		freestyle.spanX = 4;
		freestyle.spanY = 4;
		freestyle.minSpanX = AppWidgetCleanup.DEFAULT_MIN_SPAN.x;
		freestyle.minSpanY = AppWidgetCleanup.DEFAULT_MIN_SPAN.y;
		widgetList.add(freestyle);

		AppItemInfo analogClock = new AppItemInfo(8090, 5);
		analogClock.spanX = 2;
		analogClock.spanY = 2;
		analogClock.minSpanX = AppWidgetCleanup.DEFAULT_MIN_SPAN.x;
		analogClock.minSpanY = AppWidgetCleanup.DEFAULT_MIN_SPAN.y;
		widgetList.add(analogClock);

		AppItemInfo boost1X1 = new AppItemInfo(8092, 5);
		boost1X1.spanX = 1;
		boost1X1.spanY = 1;
		boost1X1.minSpanX = AppWidgetCleanup.DEFAULT_MIN_SPAN.x;
		boost1X1.minSpanY = AppWidgetCleanup.DEFAULT_MIN_SPAN.y;
		widgetList.add(boost1X1);

		AppItemInfo digitalClock = new AppItemInfo(8093, 5);
		digitalClock.spanX = 4;
		digitalClock.spanY = 1;
		digitalClock.minSpanX = AppWidgetCleanup.CLOCK_MIN_SPAN.x;
		digitalClock.minSpanY = AppWidgetCleanup.CLOCK_MIN_SPAN.y;
		widgetList.add(digitalClock);

		// Each insert at index 0 pushes the earlier ones right. The list therefore starts with
		// -1000, -1001, -1002 in that order, ahead of the built-in widgets.
		widgetList.add(0, AppWidgetCleanup.createPlaceholder(-1002));

		widgetList.add(0, AppWidgetCleanup.createPlaceholder(-1001));

		widgetList.add(0, AppWidgetCleanup.createPlaceholder(-1000));

		wallpaperList = new ArrayList(LOLiveWallpaper.getWallpaperItems());

		// One row of three wallpaper tiles per page, 5 px apart.
		wallpaperGap = 5;
		wallpaperColumns = 3;
		wallpaperRows = 1;

		// Both widget gaps use the device edge margin. The same margin drives the panel padding in
		// onFinishInflate.
		widgetHGap = widgetVGap = AppContext.getInstance().getDynamicGrid().getDeviceProfile().edgeMargin;
		widgetColumns = 2;
		widgetRows = 2;

		appItemColumns = 4;
		appItemRows = 2;

		// The DIY gaps come from dimension resources, so they scale with screen density.
		diyGapX = context.getResources().getDimensionPixelSize(R.dimen.screen_edit_cell_width_gap);
		diyGapY = context.getResources().getDimensionPixelSize(R.dimen.screen_edit_cell_height_gap);

		pageCellLayout = new PagedViewCellLayout(getContext());
		mRequireStaffLayoutOnNextMeasure = false;

		// Only stored values 2 and 4 open the panel on the app tab. Any other value keeps DIY.
		int defaultTab = PreferenceStore.SettingsPrefs.getDefaultEditTab(context);
		if (defaultTab == 2 || defaultTab == 4)
			contentType = EditTabMode.APP;

		// getImportantForAccessibility exists from API 16. On earlier releases the view keeps its
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
				setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
			}
		}
	}

	@Override
	protected final void init() {
		super.init();
		fadeInAdjacentPages = false;
	}

	/**
	 * Pads the panel by the device edge margin, doubling it at top and bottom. For example, a
	 * margin of 8 px gives padding 8, 16, 8, 16.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		final DeviceProfile dsp = AppContext.getInstance().getDynamicGrid().getDeviceProfile();

		final int paddingLeft = dsp.edgeMargin;
		final int paddingTop = 2 * dsp.edgeMargin;
		final int paddingRight = dsp.edgeMargin;
		final int paddingBottom = 2 * dsp.edgeMargin;
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	/**
	 * Rounds up so that a partly filled last page still counts. For example, 17 widgets at 2 x 2
	 * per page is ceil(4.25) = 5 pages. Apps use cellCountX * cellCountY, which onMeasure fixes as
	 * 4 x 3, or 3 x 2 when the wallpaper tab is active.
	 */
	private void updatePageCounts() {
		widgetPageCount = (int) Math.ceil((float) widgetList.size() / (widgetColumns * widgetRows));
		appPageCount = (int) Math.ceil((float) appList.size() / (cellCountX * cellCountY));
		wallpaperPageCount = (int) Math.ceil((float) wallpaperList.size() / (wallpaperColumns * wallpaperRows));
		settingPageCount = 1;
	}

	/**
	 * Before the first ready measure, a layout request is enough, because onMeasure will build the
	 * pages. After it, stale preview tasks must be cancelled before pages are rebuilt, or their
	 * results would land on new pages.
	 */
	private void updatePageCountsAndInvalidateData() {
		updatePageCounts();

		if (!isDataReady()) {
			requestLayout();
		} else {
			cancelAllTasks();
			invalidatePages();
		}
	}

	/**
	 * cancel(false) does not interrupt a running load, but loadPreviewsInBackground checks
	 * isCancelled before each item. Each task's page is marked dirty and its grid is emptied, so
	 * the base class syncs it again instead of showing half-loaded tiles.
	 */
	private void cancelAllTasks() {
		for (Iterator iter = previewTasks.iterator(); iter.hasNext();) {
			PreviewLoadTask task = (PreviewLoadTask) iter.next();
			task.cancel(false);
			iter.remove();
			dirtyPageContent.set(task.page, true);

			View v = getPageAt(task.page);
			if (v instanceof PagedViewGridLayout) {
				((PagedViewGridLayout) v).removeAllViewsOnPage();
			}

		}
		// Queued results belong to tasks that were just dropped and must not be applied later.
		pendingLoads.clear();
		pendingResults.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ignore suggested size, use parent size
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// One-time setup, guarded by isDataReady. appList starts empty, so until setApps supplies
		// apps only the base measure below runs.
		if (!isDataReady() && !appList.isEmpty() && !widgetList.isEmpty()) {
			setDataIsReady();

			setMeasuredDimension(widthSize, heightSize);

			if (widgetPreviewLoader == null) {
				widgetPreviewLoader = new WidgetPreviewLoader(launcher);
			}

			pageCellLayout.setPadding(pageLayoutPaddingLeft, pageLayoutPaddingTop, pageLayoutPaddingRight,
					pageLayoutPaddingBottom);

			// The grid is fixed here on the first ready pass only. A later switch to or from the
			// wallpaper tab does not change it.
			cellCountX = 4;
			cellCountY = 3;

			if (contentType == EditTabMode.WALLPAPER) {
				cellCountX = 3;
				cellCountY = 2;
			}

			updatePageCounts();
			contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
			contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

			int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
			int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);

			pageCellLayout.measure(widthSpec, heightSpec);

			// The pending target is an item index. Below appList.size() it selects an app page:
			// index 25 at 12 per page is page 2. Otherwise the app count is removed and widget
			// pages are counted: index 30 with 25 apps is (30 - 25) / 4 = page 1.
			int page = pendingScrollPage;
			int newPage = 0;
			if (page < 0) {
				newPage = 0;
			} else if (page < appList.size()) {
				newPage = page / (cellCountX * cellCountY);
			} else {
				int widgetPage = (page - appList.size()) / (widgetColumns * widgetRows);
				newPage = widgetPage;
			}
			invalidatePageData(Math.max(0, newPage), false);

			// Before API 16 every page gets a hardware layer. On later releases
			// updateChildrenLayerTypes assigns layers only to the pages in view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				int childCount = getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = getPageAt(i);
					child.setLayerType(LAYER_TYPE_HARDWARE, null);
				}
			}
		}

		// Runs after the setup so that the base class measures the pages just created.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private Rect tmpRect = new Rect();

	/**
	 * Prepares a provider widget before it is dragged, so that the drop can place an already bound
	 * widget.
	 */
	@Override
	public final void onShortPress(View v) {
		// Only one widget is preloaded at a time, so any earlier preload is undone first.
		if (pendingWidget != null) {
			cleanupWidgetPreloading(false);
		}
		AppWidgetItem info = (AppWidgetItem) v.getTag();
		if (info instanceof WidgetInfo) {
			// Works on a copy, so the tile's own tag keeps its default spans and options.
			pendingWidget = new WidgetInfo((WidgetInfo) info);
			WidgetInfo createInfo = pendingWidget;
			AppWidgetProviderInfo widgetInfo = createInfo.providerInfo;
			Bundle options = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// tmpRect receives the size range in dp. The keys below read left and top as the
				// minimum width and height, and right and bottom as the maximum width and height.
				WidgetSizeUtil.getWidgetSizeRanges(this.launcher, createInfo.spanX, createInfo.spanY, tmpRect);
				int xPaddingOffset;
				int yPaddingOffset;
				{
					// Default padding is in pixels. Dividing by density gives dp to subtract from
					// each size: 16 px of left plus right padding at density 2 removes 8 dp from
					// both widths.
					Rect p = AppWidgetHostView.getDefaultPaddingForWidget(this.launcher,
							createInfo.componentName, null);
					float density = getResources().getDisplayMetrics().density;
					xPaddingOffset = (int) ((p.left + p.right) / density);
					yPaddingOffset = (int) ((p.top + p.bottom) / density);
				}
				options = new Bundle();
				options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, tmpRect.left
						- xPaddingOffset);
				options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, tmpRect.top
						- yPaddingOffset);
				options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, tmpRect.right
						- xPaddingOffset);
				options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, tmpRect.bottom
						- yPaddingOffset);
			}
			// A widget with a configure activity only carries the options, and no preload starts,
			// so the state stays -1. Otherwise the bind and inflate runnables are posted in that
			// order and run on the UI thread.
			if (widgetInfo.configure != null) {
				createInfo.bindOptions = options;
			} else {
				// Otherwise just add it
				pendingWidgetState = 0;
				pendingConfigRunnable = new BindWidgetRunnable(this, options, createInfo);
				post(pendingConfigRunnable);
				pendingWidgetRunnable = new InflateWidgetRunnable(this, widgetInfo, createInfo);
				post(pendingWidgetRunnable);
			}
		}
	}

	/**
	 * With reset true, after a successful drop, the host id and bound view now belong to the
	 * placed widget, so only the fields are cleared. With reset false, pending runnables are
	 * removed so they cannot bind after the cancel, and any allocated id or attached view is
	 * released.
	 */
	private void cleanupWidgetPreloading(boolean reset) {
		if (!reset) {
			WidgetInfo widget = pendingWidget;
			pendingWidget = null;

			if (pendingWidgetState == 0) {
				removeCallbacks(pendingConfigRunnable);
				removeCallbacks(pendingWidgetRunnable);
			} else if (pendingWidgetState == 1) {
				if (widgetId != -1) {
					launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
				}
				removeCallbacks(pendingWidgetRunnable);
			} else if (pendingWidgetState == 2) {
				if (widgetId != -1) {
					launcher.getAppWidgetHost().deleteAppWidgetId(widgetId);
				}

				AppWidgetHostView view = widget.boundWidget;
				launcher.getDragLayer().removeView(view);
			}
		}
		pendingWidgetState = -1;
		widgetId = -1;
		pendingWidget = null;
		PagedViewWidget.resetShortPressTarget();
	}

	/**
	 * Called when a short press ends without a drag.
	 */
	@Override
	public final void cleanUpShortPress() {
		if (!widgetDragging)
			cleanupWidgetPreloading(false);
	}

	@Override
	protected final boolean beginDragging(View v) {
		if (!super.beginDragging(v)) {
			return false;
		}

		// App icons use the workspace's shared icon drag. Widget tiles build their own drag bitmap
		// below.
		if (v instanceof PagedViewIcon) {
			launcher.getWorkspace().prepareIconDrag(v);

			// on drag icon view
			launcher.getWorkspace().beginDragShared(v, this);
		} else if (v instanceof PagedViewWidget) {
			widgetDragging = true;
			Bitmap preview = null;
			Bitmap bitmap = null;

			ImageView vImage = (ImageView) v.findViewById(R.id.widget_preview);
			AppWidgetItem data = (AppWidgetItem) v.getTag();

			// A tile whose preview has not loaded yet cannot be dragged.
			if (vImage.getDrawable() == null) {
				widgetDragging = false;
				return false;
			}

			float scale = 1.0f;
			Point previewOffset;
			if (data instanceof WidgetInfo) {
				// A provider widget can only be dragged after onShortPress has prepared
				// pendingWidget. Without it the drag is refused.
				if (pendingWidget == null) {
					// Deferred load
					return false;
				}
				WidgetInfo createWidgetInfo = pendingWidget;
				int cellSpanX = createWidgetInfo.spanX;
				int cellSpanY = createWidgetInfo.spanY;

				int ow = 0;
				int oh = 0;

				int[] cellSize = launcher.getWorkspace().estimateItemSize(cellSpanX, cellSpanY, true);

				IconDrawable icon = (IconDrawable) vImage.getDrawable();
				// The preview is aimed at 1.25 times the tile's icon, capped by the estimated cell
				// size. For example, a 200 x 150 icon with 320 x 240 cells gives 250 x 187.
				ow = (int) (icon.getIntrinsicWidth() * 1.25f);
				oh = (int) (icon.getIntrinsicHeight() * 1.25f);

				ow = Math.min(ow, cellSize[0]);
				oh = Math.min(oh, cellSize[1]);
				int[] previewSize = new int[1];
				Slog.log("apply_widget", "apply_widget_00");
				bitmap = widgetPreviewLoader.generateWidgetPreview(createWidgetInfo.componentName,
						createWidgetInfo.previewImage, createWidgetInfo.iconRes, cellSpanX,
						cellSpanY, ow, oh, null, previewSize);
				// The drag view is scaled from the generated bitmap's width down to the preview
				// width, limited by the span's maximum preview width.
				ow = Math.min(previewSize[0],
						widgetPreviewLoader.getMaxPreviewWidth(cellSpanX));
				scale = (float) ow / bitmap.getWidth();

				// A preview narrower than the icon is centred: with a 200 px icon and a 160 px
				// preview, the offset is 20 px.
				if (ow < icon.getIntrinsicWidth()) {
					int offset = (icon.getIntrinsicWidth() - ow) / 2;
					previewOffset = new Point(offset, 0);
				} else {
					previewOffset = null;
				}
				// The drag carries the prepared copy, so the drop sees the bind options and spans
				// set in onShortPress.
				data = createWidgetInfo;
			} else if (data instanceof CustomWidgetItem) {
				CustomWidgetItem customWidgetData = (CustomWidgetItem) v.getTag();
				int cellSpanX = data.spanX;
				int cellSpanY = data.spanY;

				int ow = 0;
				int oh = 0;

				int[] cellSize = launcher.getWorkspace().estimateItemSize(cellSpanX, cellSpanY, true);

				IconDrawable icon = (IconDrawable) vImage.getDrawable();
				ow = (int) (icon.getIntrinsicWidth() * 1.25f);
				oh = (int) (icon.getIntrinsicHeight() * 1.25f);

				ow = Math.min(ow, cellSize[0]);
				oh = Math.min(oh, cellSize[1]);
				int[] previewSize = new int[1];
				Slog.log("apply_widget", "apply_widget_00");
				// Custom widgets render their preview under the launcher's own component, from the
				// resource that AppWidgetCleanup maps the item to.
				bitmap = widgetPreviewLoader.generateWidgetPreview(new ComponentName(launcher,
						Launcher.class), AppWidgetCleanup.getPreviewResource(customWidgetData.appItemInfo),
						R.mipmap.ic_launcher_home, cellSpanX, cellSpanY, ow, oh,
						null, previewSize);

				if (bitmap == null)
					return false;
				ow = Math.min(previewSize[0],
						widgetPreviewLoader.getMaxPreviewWidth(cellSpanX));
				scale = (float) ow / bitmap.getWidth();

				if (ow < icon.getIntrinsicWidth()) {
					int offset = (icon.getIntrinsicWidth() - ow) / 2;
					previewOffset = new Point(offset, 0);
				} else {
					previewOffset = null;
				}
			} else {
				// A shortcut tile drags its activity icon at intrinsic size and always occupies
				// one cell.
				ShortcutItem info = (ShortcutItem) v.getTag();
				Drawable d = iconCache.getIcon(info.activityInfo);
				bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
						Bitmap.Config.ARGB_8888);
				tmpCanvas.setBitmap(bitmap);
				tmpCanvas.save();
				WidgetPreviewLoader.renderDrawableToBitmap(d, bitmap, 0, 0, d.getIntrinsicWidth(),
						d.getIntrinsicHeight());
				tmpCanvas.restore();
				tmpCanvas.setBitmap(null);
				data.spanY = 1;
				data.spanX = 1;
				previewOffset = null;
			}

			// Don't clip alpha values for the drag outline if we're using the default
			// widget preview
			boolean clipAlpha = !(data instanceof WidgetInfo) || ((WidgetInfo) data).previewImage != 0;

			// Save the preview for the outline generation
			preview = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);

			launcher.prepareDrag(false);
			launcher.getWorkspace().onDragStartedWithItem(data, preview, clipAlpha);
			dragController.startDrag(vImage, bitmap, this, data, DragController.DRAG_ACTION_COPY,
					previewOffset, scale);
			preview.recycle();
			bitmap.recycle();
		}
		return true;
	}

	@Override
	public final boolean supportsFlingToDelete() {
		return false;
	}

	/**
	 * Stops preview loads so that no results arrive for a detached panel.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAllTasks();
	}

	/**
	 * Grid pages are emptied and marked dirty so they sync again. App pages are only cleared.
	 */
	public final void clearAllWidgetPages() {
		cancelAllTasks();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getPageAt(i);
			if (v instanceof PagedViewGridLayout) {
				((PagedViewGridLayout) v).removeAllViewsOnPage();
				dirtyPageContent.set(i, true);
			} else if (v instanceof PageCellLayout) {
				((PageCellLayout) v).clearAll();
			}
		}

	}

	/**
	 * Gives hardware layers only to the visible pages plus one neighbour, and removes them from
	 * the rest. For example, with 5 pages and only page 2 visible, pages 2 and 3 get layers. With
	 * only page 4 visible, the neighbour is page 3. When two pages are visible, the range is left
	 * unchanged.
	 */
	final void updateChildrenLayerTypes() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			int childCount = getChildCount();

			getVisiblePages(tempVisiblePagesRange);

			int leftScreen = tempVisiblePagesRange[0];
			int rightScreen = tempVisiblePagesRange[1];
			int staffScreen = -1;
			// if only one screen is visible, a neighbouring screen is included as well
			if (leftScreen == rightScreen) {
				if (rightScreen < childCount - 1) {
					staffScreen = rightScreen + 1;
					rightScreen = staffScreen;
				} else if (leftScreen > 0) {
					staffScreen = leftScreen - 1;
					leftScreen = staffScreen;
				}
			} else {
				staffScreen = leftScreen + 1;
			}

			// Children that are not being transitioned get no layer.
			for (int i = 0; i < childCount; i++) {
				final View layout = getPageAt(i);
				if (!(leftScreen <= i && i <= rightScreen && (i == staffScreen || shouldDrawChild(layout)))) {
					layout.setLayerType(View.LAYER_TYPE_NONE, null);
				}
			}
			// Visible children and the neighbouring screen get a hardware layer.
			for (int i = 0; i < childCount; i++) {
				final View layout = getPageAt(i);
				if (leftScreen <= i && i <= rightScreen && (i == staffScreen || shouldDrawChild(layout))) {
					if (layout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
						layout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					}
				}
			}
		}

	}

	@Override
	protected final void overScroll(float yOffset) {
		dampedOverScroll(yOffset);
	}

	public final int getContentWidth() {
		return contentWidth;
	}

	/**
	 * Without hardware acceleration, layer types are updated; this does nothing below API 16. With
	 * it, drawing caches are turned on for the pages between the current page and the target, or
	 * for one page on each side when no target is set.
	 */
	@Override
	protected final void onPageBeginMoving() {
		super.onPageBeginMoving();

		if (!isHardwareAccelerated()) {
			updateChildrenLayersEnabled(true);
		} else {
			if (nextPage != -1) {
				enableChildrenCache(currentPage, nextPage);
			} else {
				enableChildrenCache(currentPage - 1, currentPage + 1);
			}
		}
	}

	/**
	 * Accepts the bounds in either order and clamps them to existing pages. For example, current
	 * page 0 with no target gives -1..1, which becomes 0..1.
	 */
	private void enableChildrenCache(int leftScreen, int rightScreen) {
		if (leftScreen > rightScreen) {
			int temp = leftScreen;
			leftScreen = rightScreen;
			rightScreen = temp;
		}
		int childCount;
		int currentLeftScreen;
		int currentRightScreen;
		childCount = getChildCount();
		currentLeftScreen = Math.max(leftScreen, 0);
		currentRightScreen = Math.min(rightScreen, childCount - 1);
		for (int i = currentLeftScreen; i <= currentRightScreen; i++) {
			final View layout = getChildAt(i);
			if (layout instanceof CellLayout) {
				((CellLayout) layout).setChildrenDrawnWithCacheEnabled(true);
				((CellLayout) layout).setChildrenDrawingCacheEnabled(true);
			} else if (layout instanceof PagedViewGridLayout) {
				((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(true);
				((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(true);
			}
		}

	}

	/**
	 * When forced or while moving, only the pages in view get layers. At rest, API 16 and later
	 * drop all layers, and older releases keep hardware layers on every page.
	 */
	private void updateChildrenLayersEnabled(boolean force) {
		if (force || isPageMoving()) {
			updateChildrenLayerTypes();
		} else {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child instanceof CellLayout) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						((CellLayout) child).setLayersEnabled(false);
					} else {
						((CellLayout) child).setLayersEnabled(true);
					}
				} else if (child instanceof PagedViewGridLayout) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						((PagedViewGridLayout) child).setLayerType(View.LAYER_TYPE_NONE, null);
					} else {
						((PagedViewGridLayout) child).setLayerType(View.LAYER_TYPE_HARDWARE, null);
					}
				}
			}
		}
	}

	/**
	 * Undoes the caches that onPageBeginMoving turned on. The pending scroll target is spent once
	 * a move finishes.
	 */
	@Override
	protected final void onPageEndMoving() {
		super.onPageEndMoving();
		if (isHardwareAccelerated()) {
			updateChildrenLayersEnabled(false);
		} else {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View layout = getChildAt(i);
				if (layout instanceof CellLayout) {
					((CellLayout) layout).setChildrenDrawnWithCacheEnabled(false);
					if (!isHardwareAccelerated()) {
						((CellLayout) layout).setChildrenDrawingCacheEnabled(false);
					}
				} else if (layout instanceof PagedViewGridLayout) {
					((PagedViewGridLayout) layout).setChildrenDrawnWithCacheEnabled(false);
					if (!isHardwareAccelerated()) {
						((PagedViewGridLayout) layout).setChildrenDrawingCacheEnabled(false);
					}
				}
			}
		}
		forceDrawAllChildren = true;

		pendingScrollPage = -1;
	}

	/**
	 * Measures a new page to at most the content area, at full content width.
	 */
	private void setupPage(View v) {
		int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth,
				MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight,
				MeasureSpec.AT_MOST);
		v.setMinimumWidth(contentWidth);
		v.measure(widthSpec, heightSpec);
	}

	/**
	 * Icon taps create folders or place apps, and widget tile taps place widgets or run wallpaper
	 * actions. Each path places items on the workspace page that is being scrolled to, or on the
	 * current page.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof PagedViewIcon) {
			final AppInfo appInfo = (AppInfo) v.getTag();
			if (appInfo.itemType == ItemInfo.ITEM_TYPE_SHORTCUT) {
				// Folder tiles reach this branch because setApps gives them no intent and keeps
				// their item type as a shortcut.
				switch (appInfo.folderType) {
					case FolderInfo.TYPE_FOLDER: {
						ChoseAppsActivity.start(launcher, new ArrayList(),
								PreferenceStore.SettingsPrefs.getHiddenApps(launcher),
								launcher.getString(R.string.select_drawer_folder_apps_title), Launcher.REQUEST_FOLDER_APPS);
						EventLogger.logEvent("EditModePageView", "Apps_Folder");
						break;
					}
					case FolderInfo.TYPE_SUPER: {
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(launcher);
						// The flag is read before the dialog is shown. The first tap only shows
						// the intro, and the folder is created on a later tap once the listener
						// has stored the flag.
						boolean introDone = prefs.getBoolean(introSuperFolderKey, false);

						if (!introDone) {
							AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
									R.style.HoloLightAlertDialog);
							builder.setTitle(R.string.editmode_super_folder_title)
									.setMessage(R.string.super_folder_intro_text);

							builder.setNegativeButton(R.string.got_it,
									new SuperFolderIntroListener(this, prefs));
							AlertDialog dialog = builder.create();
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}

						if (introDone) {
							ActivityUtil.prepareSuperFolder();

							LauncherSetting.trackEvent("EditModePagedView", "AddSuperFolder");

							ChoseAppsActivity.start(this.launcher, new ArrayList(),
									PreferenceStore.SettingsPrefs.getHiddenApps(this.launcher),
									this.launcher.getString(R.string.select_drawer_folder_apps_title), Launcher.REQUEST_SUPER_FOLDER_APPS);
						}
						EventLogger.logEvent("EditModePageView", "Apps_Superfolder");
						break;
					}
					case FolderInfo.TYPE_PRIVATE: {
						// Three outcomes: a notice when private folders are turned off, a notice
						// when one already exists, and otherwise the app chooser preselected with
						// the stored private apps.
						boolean isPrivateFolderEnable = PreferenceStore.SettingsPrefs.isPrivateFolderEnabled(launcher);

						// can't open when private folder is disable
						if (!isPrivateFolderEnable) {
							AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
									R.style.HoloLightAlertDialog);
							builder.setTitle(R.string.notice);
							builder.setMessage(R.string.private_folder_enable_dialog_msg);
							builder.setPositiveButton(launcher.getString(R.string.ok), null);
							builder.show();
						} else if (LauncherModel.hasPrivateFolder()) {
							// can't add more than one private folder
							AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
									R.style.HoloLightAlertDialog);
							builder.setTitle(R.string.notice);
							builder.setMessage(R.string.private_folder_ishave_dialog_msg);
							builder.setPositiveButton(launcher.getString(R.string.got_it), null);
							builder.show();
						} else {
							ChoseAppsActivity.start(launcher,
									ActivityUtil.parseComponentNames(PreferenceStore.SettingsPrefs.getPrivateFolderApps(launcher)),
									null,
									launcher.getString(R.string.pref_common_select_application_title), Launcher.REQUEST_PRIVATE_FOLDER_APPS);
						}

						EventLogger.logEvent("EditModePageView", "Apps_PrivateFolder");
						break;
					}
					case FolderInfo.TYPE_MOST_USED: {
						if (LauncherModel.hasMostUseFolder()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
									R.style.HoloLightAlertDialog);
							builder.setTitle(R.string.notice);
							builder.setMessage(R.string.mostuse_folder_ishave_dialog_msg);
							builder.setPositiveButton(launcher.getString(R.string.got_it), null);
							builder.show();
						} else {
							List mostUseApps = IdleTaskRunner.getInstance(launcher).getMostUsedApps();

							Workspace workspace = launcher.getWorkspace();
							int nextScreen = workspace.getNextPage();

							CellLayout currentLayout = (CellLayout) workspace.getChildAt(nextScreen == -1
									? workspace.getCurrentPage()
									: nextScreen);
							long screen = workspace.getIdForScreen(currentLayout);

							// A negative screen id means the page has no desktop id. In that case
							// nothing is added and no message is shown.
							if (screen >= 0) {
								int[] mNewCell = new int[2];
								boolean succeeded = currentLayout.findVacantCell(mNewCell, 1);
								int mNewPosX = mNewCell[0];
								int mNewPosY = mNewCell[1];

								if (succeeded) {
									FolderIcon folderIcon = launcher.addFolder(currentLayout,
											screen, mNewPosX, mNewPosY);
									String hiddenApps = PreferenceStore.SettingsPrefs
											.getHiddenApps(launcher);
									String privateFolderApps = PreferenceStore.SettingsPrefs.getPrivateFolderApps(launcher);
									// Walks the most-used list from its end. Blank entries, apps
									// whose package is in the hidden list, and components in the
									// private folder list are skipped. Both lists are matched as
									// entries ending in ";": with hidden "com.a;com.b;", package
									// com.b is left out.
									for (int i = mostUseApps.size() - 1; i >= 0; i--) {
										if (!((String) mostUseApps.get(i)).isEmpty()) {

											ComponentName componentName = ComponentName
													.unflattenFromString((String) mostUseApps.get(i));
											ShortcutInfo shortcutInfo = new ShortcutInfo(componentName,
													iconCache);

											if (!hiddenApps
													.contains(componentName.getPackageName() + ";")
													&& !privateFolderApps.contains(componentName
															.flattenToString() + ";")) {
												folderIcon.addItem(shortcutInfo);
											}
										}
									}
									// When nothing passes the filters, the folder is filled with
									// workspace shortcuts whose container is -101 and that the
									// launcher does not already contain.
									if (folderIcon.getFolderInfo().contents.size() == 0) {// no app frequently use
										for (int t = 0; t < LauncherModel.workspaceItems.size(); t++) {
											ItemInfo itemInfo2 = (ItemInfo) LauncherModel.workspaceItems.get(t);
											if (itemInfo2 instanceof ShortcutInfo && itemInfo2.container == -101L
													&& !launcher.containsShortcut((ShortcutInfo) itemInfo2)) {
												folderIcon.addItem(new ShortcutInfo(((ShortcutInfo) itemInfo2)
														.intent.getComponent(), iconCache));
											}
										}
									}
								} else {
									// This break leaves the switch before the outer break.
									launcher.showOutOfSpaceMessage(false);
									break;
								}
							}
						}
						break;
					}
					case FolderInfo.TYPE_GAME_BOOST: {
						// show the intro dialog the first time a game boost folder is added
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(launcher);
						boolean introDone = prefs.getBoolean(introGameBoostKey, false);

						if (!introDone) {
							AlertDialog.Builder builder = new AlertDialog.Builder(launcher,
									R.style.HoloLightAlertDialog);
							builder.setTitle(R.string.notice).setMessage(R.string.editmode_gameboost_folder_msg);

							builder.setNegativeButton(R.string.got_it,
									new GameBoostIntroListener(this, prefs));
							AlertDialog dialog = builder.create();
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						}

						if (introDone) {
							String[] gameBoostPackages = PreferenceStore.SettingsPrefs
									.getGameBoostPackages(launcher);
							// Any stored game packages mean that a game folder already exists, so
							// only a notice is shown. Otherwise a non-cancellable progress dialog
							// stays up while the background task builds the folder.
							if (gameBoostPackages.length > 0) {
								AlertDialog.Builder builder2 = new AlertDialog.Builder(launcher,
										R.style.HoloLightAlertDialog);
								builder2.setTitle(R.string.notice);
								builder2.setMessage(R.string.game_folder_exist);
								builder2.setPositiveButton(launcher.getString(R.string.got_it), null);
								builder2.show();
							} else {
								ProgressDialog progressDialog = new ProgressDialog(launcher,
										R.style.HoloLightAlertDialog);
								progressDialog.setMessage(getResources().getString(R.string.please_wait));
								progressDialog.show();
								progressDialog.setCancelable(false);
								GameFolderLoadTask gameFolderLoadTask = new GameFolderLoadTask(this, progressDialog);
								gameFolderLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
										new Void[] { null });
							}
						}
						EventLogger.logEvent("EditModePageView", "Apps_GameBoostFolder");
						break;
					}
					// Builds three fixed tool shortcuts that open tool intents in this package,
					// and hands them to the launcher as one folder.
					case FolderInfo.TYPE_TOOL_BOX: {
						Resources res = launcher.getResources();
						ArrayList shortcutInfos = new ArrayList();

						ShortcutInfo batteryInfo = new ShortcutInfo();
						Bitmap battery = IconFactory.createIconBitmap(
								res.getDrawable(R.drawable.lo_battery_icon), launcher);
						batteryInfo.setIcon(battery);
						batteryInfo.title = res.getString(R.string.lo_battery);
						batteryInfo.intent = ActivityUtil.createToolIntent(launcher.getPackageName(),
								"lo_battery");
						shortcutInfos.add(batteryInfo);

						ShortcutInfo apnInfo = new ShortcutInfo();
						Bitmap apnSwitch = IconFactory.createIconBitmap(
								res.getDrawable(R.drawable.ic_tool_box_data_usage),
								launcher);
						apnInfo.setIcon(apnSwitch);
						apnInfo.title = res.getString(R.string.lo_switch_apnswitch);
						apnInfo.intent = ActivityUtil.createToolIntent(launcher.getPackageName(),
								"lo_usage_data");
						shortcutInfos.add(apnInfo);

						ShortcutInfo appManagerInfo = new ShortcutInfo();
						Bitmap apps = IconFactory.createIconBitmap(
								res.getDrawable(R.drawable.ic_tool_box_app_manage), launcher);
						appManagerInfo.setIcon(apps);
						appManagerInfo.title = res.getString(R.string.menu_appsmanager);
						appManagerInfo.intent = ActivityUtil.createToolIntent(launcher.getPackageName(),
								"lo_app_manager");
						shortcutInfos.add(appManagerInfo);

						launcher.addToolBoxFolder(shortcutInfos);
						break;
					}
				}
			} else {

				// A plain app goes into the first free single cell of the target screen, in
				// container -100. A full screen shows the out-of-space message.
				final Intent intent = appInfo.intent;
				Workspace workspace = launcher.getWorkspace();
				int nextScreen = workspace.getNextPage();

				CellLayout currentLayout = (CellLayout) workspace.getChildAt(nextScreen == -1
						? workspace.getCurrentPage()
						: nextScreen);
				long screen = workspace.getIdForScreen(currentLayout);

				if (screen >= 0) {
					int position[] = new int[2];
					boolean succeeded = currentLayout.findVacantCell(position, 1);
					int mNewPosX = position[0];
					int mNewPosY = position[1];
					if (succeeded) {
						launcher.addApplication(intent, -100L, screen, mNewPosX, mNewPosY);
					} else {
						// "Cannot add to the desktop"
						launcher.showOutOfSpaceMessage(false);
					}
				}
			}

		} else if (v instanceof PagedViewWidget) {
			// add a widget to Desktop
			Object tag = v.getTag();
			// The negative placeholder types open the system pickers, the shortcut list, or a
			// store page. Setup widgets are checked before the direct-add cases. Any exception
			// thrown while handling the tap ends the handling.
			if (tag instanceof CustomWidgetItem) {
				try {
					CustomWidgetItem sInfo = (CustomWidgetItem) tag;

					AppItemInfo info = sInfo.appItemInfo;
					if (info.type == -1000) {
						launcher.pickAppWidget();

						EventLogger.logEvent("EditModePageView", "Widget_SystemWidget");
					} else if (info.type == -1001) {
						launcher.pickShortcut();

						EventLogger.logEvent("EditModePageView", "Widget_SystemAction");
					} else if (info.type == -1002) {
						SettingsNavigator.openShortcutList(launcher, launcher.getWorkspace());

						EventLogger.logEvent("EditModePageView", "Widget_LOShortcut");
					} else if (info.type == -1003) {// superwidget
						ActivityUtil.openInStore(launcher, "com.kk.superwidget");

						EventLogger.logEvent("EditModePageView", "Widget_NoLOSuperWidget");
					} else if (info.type == -1004) {// dashclock
						ActivityUtil.openInStore(launcher, "com.kk.widget");

						EventLogger.logEvent("EditModePageView", "Widget_NoLODashclockWidget");
					} else if (startWidgetSetup((CustomWidgetItem) tag)) {
						// The widget goes on the desktop when its setup screen reports back.
					} else if (info.type == 8089) {// LOSwitch widget
						addWidgetToWorkspace(((CustomWidgetItem) tag).appItemInfo, tag, null);
					} else if (info.type == 8092) {// LOBoost widget
						// The broadcast goes out only when the widget was actually placed.
						if (addWidgetToWorkspace(((CustomWidgetItem) tag).appItemInfo, tag, null)) {
							launcher.sendBroadcast(new Intent(
									"com.elneren.maxlauncher.ACTION_LO_BOOST_CLEAR_UPDATA"));
						}
					} else {
						addWidgetToWorkspace(info, tag, null);
					}
				} catch (Exception e) {
				}
			} else if (tag instanceof WallpaperItem) {
				try {
					WallpaperItem img = (WallpaperItem) tag;
					// Wallpaper tiles carry type codes 48 to 54. Codes 51 to 53 share one path
					// that opens the store page only when the package is missing, and differ only
					// in the logged event.
					switch (img.type) {
						case 48:
							// the user wants to select a wallpaper
							launcher.startWallpaperPicker();
							EventLogger.logEvent("EditModePageView", "Wallpaper_SystemGird");
							break;
						case 49:
							// the user wants to select a wallpaper
							Intent chooser = new Intent(Intent.ACTION_SET_WALLPAPER);
							launcher.startActivity(Intent.createChooser(chooser,
									launcher.getString(R.string.select_wallpaper)));
							EventLogger.logEvent("EditModePageView", "Wallpaper_SystemList");
							break;
						case 50:
							ColorPickerDialog lColorPickerDialog = new ColorPickerDialog(
									launcher, PreferenceStore.SettingsPrefs.getWallpaperColor(launcher), true, 0xffffff);
							lColorPickerDialog.setOnColorChangedListener(new WallpaperColorListener(EditModePagedView.this));
							lColorPickerDialog.show();
							EventLogger.logEvent("EditModePageView", "Wallpaper_LOColor");
							break;
						case 51:
						case 52:
						case 53:
							if (!ActivityUtil.isPackageInstalled(launcher, "com.kk.wallpaper")) {
								ActivityUtil.openInStore(launcher, "com.kk.wallpaper");
							}

							if (img.type == 51) {
								EventLogger.logEvent("EditModePageView", "Wallpaper_BlurLive");
							} else if (img.type == 52) {
								EventLogger.logEvent("EditModePageView", "Wallpaper_MultiLive");
							} else if (img.type == 53) {
								EventLogger.logEvent("EditModePageView", "Wallpaper_ParallaxLive");
							}
							break;
						case 54:
							// start live wallpaper
							ActivityUtil.startLiveWallpaper(launcher, TransparentWpaperService.class);
							EventLogger.logEvent("EditModePageView", "Wallpaper_TransLive");
							break;
						default:
							break;
					}
				} catch (Exception e) {
				}
			}
			// Every widget or wallpaper tile tap bounces its preview: up by the drag offset over
			// 125 ms, then back over 100 ms.
			final float iconShift = getResources().getDimensionPixelSize(
					R.dimen.dragViewOffsetY);
			final ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
			AnimatorSet motionSet = AnimUtils.createAnimatorSet();
			ValueAnimator iconMoveUp = AnimUtils.ofFloat(image, "translationY", iconShift);
			iconMoveUp.setDuration(125);
			ValueAnimator iconMoveDown = AnimUtils.ofFloat(image, "translationY", 0.0f);
			iconMoveDown.setDuration(100);
			motionSet.play(iconMoveUp).before(iconMoveDown);
			motionSet.setInterpolator(new AccelerateInterpolator());
			motionSet.start();

			if (tag instanceof WidgetInfo) {
				WidgetInfo info = (WidgetInfo) tag;

				if (TextUtils.equals(info.componentName.getPackageName(), "com.kk.superwidget")
						|| TextUtils.equals(info.componentName.getPackageName(), "com.kk.widget")) {
					// The previous toast is cancelled first so that repeated taps do not queue up
					// toasts.
					if (longPressToast != null) {
						longPressToast.cancel();
					}

					longPressToast = Toast.makeText(launcher,
							R.string.long_press_widget_to_add, Toast.LENGTH_SHORT);
					longPressToast.show();
				}
			}
		}
	}

	/**
	 * Opens the setup screen of a widget that is set up before it goes on the desktop (photo
	 * frame, contact, free style, analog clock), for a tap or a drop of its tile; the widget goes on
	 * the desktop under the id that the screen reports back. False for any other widget.
	 */
	boolean startWidgetSetup(CustomWidgetItem widget) {
		// selectedWidget is kept so that the widget can be placed when the setup screen reports
		// back. The method returns true even when there is no space and only the message is shown,
		// so that the caller does not fall through to a direct add.
		int type = widget.appItemInfo.type;
		if (type == 8087) {// LOFrame widget
			selectedWidget = widget;
			if (findSpaceOnCurrentScreen(selectedWidget.spanX, selectedWidget.spanY, selectedWidget.spanX,
					selectedWidget.spanY)) {
				SelectRahmenActivity.start(launcher,
						(int) AppContext.getLauncherProvider().generateNewId(), false);
			}
		} else if (type == 8088) {// LOContacts 1x1 widget
			selectedWidget = widget;
			// The contact widget only needs room for its minimum span. The other three need room
			// for their full span.
			if (findSpaceOnCurrentScreen(selectedWidget.spanX, selectedWidget.spanY,
					selectedWidget.minSpanX, selectedWidget.minSpanY)) {
				ContactsSelectActivity.start(launcher,
						(int) AppContext.getLauncherProvider().generateNewId(), false, false);
			}
		} else if (type == 8091) {// LOFree style widget
			selectedWidget = widget;
			if (findSpaceOnCurrentScreen(selectedWidget.spanX, selectedWidget.spanY, selectedWidget.spanX,
					selectedWidget.spanY)) {
				FreeStyleSelectStyleActivity
						.start(launcher, (int) AppContext.getLauncherProvider().generateNewId(), false);
			}
		} else if (type == 8090) {// LOClock analog widget
			selectedWidget = widget;
			if (findSpaceOnCurrentScreen(selectedWidget.spanX, selectedWidget.spanY, selectedWidget.spanX,
					selectedWidget.spanY)) {
				// The clock setup screen gets the fixed id 101 instead of a freshly generated id.
				ClockSettingActivity.start(launcher, 101, false);
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns false when the target page has no desktop id, has no cell layout, or has no room for
	 * the given span; only the last case shows a message. touchXY is passed to findCellForSpan as
	 * its cell buffer.
	 */
	private boolean findSpaceOnCurrentScreen(int width, int height, int mMaxSpanX, int mMaxSpanY) {
		int[] touchXY = new int[] { width, height };
		boolean added = false;
		Workspace workspace = launcher.getWorkspace();
		int nextScreen = workspace.getNextPage();

		CellLayout currentLayout = (CellLayout) workspace.getChildAt(nextScreen == -1
				? workspace.getCurrentPage()
				: nextScreen);
		long screen = workspace.getIdForScreen(currentLayout);

		// "Cannot add to the desktop"
		if (screen < 0) {
			return added;
		}

		CellLayout layout = launcher.getCellLayout(-100L, screen);
		if (layout == null) {
			return added;
		}

		if (!layout.findCellForSpan(touchXY, mMaxSpanX, mMaxSpanY)) {
			launcher.showOutOfSpaceMessage(launcher.isHotseatLayout(layout));
			return added;
		}
		added = true;
		return added;
	}

	/**
	 * Places a custom widget on the page being scrolled to, or on the current page, at the span
	 * stored in info. A null cellXY is passed as -1, -1. The event is logged whether or not the
	 * add succeeded.
	 */
	boolean addWidgetToWorkspace(AppItemInfo info, Object itemInfo, int[] cellXY) {
		int[] spanXY = new int[] { info.spanX, info.spanY };
		boolean added;
		Workspace workspace = launcher.getWorkspace();
		int nextScreen = workspace.getNextPage();

		long screen = workspace.getIdForScreen((CellLayout) workspace.getChildAt(nextScreen == -1
				? workspace.getCurrentPage()
				: nextScreen));

		// "Cannot add to the desktop"
		if (screen < 0) {
			added = false;
		} else {
			if (null == cellXY) {
				cellXY = new int[] { -1, -1 };
			}
			added = launcher.addCustomWidget((CustomWidgetItem) itemInfo, -100L, screen, cellXY, spanXY);
			String eventTagString = null;
			switch (info.type) {
				case 8080:
					eventTagString = "LOCleaner";
					break;
				case 8081:
					eventTagString = "LOSearch";
					break;
				case 8082:
					eventTagString = "LOPicks";
					break;
				case 8083:
					eventTagString = "LOWeather";
					break;
				case 8087:
					eventTagString = "LOFrame";
					break;
				case 8088:
					eventTagString = "LOContacts";
					break;
				case 8089:
					eventTagString = "LOSwitch";
					break;
				case 8090:
					eventTagString = "LOAnalogClock";
					break;
				case 8091:
					eventTagString = "LOFreeStyle";
					break;
				case 8092:
					eventTagString = "LOBoost";
					break;
				case 8093:
					eventTagString = "LODigitalClock";
					break;
				default:
					break;
			}
			if (eventTagString != null)
				EventLogger.logEvent("EditModePageView", "Widget_" + eventTagString);
		}
		return added;
	}

	private Toast longPressToast;
	CustomWidgetItem selectedWidget;

	/**
	 * AlertDialog needs a context that can show windows, so callers pass an Activity.
	 */
	public static void showPrivateFolderUnremovableDialog(Context context) {
		AlertDialog.Builder builder3 = new AlertDialog.Builder(context,
				R.style.HoloLightAlertDialog);
		builder3.setTitle(R.string.notice);
		builder3.setMessage(R.string.private_folder_unremove_dialog_msg);

		builder3.setPositiveButton(context.getString(R.string.got_it), null);
		builder3.show();
	}

	/**
	 * The page is kept only when the tab does not change. For example, switching from APP to
	 * WALLPAPER restarts at page 0.
	 */
	public final void setContentType(EditTabMode type) {
		int oldPage = getCurrentPageIndex();
		// keep the page only when the mode does not change
		int page = contentType == type ? oldPage : 0;
		contentType = type;
		invalidatePageData(page, false);
	}

	public final EditTabMode getContentType() {
		return contentType;
	}

	@Override
	public final void onDropCompleted(View target, DragObject d, boolean isFlingToDelete, boolean success) {
		// Drag mode ends unless the drop succeeded on the workspace or on the delete target. A
		// failed drop onto the workspace shows the out-of-space message only when the dropped
		// item's normalised span finds no free cell on the current screen.
		if (!isFlingToDelete) {
			if (!success || (target != launcher.getWorkspace()
					&& !(target instanceof DeleteDropTarget))) {
				launcher.exitDragMode();
			}
			launcher.finishDrag(false, false);
			// Return item in case we didn't complete the drop
			if (!success) {
				boolean showOutOfSpaceMessage = false;
				if (target instanceof Workspace) {
					int currentScreen = launcher.getCurrentWorkspaceScreen();
					CellLayout layout = (CellLayout) ((Workspace) target)
							.getChildAt(currentScreen);

					ItemInfo itemInfo = (ItemInfo) d.dragInfo;
					if (layout != null) {
						CellLayout.normalizeSpan(itemInfo);
						showOutOfSpaceMessage = !layout.findCellForSpan((int[]) null, itemInfo.spanX, itemInfo.spanY);
					}
				}

				if (showOutOfSpaceMessage) {
					// "No space on the current screen"
					launcher.showOutOfSpaceMessage(false);
				}

				d.deferDragViewCleanupPostAnimation = false;
			}
			// A successful drop keeps the preloaded widget's id and view, and a failed one
			// releases them. Either way the drag is over.
			cleanupWidgetPreloading(success);
			widgetDragging = false;
		}
	}

	/**
	 * Tasks for pages on the side the panel is moving toward keep distance-based priority. Those
	 * behind it drop to the lowest priority. For example, moving from page 2 to page 3, tasks for
	 * pages 2 and above keep their priority.
	 */
	@Override
	protected final void snapToPage(int index, int apexIndex, int duration) {
		super.snapToPage(index, apexIndex, duration);
		int p;
		for (Iterator iter = previewTasks.iterator(); iter.hasNext();) {
			PreviewLoadTask task = (PreviewLoadTask) iter.next();
			p = task.page;
			if ((nextPage > currentPage && p >= currentPage) || (nextPage < currentPage && p <= currentPage)) {
				task.setThreadPriority(getThreadPriorityForPage(p));
			} else
				task.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
		}
	}

	private static void setVisibilityOnChildren(ViewGroup viewGroup, int visibility) {
		for (int i = 0, count = viewGroup.getChildCount(); i < count; ++i)
			viewGroup.getChildAt(i).setVisibility(visibility);
	}

	/**
	 * Fills one app page row by row from the page's slice of appList. For example, page 1 at 12
	 * per page covers indices 12 to 23, clipped to the list size. Right-to-left layouts mirror the
	 * column, so column 0 becomes column 3.
	 */
	private void syncAppsPageItems(int page) {
		boolean rtl = isLayoutRtl();
		final int itemsPerPage = cellCountX * cellCountY;
		int offset = page * itemsPerPage;
		int minIndex = Math.min(offset + itemsPerPage, appList.size());
		int maxIndex = page > 0 ? Math.min(offset + itemsPerPage, appList.size())
				: minIndex;

		PageCellLayout layout = (PageCellLayout) getPageAt(page);
		layout.clearAll();
		Resources res = launcher.getResources();
		int rank;
		int index;
		for (rank = 0, index = offset; index < maxIndex; index += 1, rank += 1) {
			AppInfo info = null;
			try {
				info = (AppInfo) appList.get(index);
			} catch (Exception e) {

			}
			if (info != null) {
				// Flags are cleared before the icon is bound from the info.
				info.flags = 0;
				PagedViewIcon icon = (PagedViewIcon) inflater.inflate(
						R.layout.apps_customize_application, layout, false);
				icon.applyFromAppInfo(info, this);
				icon.setOnClickListener(this);
				icon.setOnKeyListener(this);
				icon.setTextColor(res.getColor(android.R.color.white));
				int column = rank % this.cellCountX;
				int row = rank / this.cellCountX;
				if (rtl)
					column = this.cellCountX - column - 1;

				CellLayout.LayoutParams lp = new CellLayout.LayoutParams(
						column, row, 1, 1);
				layout.addViewToCellLayout(icon, -1, index, lp, false);
			}

		}

		updateChildrenLayerTypes();
	}

	/**
	 * Measures how much farther a page is from the visible page than the nearest running task. For
	 * example, with page 2 visible and tasks on pages 1 and 4, page 4 scores 2 - min(2, 1) = 1.
	 * With no tasks the score is 0.
	 */
	private int getWidgetPageLoadPriority(int pageIndex) {
		int visiblePageIndex = currentPage;
		if (nextPage >= 0) {
			visiblePageIndex = nextPage;
		}
		int minDist = Integer.MAX_VALUE;

		for (Iterator iter = previewTasks.iterator(); iter.hasNext();) {
			PreviewLoadTask task = (PreviewLoadTask) iter.next();
			int taskIndex = task.page;
			minDist = Math.min(minDist, Math.abs(taskIndex - visiblePageIndex));
		}

		int manhattanDistanceToVisible = Math.abs(pageIndex - visiblePageIndex);
		int diffToVisibleTask = manhattanDistanceToVisible - Math.min(manhattanDistanceToVisible, minDist);
		return diffToVisibleTask;
	}

	final int getThreadPriorityForPage(int page) {
		int delta = getWidgetPageLoadPriority(page);
		if (delta > 0) {
			if (delta <= 1) {
				return Process.THREAD_PRIORITY_LOWEST;
			} else {
				return Process.THREAD_PRIORITY_LOWEST;
			}
		}
		return Process.THREAD_PRIORITY_LESS_FAVORABLE;
	}

	/**
	 * Tasks outside the page window around currentPage are cancelled, and the others are
	 * re-prioritised, before a new one starts. The new task waits 200 ms per point of distance
	 * score; a score of 1 gives 200 ms.
	 */
	void startPreviewLoadTask(int page, ArrayList widgets, int cellWidth, int cellHeight) {
		// drop the tasks of pages that are out of range, re-prioritize the others
		for (Iterator iter = previewTasks.iterator(); iter.hasNext();) {
			PreviewLoadTask task = (PreviewLoadTask) iter.next();
			int taskPage = task.page;
			if (taskPage >= getLowerPageBound(currentPage) && taskPage <= getUpperPageBound(currentPage)) {
				task.setThreadPriority(getThreadPriorityForPage(taskPage));
			} else {
				task.cancel(false);
				iter.remove();
			}
		}

		int sleepMs = Math.max(0, getWidgetPageLoadPriority(page) * 200);
		PreviewLoadData data = new PreviewLoadData(page, widgets, cellWidth, cellHeight,
				new BackgroundPreviewCallback(this, sleepMs), new PostPreviewCallback(this), widgetPreviewLoader);

		PreviewLoadTask task = new PreviewLoadTask(page, PreviewTaskType.LoadWidgetPreviewData);
		task.setThreadPriority(getThreadPriorityForPage(page));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PreviewLoadData[] { data });
		previewTasks.add(task);
	}

	/**
	 * Cell size splits the content area after the gaps. For example, 1000 px across 4 columns with
	 * 10 px gaps and no padding is (1000 - 30) / 4 = 242 px per cell. Gaps go only between cells,
	 * as left and top margins.
	 */
	private void syncDiyPageItems(int page) {
		int itemsPerPage = appItemColumns * appItemRows;
		int pageOffset = page * itemsPerPage;
		ArrayList widgets = new ArrayList();

		int cellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (appItemColumns - 1)
				* diyGapX)
				/ appItemColumns;
		int cellHeight = (contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (appItemRows - 1)
				* diyGapY)
				/ appItemRows;
		for (int i = pageOffset; i < Math.min(pageOffset + itemsPerPage, diyItems.size()); ++i) {
			widgets.add(diyItems.get(i));
		}

		PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
		layout.setColumnCount(layout.getCellCountX());
		for (int j = 0; j < widgets.size(); ++j) {

			Object rawInfo = widgets.get(j);
			EditModeItemView item;

			// Two setting keys get special editors in place of the plain tile: an icon-size seek
			// bar, and row and column pickers limited to 3 to 5.
			if (rawInfo instanceof SwitchItem && ((SwitchItem) rawInfo).key.equals(EditModeFactory.sizeIconDimensionsKey)) {
				item = (EditModeItemView) inflater.inflate(R.layout.screen_edit_size, layout, false);

				SeekBar s = (SeekBar) item.findViewById(R.id.adjust_size);
				TextView tv = (TextView) item.findViewById(R.id.adjust_size_text);

				// The stored scale is shown as a percentage, so 0.9 reads as 90%.
				int size = (int) (PreferenceStore.SettingsPrefs.getDesktopIconScale(launcher) * 100);
				tv.setText(String.valueOf(size) + "%");
				s.setProgress(size);
				Launcher launcher = this.launcher;
				Workspace workspace = this.launcher.getWorkspace();
				getTabHost();
				s.setOnSeekBarChangeListener(EditModeFactory.getSeekBarListener(launcher,
						workspace, tv));
			} else if (rawInfo instanceof SwitchItem
					&& ((SwitchItem) rawInfo).key.equals(EditModeFactory.layoutCustomGridSizeKey)) {
				item = (EditModeItemView) inflater.inflate(R.layout.layout_custom_gridsize, layout, false);

				NumberPicker rowView = (NumberPicker) item.findViewById(R.id.layout_custom_row);
				NumberPicker columnView = (NumberPicker) item.findViewById(R.id.layout_custom_column);

				rowView.setMinValue(3);
				rowView.setMaxValue(5);
				columnView.setMinValue(3);
				columnView.setMaxValue(5);
				rowView.setValue(PreferenceStore.SettingsPrefs.getDesktopRows(launcher));
				columnView.setValue(PreferenceStore.SettingsPrefs.getDesktopColumns(launcher));
				NumberPicker.OnValueChangeListener changeListener = EditModeFactory
						.getValueChangeListener(launcher, launcher.getWorkspace());
				rowView.setOnValueChangedListener(changeListener);
				columnView.setOnValueChangedListener(changeListener);
			} else {
				item = (EditModeItemView) inflater.inflate(R.layout.screen_edit_item, layout, false);
				item.bindItem((EditModeItem) rawInfo);
				item.setOnClickListener(EditModeFactory.getClickListener(launcher,
						launcher.getWorkspace(), getTabHost(), modeName));
			}

			int cellIndex = j % appItemColumns;
			int cellYIndex = j / appItemColumns;
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
					GridLayout.spec(cellYIndex, GridLayout.TOP), GridLayout.spec(
							cellIndex, GridLayout.TOP));
			lp.width = cellWidth;
			lp.height = cellHeight;

			lp.setGravity(Gravity.TOP | Gravity.START);
			if (cellIndex > 0) {
				lp.leftMargin = diyGapX;
			}
			if (cellYIndex > 0) {
				lp.topMargin = diyGapY;
			}
			layout.addView(item, lp);
		}
	}

	/**
	 * Fills generatedImages in the same order as items. Cancellation is checked before each item,
	 * so a cancelled task returns with only some images.
	 */
	void loadPreviewsInBackground(PreviewLoadTask task, PreviewLoadData data) {
		if (task != null) {
			task.syncThreadPriority();
		}

		ArrayList items = data.items;
		ArrayList images = data.generatedImages;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			if (task != null) {
				// stop as soon as the task is cancelled
				if (task.isCancelled()) {
					return;
				}
				task.syncThreadPriority();
			}
			images.add(widgetPreviewLoader.getPreview(items.get(i)));
		}
	}

	/**
	 * While a transition runs, results are queued and not cleaned up yet. Otherwise child i of the
	 * grid page receives image i, which holds because tiles were added in the order of the loaded
	 * list. The data is cleaned up whether or not the page was still a grid.
	 */
	void applyLoadedPreviews(PreviewLoadData data) {
		if (inTransition) {
			pendingLoads.add(data);
		} else {
			try {
				View page = getPageAt(data.page);
				if (page instanceof PagedViewGridLayout) {
					PagedViewGridLayout layout = (PagedViewGridLayout) page;
					int count = data.items.size();
					for (int i = 0; i < count; i++) {
						PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
						if (widget != null) {
							Bitmap preview = (Bitmap) data.generatedImages.get(i);
							widget.applyPreview(new IconDrawable(preview), false);
						}
					}
					updateChildrenLayerTypes();

					// With one page done, the remaining tasks are re-prioritised against the new
					// distances.
					for (Iterator iter = previewTasks.iterator(); iter.hasNext();) {
						PreviewLoadTask task = (PreviewLoadTask) iter.next();
						task.setThreadPriority(getThreadPriorityForPage(task.page));
					}
					return;
				}
			} finally {
				data.cleanup(false);
			}
		}
	}

	/**
	 * Looked up by id on every call rather than cached.
	 */
	private EditModeTabHost getTabHost() {
		return (EditModeTabHost) launcher.findViewById(R.id.edit_mode_tab_host);
	}

	@Override
	public final void iconPressed(PagedViewIcon icon) {
		if (selectedIcon != null) {
			selectedIcon.resetDrawableState();
		}
		selectedIcon = icon;
	}

	/**
	 * Builds one tile per wallpaper option from the page's slice of wallpaperList, decoding each
	 * preview resource again on every sync. Only WallpaperItem entries get a tag, and onClick
	 * reads its type.
	 */
	private void syncWallpaperPageItems(int page) {
		int itemsPerPage = wallpaperColumns * wallpaperRows;
		int pageOffset = page * itemsPerPage;
		ArrayList wallpapers = new ArrayList();

		int cellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (wallpaperColumns - 1)
				* wallpaperGap)
				/ wallpaperColumns;
		int cellHeight = (contentHeight - pageLayoutPaddingTop - pageLayoutPaddingBottom - (wallpaperRows - 1)
				* wallpaperGap)
				/ wallpaperRows;
		for (int i = pageOffset; i < Math.min(pageOffset + itemsPerPage, wallpaperList.size()); ++i) {
			wallpapers.add(wallpaperList.get(i));
		}

		PagedViewGridLayout layout = (PagedViewGridLayout) getPageAt(page);
		layout.setColumnCount(layout.getCellCountX());
		for (int j = 0; j < wallpapers.size(); ++j) {

			Object rawInfo = wallpapers.get(j);
			PagedViewWidget widget;

			widget = (PagedViewWidget) inflater.inflate(R.layout.editmode_wallpaper, layout,
					false);
			if (rawInfo instanceof WallpaperItem) {
				WallpaperItem info = (WallpaperItem) rawInfo;
				Bitmap b = BitmapFactory.decodeResource(getResources(), info.previewRes);
				IconDrawable previewDrawable = new IconDrawable(b);
				widget.applyPreview(previewDrawable, false);
				TextView tv = (TextView) widget.findViewById(R.id.widget_name);
				if (tv != null)
					tv.setText(info.title);

				widget.setTag(info);
			}
			widget.setOnClickListener(this);
			widget.setOnKeyListener(this);

			int cellIndex = j % wallpaperColumns;
			int cellYIndex = j / wallpaperColumns;
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
					GridLayout.spec(cellYIndex, GridLayout.TOP), GridLayout.spec(
							cellIndex, GridLayout.TOP));
			lp.width = cellWidth;
			lp.height = cellHeight;

			lp.setGravity(Gravity.START | Gravity.TOP);
			if (cellIndex > 0) {
				lp.leftMargin = wallpaperGap;
			}
			if (cellYIndex > 0) {
				lp.topMargin = wallpaperGap;
			}
			layout.addView(widget, lp);
		}
	}

	/**
	 * Rebuilds empty pages for the active tab inside the begin and end sync calls. The tiles are
	 * added later by syncPageItems. The setting tab gets no pages, and an unknown tab throws.
	 */
	@Override
	public final void syncPages() {
		removeAllViews();
		cancelAllTasks();
		beginPageSync();

		Context context = getContext();
		if (contentType == EditTabMode.APP) {
			for (int i = 0; i < appPageCount; i++) {
				PageCellLayout layout = new PageCellLayout(launcher, this, null);
				layout.setGridSize(cellCountX, cellCountY);
				setVisibilityOnChildren(layout, View.GONE);
				int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
				int heightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
				layout.setMinimumWidth(contentWidth);
				layout.measure(widthSpec, heightSpec);
				setVisibilityOnChildren(layout, View.VISIBLE);
				addView(layout, new PageLayoutParams(-1, -1));
			}
		} else if (contentType == EditTabMode.WIDGET) {
			for (int i = 0; i < widgetPageCount; i++) {
				PagedViewGridLayout layout = new PagedViewGridLayout(context, widgetColumns, widgetRows);
				int padding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
				// Top padding is the full widget padding and bottom padding is half of it.
				// syncPageItems subtracts 1.5 times the padding from the cell height to match.
				layout.setPadding(0, padding, 0, padding / 2);
				setupPage(layout);
				addView(layout, new PageLayoutParams(-1, -1));
			}
		} else if (contentType == EditTabMode.WALLPAPER) {
			for (int i = 0; i < wallpaperPageCount; i++) {
				PagedViewGridLayout layout = new PagedViewGridLayout(context, wallpaperColumns, wallpaperRows);
				setupPage(layout);
				addView(layout, new PageLayoutParams(-1, -1));
			}
		} else if (contentType != EditTabMode.SETTING) {
			if (contentType != EditTabMode.DIY) {
				throw new RuntimeException("Invalid ContentType");
			}
			// DIY tiles are fetched again for modeName on every sync, so a mode change shows once
			// pages are rebuilt.
			if (diyItems != null) {
				diyItems.clear();
			} else {
				diyItems = new ArrayList();
			}
			diyItems.addAll(EditModeFactory.getItems(launcher, modeName));
			if (!modeName.equals("SIZE") && !modeName.equals("LAYOUT_CUSTOM")) {
				appItemColumns = 4;
				appItemRows = 2;
			} else {
				appItemColumns = 1;
				appItemRows = 1;
			}
			// Rounds up with a minimum of one page. For example, 9 items at 8 per page gives 2
			// pages, and 0 items still gives 1.
			diyPageCount = diyItems.size() / (appItemColumns * appItemRows);
			if (diyItems.size() - diyPageCount * (appItemColumns * appItemRows) > 0) {
				diyPageCount++;
			}
			diyPageCount = Math.max(diyPageCount, 1);
			for (int i = 0; i < diyPageCount; i++) {
				PagedViewGridLayout layout = new PagedViewGridLayout(context, appItemColumns, appItemRows);
				setupPage(layout);
				addView(layout, new PageLayoutParams(-1, -1));
			}
		}
		endPageSync();
	}

	@Override
	public final void syncPageItems(int page, boolean immediateAndOnly) {
		// Widget tiles reach the desktop in three ways. Provider widgets become WidgetInfo with
		// spans computed by the launcher, resolve entries become shortcut items of type 1, and
		// AppItemInfo entries become custom items of type 5.
		if (contentType == EditTabMode.WIDGET) {
			int itemsPerPage = widgetColumns * widgetRows;
			int pageOffset = page * itemsPerPage;
			ArrayList widgets = new ArrayList();

			int cellWidth = (contentWidth - pageLayoutPaddingLeft - pageLayoutPaddingRight - (widgetColumns - 1)
					* widgetHGap)
					/ widgetColumns;
			int cellPadding = getResources().getDimensionPixelSize(R.dimen.edit_mode_widget_padding);
			int cellHeight = ((int) (contentHeight - cellPadding * 1.5f) - pageLayoutPaddingTop
					- pageLayoutPaddingBottom - (widgetRows - 1) * widgetVGap)
					/ widgetRows;
			for (int i = pageOffset; i < Math.min(pageOffset + itemsPerPage, widgetList.size()); ++i) {
				widgets.add(widgetList.get(i));
			}

			View currentView = getPageAt(page);
			if (currentView instanceof PagedViewGridLayout) {
				PagedViewGridLayout layout = (PagedViewGridLayout) currentView;
				layout.setColumnCount(layout.getCellCountX());
				for (int j = 0; j < widgets.size(); ++j) {

					Object rawInfo = widgets.get(j);
					PagedViewWidget widget;

					boolean disableLongpress = false;
					widget = (PagedViewWidget) inflater.inflate(
							R.layout.editmode_customize_widget, layout, false);
					ImageView im = (ImageView) widget.findViewById(R.id.widget_preview);
					im.setBackgroundResource(R.drawable.screenpanel_for_widget_custom);
					if (rawInfo instanceof AppWidgetProviderInfo) {
						AppWidgetProviderInfo info = (AppWidgetProviderInfo) rawInfo;
						WidgetInfo createItemInfo = new WidgetInfo(info);

						int[] spanXY = Launcher.getSpanForWidget(launcher, info);
						createItemInfo.spanX = spanXY[0];
						createItemInfo.spanY = spanXY[1];

						int[] minSpanXY = Launcher.getMinSpanForWidget(launcher, info);

						createItemInfo.minSpanX = minSpanXY[0];
						createItemInfo.minSpanY = minSpanXY[1];

						widget.applyFromAppWidgetProviderInfo(info, spanXY, widgetPreviewLoader);
						widget.setTag(createItemInfo);
						widget.setShortPressListener(this);
					} else if (rawInfo instanceof ResolveInfo) {
						// This is a shortcut
						ResolveInfo info = (ResolveInfo) rawInfo;
						ShortcutItem shortcutItems = new ShortcutItem(info.activityInfo);
						shortcutItems.itemType = 1;
						shortcutItems.componentName = new ComponentName(
								info.activityInfo.packageName, info.activityInfo.name);
						widget.applyFromResolveInfo(packageManager, info, widgetPreviewLoader);
						widget.setTag(shortcutItems);
					} else if (rawInfo instanceof AppItemInfo) {
						AppItemInfo info = (AppItemInfo) rawInfo;
						CustomWidgetItem shortcutItems = new CustomWidgetItem(info);
						shortcutItems.itemType = 5;

						shortcutItems.spanX = info.spanX;
						shortcutItems.spanY = info.spanY;

						shortcutItems.minSpanX = info.minSpanX;
						shortcutItems.minSpanY = info.minSpanY;

						widget.applyFromCustomWidget(info, widgetPreviewLoader);
						widget.setTag(shortcutItems);
						// Placeholder tiles get neither long-press nor touch handling, so they can
						// only be tapped and never dragged.
						if (info.type == -1000
								|| info.type == -1001
								|| info.type == -1002
								|| info.type == -1003
								|| info.type == -1004) {
							disableLongpress = true;
						} else {
							widget.setShortPressListener(this);
						}
					}
					widget.setOnClickListener(this);
					if (!disableLongpress) {
						widget.setOnLongClickListener(this);
						widget.setOnTouchListener(this);
					}
					widget.setOnKeyListener(this);

					int cellIndex = j % widgetColumns;
					int cellYIndex = j / widgetColumns;
					GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
							GridLayout.spec(cellYIndex, GridLayout.TOP), GridLayout.spec(
									cellIndex, GridLayout.TOP));
					lp.width = cellWidth;
					lp.height = cellHeight;

					lp.setGravity(Gravity.CENTER);
					// The first column gets a left margin of 1.1 times the gap, and the second a
					// right margin of one gap.
					if (cellIndex > 0) {
						lp.rightMargin = widgetHGap;
					} else {
						lp.leftMargin = (int) (widgetHGap * 1.1f);
					}

					if (cellYIndex > 0) {
						lp.topMargin = widgetVGap;
					}

					layout.addView(widget, lp);
				}

				// Cell size, page and tile list are handed to a runnable registered as the page's
				// layout listener.
				layout.setOnLayoutListener(new WidgetPageLayoutRunnable(this, cellWidth, cellHeight,
						layout, immediateAndOnly, page, widgets));
			}
		} else if (contentType == EditTabMode.APP) {
			syncAppsPageItems(page);
		} else if (contentType != EditTabMode.SETTING) {
			if (contentType == EditTabMode.DIY) {
				syncDiyPageItems(page);
			} else {
				syncWallpaperPageItems(page);
			}
		}
		// The indicator is hidden while it has fewer than two children.
		if (getPageIndicator() != null) {
			if (getPageIndicator().getChildCount() < 2) {
				getPageIndicator().setVisibility(View.GONE);
			} else {
				getPageIndicator().setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return FocusHelper.handleKeyEvent(v, keyCode, event);
	}

	@Override
	public final View getPageAt(int index) {
		return getChildAt(indexToPage(index));
	}

	/**
	 * Pages are stored in reverse, so with 3 pages index 0 is child 2.
	 */
	@Override
	protected final int indexToPage(int index) {
		return getChildCount() - index - 1;
	}

	@Override
	protected final void onScrollDirection(int direction) {
	}

	/**
	 * Keeps a window of about two pages on each side, widened to five pages when the panel has
	 * that many. For example, with 8 pages around page 4 this gives pages 2 to 6. With 3 pages
	 * around page 0 it gives pages 0 to 2.
	 */
	@Override
	protected final int getLowerPageBound(int visibleRegionSize) {
		int count = getChildCount();
		return Math.max(Math.min(visibleRegionSize - 2, count - Math.min(count, 5)), 0);
	}

	@Override
	protected final int getUpperPageBound(int visibleRegionSize) {
		int count = getChildCount();
		return Math.min(Math.max(visibleRegionSize + 2, Math.min(count, 5) - 1), count - 1);
	}

	/**
	 * Formats the page number, counted from one, and the tab's page total. The DIY total is only
	 * known after syncPages has run.
	 */
	@Override
	protected final String getPageDescription() {
		int stringId = -1;
		int mNumPages = -1;
		int page = nextPage != -1 ? nextPage : currentPage;
		if (contentType == EditTabMode.APP) {
			stringId = R.string.apps_customize_apps_scroll_format;
			mNumPages = appPageCount;
		} else if (contentType == EditTabMode.WIDGET) {
			stringId = R.string.apps_customize_widgets_scroll_format;
			mNumPages = widgetPageCount;
		} else if (contentType == EditTabMode.WALLPAPER) {
			stringId = R.string.wallpapers_tab_label;
			mNumPages = wallpaperPageCount;
		} else if (contentType == EditTabMode.SETTING) {
			stringId = R.string.menu_tab_label;
			mNumPages = settingPageCount;
		} else if (contentType == EditTabMode.DIY) {
			stringId = R.string.menu_tab_diy;
			mNumPages = diyPageCount;
		} else {
			throw new RuntimeException("Invalid ContentType");
		}
		return String.format(getContext().getString(stringId), page + 1, mNumPages);
	}

	@Override
	public final void onFlingToDeleteCompleted() {
	}

	private BroadcastReceiver widgetReceiver = new WidgetCreatedReceiver(this);

	/**
	 * The receiver may not be registered, so errors are ignored.
	 */
	public final void unregisterReceivers() {
		try {
			launcher.unregisterReceiver(widgetReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Must run before the panel is measured or tapped, because those paths read launcher and
	 * dragController. The receiver listens for the create broadcasts of the widgets that
	 * startWidgetSetup opens.
	 */
	public final void setup(Launcher activity, DragController dragController) {
		launcher = activity;
		this.dragController = dragController;
		launcher.registerReceiver(widgetReceiver, new IntentFilter(
				RahmenWidgetActions.ACTION_CREATE));
		launcher.registerReceiver(widgetReceiver, new IntentFilter(
				ContactWidgetActions.ACTION_CREATE));
		launcher.registerReceiver(widgetReceiver, new IntentFilter(
				"com.elneren.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE"));
		launcher.registerReceiver(widgetReceiver, new IntentFilter(
				"action_clock_view_update"));
	}

	/**
	 * A null list is ignored. Each folder tile is inserted at index 0, so the final order is plain
	 * folder, super, private, most used, game boost, tool box, then the apps.
	 */
	public final void setApps(ArrayList apps) {
		if (apps != null) {
			if (appList != null) {
				appList.clear();
				appList.addAll(apps);
			} else {
				appList = new ArrayList(apps);
			}
			AppInfo info = new AppInfo();
			info.title = getResources().getString(R.string.lo_tool_box_widget_title);
			info.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_mode_tool_box_preview);
			info.folderType = FolderInfo.TYPE_TOOL_BOX;
			appList.add(0, info);

			AppInfo gameBoostFolderInfo = new AppInfo();
			gameBoostFolderInfo.title = getResources().getString(R.string.editmode_gameboost_folder_title);
			gameBoostFolderInfo.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_mode_game_boost_folder_preview);
			gameBoostFolderInfo.folderType = FolderInfo.TYPE_GAME_BOOST;
			appList.add(0, gameBoostFolderInfo);

			AppInfo mostUseInfo = new AppInfo();
			mostUseInfo.title = getResources().getString(R.string.editmode_mostuse_folder_title);
			mostUseInfo.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_mode_most_use_folder_preview);
			mostUseInfo.folderType = FolderInfo.TYPE_MOST_USED;
			appList.add(0, mostUseInfo);

			AppInfo privateFolder = new AppInfo();
			privateFolder.title = getResources().getString(R.string.editmode_private_folder_title);
			privateFolder.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_mode_private_folder_preview);
			privateFolder.folderType = FolderInfo.TYPE_PRIVATE;
			appList.add(0, privateFolder);

			AppInfo superFolder = new AppInfo();
			superFolder.title = getResources().getString(R.string.editmode_super_folder_title);
			superFolder.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.edit_mode_super_folder_preview);
			superFolder.folderType = FolderInfo.TYPE_SUPER;
			appList.add(0, superFolder);

			AppInfo plainFolder = new AppInfo();
			plainFolder.title = getResources().getString(R.string.pref_folder_title);
			plainFolder.iconBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.portal_ring_inner_holo);
			plainFolder.folderType = FolderInfo.TYPE_FOLDER;
			appList.add(0, plainFolder);

			updatePageCountsAndInvalidateData();
		}
	}

	/**
	 * Forwards child additions to the base page bookkeeping.
	 */
	public void onChildViewAdded(View parent, View child) {
		super.onPageAdded(child);
	}

	/**
	 * Takes effect on the next syncPages, which fetches the tiles for the mode.
	 */
	public final void setModeName(String modeName) {
		this.modeName = modeName;
	}

	/** Another DIY mode's tiles start on their first page. */
	public final void prepareDiy() {
		currentPage = 0;
	}

	/** Fills the pages again from their data. */
	public final void refresh() {
		invalidatePageData(getCurrentPageIndex(), false);
	}
}
