/*
 * Bottom tab bar with four Tab views, marking one as selected at a time and reporting clicks to an
 * optional listener as an index. The layout is inflated into this view in onFinishInflate. After
 * that, initView finds the tabs, registers this view as their click handler and selects the first
 * tab.
 */
package com.mirero.ChenHuiWan.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.ui.tabview.Tab;

public class HomeTabs extends FrameLayout implements View.OnClickListener {

    private Tab treasureHunt;

    private Tab discount;

    private Tab discovery;

    private Tab mine;

    private OnFootSelectedListener listener;

    public HomeTabs(Context context) {
        super(context);
    }

    public HomeTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child tabs exist only after this inflate, so initView must follow it. A HomeTabs
        // built in code rather than from XML never reaches onFinishInflate, so its tab fields stay
        // null.
        inflate(getContext(), R.layout.home_tabs, this);
        initView();
    }

    private void initView() {
        treasureHunt = (Tab) findViewById(R.id.home_tab_treasure_hunt);
        discount = (Tab) findViewById(R.id.home_tab_discount);
        discovery = (Tab) findViewById(R.id.home_tab_discovery);
        mine = (Tab) findViewById(R.id.home_tab_mine);
        treasureHunt.setOnClickListener(this);
        discount.setOnClickListener(this);
        discovery.setOnClickListener(this);
        mine.setOnClickListener(this);
        treasureHunt.setSelect(true);
    }

    @Override
    public void onClick(View view) {
        // All four tabs are deselected first, then the clicked one is selected, so a click on
        // index 2 leaves only discovery marked. An id outside the four cases leaves no tab
        // selected.
        reset();
        switch (view.getId()) {
            case R.id.home_tab_treasure_hunt:
                if (listener != null) {
                    // The listener hears of the click before the tab is marked. Indexes 0 to 3
                    // follow the order treasure hunt, discount, discovery, mine.
                    listener.onFootSelected(0);
                }
                treasureHunt.setSelect(true);
                break;
            case R.id.home_tab_discount:
                if (listener != null) {
                    listener.onFootSelected(1);
                }
                discount.setSelect(true);
                break;
            case R.id.home_tab_discovery:
                if (listener != null) {
                    listener.onFootSelected(2);
                }
                discovery.setSelect(true);
                break;
            case R.id.home_tab_mine:
                if (listener != null) {
                    listener.onFootSelected(3);
                }
                mine.setSelect(true);
                break;
            default:
                break;
        }
    }

    private void reset() {
        treasureHunt.setSelect(false);
        discount.setSelect(false);
        discovery.setSelect(false);
        mine.setSelect(false);
    }

    public void setOnFootSelectedListener(OnFootSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFootSelectedListener {
        void onFootSelected(int index);
    }

}
