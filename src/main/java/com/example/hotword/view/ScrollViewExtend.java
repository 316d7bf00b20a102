/*
 * A ScrollView that lets a child keep drags that are mostly horizontal, and otherwise intercepts
 * as a ScrollView normally does. On each scroll it also checks whether the content has reached its
 * bottom or top edge.
 */
package com.example.hotword.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView
{
    private ScrollCallback scrollCallback;
    private View scrollChild;

    // 用来记录滑动的距离
    private float horizontalDistance;
    private float verticalDistance;

    // 分别记录上次滑动的坐标
    private float lastX;
    private float lastY;

    public ScrollViewExtend(Context context)
    {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // ACTION_DOWN resets the totals, so each gesture is judged on its own.
        switch(ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = horizontalDistance = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Path lengths, not displacement, are summed. Example: moves of (+10, +3) and then
                // (-8, +2) give 18 horizontal against 5 vertical, so the event stays with the
                // child even though the finger ended only 2 px right of its start.
                horizontalDistance += Math.abs(curX - lastX);
                verticalDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // A tie or a vertical lead falls through to ScrollView's own interception test.
                if(horizontalDistance > verticalDistance)
                {
                    // 水平方向距离大，不拦截。交给子控件处理。
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        super.onScrollChanged(x, y, oldX, oldY);

        // scrollChild的高度小于等于滚动距离加上ScrollView的高度，
        // 则代表scrollView拉到底了。
        if(scrollChild != null
                && scrollChild.getMeasuredHeight() <= getScrollY() + getHeight())
        {
            // Example: a child measured at 1200 px, with scrollY 700 and a 500 px view, gives 1200
            // <= 1200, so this is the bottom branch. The bottom test comes first, so a child no
            // taller than the view counts as bottom at scrollY 0, and the top branch is skipped.
            if(scrollCallback != null)
            {
                ScrollCallback callback = scrollCallback;
            }
        } else if(getScrollY() == 0 && scrollCallback != null)
        {
            // 已滚动到顶部
            ScrollCallback callback = scrollCallback;
        }
    }
}
