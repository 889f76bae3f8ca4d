package com.mirero.ChenHuiWan.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.component.helper.UserHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginJobsTest extends ServerTestBase {

    @Test
    public void logInWithAccountAndPassword() {
        loggedIn("alice", "13800000001");
        UserHelper.clear();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id_edit)).setText("alice");
        ((EditText) login.findViewById(R.id.password_edit)).setText("12345678");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        HomeActivity home = next(login);
        assertEquals("alice", UserHelper.getUser().getUserName());
        System.out.println("Reached: " + home.getClass().getSimpleName());
    }
}
