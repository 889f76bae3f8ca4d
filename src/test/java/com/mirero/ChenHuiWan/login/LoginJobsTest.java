package com.mirero.ChenHuiWan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.login.activity.EditPasswordActivity;
import com.mirero.ChenHuiWan.login.activity.ForgetPasswordActivity;
import com.mirero.ChenHuiWan.login.activity.InputAccountActivity;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.ChenHuiWan.login.activity.RegisterActivity;
import com.mirero.ChenHuiWan.user.activity.BindPhoneActivity;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.VariantsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs J2-J10, each from its own screen against the stand-in server. */
public class LoginJobsTest extends ServerTestBase {

    /**
     * Replaces the whole field text. Passing "" clears it, which is how the blank-field cases are
     * set up.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for EditText too, since it is a TextView. Throws ClassCastException if the id names
     * some other view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view and, when a message is given, runs the looper until that toast shows. */
    private static void tap(Activity a, int id, String toast) {
        // The click listener runs synchronously, but any server answer arrives later. That is why
        // a wait follows.
        a.findViewById(id).performClick();
        // With null nothing is awaited, so the caller must wait on its own condition (finishing, a
        // button text) before asserting.
        if (toast != null) {
            // Only the latest toast is compared. An earlier toast with the same text would end the
            // wait at once.
            waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * setup() runs create, start and resume, so the login screen's automatic login with a saved
     * account can already start here.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in through the login screen and answers the home screen it opens. */
    private static HomeActivity logIn(LoginActivity login, String id, String password) {
        type(login, R.id.id_edit, id);
        type(login, R.id.password_edit, password);
        // No toast is awaited, because success shows up as the login screen finishing.
        tap(login, R.id.login_btn, null);
        // The home screen is only started by the time the login screen finishes, so next() can
        // pick it up after this.
        waitUntil(login::isFinishing);
        return next(login);
    }

    /** J2: a registered player types account and password and reaches the home screen. */
    @Test
    public void logInWithAccountAndPassword() {
        loggedIn("alice", "13800000001");
        // Clearing the saved user stops the screen from logging in by itself, so only the typed
        // account is tested.
        UserHelper.clear();
        HomeActivity home = logIn(loginScreen(), "alice", "12345678");
        assertEquals("alice", UserHelper.getUser().getUserName());
        // Only prints the reached screen for the log; the assertion above is the check.
        System.out.println("Reached: " + home.getClass().getSimpleName());
    }

    /** J2 rules: blank account, blank password, a password the server refuses, no server at all. */
    @Test
    public void logInRefusesBlankFieldsWrongPasswordAndNoServer() {
        loggedIn("alice", "13800000001");
        UserHelper.clear();
        LoginActivity login = loginScreen();
        type(login, R.id.id_edit, "");
        // With an empty account the button is not clickable, so the blank-account toast is reached
        // with spaces instead.
        assertFalse(login.findViewById(R.id.login_btn).isClickable());
        // Two spaces keep the button clickable but must still be refused as a blank account.
        type(login, R.id.id_edit, "  ");
        type(login, R.id.password_edit, "12345678");
        tap(login, R.id.login_btn, "请填写用户名");
        type(login, R.id.id_edit, "alice");
        type(login, R.id.password_edit, "  ");
        tap(login, R.id.login_btn, "请填写密码");
        // The blank checks above fail on the phone. This one is refused by the server and comes
        // back as a toast.
        type(login, R.id.password_edit, "wrong-pass");
        tap(login, R.id.login_btn, "用户名或密码错误");
        // Nothing listens on port 1 of the loopback address, so the request fails and the network
        // toast shows.
        VariantsUtil.setServer("http://127.0.0.1:1/");
        type(login, R.id.password_edit, "12345678");
        tap(login, R.id.login_btn, "请求数据失败，请检查网络或重试");
        // After all four refusals the screen stays open and no user is stored; the user name is
        // null, not empty.
        assertFalse(login.isFinishing());
        assertNull(UserHelper.getUser().getUserName());
    }

    /** J3: with a saved account the login screen logs in by itself; a refused saved password stays there. */
    @Test
    public void savedAccountLogsInByItself() {
        loggedIn("alice", "13800000001");
        // The user is not cleared here, so the saved account fills the field and logs in without a
        // tap.
        LoginActivity login = loginScreen();
        assertEquals("alice", text(login, R.id.id_edit));
        waitUntil(login::isFinishing);
        assertTrue(next(login) instanceof HomeActivity);
        assertTrue(UserHelper.getUser().isSelfLogin());

        // Only the stored password changes, so the next automatic login sends a password the
        // server refuses.
        com.mirero.ChenHuiWan.user.model.User saved = UserHelper.getUser();
        saved.setPassword("old-password");
        UserHelper.update(saved);
        LoginActivity again = loginScreen();
        // The refusal arrives later as a toast, and the screen must then stay open for typing.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /**
     * J4 + J5 and the start launcher: from the login screen register a new account (the SMS code asked
     * with the send button), come back, log in with it and print the screen reached.
     */
    @Test
    public void registerThenLogInReachesHome() {
        LoginActivity login = loginScreen();
        tap(login, R.id.register_text, null);
        RegisterActivity register = next(login);
        assertEquals("注册", register.getTitle().toString());
        type(register, R.id.register_nick_name, "Dora");
        type(register, R.id.register_user_name, "dora");
        type(register, R.id.register_password, "dora1234");
        type(register, R.id.register_telephone, "13800000004");
        // The send button is enabled only for an 11-character phone; see
        // registerChecksFieldsAndCode.
        Button send = register.findViewById(R.id.register_send_sms);
        assertTrue(send.isEnabled());
        tap(register, R.id.register_send_sms, null);
        // After sending, the button counts down with this suffix and stays disabled.
        waitUntil(() -> send.getText().toString().endsWith("秒后重发"));
        assertFalse(send.isEnabled());
        // The code is read from the server's record; no SMS is delivered in tests.
        String code = server.smsCode("13800000004");
        assertNotNull(code);
        type(register, R.id.register_auth_code, code);
        tap(register, R.id.register_submit, "注册成功！");
        assertTrue(register.isFinishing());
        // The nickname is stored as the user's "name" on the server.
        assertEquals("Dora", server.user("dora").getString("name"));

        // The login screen that opened registration is still open, so the new account logs in on
        // it.
        HomeActivity home = logIn(login, "dora", "dora1234");
        assertEquals("dora", UserHelper.getUser().getUserName());
        System.out.println("Reached: " + home.getClass().getSimpleName());
    }

    /** J4 field checks in order, a code the server refuses, and J5's send button rule (11 characters). */
    @Test
    public void registerChecksFieldsAndCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each tap reports only the first failing field. Fields are filled in the checked order:
        // nickname, user name, password, phone, code.
        tap(register, R.id.register_submit, "昵称不能为空！");
        type(register, R.id.register_nick_name, "Eve");
        tap(register, R.id.register_submit, "用户名不能为空！");
        type(register, R.id.register_user_name, "eve");
        // Five characters, below the 8-16 range the message names.
        type(register, R.id.register_password, "12345");
        tap(register, R.id.register_submit, "请输入8~16位数字密码组合！");
        type(register, R.id.register_password, "eve12345");
        // Ten digits, one short of 11. Both the submit check and the send button refuse it.
        type(register, R.id.register_telephone, "1380000000");
        tap(register, R.id.register_submit, "电话号码不符合规则！");
        assertFalse(register.findViewById(R.id.register_send_sms).isEnabled());
        // The button is disabled, so this tap sends nothing; the null code below confirms it.
        tap(register, R.id.register_send_sms, null);
        type(register, R.id.register_telephone, "13800000005");
        tap(register, R.id.register_submit, "请输入验证码！");
        // No code was ever sent to this phone, so the server refuses any code.
        type(register, R.id.register_auth_code, "000000");
        tap(register, R.id.register_submit, "验证码错误");
        // No code went to the 10-digit number, and the refused registration created no user.
        assertNull(server.smsCode("1380000000"));
        assertNull(server.user("eve"));
        assertFalse(register.isFinishing());
    }

    /** J6-J8: forgotten password: account, SMS code, new password, then log in with it. */
    @Test
    public void resetForgottenPassword() {
        loggedIn("bob", "13800000002");
        UserHelper.clear();
        LoginActivity login = loginScreen();
        // With an empty account field the link opens the account screen; with a phone typed in it
        // goes straight to the code screen.
        tap(login, R.id.password_found_text, null);
        InputAccountActivity input = next(login);
        type(input, R.id.account, "bob");
        // Next looks the account up and sends the code; the screen finishes once that answers.
        tap(input, R.id.next, null);
        waitUntil(input::isFinishing);
        ForgetPasswordActivity forget = next(input);
        // This toast comes from the step that opened the code screen.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The phone is masked to its first and last three digits: 13800000002 shows as 138***002.
        assertEquals("138***002", text(forget, R.id.forget_password_phone));
        type(forget, R.id.auth_code, server.smsCode("13800000002"));
        tap(forget, R.id.next, null);
        waitUntil(forget::isFinishing);
        EditPasswordActivity edit = next(forget);
        type(edit, R.id.edit_password, "bob98765");
        type(edit, R.id.edit_password_ensure, "bob98765");
        // A changed password opens a fresh login screen, where the new password must work.
        tap(edit, R.id.password_submit, "密码修改成功！");
        LoginActivity again = next(edit);
        assertTrue(logIn(again, "bob", "bob98765") instanceof HomeActivity);
    }

    /** J6/J7 rules: empty or unknown account, a phone typed on login goes straight to the code, empty or wrong code. */
    @Test
    public void resetChecksAccountAndCode() {
        loggedIn("bob", "13800000002");
        UserHelper.clear();
        InputAccountActivity input = Robolectric.buildActivity(InputAccountActivity.class).setup().get();
        // Next's state follows text changes, so a character is typed and removed to pass through a
        // change to empty.
        type(input, R.id.account, "x");
        type(input, R.id.account, "");
        assertFalse(input.findViewById(R.id.next).isEnabled());
        type(input, R.id.account, "nobody");
        tap(input, R.id.next, "账号不存在");
        assertFalse(input.isFinishing());

        LoginActivity login = loginScreen();
        // An 11-digit phone in the account field is taken as the account, so the link skips the
        // account screen and sends the code.
        type(login, R.id.id_edit, "13800000002");
        tap(login, R.id.password_found_text, null);
        ForgetPasswordActivity forget = next(login);
        // Both the code and its toast are awaited first, so the toasts checked below cannot be
        // mistaken for the send answer.
        waitUntil(() -> server.smsCode("13800000002") != null);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // An empty code is refused before any request.
        tap(forget, R.id.next, "请输入验证码");
        type(forget, R.id.auth_code, "000000");
        tap(forget, R.id.next, "验证码错误");
        assertFalse(forget.isFinishing());
    }

    /** J8 rules: empty, unconfirmed, too short and mismatched new passwords; nothing is sent. */
    @Test
    public void newPasswordChecks() {
        // The account extra is given directly, so this screen opens without the earlier steps.
        Intent intent = new Intent().putExtra("account", "13800000002");
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class, intent).setup().get();
        // Checks run in order: new password, confirmation, 8-16 length, then match. "abc123" (6
        // characters) only fails once both fields are filled.
        tap(edit, R.id.password_submit, "请输入新密码");
        type(edit, R.id.edit_password, "abc123");
        tap(edit, R.id.password_submit, "请确认新密码");
        type(edit, R.id.edit_password_ensure, "abc123");
        tap(edit, R.id.password_submit, "请输入8-16位数字密码组合");
        // Both have 8 characters and differ, so only the match rule is left to fail.
        type(edit, R.id.edit_password, "abcd1234");
        type(edit, R.id.edit_password_ensure, "abcd4321");
        tap(edit, R.id.password_submit, "两次密码输入不一致");
    }

    /** J9: log out from the settings screen; the login screen comes back empty and does not log in again. */
    @Test
    public void logOutFromSettings() {
        // There is no UserHelper.clear here; logging out must clear the saved user itself.
        loggedIn("alice", "13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.setting_login_out, null);
        waitUntil(setting::isFinishing);
        LoginActivity login = next(setting);
        assertNull(UserHelper.getUser().getUserName());
        // An empty account field and an open screen show that no automatic login starts.
        assertEquals("", text(login, R.id.id_edit));
        assertFalse(login.isFinishing());
    }

    /** J10: bind a phone on BindPhoneActivity (opened by an Intent) with a code sent to it; its input rules. */
    @Test
    public void bindPhone() {
        loggedIn("carol", "13800000003");
        // The code is requested through CommonManager directly, outside the bind screen.
        CommonManager.sendSms("13900000009", 1, new HttpCallBack<Object>());
        waitUntil(() -> server.smsCode("13900000009") != null);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        assertEquals("绑定手机", bind.getTitle().toString());
        tap(bind, R.id.bind_submit, "请输入电话号码！");
        type(bind, R.id.bind_phone_number, "13900000009");
        tap(bind, R.id.bind_submit, "请输入验证码！");
        // a wrong number stops at its toast, and no request goes out
        type(bind, R.id.bind_phone_number, "1370000");
        type(bind, R.id.bind_auth_code, server.smsCode("13900000009"));
        tap(bind, R.id.bind_submit, "输入的手机号有误！");
        // No dialog appeared, which is how this test sees that no request went out.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Earlier toasts are cleared so the last check sees only what the successful bind shows.
        ShadowToast.reset();
        type(bind, R.id.bind_phone_number, "13900000009");
        // Success has no awaited toast; the server record is polled instead.
        tap(bind, R.id.bind_submit, null);
        waitUntil(() -> server.user("13900000009") != null);
        assertEquals("carol", server.user("13900000009").getString("name"));
        assertFalse(ShadowToast.showedToast("输入的手机号有误！"));
    }
}
