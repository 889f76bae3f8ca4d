/*
 * Plain data holder for one barrage entry: its text, styling, vertical position, speed, measured
 * width and TextView.
 */
package com.mirero.component.barrage;

import android.widget.TextView;

public class BarrageItem {
    public String text;
    public int textSize;
    public int textColor;
    public int verticalPos;
    public int moveSpeed;
    public int textMeasuredWidth;
    public TextView textView;
}
