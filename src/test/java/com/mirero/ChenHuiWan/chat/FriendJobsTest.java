/*
 * End-to-end friend tests against the in-process server. Bob and alice are registered before each
 * test, and alice stays the saved user. The helper named as switches the saved user, runs one
 * ChatManager or HomeManager call, waits for it to finish and switches back to alice, so server
 * state can be set or checked as either player. Screen helpers build activities, read list rows
 * through their adapters and follow started intents, while waitUntil pumps the looper until
 * results reach the views.
 */
package com.mirero.ChenHuiWan.chat;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONArray;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.chat.activity.*;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.ChenHuiWan.home.activity.*;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.ChenHuiWan.user.activity.OtherUserDetailActivity;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.http.*;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** J35-J46: friends, from the map tab's chat button. */
public class FriendJobsTest extends ServerTestBase {
    private User bob, alice;

    @Before
    public void players() {
        // Bob logs in first so that alice, logged in last, is the saved user when activities
        // start.
        bob = loggedIn("bob", "13800000002");
        alice = loggedIn("alice", "13800000001"); // alice is the one using the app
    }

    /** Runs one manager request as the given player and answers its result. */
    private Object as(User who, Consumer<HttpCallBack> request) {
        // The saved user decides who sends the request; restoring alice afterwards keeps later
        // screens acting as her.
        LoginManager.saveUserInfo(who);
        AtomicReference<Object> result = new AtomicReference<>(), data = new AtomicReference<>();
        // Raw type, so one callback serves requests of any result type.
        request.accept(new HttpCallBack() {
            @Override
            public void onFinish() {
                // The empty container only marks completion; any non-null value ends the wait.
                result.set(new ResultContainer<>());
            }

            @Override
            public void onResponse(ResultContainer r) {
                data.set(r.getData());
            }
        });
        // The wait ends on onFinish, while data comes from onResponse, so the return is null when
        // no response carried data.
        waitUntil(() -> result.get() != null);
        LoginManager.saveUserInfo(alice);
        return data.get();
    }

    private void befriend(User who) {
        as(who, cb -> ChatManager.applyFriend("alice", cb));
        // Takes the first pending request, which assumes alice had none before; she then accepts
        // it by id.
        String applyId = ((JSONArray) as(alice, ChatManager::getApplyList)).getJSONObject(0).getString("id");
        as(alice, cb -> ChatManager.ensureApply(applyId, cb));
    }

    private int friends(User who) {
        return ((JSONArray) as(who, ChatManager::getChatPersons)).size();
    }

    private int requests(User who) {
        return ((JSONArray) as(who, ChatManager::getApplyList)).size();
    }

    private static View row(Activity a, int listId, int position) {
        ListView list = a.findViewById(listId);
        // Builds a fresh row from the adapter; performClick on it triggers only listeners the
        // adapter set on the row itself, not the ListView's item listener.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks up from the content root, so ids resolve within the activity's layout.
        return text(a.findViewById(android.R.id.content), id);
    }

