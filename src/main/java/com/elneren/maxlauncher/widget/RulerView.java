/*
 * Vertical index strip that draws one character per slot, or a tinted history icon for a leading
 * "1", and reports the entry under the finger. Each slot is fontSize tall plus letterSpacing, and
 * onSizeChanged and setLetters spread any spare height across the slots. When the content is
 * taller than the view, dragging scrolls it through scrollOffset. onTouchEvent maps a touch y to a
 * slot index using the same layout as onDraw. highlight marks a range that is drawn at full alpha.
 */
package com.elneren.maxlauncher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.maxlauncher.R;
import com.elneren.maxlauncher.setting.PreferenceStore;

import java.util.Locale;

/**
 * RulerView that can be used for scrolling through lists with larger numbers
 * of items. Touching it reports the letter under the finger.
 */

public class RulerView extends View {
    /**
     * One character per slot; a leading "1" stands for the icon slot.
     */
    private String letters;
    private Paint paint;
    private Bitmap iconBitmap;
    /**
     * contentHeight is the total slot height and is at least viewHeight once spacing is spread.
     * scrollOffset stays between viewHeight - contentHeight and 0.
     */
    private float fontSize, viewHeight, contentHeight, scrollOffset = 0;
    /**
     * touchPosition is the last touch y in content coordinates and is returned by getSize.
     */
    private float touchStartY = 0, touchY = 0, touchPosition = 0, letterSpacing = 0;
    private OnLetterSelectedListener touchListener;
    /**
     * Inclusive range of indexes drawn at full alpha, or -1 for no highlight.
     */
    private int highlightStart = -1, highlightEnd = -1;

    public RulerView(Context context) {
        super(context);
        initResources(context);
        initLetters();
    }

