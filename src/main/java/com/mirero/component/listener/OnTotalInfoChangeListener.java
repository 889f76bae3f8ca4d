/*
 * Notified with three number strings when the total info changes.
 */
package com.mirero.component.listener;

public interface OnTotalInfoChangeListener {
    public void OnTotalInfoChange(String num1,String num2,String num3);
}
