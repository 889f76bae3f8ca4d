/*
 * Robolectric tests drive the message list and detail screens, push routing and the heartbeat and
 * push-polling services against the test server from ServerTestBase. A @Before step logs a player
 * in and keeps its numeric id, so each test can seed messages for that player on the server before
 * opening screens. Helpers reach the message list through the home screen's mine tab and wait out
 * its loading dialog, read rows straight from list adapters, build PushMessage objects and find
 * the push dialog fragment by its tag. The heartbeat tests count successful heartbeat requests in
 * the network log, so each timer tick can be checked to send exactly one.
 */
package com.mirero.ChenHuiWan.home;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.service.HeartBeatService;
import com.mirero.ChenHuiWan.common.service.PushManagerService;
import com.mirero.ChenHuiWan.home.activity.*;
import com.mirero.common.helper.InitHelper;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.push.PushJumpUtil;
import com.mirero.component.push.model.PushMessage;
import com.mirero.component.util.HeartBeatTimer;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/** J58-J63, J65: messages, push and the background services. */
public class MessageJobsTest extends ServerTestBase {
    private long myId;

    @Before
    public void player() {
        // The logged-in user's id is a string, but server.message takes it as a number, so it is
        // parsed once here for every test.
        myId = Long.parseLong(loggedIn("alice", "13800000001").getId());
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount();
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView inflates a fresh row from the adapter's current data, so
        // assertions see what the adapter holds now rather than a recycled view.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Each call builds a new HomeActivity, so calling it again after a change reloads the list
     * from the server; expectedRows is asserted before the screen is returned.
     */
    private MessageActivity openMessages(int expectedRows) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        // Lets the tab switch finish on the main looper before mine_tool is looked up.
        ShadowLooper.idleMainLooper();
        GridView tools = home.findViewById(R.id.mine_tool);
        // The tool at grid position 2 is the one that opens the message list.
        tools.getAdapter().getView(2, null, tools).performClick(); // 消息通知 -> wanda://mine/message
        MessageActivity messages = next(home);
        // The list request is answered off the main thread, so the row count is only checked once
        // the loading dialog is gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        assertEquals(expectedRows, rows(list(messages)));
        return messages;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.message_list);
    }

    private static PushMessage push(String type, String url, String action) {
        PushMessage push = new PushMessage();
        push.setType(type);
        push.setUrl(url);
        push.setAction(action);
        return push;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String nextScreen(ContextWrapper from) {
        // getNextStartedActivity removes the intent it returns, so two calls in a row report two
        // different starts.
        return Shadows.shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static DialogFragment pushDialog(HomeActivity home) {
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("PushDialog");
    }

    /**
     * Empties ActivityHelper's record of screens, so PushJumpUtil finds no live activity and has
     * to start a new one.
     */
    private static void noLiveActivity() {
        while (ActivityHelper.last() != null) {
            ActivityHelper.remove(ActivityHelper.last());
        }
    }

    @Test
    public void myMessagesFromMineTab() {
        server.message(myId, "系统通知", "欢迎来寻宝");
        server.message(myId, "活动开始", "周末双倍积分");
        MessageActivity messages = openMessages(2);
        View first = row(list(messages), 0);
        assertEquals("活动开始", ((TextView) first.findViewById(R.id.message_content)).getText().toString());
        // A visible message_tag marks a row as unread; readMessage checks that it turns INVISIBLE
        // after the detail is opened.
        assertEquals(View.VISIBLE, first.findViewById(R.id.message_tag).getVisibility());
    }

    @Test
    public void clearMessages() {
        server.message(myId, "系统通知", "欢迎来寻宝");
        MessageActivity messages = openMessages(1);
        ((ViewGroup) messages.findViewById(R.id.toolbar_right)).getChildAt(0).performClick(); // 清空
        assertEquals(0, rows(list(messages)));
        // Clearing is also sent to the server, and that request is asynchronous, so the test polls
        // the server's unread count rather than asserting at once.
        waitUntil(() -> server.user("alice").getIntValue("messageNum") == 0);
        openMessages(0); // they stay gone
    }

    @Test
    public void readMessage() {
        server.message(myId, "系统通知", "欢迎来寻宝");
        MessageActivity messages = openMessages(1);
        row(list(messages), 0).performClick();
        MessageDetailActivity detail = next(messages);
        TextView content = detail.findViewById(R.id.message_content);
        // The detail text arrives from a request, so the test waits until it is filled before
        // comparing it.
        waitUntil(() -> content.getText().length() > 0);
        assertEquals("欢迎来寻宝", content.getText().toString());
        MessageActivity again = openMessages(1);
        assertEquals(View.INVISIBLE, row(list(again), 0).findViewById(R.id.message_tag).getVisibility());
    }

    @Test
    public void pushDialogWhenHomeOpensWithPush() {
        String page = server.putFile("notice.html", "<p>notice</p>".getBytes());
        Intent intent = new Intent(app(), HomeActivity.class)
                .putExtra("action", push("2", page, "wanda://mine/message"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        DialogFragment dialog = pushDialog(home);
        // The dialog cannot be dismissed with back or an outside touch, so its ensure button is
        // the way out.
        assertFalse(dialog.isCancelable());
        WebView web = dialog.getView().findViewById(R.id.dialog_web_view);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(page));
        dialog.getView().findViewById(R.id.dialog_ensure_btn).performClick();
        // The dismissal and the new activity start are posted to the main looper and only happen
        // once it is idled.
        ShadowLooper.idleMainLooper();
        assertNull(pushDialog(home));
        assertEquals(MessageActivity.class.getName(), nextScreen(home));
    }

    /** J62: a dialog push while the app is open shows its page on the live screen. */
    @Test
    public void pushWhileAppIsOpen() {
        String page = server.putFile("notice.html", "<p>notice</p>".getBytes());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With a live Home screen, the push is shown as a dialog on that screen, and no new Home
        // is started.
        PushJumpUtil.jump(app(), push("2", page, "wanda://mine/message"));
        ShadowLooper.idleMainLooper();
        WebView web = pushDialog(home).getView().findViewById(R.id.dialog_web_view);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void routePushes() {
        noLiveActivity();
        PushJumpUtil.jump(app(), push("2", "http://example.com/a.html", "wanda://mine/message"));
        Intent started = Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application context, not an activity, so NEW_TASK has to be set
        // on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("wanda://mine/message", ((PushMessage) started.getSerializableExtra("action")).getAction());
        // the Home it starts shows the push dialog (J61)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
        assertNotNull(pushDialog(home));
        noLiveActivity();
        PushJumpUtil.jump(app(), push("1", null, "wanda://mine/message"));
        assertEquals(HomeActivity.class.getName(), nextScreen(app()));
        PushJumpUtil.jump(app(), null);
        assertEquals(HomeActivity.class.getName(), nextScreen(app()));
    }

    @Test
    public void pushPollingService() {
        server.message(myId, "系统通知", "欢迎来寻宝");
        // startCommand with flags 0 and start id 1 runs one polling pass, which should find the
        // seeded message.
        Robolectric.buildService(PushManagerService.class).create().startCommand(0, 1);
        waitUntil(() -> Shadows.shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "push_message".equals(i.getAction())));
    }

    private int heartbeats() {
        int count = 0;
        // Only the first page of 200 log entries is read, and only replies from the heartbeat
        // endpoint whose result carries code 100 are counted.
        for (NetWorkLog log : InitHelper.instance().netWorkLogSaver.getLogByPage(0, 200).getList()) {
            if (log.getUrl().equals(server.url() + "10007") && log.getResult().contains("\"code\":100")) count++;
        }
        return count;
    }

    /** J63: the home screen starts the heartbeat; each tick sends one, however often the service is started. */
    @Test
    public void heartbeatService() throws Exception {
        // Setting up Home starts HeartBeatService, and the shadow records that intent for the
        // check that follows.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = Shadows.shadowOf(app()).getNextStartedService();
        assertEquals(HeartBeatService.class.getName(), started.getComponent().getClassName());
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class, started)
                .create().startCommand(0, 1).startCommand(0, 2);
        waitUntil(() -> heartbeats() > 0);
        // Gives any beats from the service starting up time to be answered before the baseline is
        // taken.
        Thread.sleep(500);
        int before = heartbeats();
        // Calling start directly runs one tick without waiting for the timer.
        HeartBeatTimer.getInstance().start(); // the timer's next tick
        waitUntil(() -> heartbeats() > before);
        Thread.sleep(500); // time for any second heartbeat to answer
        assertEquals(before + 1, heartbeats());
        // once the service is destroyed a tick sends nothing
        service.destroy();
        // After destroy the service no longer takes part, so this tick must add no logged
        // heartbeat.
        HeartBeatTimer.getInstance().start();
        Thread.sleep(500);
        assertEquals(before + 1, heartbeats());
    }

    @Test
    public void messagesRefusedOrUnreachable() {
        // another player's message id is refused and the detail stays empty
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent().putExtra("id", "999")).setup().get();
        // Id 999 is not one of this player's messages; the server refuses it, the screen shows a
        // toast and the content stays empty.
        waitUntil(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) detail.findViewById(R.id.message_content)).getText().toString());
        // a push dialog with an https page loads it as it does an http one
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("action", push("2", "https://example.com/a.html", "wanda://mine/message"))).setup().get();
        assertTrue(Shadows.shadowOf((WebView) pushDialog(home).getView().findViewById(R.id.dialog_web_view)).getLastLoadedUrl()
                .startsWith("https://example.com/a.html?"));
        // without a network the list shows the failure
        server.stop();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitUntil(() -> "请求数据失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list(messages)));
    }

    /** J63: a heartbeat service created while a beat is being sent does not break that beat. */
    @Test
    public void heartbeatServiceCreatedDuringBeat() throws Exception {
        // inBeat tells the test that the beat thread is inside the listener, and created holds
        // that thread until the service has been created.
        CountDownLatch inBeat = new CountDownLatch(1), created = new CountDownLatch(1);
        HeartBeatTimer.HeartBeatListener slow = () -> {
            // Calls made on the main looper thread return at once, so only the separate beat
            // thread waits on the latch.
            if (Looper.getMainLooper().isCurrentThread()) return;
            inBeat.countDown();
            try {
                created.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        HeartBeatTimer.getInstance().addListener(slow);
        AtomicReference<Throwable> failed = new AtomicReference<>();
        Thread beat = new Thread(HeartBeatTimer.getInstance()::start);
        // An exception on the beat thread would not fail the test by itself, so it is captured
        // here and asserted at the end.
        beat.setUncaughtExceptionHandler((t, e) -> failed.set(e));
        beat.start();
        // Creating the service only after the beat is inside the listener makes the two overlap.
        inBeat.await();
        ServiceController<HeartBeatService> service = Robolectric.buildService(HeartBeatService.class).create();
        created.countDown();
        // Joining before destroy lets the beat finish while the service still exists.
        beat.join();
        service.destroy();
        // HeartBeatTimer is a shared instance, so the listener is removed to keep it out of later
        // tests.
        HeartBeatTimer.getInstance().removeListener(slow);
        assertNull(failed.get());
    }
}