    public RulerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initResources(context);
        initLetters();
    }

    /**
     * The paint and the icon both take the ruler colour from settings. The icon is tinted with
     * SRC_IN and rendered once into a bitmap at its intrinsic size, so onDraw only blits it.
     */
    private final void initResources(final Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(PreferenceStore.SettingsPrefs.getRulerColor(context));
        paint.setTextAlign(Paint.Align.CENTER);
        final Drawable drawable = context.getResources().getDrawable(R.drawable.ic_menu_recent_history);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setColorFilter(PreferenceStore.SettingsPrefs.getRulerColor(context), PorterDuff.Mode.SRC_IN);
        iconBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(iconBitmap));
    }

    /**
     * Runs at construction, before any layout. An icon slot is prepended if the header-apps
     * setting is on when this runs.
     */
    private void initLetters() {
        String locale = Locale.getDefault().getLanguage();
        if (locale.equals(Locale.KOREA.getLanguage())) {
            // Korea
            letters = "@#" + "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
        } else if (locale.equals("ru")) {
            // Russia
            letters = "@#" + "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        } else {
            letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        letters = "@#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        fontSize = getContext().getResources().getDimensionPixelSize(R.dimen.ruler_font_size);
        StringBuilder buf = new StringBuilder();
        // "1" marks the slot drawn as the recent history icon
        if (PreferenceStore.SettingsPrefs.isHeaderAppsEnabled(getContext())) {
            buf.append("1");
        }
        buf.append(letters);
        letters = new String(buf);
        // Provisional: one fontSize per entry with no spacing. onSizeChanged recomputes it once
        // the real height is known.
        contentHeight = letters.length() * fontSize;
        paint.setTextSize(fontSize);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Returns the view width and the last touch position in content coordinates.
     */
    public final int[] getSize() {
        return new int[] {
                getWidth(), (int) touchPosition
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint aligns text to CENTER, so this x is the centre of each glyph.
        float xPos = getWidth() / 2;
        final int top = getPaddingTop();
        final int right = getWidth();
        final int bottom = getHeight() - getPaddingBottom();
        canvas.save();
        // Clips to the padded area so scrolled entries never draw over the padding.
        canvas.clipRect(0, top, right, bottom);

        // draw offset
        canvas.translate(0, scrollOffset);

        // Draw the text
        float yPos = top + (-(paint.ascent()));
        // The first baseline is one ascent below the top padding, so the first glyph's top meets
        // the padding in the canvas already shifted by scrollOffset.
        String s;
        for (int i = 0; i < letters.length(); i++) {
            s = letters.substring(i, i + 1);
            if ("1".equals(s)) {
                // A highlighted entry is drawn at alpha 255, and then alpha is left at 100. Every
                // entry drawn after the first highlighted one, outside the range, is therefore
                // dimmed.
                if (i >= highlightStart && i <= highlightEnd) {
                    paint.setAlpha(255);
                    // Centres the icon horizontally and centres it vertically on the current
                    // baseline.
                    canvas.drawBitmap(iconBitmap, (right - iconBitmap.getWidth()) / 2,
                            yPos - iconBitmap.getHeight() / 2, paint);
                    paint.setAlpha(100);

                } else {
                    canvas.drawBitmap(iconBitmap, (right - iconBitmap.getWidth()) / 2,
                            yPos - iconBitmap.getHeight() / 2, paint);
                }
                // The icon slot advances half an icon height more than a letter slot, and
                // onTouchEvent subtracts the same extra.
                yPos += letterSpacing + fontSize + iconBitmap.getHeight() / 2;
            } else {
                if (i >= highlightStart && i <= highlightEnd) {
                    paint.setAlpha(255);
                    canvas.drawText(s, xPos, yPos, paint);
                    paint.setAlpha(100);

                } else {
                    canvas.drawText(s, xPos, yPos, paint);
                }
                yPos += letterSpacing + fontSize;
            }
        }

        // restore the canvas
        canvas.restore();
    }

    /**
     * Replaces the entries, clears the highlight and restores full alpha, then recomputes spacing
     * from the current height. Before layout the height is 0, so spacing becomes 0 until
     * onSizeChanged runs.
     */
    public final void setLetters(final String newLetters) {
        letters = newLetters;
        paint.setAlpha(255);
        highlightStart = -1;
        highlightEnd = -1;
        StringBuilder buf = new StringBuilder();
        if (PreferenceStore.SettingsPrefs.isHeaderAppsEnabled(getContext())) {
            buf.append("1");
        }
        buf.append(letters);
        letters = new String(buf);
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentHeight = letters.length() * fontSize;
        // Example: 28 entries at 20 px in 700 px make 560 px of content, so letterSpacing is 140 /
        // 28 = 5 px and each slot is 25 px.
        if (contentHeight < viewHeight) {
            letterSpacing = (viewHeight - contentHeight) / letters.length();
            contentHeight = viewHeight;
        } else {
            letterSpacing = 0;
        }
        invalidate();
    }

    /**
     * Same spacing rule as setLetters, rerun whenever the height changes.
     */
    @Override
    protected void onSizeChanged(final int width, final int height, final int oldW, final int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        contentHeight = letters.length() * fontSize;
        if (contentHeight < viewHeight) {
            letterSpacing = (viewHeight - contentHeight) / letters.length();
            contentHeight = viewHeight;
        } else {
            letterSpacing = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A disabled ruler does not consume touches.
        if (!isEnabled())
            return false;
        invalidate();
        // Down records the start y and move updates the current y. Up, cancel and any other action
        // reset both and return without scrolling or reporting.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchY = touchStartY = event.getY();
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                setPressed(true);
                break;
            default:
                touchY = touchStartY = 0;
                setPressed(false);
                return true;
        }
        // scrollDiff is the finger's movement since the previous event, which is 0 on down.
        // Subtracting it from scrollOffset moves the content against the finger.
        final float scrollDiff = -(touchStartY - touchY);
        // Each move scrolls by the distance since the last one.
        touchStartY = touchY;
        scrollOffset -= scrollDiff;
        // The content cannot move below its top or above its bottom. When the content fits, the
        // lower bound is 0 and the offset stays 0.
        if (scrollOffset > 0) {
            scrollOffset = 0;
        } else if (scrollOffset < viewHeight - contentHeight) {
            scrollOffset = viewHeight - contentHeight;
        }

        // A local variable that hides the touchY field. It holds the touch y inside the padded
        // area, clamped to 0..viewHeight.
        float touchY = event.getY() - getPaddingTop();
        if (touchY <= 0) {
            touchY = 0;
        } else if (touchY >= viewHeight) {
            touchY = viewHeight;
        }
        // Adds back the scroll so the position is measured from the first slot.
        touchPosition = touchY - scrollOffset;
        // Every entry is one fontSize + letterSpacing slot, and the "1" icon slot is half an icon
        // taller, as onDraw lays them out. Example: touchPosition 130 with 26 px slots gives index 5.
        float slot = fontSize + letterSpacing;
        int position = (int) (touchPosition / slot);
        // With the icon first, positions past its slot subtract the icon's extra half height
        // before dividing. Example: 25 px slots, a 24 px icon and touchPosition 100 give 1 +
        // (int)((100 - 25 - 12) / 25) = 3.
        if (letters.startsWith("1") && touchPosition >= slot) {
            position = 1 + (int) ((touchPosition - slot - iconBitmap.getHeight() / 2) / slot);
        }
        // Keeps the index inside the string so substring cannot go past either end.
        if (position < 0) {
            position = 0;
        } else if (position >= letters.length()) {
            position = letters.length() - 1; // could be == to, which will end up
                                             // in an IndexOutOfBoundsException
        }
        if (touchListener != null) {
            // Reports a one-character string, which is "1" when the icon slot is touched.
            touchListener.onLetterSelected(letters.substring(position, position + 1));
        }
        return true;
    }

    public final void setOnLetterSelectedListener(final OnLetterSelectedListener listener) {
        touchListener = listener;
    }

    /**
     * Looks up both letters in upper case, taking the first match. A letter not in the list falls
     * back to the "#" entry. The view redraws only when a raw lookup differs from the stored
     * range.
     */
    public final void highlight(String start, String end) {
        int newStart = letters.indexOf(start.toUpperCase());
        int newEnd = letters.indexOf(end.toUpperCase());
        if (newStart != highlightStart || newEnd != highlightEnd) {
            highlightStart = newStart == -1 ? letters.indexOf("#") : newStart;
            highlightEnd = newEnd == -1 ? letters.indexOf("#") : newEnd;
            invalidate();
        }
    }
}
