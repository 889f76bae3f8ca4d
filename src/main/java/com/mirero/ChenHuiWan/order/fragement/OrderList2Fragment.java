/*
 * Shows a paged list of orders filtered by the "type" fragment argument. CommonListFragment calls
 * initAdapter for the adapter and loadData for each page. Each response goes to
 * onResponsefillData, and onFinishDoWork ends the load. onActivityResult handles the result of the
 * rating screen started by OrderListAdapter.
 */
package com.mirero.ChenHuiWan.order.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.common.constant.Constants;
import com.mirero.ChenHuiWan.order.adapter.OrderListAdapter;
import com.mirero.ChenHuiWan.order.model.Order;
import com.mirero.ChenHuiWan.order.model.manager.OrderManager;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.base.CommonListFragment;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

/**
 * 订单列表Fragment
 */

public class OrderList2Fragment extends CommonListFragment {
    @Override
    public BaseAdapter initAdapter() {
        return new OrderListAdapter(getBaseActivity(),this);
    }
    /**
     * Falls back to 0 when the arguments bundle has no "type" key; the value is sent as the order
     * state filter.
     */
    private int getType(){
        Bundle b = getArguments();
        return b.getInt("type",0);
    }

    @Override
    public void loadData(final int offset, final boolean isRefresh,int pageOfCount) {
        // All three numbers go to the server as strings, e.g. type 2, offset 20 and page size 10
        // become "2", "20" and "10".
        OrderManager.getOrders("" + getType(), "" + offset, "" + pageOfCount, new HttpCallBack(new TypeReference<List<Order>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // The response may arrive after the fragment has been detached, so the UI is
                // touched only while it is added.
                if (isAdded()) {
                    List<Order> list = (List<Order>) result.getData();
                    // A null list leaves the current rows unchanged; onFinish still runs
                    // afterwards.
                    if (list != null) {
                        onResponsefillData(offset, isRefresh, list);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isAdded()) {
                    // Runs whether or not data arrived, so refresh and loading state end in every
                    // case.
                    onFinishDoWork(isRefresh);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Constants.ORDER_COMMENT == requestCode){
            if(Activity.RESULT_OK == resultCode){//评论后返回
                int position = data.getIntExtra("position",-1);
                // When type is 3, the rated order stays in the list and is marked as state 5. In
                // other lists it is removed. Either way only a position still in the list is used.
                if (position < 0 || position >= mAdapter.getCount()) {
                    return;
                }
                if(3==getType()){
                    // The cast is needed because mAdapter is a raw BaseAdapter.
                    Order order = (Order) mAdapter.getData().get(position);
                    order.setState(Order.STATE_RATED);
                    mAdapter.notifyDataSetChanged();
                }else{
                    mAdapter.removeAtPosition(position);
                    mAdapter.notifyDataSetChanged();
                    checkEmpty();
                }
            }
        }
    }
}
