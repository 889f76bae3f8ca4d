/*
 * Hosts the main screen: four tab fragments switched by the bottom tab bar, starting at the first.
 * On creation it shows a dialog for a push message carried in the launching intent, starts the
 * heartbeat service and requests the global configs. Each pause cancels the requests pending in
 * BaseManager.
 */
package com.mirero.ChenHuiWan.home.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.service.HeartBeatService;
import com.mirero.ChenHuiWan.home.fragment.DiscountFragment;
import com.mirero.ChenHuiWan.home.fragment.DiscoveryFragment;
import com.mirero.ChenHuiWan.home.fragment.MineFragment;
import com.mirero.ChenHuiWan.home.fragment.TreasureHuntFragment;
import com.mirero.ChenHuiWan.home.ui.HomeTabs;
import com.mirero.component.base.BaseManager;
import com.mirero.component.push.PushJumpUtil;
import com.mirero.component.push.model.PushMessage;
import com.mirero.component.util.FragmentSwitcher;

public class HomeActivity extends BaseActivity {
    /**
     * The switcher is built from this array, and the tab bar passes its selected position to
     * switchTo.
     */
    private Class[] cls = new Class[]{
            TreasureHuntFragment.class, DiscountFragment.class, DiscoveryFragment.class, MineFragment.class};

    private FragmentSwitcher switcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initData();
        initView();
        // The home screen opens only after login, so the heartbeat starts here.
        startService(new Intent(this, HeartBeatService.class));
        getGlobalConfigs();
    }

    private void initView() {
        initTabs();
        HomeTabs foot = (HomeTabs) findViewById(R.id.home_tabs);
        // If the layout has no tab bar, no listener is set and the switcher stays on the first
        // fragment.
        if (foot != null) {
            foot.setOnFootSelectedListener(new HomeTabs.OnFootSelectedListener() {
                @Override
                public void onFootSelected(int position) {
                    if (switcher != null) switcher.switchTo(position);
                }
            });
        }
    }

    private void initData(){
        // The "action" extra holds a serialized PushMessage; when it is absent, no dialog is
        // shown.
        PushMessage info = (PushMessage) getIntent().getSerializableExtra("action");
        if (info != null) {
            PushJumpUtil.showDialog(this, info);
        }
    }

    private void initTabs() {
        switcher = new FragmentSwitcher(getSupportFragmentManager(), cls, R.id.home_tab_content);
        switcher.startAt(0);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent is neither read nor stored; a push arriving while the activity is alive
        // is shown by PushJumpUtil.
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, including when another activity opens over the home screen,
        // not only when the app leaves the foreground.
        BaseManager.cancelAll();
    }
}
