// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7, not served by any registry):
// a vertically scrolling list that, once it has a layout manager, creates and binds one view
// holder per adapter item whenever the adapter is set or changed, and stacks the rows top to
// bottom with the offsets its item decorations give.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter item gets its own row view, created and bound all at once when the adapter is set
 * or notified, with no recycling. Any layout manager, once set, stacks the rows vertically. The
 * library's RecyclerView binds only the rows it lays out, reuses their holders and lets the layout
 * manager place them.
 */
public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    private int mContentHeight;
    private float mLastY;
    private boolean mDragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        bindRows();
    }

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    /**
     * Rows are children in adapter order, so a row's position is its child index (-1 if the view
     * is not a row).
     */
    public int getChildPosition(View child) {
        // The library answers with the adapter position of the view's holder, since its children
        // are only the rows it has laid out.
        return indexOfChild(child);
    }

    @SuppressWarnings("unchecked")
    void bindRows() {
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getItemCount(); i++) {
                // The view type is always 0, because no getItemViewType is asked; the library
                // passes the type the adapter gives for each position.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
                mAdapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int total = getPaddingTop() + getPaddingBottom();
        if (mLayout != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                Rect insets = lp.mDecorInsets;
                insets.set(0, 0, 0, 0);
                for (ItemDecoration decor : mItemDecorations) {
                    mTmpRect.set(0, 0, 0, 0);
                    decor.getItemOffsets(mTmpRect, child, this, mState);
                    insets.left += mTmpRect.left;
                    insets.top += mTmpRect.top;
                    insets.right += mTmpRect.right;
                    insets.bottom += mTmpRect.bottom;
                }
                int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                        + insets.left + insets.right;
                child.measure(getChildMeasureSpec(widthSpec, horizontal, lp.width),
                        getChildMeasureSpec(unspecified, 0, lp.height));
                total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            }
        }
        mContentHeight = total;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            int left = getPaddingLeft() + lp.leftMargin + insets.left;
            top += lp.topMargin + insets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin + insets.bottom;
        }
        scrollVertically(0);
    }

    private void scrollVertically(int dy) {
        int max = Math.max(0, mContentHeight - getHeight());
        scrollTo(0, Math.min(max, Math.max(0, getScrollY() + dy)));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mContentHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging only scrolls, and nothing flings after release, unlike the library's
                // RecyclerView.
                scrollVertically((int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                break;
        }
        return true;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Creates and binds every row again.
         */
        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.bindRows();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Says how rows are placed; the one kind here (LinearLayoutManager) stacks them vertically,
     * which RecyclerView does itself once a manager is set.
     */
    public abstract static class LayoutManager {
    }

    /**
     * There is no onDraw or onDrawOver here, so decorations only add space around rows; the
     * library also lets them draw.
     */
    public abstract static class ItemDecoration {

        /**
         * Fills outRect with the space to leave around the row view; none by default.
         */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }
}
