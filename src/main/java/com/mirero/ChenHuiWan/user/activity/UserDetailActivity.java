/*
 * Lets the signed-in user view and edit their own profile, starting from the user held by
 * UserHelper. A text action on the right toggles between edit and save modes. Entering edit mode
 * unlocks the icon, signature and sex controls; leaving it locks them and calls save. Text
 * watchers and the sex dialog keep the sign, name and sex fields current and call setSaveEnable,
 * which in save mode enables the action only when something differs from the stored user. A new
 * head picture is written to imageUrl and to the stored user at once. save sends only changed
 * fields and writes the result back to UserHelper.
 */
package com.mirero.ChenHuiWan.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.ChenHuiWan.user.model.manager.UserManager;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.SimpleTextWatcher;
import com.mirero.component.widget.UploadPopupWindow;
import com.mirero.component.widget.dialog.Dialogs;

import java.util.Arrays;
import java.util.List;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
    private UploadPopupWindow uploadPopupWindow;
    private ImageView icon;
    private TextView tvName;
    private TextView tvNum;
    private ImageView ivSex;
    private String imageUrl;
    private EditText signature;
    private EditText nickName;
    private TextView sexSelect;
    /**
     * Choices for the sex dialog. onClick maps "男" to 0 and "女" to 1.
     */
    private List<String> list = Arrays.asList("男", "女");
    /**
     * sign, name and sex hold the edited values. setData seeds them from the stored user, and the
     * listeners keep them current.
     */
    private String sign;
    private String name;
    private TextView right;
    /**
     * The action's current text doubles as the mode flag: EDIT means viewing and SAVE means
     * editing.
     */
    private final String EDIT = "编辑";
    private final String SAVE = "保存";
    private int sex;
    private View line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitle(R.string.title_user_detail);
        initRight();
        initView();
    }

    private void initRight() {
        right = addText(EDIT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right.getText().toString().equals(EDIT)) {
                    right.setText(SAVE);
                    // On entering save mode the action starts disabled, until setSaveEnable sees a
                    // change, so an untouched form cannot be saved.
                    right.setEnabled(false);
                    setEditable(true);
                } else {
                    right.setText(EDIT);
                    right.setEnabled(true);
                    setEditable(false);
                    save();//保存

                }
            }
        });
    }

    private void setEditable(boolean enable) {
        icon.setEnabled(enable);
        signature.setEnabled(enable);
        sexSelect.setEnabled(enable);
    }

    private void setSaveEnable() {
        User user = UserHelper.getUser();
        // imageUrl stays null until a picture is uploaded or cleared, so a non-null value is a
        // change.
        boolean unchanged = user.getSex()==sex && String.valueOf(user.getSign()).equals(sign) && imageUrl == null;
        // Example: in save mode, with sex and sign unchanged and no picture, unchanged is true and
        // the action stays disabled. In EDIT mode the action is always enabled.
        right.setEnabled(!unchanged || right.getText().toString().equals(EDIT));
    }

    private void initView() {
        icon = (ImageView) findViewById(R.id.user_icon);
        tvName = (TextView) findViewById(R.id.user_name);
        tvNum = (TextView) findViewById(R.id.user_num);
        ivSex = (ImageView) findViewById(R.id.user_sex);
        signature = (EditText) findViewById(R.id.user_signature_edit);
        nickName = (EditText) findViewById(R.id.user_name_edit);
        sexSelect = (TextView) findViewById(R.id.user_sex_edit);
        line = findViewById(R.id.pop_parent);

        signature.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sign = s.toString();
                setSaveEnable();
            }
        });
        nickName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                setSaveEnable();
            }
        });
        // initRight has already run, so right exists when setting the nickname text fires its
        // watcher and calls setSaveEnable.
        setData();
    }

    private void setData() {
        User user = UserHelper.getUser();
        tvName.setText(user.getName());
        nickName.setText(user.getName());
        ivSex.setImageResource(user.getSex() == 0 ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        sexSelect.setText(user.getSex() == 0 ? "男" : "女");
        tvNum.setText(user.getBoxName() + "");
        // The stored signature is set as a hint, not as text, so the field starts empty while sign
        // keeps the stored value until the user types.
        signature.setHint(user.getSign());
        icon.setOnClickListener(this);
        sexSelect.setOnClickListener(this);
        sex = user.getSex();
        // String.valueOf turns a null signature into "null", which matches the form that
        // setSaveEnable and save compare against.
        sign = String.valueOf(user.getSign());
        name = String.valueOf(user.getName());
        ImageHelper.display(icon, user.getHead());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon://修改头像
                toEditHead();
                break;
            case R.id.user_sex_edit://选择性别
                Dialogs.showListDialog(this, "", list, Gravity.CENTER, new Dialogs.AbstractOnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position) {
                        // Picking "男" gives 0 and "女" gives 1, matching the rule used for the
                        // icons, where 0 means male.
                        sex = list.get(position).equals("男") ? 0 : 1;
                        sexSelect.setText(list.get(position));
                        ivSex.setImageResource(sex == 0 ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
                        setSaveEnable();
                    }
                }).show();
                break;
        }

    }

    private void toEditHead() {
        // The picture can be changed only in save mode, while the action reads SAVE.
        if (!right.getText().toString().equals(EDIT)) {
            // The popup is built once with the stored picture current at that moment, then reused.
            if (uploadPopupWindow == null) {
                uploadPopupWindow = new UploadPopupWindow(getActivity(), UserHelper.getUser().getHead(), true, true)
                        .setCallBack(new UploadPopupWindow.UploadCallBack() {
                            @Override
                            public void onSuccess(String imgUrl) {
                                // An upload is applied only when it gave a url.
                                if (imgUrl != null) {
                                    // Both the field and the stored user get the new url at once,
                                    // so setSaveEnable sees a change and save sends the url.
                                    imageUrl = imgUrl;
                                    ImageHelper.display(icon, imageUrl);
                                    User user = UserHelper.getUser();
                                    user.setHead(imageUrl);
                                    UserHelper.update(user);
                                    setSaveEnable();
                                }
                            }

                            @Override
                            public void onClear() {

                                // An empty string is non-null, so setSaveEnable counts a cleared
                                // picture as a change and save sends it.
                                imageUrl = "";
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
            }
            uploadPopupWindow.show(line);
        }
    }

    /**
     * Fields equal to the stored values are sent as null, e.g. an unchanged sex leaves changedSex null.
     */
    private void save() {
        User old = UserHelper.getUser();
        // Example: stored sign "hi". Typing "hi" sends null, while typing "yo" sends "yo" and
        // later stores it.
        final String changedSign = sign.equals(String.valueOf(old.getSign())) ? null : sign;
        // Sex is sent as decimal text, so 1 becomes "1".
        String changedSex = sex == old.getSex() ? null : "" + sex;
        showLoading();
        UserManager.editUserInfo(changedSex, imageUrl, changedSign, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // The stored user is read again here, so a head picture already written on upload
                // is kept.
                User user = UserHelper.getUser();
                if (changedSign != null) {
                    user.setSign(sign);
                }
                // Name and sex are written every time; an unchanged value just overwrites itself.
                user.setName(name);
                user.setSex(sex);
                // A cleared picture leaves imageUrl as "", and that is what gets stored as the
                // head.
                if (imageUrl != null) {
                    user.setHead(imageUrl);
                }
                UserHelper.update(user);
                ToastHelper.makeToast("保存成功");
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }
}
