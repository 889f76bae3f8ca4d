/*
 * Binds a swipe-refresh ListView with paging to an adapter. The constructor finds the views, wires
 * pull-to-refresh and scroll listeners, and after layout sizes a page and runs the first refresh.
 * Refresh loads from offset 0, while coming to rest on the last row loads from the adapter's
 * current count and shows a footer spinner. Subclasses fetch in justLoadData and report back
 * through onResponsefillData, which replaces or appends adapter data, and onFinishDoWork, which
 * hides the indicators and toggles the empty view.
 */
package com.mirero.ChenHuiWan.common.util;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialProgressDrawable;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.constant.Constants;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.constants.Logs;
import com.mirero.component.util.ApiCompat;

import java.util.List;

public abstract class IncludeRefreshListHelper {
    protected BaseAdapter mAdapter = null;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * 每页加载的个数
     */
    private int pageOfCount;
    private FrameLayout pbNext;
    private BaseActivity context;
    private ImageView iv;
    protected TextView empty;

    /**
     * Called with offset 0 on refresh, or with the adapter's row count on load more; isRefresh and
     * pageOfCount are passed along so the implementation can hand them back to onResponsefillData
     * and onFinishDoWork.
     */
    public abstract void justLoadData(int offset, final boolean isRefresh, int pageOfCount);


    public IncludeRefreshListHelper(BaseActivity context, View view, BaseAdapter adapter) {
        this.context = context;
        this.mAdapter = adapter;
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        empty = (TextView) view.findViewById(R.id.empty);
        pbNext = (FrameLayout) view.findViewById(R.id.fly_next);
        iv = (ImageView) view.findViewById(R.id.iv);
        initProgress();
        initListViewScroll();
        refreshLayout.setColorSchemeColors(ApiCompat.getColor(context, R.color.blue),
                ApiCompat.getColor(context, R.color.green));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // pageOfCount stays 0 until this posted runnable runs after layout, which is why the first
        // refresh is started here rather than directly in the constructor.
        listView.post(new Runnable() {
            @Override
            public void run() {
                int lvH = listView.getHeight();
                //根据listview高度计算每页条数，至少15条
                pageOfCount = (lvH / context.getDimen(R.dimen.order_item_height)) + 2;
                // Example: a 1200 px list with 100 px rows gives 12 + 2 = 14, which is raised to
                // Constants.COUNT_OF_PAGE if that is larger.
                pageOfCount = pageOfCount >= Constants.COUNT_OF_PAGE ? pageOfCount : Constants.COUNT_OF_PAGE;
                Logs.base.d("listview高度=%s, pageOfCount=%s", listView.getHeight(), pageOfCount);
                refresh();//必须放在设置好后调用刷新，保证数据能够充满整个listview
            }
        });
    }

    /**
     * Sets up the spinner drawable shown in iv, using the same blue and green scheme as the swipe
     * indicator.
     */
    private void initProgress() {
        final MaterialProgressDrawable progress = new MaterialProgressDrawable(context, iv);
        iv.setImageDrawable(progress);
        progress.setColorSchemeColors(ApiCompat.getColor(context, R.color.blue),
                ApiCompat.getColor(context, R.color.green));
        //设置背景颜色
        progress.setBackgroundColor(0xffffffff);

        progress.updateSizes(1);

        progress.setProgressRotation(0);

        progress.setStartEndTrim(0, 1);
        progress.setArrowScale(1);
        progress.setAlpha(255);

        progress.showArrow(true);
        progress.start();

    }

    private void initListViewScroll() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView listView, int scrollState) {
                // Fires only when scrolling stops with the final row visible, e.g. 20 rows and
                // last visible position 19.
                if (scrollState == SCROLL_STATE_IDLE &&
                        listView.getLastVisiblePosition() == listView.getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                view.getLastVisiblePosition();
            }
        });
    }

    private void loadMore() {
        // The footer spinner shows while a page is loading; that page is not asked for again.
        if (pbNext.getVisibility() == View.VISIBLE) return;
        // The offset is the number of rows already held, e.g. 30 after two pages of 15, so the
        // next page starts at row 30.
        int startIndex = mAdapter.getCount();
        loadData(startIndex, false);
    }

    private void refresh() {
        refreshLayout.setRefreshing(true);
        loadData(0, true);
    }

    private void loadData(final int offset, final boolean isRefresh) {
        // Only load more shows the footer spinner; a refresh relies on the swipe layout's
        // indicator, which refresh() turns on.
        if (!isRefresh) pbNext.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        justLoadData(offset, isRefresh, pageOfCount);
    }

    public void checkEmpty() {
        empty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides whichever indicator loadData showed after a 300 ms delay. It reads the adapter count
     * at call time, so call it after onResponsefillData for the empty view to reflect the new
     * data.
     */
    public void onFinishDoWork(final boolean isRefresh) {
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) refreshLayout.setRefreshing(false);
                else pbNext.setVisibility(View.GONE);
            }
        }, 300);

        empty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A refresh or offset 0 replaces the adapter data, a positive offset appends to it, and a
     * negative offset changes nothing. Only a refresh stops the swipe indicator here, and it does
     * so at once rather than after a delay.
     */
    public void onResponsefillData(int offset, final boolean isRefresh, List<?> data) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
            mAdapter.setData(data);
        } else if (offset == 0) {
            mAdapter.setData(data);
        } else if (offset > 0) {
            mAdapter.addData(data);
        }
    }
}
