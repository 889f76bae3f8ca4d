/*
 * Holds the list it is given by reference, and getList returns that same list.
 */
package com.mirero.component.logger.model;

import java.util.List;

/**
 * One page of stored logs.
 */
public class LogPageList<T> {
    private List<T> list;

    public LogPageList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
