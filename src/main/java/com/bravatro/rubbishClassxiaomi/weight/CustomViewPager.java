/*
 * One flag switches swipe paging off. While it is off, both touch handlers return false without
 * reaching the superclass.
 */
package com.bravatro.rubbishClassxiaomi.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的 ViewPager；禁止后仍可用 setCurrentItem 切换页面
 */
public class CustomViewPager extends ViewPager {
    private boolean isCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不响应左右滑动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: with scrolling off, the superclass never sees the event, so the pager
        // neither drags nor consumes it.
        return isCanScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to the child pages, so their own clicks and scrolls
        // keep working.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }
}
