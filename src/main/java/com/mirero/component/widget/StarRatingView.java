/*
 * The constructor builds five star ImageViews, each with a click listener that holds its own
 * 1-based count and calls setStars. setStars redraws the row and reports the score. No star is lit
 * at first, no method sets a score from code, and the listener hears only taps.
 */
package com.mirero.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of 5 stars; tapping a star lights it and those before it. The listener gets the score on
 * a 10-point scale, 2 per lit star.
 */
public class StarRatingView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private OnRateChangeListener listener;

    public StarRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // A final local copy so each anonymous listener keeps its own value; the loop variable
            // itself cannot be captured.
            final int count = i + 1;
            ImageView star = new ImageView(getContext());
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStars(count);
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void setStars(int count) {
        // Repaints all five stars, so tapping a lower star turns off the higher ones; count 3
        // lights indices 0 to 2. The cast assumes the stars are the only children.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < count
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (listener != null) {
            // Count 3 reports 6; tapping the same star again reports the same value again.
            listener.onRateChange(count * 2);
        }
    }

    public void setOnRateChangeListener(OnRateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRateChangeListener {
        void onRateChange(int value);
    }
}
