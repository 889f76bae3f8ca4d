/*
 * Shows a list of stored network request logs and lets the user delete them all. onCreate takes
 * the log saver from InitHelper and then builds the view. initView reads one page of logs into
 * netWorkLogs, which backs the adapter and decides whether clearing does anything.
 */
package com.mirero.component.logger.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.common.helper.InitHelper;
import com.mirero.component.adapter.WebLoggerAdapter;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.logger.NetWorkLogSaver;
import com.mirero.component.logger.model.LogPageList;

import java.util.ArrayList;
import java.util.List;

public class WebLoggerActivity extends BaseActivity {
    private List<NetWorkLog> netWorkLogs = new ArrayList<>();
    private RecyclerView recyclerView;
    private WebLoggerAdapter adapter;
    private NetWorkLogSaver networkLogSaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_logger);
        setTitle("网络日志");
        networkLogSaver = InitHelper.instance().netWorkLogSaver;
        initView();
    }

    private void initView() {
        // The clear action runs only when the loaded list is non-empty. It deletes every row in
        // the network log table, empties the adapter, and then clears the DAO session so it no
        // longer holds deleted entities.
        addText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!netWorkLogs.isEmpty()) {
                    InitHelper.instance().daoSession.getNetWorkLogDao().deleteAll();
                    adapter.setList(null);
                    InitHelper.instance().daoSession.clear();
                }
            }
        });
        // Only this single page request, with arguments 0 and 30, is loaded. Nothing here loads
        // further pages as the list scrolls.
        LogPageList<NetWorkLog> logs = networkLogSaver.getLogByPage(0, 30);
        recyclerView = (RecyclerView) findViewById(R.id.web_logger_recycler);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The spacing passed in is the value of getDensity() cut to an int.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getDensity()));
        // If the saver returns null or a page with a null list, no adapter is set and the list
        // stays empty.
        if (logs != null && logs.getList() != null) {
            netWorkLogs = logs.getList();
            adapter = new WebLoggerAdapter(this, netWorkLogs);
            recyclerView.setAdapter(adapter);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //除第一个以外的条目都设置顶部间距
            boolean firstRow = parent.getChildPosition(view) == 0;
            // Position 0 gets no offset, so the space only appears between rows and never above
            // the first one.
            if (!firstRow) {
                outRect.top = space;
            }

        }
    }
}
