/*
 * Shared behaviour for the app's screens. setContentView looks up the optional title-bar views
 * once; setTitle, addText and addImage then write into them, quietly skipping any view the layout
 * lacks. The loading dialog is created on the first showLoading and reused after that, and
 * onDestroy dismisses it. onResume starts and onPause stops the shake listener while needShake
 * allows it. getGlobalConfigs sends its data to SysUtil and to the DefaultInfoLoadListener, and
 * onActivityResult passes each result to every registered callback.
 */
package com.mirero.ChenHuiWan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.common.util.DefaultInfoLoadListener;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.component.base.ILoading;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.ShakeListener;
import com.mirero.component.location.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: title bar (R.id.toolbar_title/_back/_right, each optional), loading dialog, activity-result
 * callbacks, shake-to-debug and the global config request.
 */
public class BaseActivity extends FragmentActivity implements ILoading {

    /**
     * Default dialog message for the showLoading overloads that take no text.
     */
    private static final String LOADING_TEXT = "加载中...";

    /**
     * Filled by setContentView(int); each stays null when the layout has no view with that id, so
     * every use checks for null first.
     */
    private TextView mTitle;
    private ImageButton mBack;
    private LinearLayout mRight;

    /**
     * Built on the first showLoading and reused afterwards, so each show resets its message and
     * cancelable flag.
     */
    private ProgressDialog mLoading;
    /**
     * Created on the first onResume where needShake is true, then started on every resume and
     * stopped on every pause.
     */
    private ShakeListener mShakeListener;
    private DefaultInfoLoadListener mDefaultInfoLoadListener;
    /**
     * Keeps registration order; addActivityResultCallback skips duplicates, so a callback gets
     * each result only once.
     */
    private final List<ActivityResultCallback> mResultCallbacks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityHelper.remove in onDestroy, so the helper tracks this screen for its
        // whole lifetime.
        ActivityHelper.add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The lookups below must follow inflation, because findViewById returns null before the
        // layout exists. Only this overload fills the title-bar fields.
        super.setContentView(layoutResID);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mBack = (ImageButton) findViewById(R.id.toolbar_back);
        mRight = (LinearLayout) findViewById(R.id.toolbar_right);
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button closes this screen and returns to whatever started it.
                    finish();
                }
            });
        }
    }

    /**
     * Also writes the title into the title bar; setTitle(int) comes here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView, mTitle is still null, so only the window title changes and the
        // bar later shows its layout default.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    /**
     * Appends a text button to the right of the title bar.
     */
    public TextView addText(String text, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // Shared with addImage, so text and image buttons get the same padding and height.
        addRight(textView, listener);
        return textView;
    }

    /**
     * Appends an image button to the right of the title bar.
     */
    public View addImage(int resId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resId);
        addRight(imageView, listener);
        return imageView;
    }

    private void addRight(View view, View.OnClickListener listener) {
        // Ten density-independent pixels in each direction, rounded down; at density 2.0 that is
        // 20 px left and right.
        int padding = (int) (10 * getDensity());
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(listener);
        // With no toolbar_right in the layout, the view is built and given its listener but never
        // shown.
        if (mRight != null) {
            mRight.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setEmptyVisible(boolean visible) {
        // Looked up on every call, so it also works for layouts that have no R.id.empty.
        View empty = findViewById(R.id.empty);
        if (empty != null) {
            empty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoading(LOADING_TEXT);
    }

    @Override
    public void showLoading(String text) {
        showLoading(text, true);
    }

    public void showLoading(boolean cancelable) {
        showLoading(LOADING_TEXT, cancelable);
    }

    private void showLoading(String text, boolean cancelable) {
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            // Set once at creation: a touch outside never closes the dialog, and cancelable only
            // decides whether the back key can.
            mLoading.setCanceledOnTouchOutside(false);
        }
        mLoading.setMessage(text);
        mLoading.setCancelable(cancelable);
        mLoading.show();
    }

    @Override
    public void dismissLoading() {
        // The isShowing check makes repeated calls, or calls with no dialog yet, do nothing.
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to this window will do, because only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Dimension in pixels.
     */
    public int getDimen(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /**
     * With animate false the screen change has no transition.
     */
    public void startActivity(Intent intent, boolean animate) {
        startActivity(intent);
        if (!animate) {
            // Must come right after startActivity; zero for both animations removes the enter and
            // exit transition.
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Whether shaking the phone opens AppDebugActivity while this screen is in front.
     */
    protected boolean needShake() {
        // Subclasses return false to turn shake detection off for their screen.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needShake()) {
            if (mShakeListener == null) {
                mShakeListener = new ShakeListener(this);
            }
            mShakeListener.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only stops a listener created by an earlier onResume; screens with needShake false never
        // create one.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    public void setDefaultInfoLoadListener(DefaultInfoLoadListener listener) {
        mDefaultInfoLoadListener = listener;
    }

    /**
     * Requests WandaDefaultInfo, stores it through SysUtil and hands it to the listener set by
     * setDefaultInfoLoadListener.
     */
    public void getGlobalConfigs() {
        CommonManager.getGlobalConfigs(new HttpCallBack<WandaDefaultInfo>(new TypeReference<WandaDefaultInfo>() {
        }) {
            @Override
            public void onResponse(ResultContainer<WandaDefaultInfo> result) {
                // The super call comes first so the base callback's own handling runs before the
                // data is used.
                super.onResponse(result);
                WandaDefaultInfo info = result.getData();
                // Stored even when null, but the listener below only hears about a non-null
                // result.
                SysUtil.setWandaDefaultInfo(info);
                if (mDefaultInfoLoadListener != null && info != null) {
                    mDefaultInfoLoadListener.onComplete(info);
                }
            }

            @Override
            public void onFailure(ResultContainer<WandaDefaultInfo> result) {
                super.onFailure(result);
                if (mDefaultInfoLoadListener != null) {
                    // The listener receives only the server's message text, not the full result.
                    mDefaultInfoLoadListener.onFail(result.getMsg());
                }
            }
        });
    }

    public void addActivityResultCallback(ActivityResultCallback callback) {
        // contains uses equals, so an equal callback added again is ignored.
        if (!mResultCallbacks.contains(callback)) {
            mResultCallbacks.add(callback);
        }
    }

    public void removeActivityResultCallback(ActivityResultCallback callback) {
        // Removing a callback that was never added changes nothing.
        mResultCallbacks.remove(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A copy, since a callback may remove itself while handling the result.
        for (ActivityResultCallback callback : new ArrayList<>(mResultCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to CheckPermissionUtils after the framework has handled
        // it.
        CheckPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so that no dialog is left showing on a window that is
        // going away.
        dismissLoading();
        ActivityHelper.remove(this);
        super.onDestroy();
    }

    /**
     * Receives the results of activities started from this screen, e.g. by a popup or share
     * helper.
     */
    public interface ActivityResultCallback {
        /**
         * Gets every result this screen receives, whatever its requestCode; each callback has to
         * filter for its own request.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
