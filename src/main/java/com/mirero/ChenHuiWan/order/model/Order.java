/*
 * Serializable order record. Most fields are Strings with getters and setters, and an int state
 * that the two helpers at the end turn into label text and a colour. The four state constants are
 * the only values those helpers recognise.
 */
package com.mirero.ChenHuiWan.order.model;

import android.content.Context;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.util.ApiCompat;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

    /** 待发货 */
    public static final int STATE_TO_SEND = 0;
    /** 待收货 */
    public static final int STATE_TO_RECEIVE = 1;
    /** 待评价 */
    public static final int STATE_TO_RATE = 4;
    /** 已评价 */
    public static final int STATE_RATED = 5;

    private String order_num;
    private String store_name;
    private String name;
    private String num;
    private String price;
    private String size;
    private String color;
    private String time;
    private String customer;
    private String customer_phone;
    private String receive_addr;
    /**
     * Compared against the STATE_ constants; set through setState or by deserialisation.
     */
    private int state;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getReceive_addr() {
        return receive_addr;
    }

    public void setReceive_addr(String receive_addr) {
        this.receive_addr = receive_addr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 订单状态文字
     */
    public String getStateString() {
        // Unknown states, including 2 and 3, give an empty string, so a label bound to this shows
        // nothing.
        switch (state) {
            case STATE_TO_SEND:
                return "待发货";
            case STATE_TO_RECEIVE:
                return "待收货";
            case STATE_TO_RATE:
                return "待评价";
            case STATE_RATED:
                return "已评价";
            default:
                return "";
        }
    }

    /**
     * 订单状态文字颜色
     */
    public int getStateColor(Context context) {
        // STATE_RATED has no case of its own, so state 5 falls to the default and gets text_gray,
        // the same as any unknown state.
        switch (state) {
            case STATE_TO_SEND:
                // ApiCompat.getColor resolves the colour resource through the given context, so
                // the result is a colour value, not a resource id.
                return ApiCompat.getColor(context, R.color.orange);
            case STATE_TO_RECEIVE:
                return ApiCompat.getColor(context, R.color.blue);
            case STATE_TO_RATE:
                return ApiCompat.getColor(context, R.color.red);
            default:
                return ApiCompat.getColor(context, R.color.text_gray);
        }
    }
}
