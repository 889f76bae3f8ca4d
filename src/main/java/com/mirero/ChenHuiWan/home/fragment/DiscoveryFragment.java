/*
 * Shows the news page from the global configuration in an AxdWebView. If SysUtil.getWandaInfo()
 * already holds the configuration, the URL loads at once. Otherwise a listener is registered on
 * the base activity and getGlobalConfigs() is called, and the URL loads when onComplete receives
 * the configuration.
 */
package com.mirero.ChenHuiWan.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.ChenHuiWan.BaseFragment;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.ChenHuiWan.common.util.DefaultInfoLoadListener;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.component.widget.AxdWebView;

/**
 * 发现
 */
public class DiscoveryFragment extends BaseFragment {

    private AxdWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discovery, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {

        mWebView = (AxdWebView) root.findViewById(R.id.discovery_web_view);
        // The assert only checks when assertions are enabled; otherwise a missing view fails at
        // init().
        assert mWebView != null;
        mWebView.init(getActivity(), null,null);

        WandaDefaultInfo wandaDefaultInfo = SysUtil.getWandaInfo();
        if (wandaDefaultInfo == null) {
            //请求全局配置
            getBaseActivity().setDefaultInfoLoadListener(new DefaultInfoLoadListener() {
                @Override
                public void onComplete(WandaDefaultInfo wandaDefaultInfo) {
                    mWebView.loadUrl(wandaDefaultInfo.getNewsUrl());
                }

                @Override
                public void onFail(String errMsg) {

                }
            });
            getBaseActivity().getGlobalConfigs();
        } else {
            mWebView.loadUrl(wandaDefaultInfo.getNewsUrl());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
