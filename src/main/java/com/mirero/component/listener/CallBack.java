/*
 * Result callback for work that succeeds, fails with a message, or is cancelled.
 */
package com.mirero.component.listener;

public interface CallBack {
	
	public void onSuccess();
	public void onFail(String error);
	public void onCancel();
	
}
