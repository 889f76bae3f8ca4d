/*
 * Supplies the tag a class uses to label its log messages.
 */
package com.mirero.component.listener;

public interface LogTag {
    //返回当前Class 的注释标签
    public String tag();

}
