/*
 * Robolectric tests of the map tab and the treasure list, run against the test server. Device
 * position comes from the shadow LocationManager's last known fix. Other players' positions are
 * set by switching the logged-in user for a single request and then switching back. Results are
 * read from the Baidu map's overlays (markers found by icon resource), from dialogs looked up by
 * the fragment tag equal to their simple class name, and from server-side user fields. The home
 * field keeps the activity controller so the @After method can pause, stop and destroy the screen,
 * which unregisters sensors and releases the map.
 */
package com.mirero.ChenHuiWan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.home.dialog.DigDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundBarrageDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundEmptyDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundPartDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundTreasureDialog;
import com.mirero.ChenHuiWan.home.fragment.TreasureHuntFragment;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.ChenHuiWan.treasure.activity.TreasureActivity;
import com.mirero.ChenHuiWan.user.activity.OtherUserDetailActivity;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.location.CheckPermissionUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Jobs of the map tab (J13-J18, J20, J23) and the treasure list (J24). */
public class MapJobsTest extends ServerTestBase {
    /**
     * The base point every test places the device and items around.
     */
    static final double LAT = 39.9, LNG = 116.4;
    /** About 111 m north, within sight (1000 m) but out of digging reach (80 m). */
    static final double NEAR = 0.001;
    ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // Runs the full pause-stop-destroy sequence so listeners and the map are released before
        // the next test.
        if (home != null) home.pause().stop().destroy();
    }

    // ---- helpers, shared with SecretJobsTest ----

    /** Puts the device at the point, with location permission granted. */
    static void locateAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions so the app's permission check passes without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is served as the GPS provider's last known location, timestamped with the
        // current time.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Runs one app request on another player's phone (as that player), then switches back; answers its data. */
    static Object as(User player, Consumer<HttpCallBack<Object>> request) {
        // The current user is saved here and restored once the request has finished.
        User me = UserHelper.getUser();
        UserHelper.update(player);
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Object> data = new AtomicReference<>();
        // onResponse records the data and onFinish marks completion; the result stays null when
        // onResponse is not called.
        request.accept(new HttpCallBack<Object>() {
            @Override
            public void onResponse(ResultContainer<Object> result) {
                data.set(result.getData());
            }

            @Override
            public void onFinish() {
                done.set(true);
            }
        });
        waitUntil(done::get);
        UserHelper.update(me);
        return data.get();
    }

    static void moveTo(User player, double lat, double lng) {
        // Sends the position as strings made by concatenating the doubles with an empty string.
        as(player, cb -> HomeManager.playerMover(lat + "", lng + "", cb));
    }

    static TreasureHuntFragment mapTab(HomeActivity activity) {
        // The map tab is the fragment in the home tab container; the cast fails if another tab is
        // shown.
        return (TreasureHuntFragment) activity.getFragmentManager().findFragmentById(R.id.home_tab_content);
    }

    static BaiduMap map(TreasureHuntFragment tab) {
        return ((MapView) tab.getView().findViewById(R.id.baidu_map_view)).getMap();
    }

    static List<Marker> markers(BaiduMap map) {
        List<Marker> list = new ArrayList<>();
        // The overlays also contain circles, so only Marker instances are kept.
        for (Overlay o : map.getOverlays()) if (o instanceof Marker) list.add((Marker) o);
        return list;
    }

    /** The marker with this icon; a player's marker has a drawn icon (resource 0). */
    static Marker marker(BaiduMap map, int icon) {
        // Returns the first marker whose icon has this resource id; with several players, id 0
        // gives whichever player marker comes first.
        for (Marker m : markers(map)) if (m.getIcon().getResourceId() == icon) return m;
        return null;
    }

    /** The dialog of this type shown on the manager, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        // Idles the main looper first so pending fragment transactions have been applied before
        // the lookup.
        ShadowLooper.idleMainLooper();
        Fragment f = fm.findFragmentByTag(type.getSimpleName());
        // A fragment still found by tag but no longer added counts as not shown.
        return f != null && f.isAdded() ? (T) f : null;
    }

    TreasureHuntFragment openMap() {
        // The controller is kept in the field so the @After method can tear the screen down.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return mapTab(home.get());
    }

    /** Taps dig and waits until the dialog for what was found is shown. */
    static <T extends Fragment> T dig(TreasureHuntFragment tab, Class<T> found) {
        tab.getView().findViewById(R.id.home_treasure_dig).performClick();
        return awaitFound(tab, found);
    }

    static <T extends Fragment> T awaitFound(TreasureHuntFragment tab, Class<T> found) {
        FragmentManager fm = tab.getActivity().getFragmentManager();
        // Polls until the dialog is added, then looks it up again to return it.
        waitUntil(() -> shown(fm, found) != null);
        return shown(fm, found);
    }

    // ---- jobs ----

    @Test
    public void seeMyPositionOnTheMap() {
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        BaiduMap map = map(openMap());
        // The map shows the device fix as the user's location, centres on it and uses zoom level
        // 18.
        assertEquals(LAT, map.getMyLocationData().latitude, 1e-9);
        assertEquals(LNG, map.getMyLocationData().longitude, 1e-9);
        assertEquals(LAT, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertNotNull(map.getMyLocationConfiguration());
    }

    @Test
    public void reportMyPositionAndSyncMarkers() {
        User bob = loggedIn("bob", "13800000002");
        moveTo(bob, LAT + NEAR, LNG);
        loggedIn("alice", "13800000001");
        // Four items lie within 111 m; the fifth is 0.05 degrees north, about 5.5 km and outside
        // the 1000 m sight range, so with the other player the map should show 5 markers.
        server.addShop("万达广场", 3, LAT, LNG + NEAR);
        server.addBox(LAT - NEAR, LNG, 1, null, 0);
        server.addBarragePoint(LAT, LNG - NEAR);
        server.addDigPoint(LAT + NEAR, LNG + NEAR, "龙头");
        server.addShop("太远的店", 1, LAT + 0.05, LNG);
        locateAt(LAT, LNG);
        BaiduMap map = map(openMap());
        waitUntil(() -> markers(map).size() == 5);
        Marker player = marker(map, 0);
        assertNotNull(player.getIcon().getBitmap());
        assertEquals(LAT + NEAR, player.getPosition().latitude, 1e-9);
        assertNotNull(marker(map, R.drawable.shop_type_3));
        // The shop's name is shown in the map's info window.
        assertEquals("万达广场", ((TextView) map.getInfoWindow().getView()).getText().toString());
        assertEquals(LAT - NEAR, marker(map, R.drawable.ic_map_box).getPosition().latitude, 1e-9);
        assertNotNull(marker(map, R.drawable.ic_map_danmaku));
        assertNotNull(marker(map, R.drawable.ic_dig_point));
        assertEquals("one circle for each of the five markers", 10, map.getOverlays().size());
    }

    @Test
    public void reSyncMarkersAfterAutoLogin() {
        loggedIn("alice", "13800000001");
        moveTo(UserHelper.getUser(), LAT, LNG);
        server.addBox(LAT + NEAR, LNG, 1, null, 0);
        // With a stored user, the login screen logs in by itself, finishes and starts the home
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitUntil(login::isFinishing);
        HomeActivity autoHome = next(login);
        BaiduMap map = map(mapTab(autoHome));
        waitUntil(() -> marker(map, R.drawable.ic_map_box) != null);
        // The stored user is marked as logged in automatically.
        assertTrue(UserHelper.getUser().isSelfLogin());
    }

    @Test
    public void scanTheSurroundings() {
        User bob = loggedIn("bob", "13800000002");
        moveTo(bob, LAT + NEAR, LNG);
        User carol = loggedIn("carol", "13800000003");
        moveTo(carol, LAT - NEAR, LNG);
        loggedIn("alice", "13800000001");
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        BaiduMap map = map(tab);
        waitUntil(() -> markers(map).size() == 2);
        // One player moves to about 222 m away and the other to about 5.5 km, out of sight.
        moveTo(bob, LAT + 2 * NEAR, LNG);
        moveTo(carol, LAT + 0.05, LNG);
        server.addBarragePoint(LAT, LNG + NEAR);
        // The new barrage point's marker shows that the scan's results have arrived.
        tab.getView().findViewById(R.id.home_treasure_scan).performClick();
        waitUntil(() -> marker(map, R.drawable.ic_map_danmaku) != null);
        List<Marker> players = new ArrayList<>(markers(map));
        players.remove(marker(map, R.drawable.ic_map_danmaku));
        // Only the still-visible player remains, at the new position.
        assertEquals(1, players.size());
        assertEquals(LAT + 2 * NEAR, players.get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void tapAPlayerOrABarragePoint() {
        User bob = loggedIn("bob", "13800000002");
        moveTo(bob, LAT + NEAR, LNG);
        loggedIn("alice", "13800000001");
        long point = server.addBarragePoint(LAT, LNG + NEAR);
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        BaiduMap map = map(tab);
        waitUntil(() -> markers(map).size() == 2);
        // Tapping a player marker opens that player's detail screen with the id as a string extra.
        assertTrue(map.performMarkerClick(marker(map, 0)));
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(OtherUserDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bob.getId() + "", intent.getStringExtra("id"));
        map.performMarkerClick(marker(map, R.drawable.ic_map_danmaku));
        // The barrage dialog is shown on the tab's child fragment manager and carries the point
        // id.
        FoundBarrageDialog dialog = shown(tab.getChildFragmentManager(), FoundBarrageDialog.class);
        assertEquals(point + "", dialog.getArguments().getString("id"));
    }

    @Test
    public void digShowsProgressThenWhatWasFound() {
        loggedIn("alice", "13800000001");
        // 0.0002 degrees of longitude at this latitude is about 17 m, inside the 80 m reach.
        server.addDigPoint(LAT, LNG + 0.0002, "龙头");
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        waitUntil(() -> markers(map(tab)).size() == 1);
        tab.getView().findViewById(R.id.home_treasure_dig).performClick();
        waitUntil(() -> shown(tab.getChildFragmentManager(), DigDialog.class) != null);
        DigDialog digging = shown(tab.getChildFragmentManager(), DigDialog.class);
        // The dig dialog's progress text reaches 40% before the result dialog appears.
        waitUntil(() -> ((TextView) digging.findViewById(R.id.progress_text)).getText().toString().equals("40%"));
        assertNotNull(awaitFound(tab, FoundPartDialog.class));
        // Once the result dialog appears, the dig dialog is gone.
        assertNull(shown(tab.getChildFragmentManager(), DigDialog.class));
    }

    @Test
    public void openAFoundBox() {
        loggedIn("alice", "13800000001");
        server.addBox(LAT, LNG, 2, "龙头", 1);
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        waitUntil(() -> markers(map(tab)).size() == 1);
        FoundTreasureDialog box = dig(tab, FoundTreasureDialog.class);
        box.findViewById(R.id.dialog_open_treasure).performClick();
        waitUntil(() -> "宝箱打开成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Result dialogs live on the activity's fragment manager (as in awaitFound), not on the
        // tab's child manager.
        assertNull(shown(home.get().getFragmentManager(), FoundTreasureDialog.class));
        // After opening, the server shows these box and key counts for the user.
        assertEquals("1", server.user("alice").getString("box_num"));
        assertEquals("2", server.user("alice").getString("keyNum"));
    }

    @Test
    public void foundNothing() {
        loggedIn("alice", "13800000001");
        // The only box is about 111 m north, beyond reach, so digging finds nothing and the box
        // count stays 0.
        server.addBox(LAT + NEAR, LNG, 1, null, 0);
        locateAt(LAT, LNG);
        TreasureHuntFragment tab = openMap();
        FoundEmptyDialog empty = dig(tab, FoundEmptyDialog.class);
        // Tapping the dialog's root view dismisses it.
        empty.findViewById(R.id.father).performClick();
        assertNull(shown(home.get().getFragmentManager(), FoundEmptyDialog.class));
        assertEquals("0", server.user("alice").getString("box_num"));
    }

    @Test
    public void myTreasures() {
        loggedIn("alice", "13800000001");
        server.addTreasure("金龙", "集齐龙头龙尾", null, "龙头", "龙尾");
        openMap();
        // Switching to the mine tab is a fragment transaction, so the looper is idled before its
        // views are looked up.
        home.get().findViewById(R.id.home_tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        GridView tools = (GridView) home.get().findViewById(R.id.mine_tool);
        // The first tool in the grid opens the treasure list.
        tools.getChildAt(0).performClick();
        TreasureActivity treasures = next(home.get());
        ListView list = (ListView) treasures.findViewById(R.id.treasure_list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Builds the row through the adapter, so the test does not depend on the list having been
        // laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("金龙", ((TextView) row.findViewById(R.id.item_treasure_name)).getText().toString());
        assertEquals("集齐龙头龙尾", ((TextView) row.findViewById(R.id.item_treasure_desc)).getText().toString());
        android.view.ViewGroup cells = (android.view.ViewGroup) row.findViewById(R.id.item_treasure_map_cells);
        // One cell per part of the treasure, two here; the first is titled X0.
        assertEquals(2, cells.getChildCount());
        assertEquals("X0", ((TextView) cells.getChildAt(0).findViewById(R.id.tab_view_title)).getText().toString());
        assertFalse(row.findViewById(R.id.item_treasure_use).isEnabled());
    }

    // ---- rules and error paths ----

    @Test
    public void locationDeniedOrServerDown() {
        loggedIn("alice", "13800000001");
        TreasureHuntFragment tab = openMap();
        // No permission was granted here, so the screen asks for fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home.get()).getLastRequestedPermission().requestedPermissions[0]);
        home.get().onRequestPermissionsResult(CheckPermissionUtils.REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开定位权限！", ShadowToast.getTextOfLatestToast());
        // After the denial, a toast asks for the permission and the map shows no location.
        assertNull(map(tab).getMyLocationData());

        // With the server stopped, a scan gives the network-error toast and leaves no markers.
        server.stop();
        tab.getView().findViewById(R.id.home_treasure_scan).performClick();
        waitUntil(() -> "请求数据失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(markers(map(tab)).isEmpty());
    }

    @Test
    public void digWithoutAKnownPositionFindsNothing() {
        loggedIn("alice", "13800000001");
        // The box is at the base point, but with no known position the dig still finds nothing and
        // nothing is gained.
        server.addBox(LAT, LNG, 1, null, 0);
        TreasureHuntFragment tab = openMap();
        dig(tab, FoundEmptyDialog.class);
        assertEquals("0", server.user("alice").getString("box_num"));
    }

    @Test
    public void compassListensOnlyWhileTheMapIsShownAndTheMapIsReleasedAtTheEnd() {
        loggedIn("alice", "13800000001");
        server.addBox(LAT + NEAR, LNG, 1, null, 0);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        // An orientation sensor is added so the compass has something to register on.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        locateAt(LAT, LNG);
        BaiduMap map = map(openMap());
        waitUntil(() -> markers(map).size() == 1);
        // While the map is shown there is exactly one listener; pausing removes it and resuming
        // adds it back.
        assertEquals(1, sensors.getListeners().size());
        home.pause();
        assertTrue(sensors.getListeners().isEmpty());
        home.resume();
        assertEquals(1, sensors.getListeners().size());
        home.pause().stop().destroy();
        // Destroyed here, so the field is cleared to stop the @After method from tearing it down a
        // second time.
        home = null;
        assertTrue(sensors.getListeners().isEmpty());
        assertFalse(map.isMyLocationEnabled());
        // After destroy the map's location layer is off and all of its overlays are removed.
        assertTrue(map.getOverlays().isEmpty());
    }
}
