/*
 * Callback with generic success data, a generic error value, and cancellation.
 */
package com.mirero.component.listener;

public interface ActivityCallBack {

    public <T> void onSuccess(T data);

    public <E> void onFail(E error);

    public void onCancel();

}
