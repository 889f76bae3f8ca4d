/*
 * Displays one order's number, item, time, price and receiver details on a read-only screen. The
 * order arrives as a Serializable extra named order. onCreate checks it before initView binds and
 * fills the text views, and a missing order shows an error toast and closes the screen.
 */
package com.mirero.ChenHuiWan.order.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.order.model.Order;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.ToastHelper;

/**
 * 订单详情页面，展示订单详细信息
 */
public class OrderDetailActivity extends BaseActivity {

    private TextView orderId;
    private TextView orderName;
    private TextView orderTime;
    private TextView orderMoney;

    private TextView receiverName;
    private TextView receiverPhone;
    private TextView receiverAddress;

    private Order order;
    /**
     * Read from the position extra, defaulting to -1 when it is absent.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order_detail );
        setTitle( "详细" );

        order = (Order) getIntent().getSerializableExtra( "order" );
        position = getIntent().getIntExtra( "position", -1 );

        // initView reads the order's fields directly, so it must run only after this null check;
        // on the error path the views stay unbound.
        if (order == null) {
            ToastHelper.makeImgToast( "系统出错，请重试！" );
            finish();
        } else {
            Logs.base.d( "订单详情   %s", JSON.toJSONString( order ) );
            initView();
        }
    }

    private void initView() {
        orderId = (TextView) findViewById( R.id.order_id );
        orderName = (TextView) findViewById( R.id.order_name );
        orderTime = (TextView) findViewById( R.id.order_time );
        orderMoney = (TextView) findViewById( R.id.order_money );
        receiverName = (TextView) findViewById( R.id.receiver_name );
        receiverPhone = (TextView) findViewById( R.id.receiver_phone );
        receiverAddress = (TextView) findViewById( R.id.receiver_address );

        orderId.setText( String.format( "订单号：%s", order.getOrder_num() ) );
        // Shows the name and quantity joined by an asterisk; for example, a name of Tea and a num
        // of 2 gives Tea*2.
        orderName.setText( order.getName() + "*" + order.getNum() );
        orderTime.setText( String.format( "下单时间: %s", order.getTime() ) );
        orderMoney.setText( order.getPrice() );

        receiverName.setText( order.getCustomer() );
        receiverPhone.setText( order.getCustomer_phone() );
        receiverAddress.setText( order.getReceive_addr() );
    }

}
