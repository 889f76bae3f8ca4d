/*
 * Notified with new salary and total strings when the result changes.
 */
package com.mirero.component.listener;

public interface OnSalaryTotalChangeListener {

    public void onResultChange(String salary,String total);
}
