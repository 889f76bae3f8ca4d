package com.mirero.component.logger.model;

import java.util.List;

/**
 * One page of stored logs, with the count of all stored logs.
 */
public class LogPageList<T> {
    private List<T> list;
    private long total;

    public LogPageList(List<T> list, long total) {
        this.list = list;
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public long getTotal() {
        return total;
    }
}
