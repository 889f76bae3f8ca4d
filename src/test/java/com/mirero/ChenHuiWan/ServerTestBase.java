/*
 * Per-test fixture. Before each test it starts a GameServer on port 0 and points the app's server
 * URL at it. After each test it cancels outstanding manager requests and stops the server.
 * Subclasses use waitUntil to pump the main looper until callbacks land, loggedIn to create and
 * save an account, and next to build the activity a screen launched.
 */
package com.mirero.ChenHuiWan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.http.VariantsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.GameServer;

/** Starts the stand-in game server in-process and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        // The app follows whatever url() reports, so no test depends on a fixed address.
        VariantsUtil.setServer(server.url());
    }

    @After
    public void stopServer() {
        // Requests are cancelled before the server goes away, so late callbacks do not run into
        // the next test.
        BaseManager.cancelAll();
        server.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the network threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // A 20-second deadline; once it passes, the assert fails the test with a timeout message.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric runs queued main-thread work only when idled, so callbacks posted there
            // wait for this call.
            ShadowLooper.idleMainLooper();
            try {
                // A short sleep gives network threads time to progress instead of busy spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything queued by the callback that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /** Registers an account through the app's managers, logs in and saves it as the app does. */
    protected User loggedIn(String account, String phone) {
        // One reference serves all three steps: TRUE on finish, the user data at login, and null
        // between steps.
        final AtomicReference<Object> done = new AtomicReference<>();
        CommonManager.sendSms(phone, 1, new HttpCallBack<Object>() {
            @Override
            public void onFinish() {
                done.set(Boolean.TRUE);
            }
        });
        waitUntil(() -> done.get() != null);
        done.set(null);
        // Reads the code the server made for the SMS just sent, so sendSms must have finished
        // first; the password is fixed for every test account.
        LoginManager.register(phone, server.smsCode(phone), account, "12345678", null, account, new HttpCallBack<Object>() {
            @Override
            public void onFinish() {
                done.set(Boolean.TRUE);
            }
        });
        waitUntil(() -> done.get() != null);
        done.set(null);
        LoginManager.login(account, "12345678", new HttpCallBack<User>(new TypeReference<User>() {
        }) {
            @Override
            public void onResponse(ResultContainer<User> result) {
                // If login carries no data, done stays null and waitUntil times out.
                done.set(result.getData());
            }
        });
        waitUntil(() -> done.get() != null);
        User user = (User) done.get();
        // The name and password used above are set on the returned user before saving.
        user.setUserName(account);
        user.setPassword("12345678");
        LoginManager.saveUserInfo(user);
        return user;
    }

    /** Builds the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            // Unchecked cast; if nothing was started, intent is null and this throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
