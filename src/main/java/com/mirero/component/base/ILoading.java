/*
 * Contract for showing a loading indicator, with or without a message, and dismissing it.
 */
package com.mirero.component.base;

public interface ILoading {
    void showLoading();

    void showLoading(String string);

    void dismissLoading();
}
