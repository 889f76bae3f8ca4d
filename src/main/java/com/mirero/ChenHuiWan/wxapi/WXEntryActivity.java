/*
 * Entry activity for WeChat callbacks; its whole behavior comes from the Umeng base class.
 */
package com.mirero.ChenHuiWan.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
