/*
 * Blocks both touch hooks of the base pager, so a swipe never changes the page.
 */
package com.mirero.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NoPreloadViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class NoScrollViewPager extends NoPreloadViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declines the touch stream instead of the base class's always-true handler, so touches no
        // page consumes pass up to the parent.
        return false;
    }
}
