/*
 * Each public call wraps its toast work in a Runnable and passes it to runOnMain. That method runs
 * it at once when already on the main thread, or otherwise posts it to a Handler bound to the main
 * looper, so any thread may ask for a toast. The icon variant replaces the default toast view with
 * the layout from buildView and centres it on screen.
 */
package com.mirero.component.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows toasts from any thread: a plain text toast, or the text under an icon in the middle of
 * the screen.
 */
public class CustomerToast {

    private final Context context;
    /**
     * Bound to the main looper whatever thread builds this object, so posted runnables always run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CustomerToast(Context context) {
        this.context = context;
    }

    public void show(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void show(final String text, final int iconRes) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                toast.setView(buildView(text, iconRes));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private LinearLayout buildView(String text, int iconRes) {
        // 16 dp converted to pixels for the screen density; at density 2.0 this is 32 px of
        // padding on every side, and the text gets half of it, 16 px, as its gap below the icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // ARGB colour: alpha 0xCC, about 80% opaque, over black.
        layout.setBackgroundColor(0xCC000000);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, padding / 2, 0, 0);
        layout.addView(message);
        return layout;
    }

    private void runOnMain(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread, so the toast
        // is not delayed by a needless post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
