package com.mirero.component.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.mirero.ChenHuiWan.BaseActivity;

/**
 * Shares a ShareModel through Android's share sheet (an ACTION_SEND chooser). The sheet does not
 * tell whether the target app shared, so any result of it counts as complete.
 */
public class ShareHelper implements BaseActivity.ActivityResultCallback {
    /**
     * Results with other request codes are left to other handlers.
     */
    private static final int REQUEST_SHARE = 0x5348;

    private Activity activity;
    private ShareModel model;
    private ShareListener listener = new DefaultShareListener();

    public ShareHelper(Activity activity, ShareModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        // Title, info and URL on three lines; a null part shows as "null".
        intent.putExtra(Intent.EXTRA_TEXT, model.getTitle() + "\n" + model.getInfo() + "\n" + model.getUrl());
        try {
            // Throws ActivityNotFoundException when no app can take the share, which is reported
            // as an error.
            activity.startActivityForResult(Intent.createChooser(intent, model.getTitle()), REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            listener.onShareError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE) {
            // The result code is ignored, so even a cancel counts as complete.
            listener.onShareComplete();
        }
    }
}
