// Stand-in for android.support.v4.widget.DrawerLayout (support library, not served by any registry):
// a FrameLayout whose children with a left/right (start/end) layout_gravity are drawers, hidden
// until opened by a swipe from that edge (when unlocked) and closed by a tap outside them.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Drawers open and close at once by switching between VISIBLE and GONE, with no slide, scrim or
 * drawer listener, and there is no openDrawer or closeDrawer call. The support library's
 * DrawerLayout, a ViewGroup rather than a FrameLayout, drags drawers with the finger and animates
 * them open or shut.
 */
public class DrawerLayout extends FrameLayout {

    /**
     * There is no LOCK_MODE_LOCKED_CLOSED constant here; the library gives it the value 1, which
     * setDrawerLockMode treats as closing every drawer.
     */
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    private int mLockMode = LOCK_MODE_UNLOCKED;
    private Drawable mShadow;
    private int mShadowGravity;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private float mDownX;
    private int mEdgeGravity;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mEdgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * LOCKED_OPEN opens every drawer and any other locked mode closes them; either stops the edge swipe.
     */
    public void setDrawerLockMode(int lockMode) {
        mLockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0 && lockMode != LOCK_MODE_UNLOCKED) {
                child.setVisibility(lockMode == LOCK_MODE_LOCKED_OPEN ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The shadow is drawn over the content along the open edge of the drawer of that gravity.
     */
    public void setDrawerShadow(int resId, int gravity) {
        mShadow = getResources().getDrawable(resId, getContext().getTheme());
        mShadowGravity = absolute(gravity);
        invalidate();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerGravity(child) != 0) {
            child.setVisibility(mLockMode == LOCK_MODE_LOCKED_OPEN ? VISIBLE : GONE);
        }
    }

    private int absolute(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /**
     * Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content.
     */
    private int drawerGravity(View child) {
        int gravity = absolute(((LayoutParams) child.getLayoutParams()).gravity);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT ? gravity : 0;
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) == gravity) {
                return child;
            }
        }
        return null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0 && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /**
     * Returns true once the touch has opened or closed a drawer.
     */
    private boolean handleTouch(MotionEvent ev) {
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mEdgeGravity = 0;
                View open = findOpenDrawer();
                if (open != null) {
                    if (mLockMode == LOCK_MODE_UNLOCKED && (x < open.getLeft() || x > open.getRight())) {
                        open.setVisibility(GONE);
                        return true;
                    }
                } else if (mLockMode == LOCK_MODE_UNLOCKED) {
                    if (x < mEdgeSize && findDrawer(Gravity.LEFT) != null) {
                        mEdgeGravity = Gravity.LEFT;
                    } else if (x > getWidth() - mEdgeSize && findDrawer(Gravity.RIGHT) != null) {
                        mEdgeGravity = Gravity.RIGHT;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                if ((mEdgeGravity == Gravity.LEFT && dx > mTouchSlop)
                        || (mEdgeGravity == Gravity.RIGHT && -dx > mTouchSlop)) {
                    // The drawer shows in full as soon as the swipe passes the touch slop; the
                    // library's drawer follows the finger and settles open or shut when it is
                    // released.
                    findDrawer(mEdgeGravity).setVisibility(VISIBLE);
                    mEdgeGravity = 0;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return mEdgeGravity != 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View drawer = mShadow == null ? null : findDrawer(mShadowGravity);
        if (drawer != null && drawer.getVisibility() == VISIBLE) {
            int width = Math.max(mShadow.getIntrinsicWidth(), 1);
            if (mShadowGravity == Gravity.LEFT) {
                mShadow.setBounds(drawer.getRight(), drawer.getTop(), drawer.getRight() + width, drawer.getBottom());
            } else {
                mShadow.setBounds(drawer.getLeft() - width, drawer.getTop(), drawer.getLeft(), drawer.getBottom());
            }
            mShadow.draw(canvas);
        }
    }
}
