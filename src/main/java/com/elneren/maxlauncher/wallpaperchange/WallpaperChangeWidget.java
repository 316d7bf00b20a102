/*
 * Launcher widget that, when tapped, asks the launcher to change the wallpaper and plays an icon
 * animation while a static flag marks it busy. onClick chains a forward set that swaps and turns
 * the two background images with a rotation that repeats without end. A timer clears the flag
 * after five seconds. At the rotation's next repeat, RepeatEndListener stops the repeats and calls
 * playReverseAnimation. The listener classes share the two image fields, which initViews must fill
 * before any tap.
 */
package com.elneren.maxlauncher.wallpaperchange;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.widget.LauncherWidget;

import java.util.Timer;

public class WallpaperChangeWidget extends LauncherWidget implements View.OnClickListener {
	public static final String logTag = WallpaperChangeWidget.class.getName();
	private FrameLayout iconLayout;
	private AnimatorSet animatorSet;
	/**
	 * Static, so every instance shares it. onClick sets it, ResetTask clears it from a timer
	 * thread, and RepeatEndListener reads it.
	 */
	public static boolean animating;
	/**
	 * Package-private so the listener classes can change visibility, rotation and alpha on these
	 * images.
	 */
	ImageView iconBackground;
	ImageView iconRotateBackground;

	public WallpaperChangeWidget(Context context) {
		super(context);
	}

	@Override
	public final String getWidgetTitle() {
		return getResources().getString(R.string.wallpaper_change_widget);
	}
	
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void initViews() {
		super.initViews();
		LayoutInflater.from(getContext()).inflate(R.layout.widget_wallpaper_change, this);
		iconLayout = (FrameLayout)findViewById(R.id.wallpaper_icon_layout);
		iconBackground = (ImageView) findViewById(R.id.wallpaper_icon_bg);
		iconRotateBackground = (ImageView) findViewById(R.id.wallpaper_icon_rotate_bg);
		iconLayout.setOnClickListener(this);
		clickableView = iconLayout;
	}
	
	@Override
	public void onClick(View view) {
		// Taps are ignored until the reset timer of the last accepted tap fires, across all
		// instances, because the flag is static.
		if (animating) {
			return;
		}
		
		animatorSet = new AnimatorSet();
		
		// One full turn every 750 ms, repeated until RepeatEndListener sets the repeat count to
		// zero once the flag is cleared.
		ValueAnimator val = ValueAnimator.ofFloat(0f, 360f);
		val.setDuration(750);
		val.setInterpolator(new LinearInterpolator());
		val.setRepeatCount(ValueAnimator.INFINITE);
		val.setRepeatMode(ValueAnimator.INFINITE);
		val.addUpdateListener(new RotateUpdateListener(this));
		val.addListener(new RepeatEndListener(this, val));
		
		// These three animators run together for 720 ms under an accelerating interpolator. The
		// rotating background fades in while turning from -180 to 0 degrees, and the static
		// background turns from 0 to 180 degrees.
		ObjectAnimator bg_swap_1_appear = ObjectAnimator.ofFloat(iconRotateBackground, "alpha", 0f, 1f);
        bg_swap_1_appear.setDuration(720);
        
        ObjectAnimator bg_drop_rotate_bg = ObjectAnimator.ofFloat(iconRotateBackground, "rotation", -180f, 0f);
        bg_drop_rotate_bg.setDuration(720);
        
        ObjectAnimator bg_rise_and_rotate_bg = ObjectAnimator.ofFloat(iconBackground, "rotation", 0f, 180f);
        bg_rise_and_rotate_bg.setDuration(720);
        
        AnimatorSet bg_icons = new AnimatorSet();
        bg_icons.playTogether(bg_swap_1_appear, bg_drop_rotate_bg, bg_rise_and_rotate_bg);
        bg_icons.setInterpolator(new AccelerateInterpolator());
        bg_icons.addListener(new IconFadeInListener(this));
		
		animatorSet.playSequentially(bg_icons, val);
		animatorSet.addListener(new PlayStartListener(this));
		
		// Example with the timer and sequence starting together: the forward set ends at 720 ms
		// and the rotation repeats at 1470, 2220 ms and so on. The first repeat after the 5000 ms
		// reset is therefore at 5220 ms, which is when the reverse animation starts.
		animating = true;
		
		Timer timer = new Timer();
		timer.schedule(new ResetTask(this, timer), 5000);
		
		animatorSet.start();
	}

	/**
	 * Fades the rotating background out over 400 ms. Meanwhile the static background, made visible
	 * again by IconSwapListener, fades from half to full alpha and turns from 0 to 360 degrees
	 * over 520 ms.
	 */
	public final void playReverseAnimation() {
		ObjectAnimator bg_swap_1_disappear = ObjectAnimator.ofFloat(iconRotateBackground, "alpha", 1f, 0f);
        bg_swap_1_disappear.setDuration(400);
        
        ObjectAnimator bg_rise_and_drop_rotate = ObjectAnimator.ofFloat(iconBackground, "rotation", 0f, 360f);
        bg_rise_and_drop_rotate.setDuration(520);
        
        ObjectAnimator bg_swap_2_appear = ObjectAnimator.ofFloat(iconBackground, "alpha", 0.5f, 1f);
        bg_swap_2_appear.setDuration(400);
        
        AnimatorSet icon_bg_swap = new AnimatorSet();
        icon_bg_swap.playTogether(bg_swap_1_disappear, bg_swap_2_appear, bg_rise_and_drop_rotate);
        icon_bg_swap.setInterpolator(new LinearInterpolator());
        icon_bg_swap.addListener(new IconSwapListener(this));
        icon_bg_swap.start();
	}

	@Override
	public final void adjustIconSize() {
		// Uses the width of the top compound drawable (index 1) of the base class's icon text view
		// as both sides of the icon layout, so the animated icon is square at that drawable's
		// width.
		int iconWidth = iconTextView.getCompoundDrawables()[1].getBounds().width();
        ViewGroup.LayoutParams params = iconLayout.getLayoutParams();
        params.width = iconWidth;
        params.height = iconWidth;
        iconLayout.setLayoutParams(params);
    }
}
