/*
 * Serializable push message made of a command number and its detail payload.
 */
package com.mirero.ChenHuiWan.home.model;

import java.io.Serializable;

/**
 * 推送消息
 */

public class PushItem  implements Serializable {

    private int cmd;
    private PushItemDetail data;
}
