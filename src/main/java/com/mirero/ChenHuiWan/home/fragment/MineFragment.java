/*
 * Shows the user's profile page: nickname, avatar, points, key and map counts, a shop entry and a
 * grid of tool shortcuts. initView caches the views and fills the grid once from initTools().
 * loadMineInfo() rebuilds the profile fields from UserHelper's stored user, copies them into a
 * MineInfo and passes it to setData for display. That refresh runs on every onResume and whenever
 * onHiddenChanged reports the fragment visible again, and it makes no network request.
 */
package com.mirero.ChenHuiWan.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseFragment;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.home.adapter.MineAdapter;
import com.mirero.ChenHuiWan.home.model.MineInfo;
import com.mirero.ChenHuiWan.user.activity.UserDetailActivity;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.action.ActionParser;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.ui.TextImageView.ImageText;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    private TextView integralTv;
    private TextView treasureIntegralTv;//寻宝积分
    private GridView toolGL;
    private MineAdapter adapter;
    private TextView nickNameTv;
    private TextView keyNumTv;//钥匙
    private TextView mapNumTv;//地图
    private ImageView userIconIv;//用户图标


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(root);
        return root;

    }

    private void initView(View root) {
        keyNumTv = (TextView) root.findViewById(R.id.mine_key);
        mapNumTv = (TextView) root.findViewById(R.id.mine_treasure_map);
        userIconIv = (ImageView) root.findViewById(R.id.mine_icon);
        nickNameTv = (TextView) root.findViewById(R.id.mine_nick_name);
        integralTv = (TextView) root.findViewById(R.id.mine_integral);
        treasureIntegralTv = (TextView) root.findViewById(R.id.mine_treasure_hunt_integral);
        toolGL = (GridView) root.findViewById(R.id.mine_tool);
        root.findViewById(R.id.mine_integral_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // getShopUrl() is called directly on the result of SysUtil.getWandaInfo(), so the
                // global configuration must already be loaded when the shop entry is tapped.
                intent.putExtra("url", SysUtil.getWandaInfo().getShopUrl());
                startActivity(intent);
            }
        });
        adapter = new MineAdapter(getBaseActivity()) {
            @Override
            public void onSelected(ImageText imageText) {
                ActionParser.instance(getContext()).parser(imageText.getAction());
            }
        };

        userIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到用户界面
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                getBaseActivity().startActivity(intent);
            }
        });

        // The adapter is attached before buildTools fills it. buildTools only sets data when both
        // the grid and the list are non-null.
        toolGL.setAdapter(adapter);
        buildTools(initTools());
    }

    /**
     * Hide and show transactions do not trigger onResume, so this refreshes the page when the
     * fragment is shown again after being hidden; hiding does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        //当再次显示的时候
        if (!hidden) {
            loadMineInfo();
        }
    }

    private void setData(MineInfo mineInfo) {

        // A null MineInfo leaves every view unchanged. Text fields go through HtmlHelper.fromHtml,
        // so markup in the values is rendered.
        if (mineInfo != null) {
            integralTv.setText(HtmlHelper.fromHtml(mineInfo.getIntegral()));
            nickNameTv.setText(HtmlHelper.fromHtml(mineInfo.getNickName()));
            treasureIntegralTv.setText(HtmlHelper.fromHtml(mineInfo.getTreasureHuntIntegral()));

            // Counts arrive as strings and get an x prefix, so a key count of 3 shows as x3.
            keyNumTv.setText("x" + mineInfo.getKeyNum());
            mapNumTv.setText("x" + mineInfo.getMapNum());
            ImageHelper.display(userIconIv, mineInfo.getIcon());
        }
    }

    private List<ImageText> initTools() {
        ImageText treasure = new ImageText("我的宝物",
                R.drawable.ic_mine_treasure,
                "wanda://mine/treasure");
        ImageText message = new ImageText("消息通知",
                R.drawable.ic_mine_message,
                "wanda://mine/message");
        ImageText setting = new ImageText("系统设置",
                R.drawable.ic_mine_setting,
                "wanda://mine/setting");

        ImageText signIn = new ImageText("每日签到",
                R.drawable.ic_mine_sign,
                "wanda://mine/signIn");

        ImageText order = new ImageText("订单",
                R.drawable.ic_home_order,
                "wanda://mine/order");
        // The grid shows items in list order, which differs from construction order: treasure,
        // sign-in, message, order, setting.
        List<ImageText> items = new ArrayList<>();
        items.add(treasure);
        items.add(signIn);
        items.add(message);
        items.add(order);
        items.add(setting);
        return items;
    }

    private void buildTools(List<ImageText> imageTexts) {
        if (null != toolGL && null != imageTexts) {
            adapter.setData(imageTexts);
        }
    }


    private void loadMineInfo() {

        // This assumes a stored user, because the getters are called on the result without a null
        // check.
        User user = UserHelper.getUser();

        MineInfo mineInfo = new MineInfo();
        mineInfo.setIntegral("积分: " + user.getIntegral());
        mineInfo.setTreasureHuntIntegral("挖宝: " + user.getBoxName());
        mineInfo.setNickName(user.getName());
        // Concatenating with an empty string turns each number into the string the MineInfo
        // setters take.
        mineInfo.setKeyNum(user.getKeyNum() + "");
        // The map field is filled from the user's message count, getMessageNum().
        mineInfo.setMapNum(user.getMessageNum() + "");
        mineInfo.setIcon(user.getHead());

        setData(mineInfo);

    }

    @Override
    public void onResume() {
        super.onResume();
        loadMineInfo();
    }

}
