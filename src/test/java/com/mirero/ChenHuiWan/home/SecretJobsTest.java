/*
 * Robolectric tests cover burying, opening, re-burying and destroying secrets, and reading and
 * sending barrages, on the home screen's map tab. Positions, moving accounts, setting the device
 * location, digging, marker lookup and shown-dialog lookup all come from MapJobsTest's static
 * helpers. Tests that need two players log in as one account and create data through the managers
 * with as(), then log in as the other account and play through the UI. The home controller is kept
 * in a field, so the @After step can pause, stop and destroy whichever screen a test opened.
 */
package com.mirero.ChenHuiWan.home;

import static com.mirero.ChenHuiWan.home.MapJobsTest.LAT;
import static com.mirero.ChenHuiWan.home.MapJobsTest.LNG;
import static com.mirero.ChenHuiWan.home.MapJobsTest.NEAR;
import static com.mirero.ChenHuiWan.home.MapJobsTest.as;
import static com.mirero.ChenHuiWan.home.MapJobsTest.dig;
import static com.mirero.ChenHuiWan.home.MapJobsTest.locateAt;
import static com.mirero.ChenHuiWan.home.MapJobsTest.map;
import static com.mirero.ChenHuiWan.home.MapJobsTest.mapTab;
import static com.mirero.ChenHuiWan.home.MapJobsTest.marker;
import static com.mirero.ChenHuiWan.home.MapJobsTest.moveTo;
import static com.mirero.ChenHuiWan.home.MapJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.home.dialog.BuriedSecretDialog;
import com.mirero.ChenHuiWan.home.dialog.BurySecretDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundBarrageDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundSecretDialog;
import com.mirero.ChenHuiWan.home.fragment.TreasureHuntFragment;
import com.mirero.ChenHuiWan.home.model.manager.BarrageManager;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.user.activity.OtherUserDetailActivity;
import com.mirero.ChenHuiWan.user.model.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs of secrets (J27, J29-J32) and barrages (J33, J34) on the map tab. */
public class SecretJobsTest extends ServerTestBase {
    static final String SECRET = "今晚月色真美";
    ActivityController<HomeActivity> home;
    User bob;

    @After
    public void closeHome() {
        // home stays null in a test that never opened the map, so there is nothing to tear down.
        if (home != null) home.pause().stop().destroy();
    }

