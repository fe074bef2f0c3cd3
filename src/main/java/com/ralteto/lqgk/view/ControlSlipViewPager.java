/*
 * Both touch entry points are gated on one flag. While it is off, the pager neither takes a drag
 * away from its children nor handles touches itself.
 */
package com.ralteto.lqgk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with setScrollble(false); setCurrentItem still
 * changes pages.
 */
public class ControlSlipViewPager extends ViewPager {
    private boolean isScrollble = true;

    public ControlSlipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit skips the super call while swiping is off, so ViewPager never sees the
        // gesture and the event is reported unhandled.
        return isScrollble && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollble && super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble) {
        isScrollble = scrollble;
    }
}
