// Stand-in for com.umeng.weixin.callback.WXCallbackActivity (Umeng share SDK, not served by any
// registry): WeChat opens it with the result of a share or login; with no SDK here to hand the
// result to, it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
