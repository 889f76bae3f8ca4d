/*
 * Robolectric tests that walk the debug tools through their screens: a shake on the shadow
 * accelerometer opens the debug screen, and its buttons lead to the network log, a log entry's
 * detail and the location debug screen. Separate tests cover a web page's debug drawer and a
 * mocked request on the settings screen. Each test builds activities with Robolectric and drives
 * them by clicks, sensor events, touch events or direct callback calls. It then reads the outcome
 * from view texts, started intents and toasts. Two tests change process-wide state, the location
 * manager's stored fix and the mock table, and put it back in finally blocks so later tests see it
 * unchanged.
 */
package com.mirero.ChenHuiWan.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.activity.AppDebugActivity;
import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.ChenHuiWan.common.model.AppUpdate;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.js.bridge.JSBridge;
import com.mirero.component.location.LocationDebugActivity;
import com.mirero.component.location.WandaLocationManager;
import com.mirero.component.logger.activity.WebLoggerActivity;
import com.mirero.component.logger.activity.WebLoggerDetailActivity;
import com.mirero.component.mock.manager.MockBaseManager;
import com.mirero.component.widget.AxdWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.Map;

/** J90-J97: the shake-to-debug screen, network log and its detail, location debug, web debug tools and mocks. */
public class DebugJobsTest extends ServerTestBase {

