/*
 * Exercises the home tabs, the Mine tab and its tool grid, profile editing with picture upload,
 * daily sign-in, the global configuration, the settings screen's share, contact and visibility
 * actions, and the debug server switch. Each test logs a player in through loggedIn, builds the
 * screens with Robolectric and taps their views, then uses waitUntil to poll until asynchronous
 * answers appear as toasts, texts or server records. Results of activities started for a result
 * are delivered by hand with receiveResult, and permission answers are delivered through
 * onRequestPermissionsResult. Among the helpers, tab finds a home fragment by its type, mineTab
 * opens the Mine tab and waits for its view, and tapTool lays out the tool grid so it can find a
 * tile by its title.
 */
package com.mirero.ChenHuiWan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.activity.AppDebugActivity;
import com.mirero.ChenHuiWan.common.activity.ContactUsActivity;
import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.ChenHuiWan.common.activity.SignInActivity;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.home.fragment.DiscountFragment;
import com.mirero.ChenHuiWan.home.fragment.MineFragment;
import com.mirero.ChenHuiWan.home.fragment.TreasureHuntFragment;
import com.mirero.ChenHuiWan.user.activity.UserDetailActivity;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.VariantsUtil;
import com.mirero.component.location.CheckPermissionUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.GameServer;

/** Home tabs, the Mine tab and its tools, profile, sign-in, settings and debug server switch. */
public class ProfileJobsTest extends ServerTestBase {

