/*
 * Runs the app's web features under Robolectric against a local test server. Pages are stored on
 * the server and opened in WebViewActivity through the Intent "url" extra, then driven through the
 * shadow WebView. link() feeds a URL to the installed WebViewClient as a page navigation would.
 * js() calls the "AxdNative" JavaScript interface and returns the script written back to the page.
 * Both helpers idle the main looper after the call, so posted UI work runs before any assertion.
 * Action-URL parsing, the file chooser (with a faked WebView provider) and the home screen's tabs
 * are exercised the same way.
 */
package com.mirero.ChenHuiWan.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.*;
import android.widget.*;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.action.ActionParser;
import com.mirero.component.helper.DeviceInfo;
import com.mirero.component.js.bridge.JSBridge;
import com.mirero.component.widget.AxdWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** J71-J85: routing, the in-app browser, its link commands and JS bridge, the file chooser and the news tab. */
public class WebJobsTest extends ServerTestBase {

    private String page(String name) {
        // Wraps the name in a minimal HTML body and stores it as UTF-8 bytes under that name. The
        // string putFile returns is what the tests use as the page address.
        return server.putFile(name, ("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private WebViewActivity browser(String url) {
        // browser(null) puts a null "url" extra, and browsePageInWebView expects that screen to
        // finish during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        // setup() runs create, start, resume and visible, so the page load has already been
        // requested when get() returns.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        // The cast to AxdWebView makes shadowOf return the WebView shadow. The view is looked up
        // again on each call.
        return shadowOf((AxdWebView) activity.findViewById(R.id.web_view));
    }

    /** The page's AxdJSBridge.call(module, method, params, callback); returns the reply script. */
    private static String js(Activity activity, String module, String method, String params) {
        ShadowWebView web = web(activity);
        ((JSBridge) web.getJavascriptInterface("AxdNative")).call(module, method, params, "cb1");
        // Runs what the bridge posted, including its evaluateJavascript reply. The fixed callback
        // id "cb1" is why reply checks expect _callback('cb1'.
        ShadowLooper.idleMainLooper();
        // This is the last script evaluated on the view, so a call that writes nothing back leaves
        // an earlier reply here.
        return web.getLastEvaluatedJavascript();
    }

    /** The page follows a link: what the WebView hands to its client. */
    private static boolean link(Activity activity, String url) {
        AxdWebView view = activity.findViewById(R.id.web_view);
        // A true result means the client took the URL itself; false tells the WebView to load it.
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    private static int barVisibility(Activity activity) {
        return activity.findViewById(R.id.toolbar).getVisibility();
    }

    @Test
    public void mineToolOpensScreenFromActionUrl() {
        loggedIn("wendy", "13800000071");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        GridView tools = home.findViewById(R.id.mine_tool);
        tools.getAdapter().getView(4, null, tools).performClick(); // 系统设置 → wanda://mine/setting
        // getNextStartedActivity pops the oldest intent the activity started.
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionUrlRules() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is percent-encoded, and the extra read back is decoded text, so query values
        // are decoded before being passed on.
        assertTrue(ActionParser.instance(from).parser("wanda://mine/message?title=%E6%B6%88%E6%81%AF"));
        assertEquals("消息", shadowOf(from).getNextStartedActivity().getStringExtra("title"));
        // A plain http address also counts as handled and travels on in the "url" extra.
        assertTrue(ActionParser.instance(from).parser("http://example.com/a"));
        assertEquals("http://example.com/a", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
        // Each of these is rejected: an unknown path, a scheme and host with no path, another
        // scheme, and the empty string.
        for (String other : new String[]{"wanda://mine/unknown", "wanda://mine", "achr://mine/setting", ""}) {
            assertFalse(other, ActionParser.instance(from).parser(other));
        }
        // Earlier intents were already popped, so null here proves no rejected input started
        // anything.
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void browsePageInWebView() {
        String url = page("news.html");
        // hideBar=false is what keeps the toolbar visible. Only the URL prefix up to "?" is
        // checked, so anything the screen adds after it is ignored.
        WebViewActivity browser = browser(url + "?hideBar=false");
        ShadowWebView web = web(browser);
        assertTrue(web.getLastLoadedUrl().startsWith(url + "?"));
        assertEquals(View.VISIBLE, barVisibility(browser));
        // Runs the client's page-start and page-finish callbacks. After these, the progress view
        // is expected to be hidden and the bridge script injected.
        web.performSuccessfulPageLoadClientCallbacks();
        String second = page("second.html");
        // A plain http link is loaded in the same WebView rather than in a new screen.
        link(browser, second); // a link in the page opens in the same view
        assertTrue(web.getLastLoadedUrl().startsWith(second));
        assertEquals(View.GONE, browser.findViewById(R.id.progress).getVisibility());
        assertTrue(web.getLastEvaluatedJavascript().contains("window.AxdJSBridge"));
        // Back walks the page history first, then the close button leaves
        web.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        browser.findViewById(R.id.ic_close).performClick();
        assertTrue(browser.isFinishing());
        // no address: nothing to show; no hideBar=false: no top bar
        assertTrue(browser(null).isFinishing());
        // Without hideBar=false, the bar starts GONE.
        assertEquals(View.GONE, barVisibility(browser(url)));
    }

    @Test
    public void pageLinkCommands() {
        WebViewActivity browser = browser(page("links.html") + "?hideBar=false");
        String other = page("other.html");
        // The target is URI-encoded so that its own ":", "/" and query survive inside the url
        // parameter. The new screen receives the decoded address.
        link(browser, "axd://openurl?url=" + Uri.encode(other));
        assertEquals(other, shadowOf(browser).getNextStartedActivity().getStringExtra("url"));
        link(browser, "axd://hideBar?hide=true");
        assertEquals(View.GONE, barVisibility(browser));
        // The hideBar command is accepted under both the axd and achr schemes.
        link(browser, "achr://hideBar?hide=false");
        assertEquals(View.VISIBLE, barVisibility(browser));
        link(browser, "axd://hideClose?hide=true");
        // hideClose uses INVISIBLE rather than GONE, so the close button keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.ic_close).getVisibility());
        link(browser, "axd://refresh");
        assertEquals(1, web(browser).getReloadInvocations());
        // A tel link is started as an intent whose data is the link itself, and the client reports
        // it as handled.
        assertTrue(link(browser, "tel://10086"));
        assertEquals("tel://10086", shadowOf(browser).getNextStartedActivity().getDataString());
        link(browser, other);
        assertTrue(web(browser).getLastLoadedUrl().startsWith(other));
        // No page history is reported in this test, so back finishes the screen.
        link(browser, "axd://back");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void jsLoadingToastAndAlert() {
        WebViewActivity browser = browser(page("js.html"));
        js(browser, "tools", "showLoading", "{}");
        // ShadowDialog tracks the latest dialog shown, which for showLoading is a ProgressDialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        js(browser, "tools", "hideLoading", "{}");
        assertFalse(loading.isShowing());

        // The bridge accepts these single-quoted params, so its JSON parsing is lenient.
        js(browser, "tools", "showToast", "{'content':'页面提示','type':'info'}");
        assertEquals("页面提示", ShadowToast.getTextOfLatestToast());

        js(browser, "tools", "showAlert", "{'title':'通知','content':'活动开始了'}");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("活动开始了", shadowOf(alert).getMessage().toString());
        assertEquals("通知", shadowOf(alert).getTitle().toString());
        // The positive button dismisses the alert once the looper has run.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isShowing());
    }

    @Test
    public void jsParamErrorsAndUnknownCalls() {
        WebViewActivity browser = browser(page("js.html"));
        // Each call lacks a field: showToast has no type, showAlert no title, dispatch no action,
        // hideBar no hide, and openUrl no url.
        String[][] calls = {{"tools", "showToast", "{'content':'x'}"}, {"tools", "showAlert", "{'content':'x'}"},
                {"tools", "dispatch", "{}"}, {"web", "hideBar", "{}"}, {"web", "openUrl", "{}"}};
        for (String[] call : calls) {
            // The reset makes the toast check read this call's toast, not one left over from the
            // previous pass.
            ShadowToast.reset();
            String reply = js(browser, call[0], call[1], call[2]);
            // A missing parameter is answered twice: the callback gets code -1103 and a 参数错误 toast
            // is shown.
            assertTrue(call[1], reply.startsWith("AxdJSBridge._callback('cb1', {\"code\":\"-1103\""));
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        }
        // a page may dispatch only common/* actions, and no common/* route exists
        js(browser, "tools", "dispatch", "{'action':'wanda://mine/setting'}");
        js(browser, "tools", "dispatch", "{'action':'achr://common/setting'}");
        // An unknown method, or a whole unknown module, answers "UN-SUPPORTED API" rather than the
        // parameter error.
        assertTrue(js(browser, "tools", "nothing", "{}").contains("UN-SUPPORTED API"));
        assertTrue(js(browser, "map", "info", "{}").contains("UN-SUPPORTED API"));
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void jsTopBarAndCloseButton() {
        WebViewActivity browser = browser(page("js.html") + "?hideBar=false");
        // Over the bridge, hide takes 'y' and 'n', whereas the link command takes true and false.
        js(browser, "web", "hideBar", "{'hide':'y'}");
        assertEquals(View.GONE, barVisibility(browser));
        js(browser, "web", "hideBar", "{'hide':'n'}");
        assertEquals(View.VISIBLE, barVisibility(browser));
        js(browser, "web", "hideClose", "{'hide':'y'}");
        assertEquals(View.INVISIBLE, browser.findViewById(R.id.ic_close).getVisibility());
        js(browser, "web", "hideClose", "{'hide':'n'}");
        assertEquals(View.VISIBLE, browser.findViewById(R.id.ic_close).getVisibility());
    }

    @Test
    public void jsOpenUrlInNewScreen() {
        WebViewActivity browser = browser(page("js.html"));
        String other = page("other.html");
        js(browser, "web", "openUrl", "{\"url\":\"" + other + "\"}");
        // The screen started by the first browser is expected to load the new page itself.
        WebViewActivity second = next(browser);
        assertTrue(web(second).getLastLoadedUrl().startsWith(other));
    }

    @Test
    public void jsNavigate() {
        WebViewActivity browser = browser(page("js.html"));
        ShadowWebView web = web(browser);
        js(browser, "web", "refresh", "{}");
        assertEquals(1, web.getReloadInvocations());
        // canGoForward is left false on the shadow, so forward performs no goForward.
        js(browser, "web", "forward", "{}");
        assertEquals(0, web.getGoForwardInvocations());
        web.setCanGoBack(true);
        js(browser, "web", "back", "{}");
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        js(browser, "web", "close", "{}");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void jsDeviceInformation() {
        WebViewActivity browser = browser(page("js.html"));
        // The page receives the same uuid that DeviceInfo gives the app.
        String uuid = DeviceInfo.getUUID();
        assertTrue(js(browser, "device", "uuid", "{}").contains("\"uuid\":\"" + uuid + "\""));
        String info = js(browser, "device", "info", "{}");
        assertTrue(info, info.contains("\"code\":\"100\"") && info.contains("\"system\":\"android\"")
                && info.contains("\"uuid\":\"" + uuid + "\""));
    }

    /** The system WebView's parts the host lacks: its file-chooser result parsing, as the platform's does it. */
    private static void systemWebView(boolean installed) throws Exception {
        // The private static provider field is written by reflection. The platform's file-chooser
        // result parsing goes through the provider's statics.
        Field provider = WebViewFactory.class.getDeclaredField("sProviderInstance");
        provider.setAccessible(true);
        ClassLoader loader = WebViewFactory.class.getClassLoader();
        // The statics proxy answers any method the same way. For RESULT_OK with a non-null intent
        // it returns that intent's data as a one-element array; otherwise it returns null. For
        // example, (RESULT_OK, data=picture) gives [picture], and (RESULT_CANCELED, intent) gives
        // null.
        Object statics = Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (p, m, a) -> (int) a[0] == Activity.RESULT_OK && a[1] != null ? new Uri[]{((Intent) a[1]).getData()} : null);
        // installed=false puts null back. On the provider proxy, every method except getStatics
        // returns null.
        provider.set(null, !installed ? null : Proxy.newProxyInstance(loader, new Class<?>[]{WebViewFactoryProvider.class},
                (p, m, a) -> "getStatics".equals(m.getName()) ? statics : null));
    }

    @Test
    public void uploadPictureFromPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebViewActivity browser = browser(page("upload.html"));
        AxdWebView view = browser.findViewById(R.id.web_view);
        // chosen::set serves as the ValueCallback and records whatever array the screen hands
        // back, including null.
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // True means the client keeps the callback and must answer it. Params are null here, so
        // the chooser does not depend on them.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null));
        // The chooser is an AlertDialog list: item 0 is the gallery and item 1 the camera.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("相机", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(0); // 图库
        Intent pick = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The fake provider is set only around receiveResult and cleared in finally, so it cannot
        // stay set for other tests even if the result handling throws.
        systemWebView(true);
        try {
            shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        } finally {
            systemWebView(false);
        }
        assertEquals(picture, chosen.get()[0]);

        // cancelling the chooser answers the page with no file
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, chosen::set, null);
        // Cancelling the dialog is expected to answer the callback with null.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        // chosen held the earlier array before this, so null proves the callback was answered.
        assertNull(chosen.get());
    }

    @Test
    public void discoveryTabShowsNewsPage() {
        String news = page("news.html");
        loggedIn("nora", "13800000085");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The news address comes from the server's info, so the test waits until it points at the
        // test server before opening the tab.
        waitUntil(() -> SysUtil.getWandaInfo().getNewsUrl() != null
                && SysUtil.getWandaInfo().getNewsUrl().startsWith(server.url()));
        home.findViewById(R.id.home_tab_discovery).performClick();
        ShadowLooper.idleMainLooper();
        AxdWebView view = home.findViewById(R.id.discovery_web_view);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(news));
    }

    /** Link values keep every "=" (as in base64 padding), and a value that is no valid escape is kept as it is. */
    @Test
    public void linkValuesKeptWhole() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "YWI=" must keep its trailing "=". "100%" must stay as it is, because a "%" with nothing
        // after it is no valid escape.
        for (String title : new String[]{"YWI=", "100%"}) {
            assertTrue(ActionParser.instance(from).parser("wanda://mine/message?title=" + title));
            assertEquals(title, shadowOf(from).getNextStartedActivity().getStringExtra("title"));
        }
        WebViewActivity browser = browser(page("sig.html") + "?sig=YWI=");
        // The same holds for the browser's own query: sig=YWI= must reach the loaded URL intact.
        assertTrue(web(browser).getLastLoadedUrl(), web(browser).getLastLoadedUrl().contains("sig=YWI="));
    }

    /** A page link that no installed app opens is handled (not loaded) and leaves the browser running. */
    @Test
    public void linkNoAppOpens() {
        WebViewActivity browser = browser(page("links.html"));
        // With checkActivities(true), startActivity throws when no activity matches, so the market
        // link finds no app.
        shadowOf(browser.getApplication()).checkActivities(true);
        // The client still reports the link as handled instead of letting the WebView load it, and
        // the failure does not finish the screen.
        assertTrue(link(browser, "market://details?id=other"));
        assertFalse(browser.isFinishing());
    }
}
