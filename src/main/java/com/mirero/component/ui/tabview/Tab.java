package com.mirero.component.ui.tabview;

import android.content.Context;
import android.util.AttributeSet;

import com.mirero.component.ui.TextImageView.ImageTextView;

/**
 * A bottom tab: an ImageTextView whose drawable and text come from the Tab attributes.
 */
public class Tab extends ImageTextView {

    /**
     * Built only from XML, as the Tab attributes give its drawable and text.
     */
    public Tab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
