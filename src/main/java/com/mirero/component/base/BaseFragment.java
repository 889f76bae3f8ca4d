/*
 * Base fragment that keeps its host Activity from onAttach, reads the screen density and offers
 * shared toolbar and error page views. initBaseView looks up the toolbar, title, back button,
 * right area, error page and reload text in a given root. It hides the back button, and it creates
 * empty views when the error views are missing, so showErrorPage works on any layout.
 * getBaseActivity requires the host to be a BaseActivity.
 */
package com.mirero.component.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.listener.OnReloadRequestListener;

/**************************
 * <p/>
 * (1) 构造函数，必须为空构造函数，不然系统销毁fragment后再重新生成的时候会报错
 * java.lang.NoSuchMethodException: <init> []
 **************************/
public abstract class BaseFragment extends Fragment {

    protected TextView errorReload;
    protected RelativeLayout errorPage;

    private Activity parentActivity = null;
    public Activity getParentActivity(){
        return parentActivity;
    }

    protected RelativeLayout mEmpty;
    protected TextView emptyHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initOnce() && rootView != null ? rootView : null;
    }



    protected boolean initOnce() {
        return true;
    }

    public BaseActivity getBaseActivity() {
        // Throws RuntimeException when called before onAttach or when the host is some other
        // Activity type, so subclasses may only call it once attached to a BaseActivity.
        if (parentActivity != null && parentActivity instanceof BaseActivity) {
            return ((BaseActivity) parentActivity);
        }
        throw new RuntimeException("activity is not BaseActivity!");
    }

    private void setPathInfo(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setPathInfo(viewGroup.getChildAt(i));
            }
        }
    }

    private float mDensity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach stores the host; a later onAttach with another context keeps the
        // first Activity. The cast throws ClassCastException if the context is not an Activity.
        if (parentActivity == null) {
            parentActivity = ((Activity) context);
        }
        // Density comes from the host window's default display metrics, e.g. 2.0 on a 320 dpi
        // screen (320 / 160).
        DisplayMetrics metrics = new DisplayMetrics();
        parentActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    protected RelativeLayout mToolbar;
    protected TextView mTitle;
    protected ImageButton mBack;
    protected LinearLayout mRight;



    protected void initBaseView(View root) {
        mToolbar = ((RelativeLayout) root.findViewById(R.id.toolbar));
        mTitle = ((TextView) root.findViewById(R.id.toolbar_title));
        mBack = ((ImageButton) root.findViewById(R.id.toolbar_back));
        mRight = ((LinearLayout) root.findViewById(R.id.toolbar_right));

        if (mBack != null) {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
            mBack.setVisibility(View.INVISIBLE);
        }

        errorPage = (RelativeLayout) root.findViewById(R.id.error_page);
        errorReload = (TextView) root.findViewById(R.id.error_reload);

        // With no error page in the layout, a detached placeholder is made, so showErrorPage
        // changes its visibility instead of failing on null.
        if (errorPage == null) {
            errorPage = new RelativeLayout(getContext());
        }

        if (errorReload == null) {
            errorReload = new TextView(getContext());
        }
    }

    /**
     * initBaseView must run first, since errorPage and errorReload are null until then. Each call
     * replaces the reload click listener, and a null listener makes taps do nothing.
     */
    public void showErrorPage(final OnReloadRequestListener listener) {
        errorPage.setVisibility(View.VISIBLE);
        errorReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
    }

    public void hideErrorPage() {

    }

    private View rootView;

    @Override
    public void onDestroy() {
        // The root view is removed from any parent before super.onDestroy, so it is not left
        // attached to its container.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            rootView = null;
        }
        super.onDestroy();
    }
}
