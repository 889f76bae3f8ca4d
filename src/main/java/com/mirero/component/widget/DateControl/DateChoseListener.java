package com.mirero.component.widget.DateControl;

/**
 * Callback for a single picked date, delivered as a string.
 */
public interface DateChoseListener
{
    /**
     * on date picked
     *
     * @param date date str
     */
    public void onChose(String date);
}
