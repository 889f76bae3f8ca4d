/*
 * Binds WebViewActivity's toolbar views once, in the constructor, so the activity's layout must
 * already be set. The close button finishes the activity, and the back button calls onBackPressed,
 * which steps back through page history first. setBarVisible hides the whole bar with GONE, and
 * setCloseVisible hides only the close button.
 */
package com.mirero.ChenHuiWan.web.util;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;

/**
 * 加载网页的导航栏
 *
 */
public class WebTopBarProxy {

    private WebViewActivity activity;
    private View topBar;// 导航栏

    private View mClose;// 关闭按钮

    protected TextView mTitle;// 标题栏

    protected ImageButton mBack;// 返回

    protected LinearLayout mRight;// 打开多个菜单

    public WebTopBarProxy(WebViewActivity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        mClose = activity.findViewById(R.id.ic_close);
        // mClose is used without a null check, so the layout must contain ic_close. The other
        // views are checked.
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        topBar = activity.findViewById(R.id.toolbar);
        mTitle = (TextView) activity.findViewById(R.id.toolbar_title);

        mBack = (ImageButton) activity.findViewById(R.id.toolbar_back);
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    activity.onBackPressed();
                }
            });
        }

        if (mTitle != null) {
            mTitle.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        mRight = (LinearLayout) activity
                .findViewById(R.id.toolbar_right);
    }

    /**
     * 设置关闭按钮是否显示
     */
    public void setCloseVisible(boolean flag) {
        if (mClose != null){
            // INVISIBLE keeps the button's space in the bar, unlike the GONE used for the whole
            // bar.
            mClose.setVisibility(flag ? View.VISIBLE: View.INVISIBLE);
        }
    }

    /**
     * 设置导航栏是否显示
     */
    public void setBarVisible(boolean flag) {
        if (topBar != null) {
            topBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }
}
