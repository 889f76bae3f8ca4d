/*
 * Abstract list adapter for item_mine rows, each showing one ImageText; a subclass supplies
 * onSelected, which receives the item of whichever row the user taps.
 */
package com.mirero.ChenHuiWan.home.adapter;

import android.content.Context;
import android.view.View;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.ui.TextImageView.ImageText;
import com.mirero.component.ui.TextImageView.ImageTextView;

public abstract class MineAdapter extends BaseAdapter<ImageText> {

    public MineAdapter(Context context) {
        super(context, R.layout.item_mine);
    }

    @Override
    public void renderView(ViewHolderFactory viewHolderFactory, int position) {
        ImageTextView imageTextView = viewHolderFactory.findViewById(R.id.image_view);
        final ImageText info = getItem(position);
        // The inner view is made non-clickable so touches reach the row, whose listener below
        // reports the selection.
        imageTextView.setClickable(false);
        imageTextView.setItem(info);
        viewHolderFactory.getConvertView().setBackgroundResource(R.drawable.item_selector_white);
        viewHolderFactory.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelected(info);
            }
        });
    }

    /**
     * Called from the row's click listener, on the UI thread, with that row's item.
     */
    public abstract void onSelected(ImageText info);
}
