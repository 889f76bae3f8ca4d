package com.mirero.component.listener;

/**
 * The implementer decides what gets reloaded.
 */
public interface OnReloadRequestListener {
	
	/**
	 * Reload request,  can reload whatever you want.
	 */
	public void onReload();
	
}