    TreasureHuntFragment openMap() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return mapTab(home.get());
    }

    /** Bob buries a secret at (LAT, LNG); alice, standing at myLat, digs it up and opens it. */
    BuriedSecretDialog openBobsSecret(String hide, double myLat) {
        bob = loggedIn("bob", "13800000002");
        moveTo(bob, LAT, LNG);
        // The manager works through callbacks, so the call is made through as() under the burying
        // account.
        as(bob, cb -> HomeManager.burySecret("0", hide, SECRET, cb));
        loggedIn("alice", "13800000001");
        // The digging account's location is set before the map opens; only its latitude differs
        // between tests.
        locateAt(myLat, LNG);
        TreasureHuntFragment tab = openMap();
        // Opening the found-secret dialog replaces it with BuriedSecretDialog, and the next two
        // lines check both halves of that swap.
        dig(tab, FoundSecretDialog.class).findViewById(R.id.dialog_open_secret).performClick();
        BuriedSecretDialog secret = shown(home.get().getFragmentManager(), BuriedSecretDialog.class);
        assertNull(shown(home.get().getFragmentManager(), FoundSecretDialog.class));
        // The secret's content is loaded by a request, so callers get the dialog only after the
        // progress dialog goes away.
        waitUntil(() -> !loading());
        return secret;
    }

    static String text(BuriedSecretDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    TreasureHuntFragment tab() {
        return mapTab(home.get());
    }

    /** Whether the activity's loading indicator is up, as while a request is on its way. */
    static boolean loading() {
        // Every shown dialog is scanned, not just the latest, because another dialog may appear on
        // top of a progress dialog that is still up.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** The texts the barrage view shows. */
    static List<String> barrages(FoundBarrageDialog dialog) {
        ViewGroup view = dialog.findViewById(R.id.barrage_view);
        List<String> texts = new ArrayList<>();
        // Every child of barrage_view is cast to TextView; a child of any other type would throw
        // here.
        for (int i = 0; i < view.getChildCount(); i++) texts.add(((TextView) view.getChildAt(i)).getText().toString());
        return texts;
    }

    FoundBarrageDialog tapBarragePoint() {
        BaiduMap map = map(tab());
        // Barrage markers arrive with the map data, so the test waits for one before clicking it.
        waitUntil(() -> marker(map, R.drawable.ic_map_danmaku) != null);
        map.performMarkerClick(marker(map, R.drawable.ic_map_danmaku));
        // Barrage dialogs live in the tab's child fragment manager, while opened secrets use the
        // activity's fragment manager.
        return shown(tab().getChildFragmentManager(), FoundBarrageDialog.class);
    }

    // ---- jobs ----

    @Test
    public void burySecret() {
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        tab.getView().findViewById(R.id.home_treasure_secret).performClick();
        BurySecretDialog dialog = shown(tab.getChildFragmentManager(), BurySecretDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_bury_text)).setText(SECRET);
        dialog.findViewById(R.id.check_can_box).performClick();
        dialog.findViewById(R.id.check_can_anonymity).performClick();
        // After the two clicks above, the friend and hide boxes are expected to be checked.
        assertTrue(((CheckBox) dialog.findViewById(R.id.check_friend)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.check_hide)).isChecked());
        dialog.findViewById(R.id.dialog_bury_secret).performClick();
        waitUntil(() -> "埋下秘密成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(tab.getChildFragmentManager(), BurySecretDialog.class));
        // Scanning reloads the dig points, so the new secret's marker should appear at LAT.
        tab.getView().findViewById(R.id.home_treasure_scan).performClick();
        BaiduMap map = map(tab);
        waitUntil(() -> marker(map, R.drawable.ic_dig_point) != null);
        assertEquals(LAT, marker(map, R.drawable.ic_dig_point).getPosition().latitude, 1e-9);
    }

    @Test
    public void openADugUpSecret() {
        BuriedSecretDialog secret = openBobsSecret("0", LAT);
        assertEquals(SECRET, text(secret, R.id.secret_content));
        assertEquals("bob", text(secret, R.id.chat_person_name));
    }

    @Test
    public void buryTheSecretAgain() {
        // Offsetting the digger by 0.0005 degrees of latitude lets the re-buried marker be told
        // apart from the original one at LAT.
        double myLat = LAT + 0.0005;
        BuriedSecretDialog secret = openBobsSecret("0", myLat);
        BaiduMap map = map(tab());
        assertEquals(LAT, marker(map, R.drawable.ic_dig_point).getPosition().latitude, 1e-9);
        secret.findViewById(R.id.dialog_bury_secret).performClick();
        waitUntil(() -> shown(home.get().getFragmentManager(), BuriedSecretDialog.class) == null);
        tab().getView().findViewById(R.id.home_treasure_scan).performClick();
        // After burying again, the dig point should move to the digger's own latitude.
        waitUntil(() -> Math.abs(marker(map, R.drawable.ic_dig_point).getPosition().latitude - myLat) < 1e-9);
    }

    @Test
    public void destroyTheSecret() {
        BuriedSecretDialog secret = openBobsSecret("0", LAT);
        BaiduMap map = map(tab());
        assertNotNull(marker(map, R.drawable.ic_dig_point));
        secret.findViewById(R.id.dialog_destroy_secret).performClick();
        waitUntil(() -> "销毁成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shown(home.get().getFragmentManager(), BuriedSecretDialog.class));
        tab().getView().findViewById(R.id.home_treasure_scan).performClick();
        // Once destroyed, the secret leaves no dig point after a rescan.
        waitUntil(() -> marker(map, R.drawable.ic_dig_point) == null);
    }

    @Test
    public void seeWhoBuriedTheSecret() {
        BuriedSecretDialog secret = openBobsSecret("0", LAT);
        secret.findViewById(R.id.secret_user_info).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(OtherUserDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The profile screen gets the burier's id as a string extra, so the numeric id is turned
        // into a string for the comparison.
        assertEquals(bob.getId() + "", intent.getStringExtra("id"));
    }

    @Test
    public void readTheBarrage() {
        bob = loggedIn("bob", "13800000002");
        // The barrage point is placed NEAR away in longitude from where the reader stands.
        long point = server.addBarragePoint(LAT, LNG + NEAR);
        as(bob, cb -> BarrageManager.submitBarrage(point + "", "前方高能", cb));
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        openMap();
        FoundBarrageDialog dialog = tapBarragePoint();
        waitUntil(() -> barrages(dialog).contains("前方高能"));
        dialog.findViewById(R.id.close_barrage).performClick();
        assertNull(shown(tab().getChildFragmentManager(), FoundBarrageDialog.class));
    }

    @Test
    public void sendABarrage() {
        bob = loggedIn("bob", "13800000002");
        long point = server.addBarragePoint(LAT, LNG + NEAR);
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        openMap();
        FoundBarrageDialog dialog = tapBarragePoint();
        ((EditText) dialog.findViewById(R.id.barrage_edit)).setText("到此一游");
        dialog.findViewById(R.id.send_barrage).performClick();
        waitUntil(() -> barrages(dialog).contains("到此一游"));
        // The sent barrage is read back through the manager as the other account; the list prints
        // as a JSON array.
        assertEquals("[\"到此一游\"]", as(bob, cb -> BarrageManager.getBarrages(point + "", cb)).toString());
    }

    // ---- rules and error paths ----

    @Test
    public void emptyTextsAreNotSent() {
        bob = loggedIn("bob", "13800000002");
        long point = server.addBarragePoint(LAT, LNG + NEAR);
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        tab.getView().findViewById(R.id.home_treasure_secret).performClick();
        BurySecretDialog bury = shown(tab.getChildFragmentManager(), BurySecretDialog.class);
        // With no text, the dialog only shows a toast and stays open.
        bury.findViewById(R.id.dialog_bury_secret).performClick();
        assertEquals("请写下秘密，再埋下！", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(tab.getChildFragmentManager(), BurySecretDialog.class));
        // Clicking the father view closes the dialog without burying anything.
        bury.findViewById(R.id.father).performClick();
        assertNull(shown(tab.getChildFragmentManager(), BurySecretDialog.class));

        FoundBarrageDialog dialog = tapBarragePoint();
        dialog.findViewById(R.id.send_barrage).performClick();
        // Sending an empty barrage adds nothing, so the point's list stays empty.
        assertEquals("[]", as(bob, cb -> BarrageManager.getBarrages(point + "", cb)).toString());
    }

    @Test
    public void buryBeforeMyPositionIsKnownIsRefused() {
        loggedIn("alice", "13800000001");
        // No locateAt before the map opens, so the player's position is still unknown when
        // burying.
        TreasureHuntFragment tab = openMap();
        tab.getView().findViewById(R.id.home_treasure_secret).performClick();
        BurySecretDialog dialog = shown(tab.getChildFragmentManager(), BurySecretDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_bury_text)).setText(SECRET);
        dialog.findViewById(R.id.dialog_bury_secret).performClick();
        waitUntil(() -> "还没有定位到你的位置".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shown(tab.getChildFragmentManager(), BurySecretDialog.class));
    }

    @Test
    public void anonymousSecretHidesItsAuthor() {
        BuriedSecretDialog secret = openBobsSecret("1", LAT);
        assertEquals(SECRET, text(secret, R.id.secret_content));
        assertEquals("匿名", text(secret, R.id.chat_person_name));
        secret.findViewById(R.id.secret_user_info).performClick();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // No click listener is attached at all, not just one that does nothing, so the author
        // cannot be opened.
        assertFalse(secret.findViewById(R.id.secret_user_info).hasOnClickListeners());
    }
}
