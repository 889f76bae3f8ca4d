/*
 * Lists the user's discount coupons with a count line above them that shows the number in red. The
 * list adapter and count view are created in onCreateView. loadData() fetches coupons from
 * ShopManager in onCreate and again on every onResume, and fills the adapter and count when data
 * arrives. A loading indicator is shown for each request and hidden in onFinish.
 */
package com.mirero.ChenHuiWan.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseFragment;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.adapter.DiscountCouponAdapter;
import com.mirero.ChenHuiWan.shop.model.DiscountCoupon;
import com.mirero.ChenHuiWan.shop.model.manager.ShopManager;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

/**
 * 我的优惠券
 */
public class DiscountFragment extends BaseFragment {

    private DiscountCouponAdapter adapter;
    private TextView count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so the request is sent before the views exist, and
        // onResume sends another request on first display.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discount, container, false);
        initBaseView(root);
        bindView(root);
        setTitle("优惠券");
        return root;
    }

    private void bindView(View root) {
        ListView listView = (ListView) root.findViewById(R.id.discount_detail_good_list);
        count = (TextView) root.findViewById(R.id.discount_detail_expire);
        adapter = new DiscountCouponAdapter(getBaseActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * onResponse writes to adapter and count, which bindView assigns. A null list leaves the
     * current rows and text unchanged.
     */
    private void loadData() {
        showLoading();
        ShopManager.discountCoupon(new HttpCallBack(new TypeReference<List<DiscountCoupon>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                List<DiscountCoupon> discountCoupons = (List<DiscountCoupon>) result.getData();
                if (discountCoupons != null) {
                    adapter.setData(discountCoupons);
                    // The number is the full list size. For example, 3 coupons render as 有<font
                    // color="#ff0000">3</font>张..., with the 3 in red after HtmlHelper parses it.
                    count.setText(HtmlHelper.fromHtml("有<font color=\"#ff0000\">" + discountCoupons.size() + "</font>张抵价券即将到期"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }
}
