/*
 * Contact page that reads WandaDefaultInfo from SysUtil, then fills four labelled text rows and a
 * QR image from it. Taps on those rows start external actions: launching WeChat, opening the
 * website in WebViewActivity, starting a QQ chat or preparing a phone dial. The info is fetched
 * again from SysUtil on every click rather than kept in a field.
 */
package com.mirero.ChenHuiWan.common.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.ToastHelper;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrCodeImage;
    private TextView wechat;
    private TextView web;
    private TextView qq;
    private TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();
        WandaDefaultInfo info = SysUtil.getWandaInfo();
        // initView must run first, because buildView writes into the views it looks up.
        buildView(info);
    }

    private void buildView(WandaDefaultInfo contactUs) {
        // Each row is a label and a value joined by <br/> and rendered as HTML, so the value shows
        // on its own line. String.format turns a null value into the text "null".
        wechat.setText(HtmlHelper.fromHtml(String.format("微信公众号<br/>%s", contactUs.getWeChat())));
        web.setText(HtmlHelper.fromHtml(String.format("网站<br/>%s", contactUs.getWebSite())));
        qq.setText(HtmlHelper.fromHtml(String.format("客服QQ<br/>%s", contactUs.getQq())));
        phone.setText(HtmlHelper.fromHtml(String.format("联系电话<br/>%s", contactUs.getPhone())));
        ImageHelper.display(qrCodeImage, contactUs.getWeChatQrcode());

    }

    private void initView() {
        qrCodeImage = (ImageView) this.findViewById(R.id.qr_code_image);
        wechat = (TextView) this.findViewById(R.id.wechat);
        web = (TextView) this.findViewById(R.id.web);
        qq = (TextView) this.findViewById(R.id.qq);
        phone = (TextView) this.findViewById(R.id.phone);

        phone.setOnClickListener(this);
        qq.setOnClickListener(this);
        web.setOnClickListener(this);
        wechat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WandaDefaultInfo info = SysUtil.getWandaInfo();
        switch (v.getId()) {
            case R.id.wechat:
                try {
                    Intent intent = new Intent();
                    // Uses an explicit launcher component of the WeChat app. If that app is
                    // absent, startActivity throws ActivityNotFoundException, which the catch
                    // turns into a not-installed toast.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK lets the other app's launcher activity start in its own task
                    // instead of on top of this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.makeImgToast("手机未安装微信");
                }

                break;
            case R.id.web:
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives the site address under the "url" extra.
                intent.putExtra("url", info.getWebSite());
                startActivity(intent);
                break;
            case R.id.qq:
                try {
                    // The QQ number fills the uin parameter of the mqqwpa URI. When no installed
                    // app handles that scheme, startActivity throws and the catch shows the
                    // not-installed toast.
                    String url = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s&version=1", info.getQq());
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                } catch (Exception e) {
                    ToastHelper.makeImgToast("手机未安装QQ");
                }

                break;
            case R.id.phone:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + info.getPhone()));
                // The dial is started only when some app can handle ACTION_DIAL; otherwise the tap
                // does nothing. ACTION_DIAL opens the dialer with the number filled in and needs
                // no call permission.
                if (dialIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(dialIntent);
                }

                break;
        }

    }
}