    /**
     * Returns the Robolectric shadow of the system sensor manager, through which tests add
     * sensors, send events and inspect the registered listeners.
     */
    private static ShadowSensorManager sensors(Context context) {
        return shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    /** Two accelerometer readings 60 ms apart; delta is the change between them in m/s². */
    private static void shake(Context context, float delta) throws InterruptedException {
        ShadowSensorManager sensors = sensors(context);
        // Takes the first registered accelerometer, so a test must add one first or this throws;
        // shakeOpensDebugScreen adds it between create and start.
        Sensor sensor = sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0, 0, 9.8f}).build());
        // A real 60 ms pause separates the two readings; only the x axis differs between them, so
        // delta is the whole change.
        Thread.sleep(60);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{delta, 0, 9.8f}).build());
    }

    /**
     * Casts whatever view has this id to TextView; a missing id gives a NullPointerException and a
     * non-text view a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so views such as the toolbar title are found as well as the
     * content.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * setup() runs create, start, resume and visible, so the screen is fully shown when returned.
     */
    private AppDebugActivity debugScreen() {
        return Robolectric.buildActivity(AppDebugActivity.class).setup().get();
    }

    @Test
    public void shakeOpensDebugScreen() throws InterruptedException {
        // Only created here, so the accelerometer can be added before start and resume bring the
        // screen up.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).create();
        LoginActivity login = screen.get();
        sensors(login).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        screen.start().resume().visible();
        // A change of 10 m/s² starts nothing and 80 m/s² opens the debug screen, so the shake
        // threshold lies somewhere between the two.
        shake(login, 10); // a small motion does nothing
        assertNull(shadowOf(login).getNextStartedActivity());
        shake(login, 80);
        Vibrator vibrator = (Vibrator) login.getSystemService(Context.VIBRATOR_SERVICE);
        // The shake also vibrates the phone for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        screen.pause();
        // Pausing the login screen leaves the sensor manager with no listeners.
        assertTrue(sensors(login).getListeners().isEmpty());
        AppDebugActivity debug = next(login);
        assertEquals("APP调试", text(debug, R.id.toolbar_title));
        // The version text starts with the address of the server the app currently talks to, then
        // the app version.
        assertTrue(text(debug, R.id.version).startsWith("当前环境: " + server.url() + "\nAPP版本: 1.0\n"));
        assertTrue(sensors(debug).getListeners().isEmpty()); // the debug screen itself does not listen
    }

    @Test
    public void viewAndClearNetworkLog() {
        // Registering and logging in make real requests to the test server, and these become the
        // log entries checked below.
        loggedIn("logan", "13800000092");
        AppDebugActivity debug = debugScreen();
        debug.findViewById(R.id.http_log).performClick();
        WebLoggerActivity logs = next(debug);
        assertEquals("网络日志", text(logs, R.id.toolbar_title));
        RecyclerView list = logs.findViewById(R.id.web_logger_recycler);
        // Child 0 is the login request and child 1 the earlier register request, so the list shows
        // the newest entry first.
        View newest = list.getChildAt(0);
        assertEquals(server.url() + "login", text(newest, R.id.logger_url));
        assertEquals("200", text(newest, R.id.logger_code));
        assertEquals("POST", text(newest, R.id.logger_request_type));
        assertEquals(server.url() + "register", text(list.getChildAt(1), R.id.logger_url));
        ((ViewGroup) logs.findViewById(R.id.toolbar_right)).getChildAt(0).performClick(); // 清空
        // The second clear-button action empties the list on screen.
        assertEquals(0, list.getChildCount());
        // A freshly built log screen is empty too, so clearing removes the stored entries, not
        // only the adapter rows.
        WebLoggerActivity again = Robolectric.buildActivity(WebLoggerActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.web_logger_recycler)).getChildCount());
    }

    @Test
    public void networkLogEntryWithLinks() {
        loggedIn("lena", "13800000093");
        WebLoggerActivity logs = Robolectric.buildActivity(WebLoggerActivity.class).setup().get();
        ((RecyclerView) logs.findViewById(R.id.web_logger_recycler)).getChildAt(0).performClick();
        WebLoggerDetailActivity detail = next(logs);
        TextView show = detail.findViewById(R.id.show);
        // The detail text is filled in after the screen starts, so the test polls until it is
        // non-empty.
        waitUntil(() -> show.getText().length() > 0);
        String text = show.getText().toString();
        assertEquals("日志详情", text(detail, R.id.toolbar_title));
        // The detail is a series of tagged sections (request method, user agent, address, result),
        // and the request body shows the account that logged in.
        assertTrue(text, text.startsWith("<请求方式>\nPOST\n<UserAgent>") && text.contains("\"account\":\"lena\"")
                && text.contains("<接口地址>\n" + server.url() + "login\n") && text.contains("<请求结果>\n{\n"));

        // a logged answer carrying a page address and an app action: both can be tapped
        NetWorkLog log = new NetWorkLog();
        log.setUrl(server.url() + "10000");
        // The JSON is written with single quotes for readability and turned into double quotes;
        // its data holds a page address and an app action.
        log.setResult(("{'data':{'url':'" + server.url() + "files/a.html','action':'wanda://mine/setting'}}").replace('\'', '"'));
        // Opens the detail straight from an intent carrying the hand-built log under the
        // "network_log" extra, with no request behind it.
        Activity links = Robolectric.buildActivity(WebLoggerDetailActivity.class,
                new Intent(logs, WebLoggerDetailActivity.class).putExtra("network_log", log)).setup().get();
        TextView linked = links.findViewById(R.id.show);
        waitUntil(() -> linked.length() > 0);
        // Taps every clickable span in the text; each tap starts one activity.
        for (ClickableSpan span : ((Spanned) linked.getText()).getSpans(0, linked.length(), ClickableSpan.class)) {
            span.onClick(linked);
        }
        // Both started intents are taken without assuming which link came first; the one with a
        // "url" extra is the page.
        Intent one = shadowOf(links).getNextStartedActivity(), two = shadowOf(links).getNextStartedActivity();
        Intent page = one.hasExtra("url") ? one : two;
        assertEquals(server.url() + "files/a.html", page.getStringExtra("url"));
        // The other link, the app action, opens the settings screen.
        assertEquals(SettingActivity.class.getName(), (page == one ? two : one).getComponent().getClassName());
    }

    @Test
    public void locationDebugScreen() throws Exception {
        // The singleton keeps its last fix in a private field across tests, so the old value is
        // saved here and written back in finally.
        Field last = WandaLocationManager.class.getDeclaredField("location"); // kept across tests: restored below
        last.setAccessible(true);
        Object before = last.get(WandaLocationManager.getInstance());
        Location fix = new Location("gps"); // as the system hands a fix to the app's listener
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Feeds the fix straight into the manager's location callback, with no location provider
        // involved.
        WandaLocationManager.getInstance().onLocationChanged(fix);
        try {
            AppDebugActivity debug = debugScreen();
            debug.findViewById(R.id.location_log).performClick();
            LocationDebugActivity screen = next(debug);
            assertEquals("定位调试", text(screen, R.id.toolbar_title));
            String info = text(screen, R.id.location_debug_info);
            // The info text repeats the fed latitude and longitude unchanged (31.23, 121.47),
            // followed by a time line.
            assertTrue(info, info.startsWith("状态: ") && info.contains("纬度: 31.23\n经度: 121.47\n时间: "));
        } finally {
            last.set(WandaLocationManager.getInstance(), before);
        }
    }

    @Test
    public void webDebugDrawer() {
        // putFile returns the address at which the given bytes are served.
        String page = server.putFile("debug.html", new byte[]{'<', 'p', '>'});
        // The query parameter is added so the debug log has a parameter to list.
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", page + "?from=debug")).setup().get();

        // The drawer is the parent of the debug text view, and it starts hidden.
        View drawer = (View) browser.findViewById(R.id.debug_title).getParent();
        assertEquals(View.GONE, drawer.getVisibility());
        View layout = browser.findViewById(R.id.drawer_layout);
        long t = SystemClock.uptimeMillis();
        // An edge swipe: down at x=2 near the left edge, then a move to x=200 on the same row 50
        // ms later, which makes the drawer visible.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertEquals(View.VISIBLE, drawer.getVisibility());

        AxdWebView view = browser.findViewById(R.id.web_view);
        // Calls the web view's client directly, as a page navigation to this address would.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "axd://refresh");
        ((JSBridge) shadowOf(view).getJavascriptInterface("AxdNative")).call("device", "uuid", "{\"n\":1}", "");
        // Runs the tasks waiting on the main looper so the debug log holds both new entries before
        // it is read.
        ShadowLooper.idleMainLooper();
        String log = text(browser, R.id.debug_title);
        // Entries appear in order: the first load with its host and split parameters, then the
        // URL-loading request, then the JS call as module.method.
        assertTrue(log, log.startsWith("<首次加载>\n<Request-Host>\n" + page + "\n<参数>\n") && log.contains("from = debug")
                && log.contains("<发起URlLoading请求>\n<Request-Host>\naxd://refresh") && log.contains("<JS调用:device.uuid>"));
    }

    @Test
    public void mockedRequestAnswersWithoutServer() throws Exception {
        loggedIn("mia", "13800000097");
        // The server now reports version 9, so an answer from the real server would not say the
        // app is current.
        server.config().put("version", 9);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        try {
            // Mocks request code "10054" as a success whose data is a new AppUpdate; its version 0
            // makes the app report that it is up to date.
            MockBaseManager.mock("10054", true, AppUpdate::new); // version 0
            setting.findViewById(R.id.check_update).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("已是最新版本!", ShadowToast.getTextOfLatestToast());

            // A failing mock yields the usual network-error message, prefixed to mark it as
            // mocked.
            MockBaseManager.mock("10054", false, null);
            setting.findViewById(R.id.check_update).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("模拟：请求数据失败，请检查网络或重试", ShadowToast.getTextOfLatestToast());
        } finally {
            // The mock table is a static map, so the entry is removed here or later tests would
            // get the mocked answer instead of the server's.
            Field table = MockBaseManager.class.getDeclaredField("map");
            table.setAccessible(true);
            ((Map<?, ?>) table.get(null)).remove("10054");
        }
    }
}
