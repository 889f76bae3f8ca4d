/*
 * Callback that receives the beginning and end date strings of a chosen interval.
 */
package com.mirero.component.widget.DateControl;

public interface DateIntervalChooseListener
{
    public void onChose(String beginDate, String endDate);
}
