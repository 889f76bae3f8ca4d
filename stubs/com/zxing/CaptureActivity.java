// Stand-in for com.zxing.CaptureActivity (a zxing scanner module, not served by any registry):
// the scanner screen without a camera. It shows a notice, and leaving the screen reports onCancel.
package com.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    public interface OnScanListener {
        void onSuccess(String codeText);

        void onCancel();
    }

    private static OnScanListener sListener;

    /**
     * Keeps the listener for the next result and opens the scanner.
     */
    public static void getScanInfo(Context context, OnScanListener listener) {
        sListener = listener;
        Intent intent = new Intent(context, CaptureActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView notice = new TextView(this);
        notice.setGravity(Gravity.CENTER);
        notice.setText("No camera scanner in this build");
        setContentView(notice);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && sListener != null) {
            OnScanListener listener = sListener;
            sListener = null;
            listener.onCancel();
        }
    }
}
