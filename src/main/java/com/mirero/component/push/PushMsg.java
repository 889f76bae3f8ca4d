/*
 * Supplies a push's id, url, type and action strings to PushJumpUtil.
 */
package com.mirero.component.push;

public interface PushMsg {

    String getId();

    String getUrl();

    String getType();

    String getAction();

}