    private SearchFriendsActivity search(String name) {
        SearchFriendsActivity search = open(SearchFriendsActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.search_name)).setText(name);
        search.findViewById(R.id.friend_search).performClick();
        // Waits for at least one result, so a search that finds nobody times out.
        waitUntil(() -> rows(search, R.id.search_friends) > 0);
        return search;
    }

    private static int rows(Activity a, int listId) {
        return ((ListView) a.findViewById(listId)).getAdapter().getCount();
    }

    private FriendsActivity openFriendList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_treasure_chat).performClick();
        // The chat button on the home screen starts the friend list, which next builds.
        FriendsActivity friends = next(home);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        return friends;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private EnsureApplyActivity openFirstRequest() {
        // Bob's request is sent before the list opens, so the list's first load contains it.
        as(bob, cb -> ChatManager.applyFriend("alice", cb));
        ApplyListActivity list = open(ApplyListActivity.class, new Intent());
        waitUntil(() -> rows(list, R.id.apply_add_list) > 0);
        assertEquals("bob", text(row(list, R.id.apply_add_list, 0), R.id.apply_add_name));
        row(list, R.id.apply_add_list, 0).performClick();
        return next(list);
    }

    private FriendDetailActivity openFriendBob() {
        befriend(bob);
        FriendsActivity friends = openFriendList();
        row(friends, R.id.chat_friends, 0).performClick();
        return next(friends);
    }

    /** Opens a player's profile and taps 申请 once it is loaded. */
    private OtherUserDetailActivity applyFromProfile(User other) {
        // The profile is opened by the id from the player's login result.
        OtherUserDetailActivity profile = open(OtherUserDetailActivity.class, new Intent().putExtra("id", other.getId()));
        waitUntil(() -> profile.findViewById(R.id.submit_apply).hasOnClickListeners()); // set once loaded
        assertTrue(profile.findViewById(R.id.submit_apply).isEnabled());
        profile.findViewById(R.id.submit_apply).performClick();
        return profile;
    }

    @Test
    public void friendListFromMapChatButton() {
        befriend(bob);
        FriendsActivity friends = openFriendList();
        assertEquals(1, rows(friends, R.id.chat_friends));
        assertEquals("bob", text(row(friends, R.id.chat_friends, 0), R.id.chat_person_name));
    }

    /** J36: 搜索 keeps the friends whose nickname holds the text; an empty text shows them all again. */
    @Test
    public void filterFriendList() {
        befriend(bob);
        befriend(loggedIn("carol", "13800000003"));
        // Carol's login made her the saved user, so alice is saved again before the list opens.
        LoginManager.saveUserInfo(alice);
        FriendsActivity friends = openFriendList();
        EditText name = friends.findViewById(R.id.search_name);
        name.setText("ca");
        friends.findViewById(R.id.friend_search).performClick();
        // No wait after the click: the filter acts on the loaded list at once, and only carol's
        // name holds "ca".
        assertEquals(1, rows(friends, R.id.chat_friends));
        assertEquals("carol", text(row(friends, R.id.chat_friends, 0), R.id.chat_person_name));
        name.setText("");
        friends.findViewById(R.id.friend_search).performClick();
        // Empty text brings back both friends.
        assertEquals(2, rows(friends, R.id.chat_friends));
    }

    @Test
    public void addFriendMenuOpensItsThreeScreens() {
        FriendsActivity friends = openFriendList();
        ViewGroup right = friends.findViewById(R.id.toolbar_right);
        int[] items = {R.id.add_friend, R.id.apply_list, R.id.nearby};
        Class<?>[] screens = {SearchFriendsActivity.class, ApplyListActivity.class, NearbyActivity.class};
        // the title bar's "+" image opens the menu each time; each item opens its screen and closes the menu
        for (int i = 0; i < items.length; i++) {
            right.getChildAt(0).performClick();
            // The latest popup is the menu just opened; it must close after each item tap.
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(items[i]).performClick();
            assertFalse(popup.isShowing());
            // Only the started intent is checked; the target screens are not built.
            assertEquals(screens[i].getName(), Shadows.shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchPlayers() {
        SearchFriendsActivity search = search("bo");
        assertEquals(1, rows(search, R.id.search_friends));
        assertEquals("bob", text(row(search, R.id.search_friends, 0), R.id.chat_person_name));
    }

    @Test
    public void sendFriendRequestFromSearchResult() {
        SearchFriendsActivity search = search("bob");
        row(search, R.id.search_friends, 0).performClick();
        ApplyAddActivity apply = next(search);
        assertEquals("bob", text(apply, R.id.apply_person_name));
        apply.findViewById(R.id.submit_apply).performClick();
        waitUntil(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests(bob));
    }

    @Test
    public void nearbyPlayers() {
        // The two positions differ by 0.01 degree of latitude, about 1.1 km, which the distance
        // text must begin with.
        as(bob, cb -> HomeManager.playerMover("30.2800", "120.1600", cb));
        as(alice, cb -> HomeManager.playerMover("30.2700", "120.1600", cb));
        NearbyActivity nearby = open(NearbyActivity.class, new Intent());
        waitUntil(() -> rows(nearby, R.id.nearby_list) > 0);
        View bobRow = row(nearby, R.id.nearby_list, 0);
        assertEquals("bob", text(bobRow, R.id.nearby_person_name));
        // startsWith allows for any further digits or unit after 1.1.
        assertTrue(text(bobRow, R.id.nearby_person_distance).startsWith("距离1.1"));
        bobRow.performClick();
        // Tapping a nearby player opens the request screen.
        assertEquals(ApplyAddActivity.class.getName(), Shadows.shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incomingRequests() {
        EnsureApplyActivity ensure = openFirstRequest(); // the list row shows the applicant
        assertEquals("bob", text(ensure, R.id.apply_person_name));
    }

    @Test
    public void acceptRequest() {
        EnsureApplyActivity ensure = openFirstRequest();
        ImageView sex = ensure.findViewById(R.id.apply_person_sex);
        // getCreatedFromResId shows which drawable resource the applicant's sex icon was set from;
        // it must be the male one.
        assertEquals(R.drawable.ic_sex_man, Shadows.shadowOf(sex.getDrawable()).getCreatedFromResId());
        ensure.findViewById(R.id.agree_apply).performClick();
        waitUntil(ensure::isFinishing);
        // The friendship must appear on both sides.
        assertEquals(1, friends(alice));
        assertEquals(1, friends(bob));
    }

    @Test
    public void declineRequest() {
        EnsureApplyActivity ensure = openFirstRequest();
        ensure.findViewById(R.id.deny_apply).performClick();
        waitUntil(ensure::isFinishing);
        // Declining adds no friend and removes the request from alice's list.
        assertEquals(0, friends(alice));
        assertEquals(0, requests(alice));
    }

    @Test
    public void friendDetails() {
        FriendDetailActivity detail = openFriendBob();
        assertEquals("好友详情", detail.getTitle().toString());
        assertEquals("bob", text(detail, R.id.friend_name));
    }

    @Test
    public void deleteFriend() {
        FriendDetailActivity detail = openFriendBob();
        detail.findViewById(R.id.submit_delete).performClick();
        waitUntil(detail::isFinishing);
        // Deleting removes the friendship on both sides.
        assertEquals(0, friends(alice));
        assertEquals(0, friends(bob));
    }

    @Test
    public void otherPlayerProfileAndRequest() {
        OtherUserDetailActivity profile = applyFromProfile(bob);
        assertEquals("bob", text(profile, R.id.user_name));
        // The profile screen closes itself after a successful request.
        waitUntil(profile::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests(bob));
    }

    @Test
    public void refusedRequestsAndMissingPerson() {
        // The first request is sent and waited on, so the second one below is refused.
        waitUntil(applyFromProfile(bob)::isFinishing);
        OtherUserDetailActivity again = applyFromProfile(bob);
        waitUntil(() -> "已申请，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request keeps the screen open.
        assertFalse(again.isFinishing());
        // Alice applying to herself gets a different refusal.
        applyFromProfile(alice);
        waitUntil(() -> "不能添加自己为好友".equals(ShadowToast.getTextOfLatestToast()));
        // the request and friend screens close at once without a person
        assertTrue(open(ApplyAddActivity.class, new Intent()).isFinishing());
        assertTrue(open(EnsureApplyActivity.class, new Intent()).isFinishing());
        assertTrue(open(FriendDetailActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void nearbyWithoutPositionAndWithoutNetwork() {
        NearbyActivity nearby = open(NearbyActivity.class, new Intent());
        // Alice has no saved position in this test, so the nearby screen says so and lists nobody.
        waitUntil(() -> "还没有定位到你的位置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(nearby, R.id.nearby_list));
        // With the server stopped mid-test, the next list request fails and the list stays empty.
        server.stop();
        ApplyListActivity list = open(ApplyListActivity.class, new Intent());
        waitUntil(() -> "请求数据失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(list, R.id.apply_add_list));
    }
}
