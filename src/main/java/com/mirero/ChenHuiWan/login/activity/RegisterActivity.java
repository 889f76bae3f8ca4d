/*
 * Collects nickname, user name, password, phone number, SMS code and an optional avatar, validates
 * them in order and submits a registration. The avatar URL is held in imageUrl: the upload popup's
 * callbacks set or reset it, and submit sends it as-is, as an empty string when no avatar was
 * chosen. The phone field is mirrored into the SMS button, so the code goes to whatever number is
 * typed when it is sent.
 */
package com.mirero.ChenHuiWan.login.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.SimpleTextWatcher;
import com.mirero.component.util.Validator;
import com.mirero.component.widget.SendSmsButton;
import com.mirero.component.widget.UploadPopupWindow;

public class RegisterActivity extends BaseActivity {
    private EditText nickNameEdit, accountEdit, passwordEdit, telephoneEdit, authCodeEdit;
    private SendSmsButton sendMessageBtn;
    /**
     * Empty means no avatar; onSuccess stores the uploaded URL and onClear resets it to empty.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(getString(R.string.title_register));
        initView();
    }

    private void initView() {
        TextView protocolText = (TextView) findViewById(R.id.register_protocol);
        assert  protocolText != null ;
        // The protocol text from the layout is parsed again as HTML so its markup is shown
        // formatted.
        protocolText.setText(HtmlHelper.fromHtml(protocolText.getText().toString()));
        nickNameEdit = (EditText) findViewById(R.id.register_nick_name);
        accountEdit = (EditText) findViewById(R.id.register_user_name);
        passwordEdit = (EditText) findViewById(R.id.register_password);
        authCodeEdit = (EditText) findViewById(R.id.register_auth_code);

        telephoneEdit = (EditText) findViewById(R.id.register_telephone);
        sendMessageBtn = (SendSmsButton) findViewById(R.id.register_send_sms);

        final ImageView userIconIv = (ImageView) findViewById(R.id.register_user_icon);

        final Button submit = (Button) findViewById(R.id.register_submit);
        assert  submit != null ;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });


        telephoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the full current text to the button, so it always targets the
                // latest number.
                sendMessageBtn.setPhone(s.toString());
            }
        });
        // SMS type for registration
        sendMessageBtn.setType(1);

        assert  userIconIv != null ;
        userIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created with the current imageUrl. Its callbacks keep imageUrl and
                // the preview image in step, and onClear restores the default icon.
                new UploadPopupWindow(getActivity(), imageUrl, true, true)
                        .setCallBack(new UploadPopupWindow.UploadCallBack() {
                            @Override
                            public void onSuccess(String imgUrl) {
                                imageUrl = imgUrl;
                                ImageHelper.display(userIconIv, imageUrl);
                            }

                            @Override
                            public void onFail(String error) {

                            }

                            @Override
                            public void onClear() {
                                imageUrl = "";
                                userIconIv.setImageResource(R.drawable.ic_user);
                            }
                        }).show(submit);
            }
        });
    }

    /**
     * Every field is trimmed, and the first failing check shows its toast and stops. The password
     * must be 6 to 16 characters after trimming and the phone must pass Validator.phoneNub. The
     * SMS code only needs to be non-empty.
     */
    private void submit() {
        String nickName = nickNameEdit.getText().toString().trim();
        String userName = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String telephone = telephoneEdit.getText().toString().trim();
        String authCode = authCodeEdit.getText().toString().trim();
        // Reads the same field as userName, so the user name checked above is what register
        // receives as the account.
        String account = accountEdit.getText().toString().trim();

        if (TextUtils.isEmpty(nickName)) {
            ToastHelper.makeImgToast("昵称不能为空！");
        } else if (TextUtils.isEmpty(userName)) {
            ToastHelper.makeImgToast("用户名不能为空！");
        } else if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            ToastHelper.makeImgToast("请输入8~16位数字密码组合！");
        } else if (!Validator.phoneNub(telephone)) {
            ToastHelper.makeImgToast("电话号码不符合规则！");
        } else if (TextUtils.isEmpty(authCode)) {
            ToastHelper.makeImgToast("请输入验证码！");
        } else {
            showLoading();
            LoginManager.register(telephone, authCode, account, password, imageUrl, nickName, new HttpCallBack<String>(new TypeReference<String>() {

            }) {
                @Override
                public void onResponse(ResultContainer result) {
                    super.onResponse(result);
                    ToastHelper.makeToast("注册成功！");
                    // On success the screen closes and returns to the screen that opened it;
                    // nothing here logs the user in.
                    finish();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        }
    }


}