    /**
     * Reads the text of a view found in the activity's window.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text of a view found under a fragment or row view rather than an activity.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is compared. If an earlier toast with the same text is still the
     * latest, this returns at once, which is why some tests reset ShadowToast first.
     */
    private static void waitToast(String toast) {
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds and resumes a new home screen, which starts loading the configuration and shows the
     * treasure-map tab.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The home tab fragment of the given type, or null when it was never added. */
    private static Fragment tab(HomeActivity home, Class<?> type) {
        // Answers the first added fragment that is an instance of type; tabs never opened are
        // absent from the list, which gives the null result.
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /** Opens the Mine tab of a new home screen and answers its view. */
    private static View mineTab(HomeActivity home) {
        // The Mine fragment is added on the first tap, and its view only exists after the
        // transaction has run, so both must be awaited.
        home.findViewById(R.id.home_tab_mine).performClick();
        waitUntil(() -> tab(home, MineFragment.class) != null && tab(home, MineFragment.class).getView() != null);
        return tab(home, MineFragment.class).getView();
    }

    /** Taps the tool tile with the given title on the Mine tab. */
    private static void tapTool(View mine, String title) {
        GridView grid = mine.findViewById(R.id.mine_tool);
        // A GridView creates no tile children until it is measured and laid out. The width is
        // fixed at 1080 px and the height is capped at 1920 px, so that every tile gets a child to
        // search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The clickable part of each tile is its image_view container, and the title is
            // searched inside that container.
            View tile = grid.getChildAt(i).findViewById(R.id.image_view);
            if (title.equals(text(tile, R.id.tab_view_title))) {
                tile.performClick();
                return;
            }
        }
        // A title that matches no tile fails the test here rather than silently tapping nothing.
        throw new AssertionError("no tool " + title);
    }

    /** J12: the home screen opens on the treasure map; each bottom tab shows its own page. */
    @Test
    public void homeTabsSwitchPages() {
        loggedIn("alice", "13800000001");
        HomeActivity home = home();
        // The treasure-map fragment is added at start-up, so it can be checked without waiting.
        assertFalse(tab(home, TreasureHuntFragment.class).isHidden());
        home.findViewById(R.id.home_tab_discount).performClick();
        waitUntil(() -> tab(home, DiscountFragment.class) != null);
        assertTrue(tab(home, TreasureHuntFragment.class).isHidden());
        assertFalse(tab(home, DiscountFragment.class).isHidden());
        // The selected tab's icon is marked selected, and the next tab switch clears that mark.
        assertTrue(home.findViewById(R.id.home_tab_discount).findViewById(R.id.tab_view_image).isSelected());
        mineTab(home);
        assertTrue(tab(home, DiscountFragment.class).isHidden());
        assertFalse(tab(home, MineFragment.class).isHidden());
        assertFalse(home.findViewById(R.id.home_tab_discount).findViewById(R.id.tab_view_image).isSelected());
        home.findViewById(R.id.home_tab_treasure_hunt).performClick();
        // The treasure fragment already exists, so running the queued transaction is enough to
        // show it again.
        ShadowLooper.idleMainLooper();
        assertFalse(tab(home, TreasureHuntFragment.class).isHidden());
        assertTrue(tab(home, MineFragment.class).isHidden());
    }

    /** J67: the Mine tab shows my summary; its tools open their screens. */
    @Test
    public void mineTabShowsSummaryAndOpensTools() {
        loggedIn("alice", "13800000001");
        HomeActivity home = home();
        View mine = mineTab(home);
        assertEquals("alice", text(mine, R.id.mine_nick_name));
        // A new player starts with 0 points, 0 treasure points and 0 keys, and each value is shown
        // with its label.
        assertEquals("积分: 0", text(mine, R.id.mine_integral));
        assertEquals("挖宝: 0", text(mine, R.id.mine_treasure_hunt_integral));
        assertEquals("x0", text(mine, R.id.mine_key));
        tapTool(mine, "系统设置");
        // next(home) answers the most recently started activity, so each tool is checked right
        // after its tap.
        assertTrue(next(home) instanceof SettingActivity);
        tapTool(mine, "每日签到");
        assertTrue(next(home) instanceof SignInActivity);
        mine.findViewById(R.id.mine_icon).performClick();
        assertTrue(next(home) instanceof UserDetailActivity);
    }

    /** J68: edit sex and signature on my profile and save them to the server. */
    @Test
    public void editProfile() {
        loggedIn("alice", "13800000001");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals("alice", text(detail, R.id.user_name));
        assertEquals("男", text(detail, R.id.user_sex_edit));
        // The toolbar's right-hand button switches between edit mode and save; its label reads 保存
        // while editing.
        TextView right = editButton(detail);
        right.performClick();
        assertEquals("保存", right.getText().toString());
        ((EditText) detail.findViewById(R.id.user_signature_edit)).setText("hello there");
        detail.findViewById(R.id.user_sex_edit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking list position 1 shows 女 and is stored on the server as sex 1.
        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals("女", text(detail, R.id.user_sex_edit));
        assertTrue(right.isEnabled());
        right.performClick();
        // The save is asynchronous, and its toast marks the point where both the server and the
        // local user have been updated.
        waitToast("保存成功");
        assertEquals("编辑", right.getText().toString());
        assertEquals("hello there", server.user("alice").getString("sign"));
        assertEquals(1, server.user("alice").getIntValue("sex"));
        assertEquals("hello there", UserHelper.getUser().getSign());
    }

    /** J68: with no signature, saving only the sex leaves the signature empty, on the server and on reopening. */
    @Test
    public void saveSexWithoutSignature() {
        loggedIn("alice", "13800000001");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        TextView right = editButton(detail);
        right.performClick();
        detail.findViewById(R.id.user_sex_edit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        right.performClick();
        waitToast("保存成功");
        assertEquals(1, server.user("alice").getIntValue("sex"));
        // No signature was typed, so none is stored on the server, not even an empty string.
        assertNull(server.user("alice").getString("sign"));
        UserDetailActivity again = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // A reopened screen has no hint, which means nothing was stored locally as the signature
        // either.
        assertNull(((EditText) again.findViewById(R.id.user_signature_edit)).getHint());
    }

    private static TextView editButton(Activity a) {
        // The edit/save button is taken as the first child of the toolbar's right-hand container.
        return (TextView) ((android.view.ViewGroup) a.findViewById(R.id.toolbar_right)).getChildAt(0);
    }

    /** J69: in edit mode pick a picture from the gallery (answered here), upload it, save it as my first head. */
    @Test
    public void pickAndUploadPicture() throws Exception {
        User me = loggedIn("alice", "13800000001");
        // The head is cleared locally so that the uploaded picture becomes the player's first one.
        me.setHead(null);
        UserHelper.update(me);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        TextView right = editButton(detail);
        right.performClick();
        detail.findViewById(R.id.user_icon).performClick();
        // The popup is tracked by the application's shadow, not by the activity.
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.album).performClick();
        // The album entry starts a pick for a result; the intent is kept so that the answer can be
        // matched to it.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real 8×8 PNG in the cache lets the returned file URI open as an actual image.
        File picture = new File(detail.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI is returned as the gallery's answer, and the screen uploads that picture.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitToast("照片上传成功");
        String url = UserHelper.getUser().getHead();
        // The new head is the server's files address for the upload; the URL is passed as the
        // message to make failures readable.
        assertTrue(url, url.startsWith(server.url() + "files/"));
        // Saving sends the uploaded address to the server as the head.
        right.performClick();
        waitToast("保存成功");
        assertEquals(url, server.user("alice").getString("head"));
    }

    /** J69: each pick is uploaded once, however often the popup has been opened. */
    @Test
    public void eachPickUploadsOnce() throws Exception {
        loggedIn("alice", "13800000001");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        editButton(detail).performClick();
        File picture = new File(detail.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // In round n the popup has been opened n times, so an upload per opening would show up as
        // more than one toast.
        for (int pick = 0; pick < 3; pick++) {
            detail.findViewById(R.id.user_icon).performClick();
            shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
            Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
            // The reset makes the toast count cover only this round's result.
            ShadowToast.reset();
            shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            waitToast("照片上传成功");
            Thread.sleep(500); // time for any second upload to answer
            ShadowLooper.idleMainLooper();
            // Exactly one toast after the wait means exactly one upload finished for this pick.
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    /** J69 rules: a cancelled pick uploads nothing; the camera asks for its permission, then its photo is uploaded. */
    @Test
    public void cancelledPickAndCameraPermission() throws Exception {
        loggedIn("alice", "13800000001");
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        // The head is read before the pick so the cancelled pick can be shown to leave it
        // unchanged.
        String head = UserHelper.getUser().getHead();
        editButton(detail).performClick();
        detail.findViewById(R.id.user_icon).performClick();
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.album).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // A cancelled pick arrives with no data intent at all.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(head, UserHelper.getUser().getHead());
        // No upload means no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.user_icon).performClick();
        popup.getContentView().findViewById(R.id.camera).performClick();
        // Without the permission, tapping camera asks for CAMERA before anything else.
        assertEquals(Manifest.permission.CAMERA, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // This drains any queued started activity, so that the capture intent read later belongs
        // to the tap made after the grant.
        shadowOf(detail).getNextStartedActivityForResult();
        // Delivering a denial for the permission request code makes the screen show its
        // camera-permission toast.
        detail.onRequestPermissionsResult(CheckPermissionUtils.REQUEST_CODE,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitToast("请打开相机权限");

        // The second try runs with the permission granted and external storage reported as
        // mounted, and this time the capture intent is started.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        detail.findViewById(R.id.user_icon).performClick();
        popup.getContentView().findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
        // The capture intent names the file to write through EXTRA_OUTPUT; writing a JPEG there
        // stands in for the camera.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, so the screen has to read the photo from the output
        // file it chose.
        shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, null);
        waitToast("照片上传成功");
        assertTrue(UserHelper.getUser().getHead().startsWith(server.url() + "files/"));
    }

    /** J70: daily sign-in from the Mine tab; the Mine tab then shows the points; a second sign-in is refused. */
    @Test
    public void dailySignIn() {
        loggedIn("alice", "13800000001");
        HomeActivity home = home();
        View mine = mineTab(home);
        tapTool(mine, "每日签到");
        SignInActivity sign = next(home);
        assertEquals("每日签到可得10积分", text(sign, R.id.sign_role_text));
        sign.findViewById(R.id.sign).performClick();
        // Signing in is asynchronous, and the button text changes only after the server has
        // answered.
        waitUntil(() -> "已签到".equals(text(sign, R.id.sign)));
        assertFalse(sign.findViewById(R.id.sign).isEnabled());
        assertEquals("当前已连续签到1天", text(sign, R.id.sign_day));
        // One sign-in adds 10 points to the player on the server.
        assertEquals("10", server.user("alice").getString("integral"));
        // Leaving the Mine tab and coming back refreshes its summary, and the fragment view held
        // in mine shows the new points.
        home.findViewById(R.id.home_tab_discovery).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.home_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("积分: 10", text(mine, R.id.mine_integral));

        // A new sign-in screen learns from the server that today is already signed, and a second
        // tap gets the refusal toast.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("已签到", text(again, R.id.sign));
        again.findViewById(R.id.sign).performClick();
        waitToast("今天已经签到过了");
    }

    /** J86: the home screen loads the global configuration and keeps it. */
    @Test
    public void homeLoadsGlobalConfig() {
        loggedIn("alice", "13800000001");
        // The value is put into the server configuration before home() so that its first load
        // carries it.
        server.config().put("qq", "10086");
        home();
        // The wait is on the default shop address because it is what the load sets; once it is
        // seen, the rest of the configuration is stored too.
        waitUntil(() -> (server.url() + "files/shop.html").equals(SysUtil.getWandaInfo().getShopUrl()));
        assertEquals("10086", SysUtil.getWandaInfo().getQq());
        // another player logged in on this phone has not loaded it yet
        loggedIn("bob", "13800000002");
        // The stored configuration belongs to one player, so after another login the qq value is
        // absent until that player's home screen loads it.
        assertNull(SysUtil.getWandaInfo().getQq());
    }

    /**
     * Fills the server configuration, lets a home screen load it, and waits until the app's stored
     * url equals the server's before opening settings.
     */
    private SettingActivity settingsWithConfig() {
        server.config().put("share_title", "寻宝");
        server.config().put("share_descr", "一起来挖宝");
        server.config().put("we_chat", "xunbao");
        server.config().put("web_site", server.url() + "files/site.html");
        server.config().put("qq", "10086");
        server.config().put("phone", "4000000000");
        home();
        waitUntil(() -> server.url().equals(SysUtil.getWandaInfo().getUrl()));
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** J87: share hands title, text and link to Android's share chooser. */
    @Test
    public void shareApp() {
        loggedIn("alice", "13800000001");
        SettingActivity setting = settingsWithConfig();
        setting.findViewById(R.id.setting_share).performClick();
        // The chooser is started as an ordinary activity, and Robolectric's queue still yields it
        // here.
        Intent chooser = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("寻宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text joins the title, the description and the site url with line breaks.
        assertEquals("寻宝\n一起来挖宝\n" + server.url(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** J88: contact us shows the configured contacts; web opens the site, and a missing WeChat is told. */
    @Test
    public void contactUs() {
        loggedIn("alice", "13800000001");
        SettingActivity setting = settingsWithConfig();
        setting.findViewById(R.id.setting_contact_us).performClick();
        ContactUsActivity contact = next(setting);
        // Each contact view shows its label and its configured value on two lines.
        assertEquals("微信公众号\nxunbao", text(contact, R.id.wechat));
        assertEquals("客服QQ\n10086", text(contact, R.id.qq));
        assertEquals("联系电话\n4000000000", text(contact, R.id.phone));
        contact.findViewById(R.id.web).performClick();
        Intent web = shadowOf(contact).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "files/site.html", web.getStringExtra("url"));
        // From here on, starting an intent that no installed activity handles fails, and the
        // screen reacts with the toasts checked below.
        shadowOf(contact.getApplication()).checkActivities(true);
        contact.findViewById(R.id.wechat).performClick();
        waitToast("手机未安装微信");
        contact.findViewById(R.id.qq).performClick();
        waitToast("手机未安装QQ");
    }

    /** J89: the visible-to-others switch is saved on the server and locally; a failed request keeps the saved value. */
    @Test
    public void visibleToOthersSwitch() {
        loggedIn("alice", "13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ToggleButton toggle = setting.findViewById(R.id.setting_location_status);
        // A new player is visible to others, so the switch starts checked.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The local user changes only once the server has answered, which is why the test waits
        // instead of asserting at once.
        waitUntil(() -> UserHelper.getUser().getIs_visible() == 0);
        assertEquals(0, server.user("alice").getIntValue("is_visible"));

        VariantsUtil.setServer("http://127.0.0.1:1/");
        toggle.performClick();
        waitToast("请求数据失败，请检查网络或重试");
        // The failed request leaves the stored value at 0, even though the switch was tapped
        // again.
        assertEquals(0, UserHelper.getUser().getIs_visible());
    }

    /** J91: the debug screen's change-server view points the app at another server. */
    @Test
    public void switchServerInDebugScreen() throws Exception {
        // A second server is started, and the finally block stops it even when an assertion fails.
        GameServer other = GameServer.start(0);
        try {
            ActivityController<AppDebugActivity> controller = Robolectric.buildActivity(AppDebugActivity.class).setup();
            assertTrue(text(controller.get(), R.id.version).startsWith("当前环境: " + server.url()));
            controller.get().findViewById(R.id.change_server).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The change-server dialog's content view is the address field.
            EditText address = (EditText) shadowOf(dialog).getView();
            address.setText(other.url());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the new address apply and the version text update before it is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(text(controller.get(), R.id.version).startsWith("当前环境: " + other.url()));
            CommonManager.sendSms("13800000009", 1, new HttpCallBack<Object>());
            waitUntil(() -> other.smsCode("13800000009") != null);
            // After the switch a request reaches only the new server; the original one records no
            // code.
            assertNull(server.smsCode("13800000009"));
        } finally {
            other.stop();
        }
    }

    /** J69: a gallery answer with no picture row is taken without a crash (the address itself is tried). */
    @Test
    public void pickWithNoPictureRow() {
        loggedIn("alice", "13800000001");
        // Every query under the media authority returns an empty cursor with the requested
        // columns, so the picked address has no row to read.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) { return new MatrixCursor(projection); }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        editButton(detail).performClick();
        detail.findViewById(R.id.user_icon).performClick();
        shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.album).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The test has no assertion: it passes if handling the rowless answer and running the
        // looper throw nothing.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowLooper.idleMainLooper();
    }
}
