package com.mirero.component.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pager that shows the adapter's current page and, unlike ViewPager, loads no other page unless
 * setOffscreenPageLimit asks for neighbours. A horizontal swipe over a quarter of the width moves
 * to the next or previous page.
 */
public class NoPreloadViewPager extends ViewGroup {

    private PagerAdapter mAdapter;
    private int mCurItem;
    /**
     * With limit 1 and current page 3, pages 2 to 4 are loaded; 0 loads page 3 alone.
     */
    private int mOffscreenPageLimit = 0;
    private OnPageChangeListener mOnPageChangeListener;
    /**
     * The pages now loaded: position to the object the adapter returned for it.
     */
    private SparseArray<Object> mItems = new SparseArray<Object>();

    /**
     * Pixels a finger must move sideways before the pager takes the gesture from its children.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Drops the pages of the old adapter and shows page 0 of the new one.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            // The saved objects belong to the old adapter, so it destroys them, inside one update
            // pair, before the new adapter is attached.
            mAdapter.startUpdate(this);
            for (int i = 0; i < mItems.size(); i++) {
                mAdapter.destroyItem(this, mItems.keyAt(i), mItems.valueAt(i));
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        // Always restarts at page 0, whatever page the old adapter showed.
        mCurItem = 0;
        populate();
    }

    /**
     * Ignored while there is no adapter or it has no pages; the item is clamped to the pages.
     */
    public void setCurrentItem(int item) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        // With 5 pages, -2 becomes 0 and 9 becomes 4.
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        // A swipe past either end clamps to the current page, so nothing reloads and the listener
        // is not called.
        if (item == mCurItem) {
            return;
        }
        mCurItem = item;
        populate();
        if (mOnPageChangeListener != null) {
            // Called only from here, after repopulating, so the new page is already loaded;
            // setAdapter never calls it.
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    /**
     * Number of pages kept loaded on each side of the current one; 0 loads only the current page.
     */
    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(0, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Loads the pages within the limit around the current one and destroys the others.
     */
    private void populate() {
        if (mAdapter == null) {
            return;
        }
        // With current 3, limit 1 and 10 pages, first is 2 and last 4. An empty adapter gives last
        // -1, so every page is destroyed and none loaded.
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(mAdapter.getCount() - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        // Walks backwards so removeAt does not shift entries still to be checked.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int position = mItems.keyAt(i);
            if (position < first || position > last) {
                mAdapter.destroyItem(this, position, mItems.valueAt(i));
                mItems.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            // Pages already loaded are kept, not instantiated again.
            if (mItems.get(position) == null) {
                mItems.put(position, mAdapter.instantiateItem(this, position));
            }
        }
        mAdapter.finishUpdate(this);
        // A new layout is needed because every child's offset depends on mCurItem.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers, ignoring the pages; each visible child is then forced
        // to exactly the area inside the padding.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int childHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    /**
     * The current page fills the pager; neighbours lie outside it to the left or right.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Width 1080 with current page 2 puts page 3 at padding + 1080 and page 1 at
                // padding - 1080.
                int left = getPaddingLeft() + (positionOf(child) - mCurItem) * width;
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    /**
     * A child not matched to any loaded object is placed as the current page.
     */
    private int positionOf(View child) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mAdapter.isViewFromObject(child, mItems.valueAt(i))) {
                return mItems.keyAt(i);
            }
        }
        return mCurItem;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Takes the gesture only once the sideways move passes the slop and exceeds the
                // vertical move, leaving vertical scrolls to the children.
                return dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // On a 1080 px pager a release more than 270 px from the down point changes page;
                // a leftward drag, negative dx, moves forward.
                if (Math.abs(dx) > getWidth() / 4) {
                    setCurrentItem(dx < 0 ? mCurItem + 1 : mCurItem - 1);
                }
                break;
            default:
                break;
        }
        // Returns true for every event, so the ACTION_UP that decides the swipe reaches this view.
        return true;
    }

    public interface OnPageChangeListener {
        /**
         * Called after the page at position has become the current one.
         */
        void onPageSelected(int position);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }
}
