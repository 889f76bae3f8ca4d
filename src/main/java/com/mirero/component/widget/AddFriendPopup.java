/*
 * Dropdown popup with three entries, each of which closes the popup and opens a screen: friend
 * search, the apply list or nearby people. Clicks are routed through the popup itself as the
 * listener. Closing it always sets the host window's alpha back to fully opaque.
 */
package com.mirero.component.widget;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.activity.ApplyListActivity;
import com.mirero.ChenHuiWan.chat.activity.NearbyActivity;
import com.mirero.ChenHuiWan.chat.activity.SearchFriendsActivity;

public class AddFriendPopup extends PopupWindow implements View.OnClickListener{

    /**
     * The host activity supplies the inflater, resources and window, and starts the chosen screen.
     */
    private BaseActivity activity;

    public AddFriendPopup(BaseActivity activity) {
        this.activity = activity;
        initPopup();
    }

    private void initPopup() {
        View view = LayoutInflater.from(activity).inflate(R.layout.add_friend_popup, null);
        TextView add        = (TextView) view.findViewById(R.id.add_friend);
        TextView applyList  = (TextView) view.findViewById(R.id.apply_list);
        TextView nearby     = (TextView) view.findViewById(R.id.nearby);
        // The popup is focusable and ignores outside touches, so it takes input until it is
        // dismissed; its width comes from a dimension resource and its height wraps the content.
        setOutsideTouchable(false);
        //设置SelectPicPopupWindow的View
        setContentView(view);
        //设置SelectPicPopupWindow弹出窗体的宽
        setWidth(activity.getResources().getDimensionPixelOffset(R.dimen.add_friend_popup));
        //设置SelectPicPopupWindow弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        setAnimationStyle(R.style.PopupRightAnim);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(activity.getResources().getColor(R.color.transparent));
        //设置SelectPicPopupWindow弹出窗体的背景
        setBackgroundDrawable(dw);
        add.setOnClickListener(this);
        applyList.setOnClickListener(this);
        nearby.setOnClickListener(this);

    }

    /**
     * 关闭窗口的时候
     * 恢复背景透明度
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Alpha is set back to 1, restoring full window opacity whatever value it had while the
        // popup was open.
        final WindowManager.LayoutParams params = activity.getWindow().getAttributes();//得到布局
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

    public void show(View parent) {
        // Anchors the popup just below the given view.
        showAsDropDown(parent);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;

        // Each case closes the popup before the new screen starts.
        switch (v.getId()) {
            case R.id.nearby:
                intent = new Intent(activity, NearbyActivity.class);
                dismiss();
                break;
            case R.id.add_friend:
                intent = new Intent(activity, SearchFriendsActivity.class);
                dismiss();
                break;
            case R.id.apply_list:
                intent =  new Intent(activity, ApplyListActivity.class);
                dismiss();
                break;
        }

        activity.startActivity(intent);
    }

}
