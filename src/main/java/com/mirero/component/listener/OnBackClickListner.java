/*
 * Click listener that forwards each click to the given activity's onBackPressed, as if the back
 * key were pressed.
 */
package com.mirero.component.listener;

import android.app.Activity;
import android.view.View;

public class OnBackClickListner implements View.OnClickListener {
    private Activity activity;

    public OnBackClickListner(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
