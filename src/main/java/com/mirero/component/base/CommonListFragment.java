/*
 * List fragment that inflates a shared refresh layout, asks the subclass for its adapter, and
 * hands both to an IncludeRefreshListHelper. The helper's justLoadData forwards to the subclass's
 * loadData. The subclass answers each load through onResponsefillData and onFinishDoWork, which
 * pass straight to the helper.
 */
package com.mirero.component.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.util.IncludeRefreshListHelper;

import java.util.List;

public abstract class CommonListFragment extends BaseFragment {

    protected BaseAdapter mAdapter = null;
    private IncludeRefreshListHelper refreshhelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_refresh_layout, container, false);

        mAdapter = initAdapter();
        // getBaseActivity throws unless the host is a BaseActivity. The helper exists only after
        // onCreateView, so onFinishDoWork, onResponsefillData or checkEmpty called earlier throws
        // NullPointerException.
        refreshhelper = new IncludeRefreshListHelper(getBaseActivity(), view, mAdapter) {
            @Override
            public void justLoadData(int lastKey, boolean isRefreshing, int useCacheMaxPage) {
                CommonListFragment.this.loadData(lastKey, isRefreshing, useCacheMaxPage);
            }
        };

        return view;
    }



    public abstract BaseAdapter initAdapter();


    public void onFinishDoWork(boolean success) {
        refreshhelper.onFinishDoWork(success);
    }

    public abstract void loadData(int lastKey, boolean refreshing, int useCacheMaxPage);


    public void onResponsefillData(int lastKey, boolean isRefreshing, List<?> datas) {
        refreshhelper.onResponsefillData(lastKey, isRefreshing, datas);
    }

    public void checkEmpty() {
        refreshhelper.checkEmpty();
    }


}
