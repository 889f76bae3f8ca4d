/*
 * Supplies the object returned as a successful mock response's data.
 */
package com.mirero.component.mock.bean;

public interface MockBeanFactory<T> {

    public T getResponseBean();
}
