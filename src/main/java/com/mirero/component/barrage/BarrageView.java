package com.mirero.component.barrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows texts as barrage comments: each one scrolls from the right edge to the left in a row of
 * its own, again and again.
 */
public class BarrageView extends FrameLayout {
    /**
     * Each item gets one of these at random.
     */
    private static final int[] COLORS = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA};
    /**
     * Delay between the starts of two items in the same row, in milliseconds.
     */
    private static final int START_GAP = 3000;

    private List<BarrageItem> items = new ArrayList<BarrageItem>();
    private Random random = new Random();

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the shown items with the given texts.
     */
    public void setBarrages(List<String> barrages) {
        items.clear();
        for (String text : barrages) {
            BarrageItem item = new BarrageItem();
            item.text = text;
            // nextInt(7) gives 0..6, so text sizes run from 14 to 20 sp.
            item.textSize = 14 + random.nextInt(7);
            item.textColor = COLORS[random.nextInt(COLORS.length)];
            // In px per second, from dp(80) up to just under dp(160). At density 2 that is 160 +
            // 0..159, so 160..319.
            item.moveSpeed = (int) (dp(80) + random.nextInt((int) dp(80)));
            item.textView = new TextView(getContext());
            item.textView.setText(text);
            item.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            item.textView.setTextColor(item.textColor);
            item.textView.setSingleLine(true);
            // Measured after the text size is set, and rounded up, so the view is at least as wide
            // as the text.
            item.textMeasuredWidth = (int) Math.ceil(item.textView.getPaint().measureText(text));
            items.add(item);
        }
        // The rows and the distance depend on this view's size, so the items are placed after layout.
        post(new Runnable() {
            @Override
            public void run() {
                showItems();
            }
        });
    }

    private void showItems() {
        // Old views are cleared first, so a second setBarrages replaces the items rather than
        // adding to them.
        removeAllViews();
        int rowHeight = (int) dp(32);
        // At least one row, even when the view is shorter than 32dp or has no height yet.
        int rows = Math.max(1, getHeight() / rowHeight);
        for (int i = 0; i < items.size(); i++) {
            BarrageItem item = items.get(i);
            // Items fill the rows in turn: with 3 rows, items 0, 3 and 6 share row 0.
            item.verticalPos = (i % rows) * rowHeight;
            LayoutParams params = new LayoutParams(item.textMeasuredWidth, LayoutParams.WRAP_CONTENT);
            params.topMargin = item.verticalPos;
            addView(item.textView, params);

            // Runs from just past the right edge to fully past the left edge.
            int distance = getWidth() + item.textMeasuredWidth;
            TranslateAnimation animation = new TranslateAnimation(getWidth(), -item.textMeasuredWidth, 0, 0);
            // Distance over speed, in ms: 1000 px at 200 px/s gives 5000 ms.
            animation.setDuration(distance * 1000L / item.moveSpeed);
            // Item i waits (i / rows) * 3000 ms. With 3 rows, item 4 starts after 3000 ms.
            animation.setStartOffset((i / rows) * START_GAP);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            item.textView.startAnimation(animation);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
