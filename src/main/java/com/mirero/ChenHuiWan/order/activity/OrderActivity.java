/*
 * Shows the order list as four swipeable tabs, each hosting the same OrderList2Fragment and
 * telling it which orders to list through a type argument. initTabs registers the pages first,
 * then builds the tab headers with a custom view factory, and last sets the header height.
 */
package com.mirero.ChenHuiWan.order.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.order.fragement.OrderList2Fragment;
import com.mirero.ChenHuiWan.order.model.Order;
import com.mirero.component.widget.TabHostWithViewPager;

public class OrderActivity extends BaseActivity {

    private TabHostWithViewPager tabHostViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order );
        setTitle( "订单" );

        initTabs();
    }

    private void initTabs() {
        tabHostViewPager = (TabHostWithViewPager) findViewById( R.id.tabHostViewPager );
        // The all tab passes the literal 3 as its type, while the other three pass Order state
        // constants.
        tabHostViewPager.add( "全部", OrderList2Fragment.class, "type", 3 );
        tabHostViewPager.add( "待发货", OrderList2Fragment.class, "type", Order.STATE_TO_SEND );
        tabHostViewPager.add( "待收货", OrderList2Fragment.class, "type", Order.STATE_TO_RECEIVE );
        tabHostViewPager.add( "待评价", OrderList2Fragment.class, "type", Order.STATE_TO_RATE );

        tabHostViewPager.initTab( this, new TabHostWithViewPager.TabViewFactory() {
            @Override
            public View getView(String tabText, ViewGroup parent) {
                View result = LayoutInflater.from( OrderActivity.this ).inflate( R.layout.tab_item, parent, false );
                // A width of 0 with weight 1 gives each tab an equal share of the header row. The
                // inflated params are copied into LinearLayout params so that the weight can be
                // set.
                LinearLayout.LayoutParams oldParams = new LinearLayout.LayoutParams( result.getLayoutParams() );
                oldParams.width = 0;
                oldParams.weight = 1;
                result.setLayoutParams( oldParams );
                TextView textView = (TextView) result.findViewById( R.id.text );
                textView.setText( tabText );
                return result;
            }
        } );
        tabHostViewPager.setTabWidgetHeight( getDimen( R.dimen.btn_height ) );
    }
}
