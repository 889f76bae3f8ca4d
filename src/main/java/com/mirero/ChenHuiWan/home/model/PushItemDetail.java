/*
 * Serializable push message detail holding two strings, msg and dest_id.
 */
package com.mirero.ChenHuiWan.home.model;

import java.io.Serializable;

/**
 * 推送消息详情
 */

public class PushItemDetail implements Serializable {
    private String msg;
    private String dest_id;
}
