/*
 * Click listener that builds one Intent for the given activity class at construction. It then
 * starts that same Intent with the stored context on every click.
 */
package com.mirero.component.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class OnIntentClickListener implements View.OnClickListener {
    private Intent intent;
    private Context context;

    public OnIntentClickListener(Context context, Class<? extends Activity> clz) {
        intent = new Intent(context, clz);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(intent);
    }
}
