/*
 * Drives the coupon, integral-shop and order screens through Robolectric against the test server
 * that ServerTestBase provides. Each test seeds coupons or orders for the player that the @Before
 * method logs in, opens a screen, then uses waitUntil to poll until the asynchronous list load or
 * request has answered, and finally checks rows, texts, toasts and the server's records. The
 * helpers chain together: homeOnTab opens a home tab, openFirstCoupon and openOrders navigate from
 * it with next(), and tab switches an order tab and waits for its list. Because seeded data is
 * keyed by myId, player() has to run before any add helper.
 */
package com.mirero.ChenHuiWan.shop;

import static org.junit.Assert.*;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.ServerTestBase;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.home.activity.*;
import com.mirero.ChenHuiWan.integral.activity.*;
import com.mirero.ChenHuiWan.order.activity.*;
import com.mirero.ChenHuiWan.order.model.Order;
import com.mirero.ChenHuiWan.shop.activity.*;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** J47-J57: coupons, the integral shop and orders. */
public class ShopJobsTest extends ServerTestBase {
    /**
     * Server id of the logged-in player; coupons and orders are seeded under it so that the app's
     * requests for the current user find them.
     */
    private long myId;

    @Before
    public void player() {
        // loggedIn answers the user with its id as a string; parseLong throws if that id is not
        // numeric, which fails every test before it starts.
        myId = Long.parseLong(loggedIn("alice", "13800000001").getId());
    }

    /**
     * The name is spliced straight into the JSON text, so it must not contain a double quote or
     * backslash. The money field carries markup: myCouponsOnDiscountTab expects "<b>10</b>元" to be
     * shown as "10元".
     */
    private void addCoupon(String name) {
        server.addCoupon(myId, JSONObject.parseObject("{\"name\":\"" + name + "\",\"money\":\"<b>10</b>元\","
                + "\"limitDate\":\"2030-01-31\",\"usePerson\":\"限本人\",\"desc\":\"满100减10\","
                + "\"stores\":[{\"name\":\"西湖店\",\"address\":\"湖滨路1号\"}],"
                + "\"explain\":{\"useTime\":\"10:00-22:00\",\"deadLine\":\"2030-01-31\",\"useCondition\":\"全场通用\"}}"));
    }

    /**
     * Answers the order number the server assigned, which orderDetails expects to see on the
     * detail screen. As the tests show, state 0 appears only on the 全部 tab, state 1 on tab 2 with
     * a confirm-receipt button, and state 4 on tab 3, where it waits for a rating.
     */
    private String addOrder(String name, int state) {
        return server.addOrder(myId, JSONObject.parseObject("{\"name\":\"" + name
                + "\",\"num\":\"2\",\"price\":\"99\",\"receive_addr\":\"杭州\",\"state\":" + state + "}"));
    }

    private static int rows(ListView list) {
        // Counts the adapter's items rather than child views, so it works even though no layout
        // pass has run.
        return list.getAdapter().getCount();
    }

    private static View row(AbsListView list, int position) {
        // Builds a fresh row view with no recycled view, so there is no need for the list to be
        // laid out; listeners that the adapter sets on the row's children still fire on
        // performClick.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume, so its views
        // and first requests already exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private HomeActivity homeOnTab(int tabId) {
        // Each call builds a new home screen; none is reused between calls.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tabId).performClick();
        // The tab click only commits a transaction, and idling runs it so the fragment's views can
        // be found on return.
        ShadowLooper.idleMainLooper(); // the tab's fragment transaction
        return home;
    }

    private CouponDetailActivity openFirstCoupon() {
        addCoupon("十元券");
        HomeActivity home = homeOnTab(R.id.home_tab_discount);
        ListView list = home.findViewById(R.id.discount_detail_good_list);
        // The coupon list fills asynchronously; tapping before it holds one row would hit an empty
        // adapter.
        waitUntil(() -> rows(list) == 1);
        row(list, 0).findViewById(R.id.discount_coupon_detail).performClick();
        // next(home) answers the activity that the detail tap started.
        return next(home);
    }

    @Test
    public void myCouponsOnDiscountTab() {
        addCoupon("十元券");
        addCoupon("五元券");
        HomeActivity home = homeOnTab(R.id.home_tab_discount);
        ListView list = home.findViewById(R.id.discount_detail_good_list);
        // Both seeded coupons must arrive before row 0 is checked; row 0 is the first one added.
        waitUntil(() -> rows(list) == 2);
        assertEquals("十元券", text(row(list, 0), R.id.discount_coupon_title));
        assertEquals("10元", text(row(list, 0), R.id.discount_coupon_money));
        // The expiry line sits in the fragment's layout rather than in a row, so it is looked up
        // from the content root; it counts both coupons.
        assertEquals("有2张抵价券即将到期", text(home.findViewById(android.R.id.content), R.id.discount_detail_expire));
    }

    @Test
    public void couponDetailWithQrCode() {
        CouponDetailActivity detail = openFirstCoupon();
        View root = detail.getWindow().getDecorView();
        assertEquals("满100减10", text(root, R.id.detail_coupon_describe));
        Bitmap qr = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.detail_coupon_qr_code)).getDrawable()).getBitmap();
        // The QR bitmap is sized to 200 dp in pixels: at density 1.0 it is 200 px wide, at density
        // 2.0 it is 400 px.
        assertEquals((int) (200 * detail.getResources().getDisplayMetrics().density), qr.getWidth());
        ListView stores = detail.findViewById(R.id.detail_coupon_store_list);
        assertEquals("西湖店", text(row(stores, 0), R.id.item_shop_name));
        TextView more = detail.findViewById(R.id.detail_coupon_more);
        // Tapping the "more" text shows the store list and changes its own label, so one tap
        // proves both effects.
        more.performClick();
        assertEquals(View.VISIBLE, stores.getVisibility());
        assertEquals("收起列表", more.getText().toString());
    }

    @Test
    public void couponUsageNotes() {
        CouponDetailActivity detail = openFirstCoupon();
        detail.findViewById(R.id.detail_use_know).performClick();
        CouponUseKnowActivity know = next(detail);
        assertEquals("使用须知", know.getTitle().toString());
        assertEquals("10:00-22:00", text(know.findViewById(android.R.id.content), R.id.user_need_date));
        assertEquals("全场通用", text(know.findViewById(android.R.id.content), R.id.user_need_range));
    }

    @Test
    public void couponsForAProduct() {
        addCoupon("十元券");
        // An empty intent names no product, yet the screen still loads the player's coupons.
        DiscountCouponDetailActivity coupons = open(DiscountCouponDetailActivity.class, new Intent());
        ListView list = coupons.findViewById(R.id.discount_detail_good_list);
        waitUntil(() -> rows(list) == 1);
        assertEquals("十元券", text(row(list, 0), R.id.discount_coupon_title));
    }

    @Test
    public void sameBrandStores() {
        SubShopListActivity shops = open(SubShopListActivity.class, new Intent());
        assertFalse(shops.isFinishing());
        // no request and no source of stores exists: the list stays empty
        assertEquals(0, rows(shops.findViewById(R.id.sub_shop_list)));
    }

    @Test
    public void integralShopFromMineTab() {
        HomeActivity home = homeOnTab(R.id.home_tab_mine);
        // The shop address is read from the server's configuration. The test waits until the app
        // has stored it after the Mine tab loads, because tapping earlier would open the web
        // screen without that address.
        String shopUrl = server.config().getString("shop_url");
        waitUntil(() -> shopUrl.equals(SysUtil.getWandaInfo().getShopUrl()));
        home.findViewById(R.id.mine_integral_shop).performClick();
        WebViewActivity web = next(home);
        assertFalse(web.isFinishing());
        // The web screen receives the address as its "url" extra.
        assertEquals(shopUrl, web.getIntent().getStringExtra("url"));
    }

    @Test
    public void integralGoods() {
        IntegralGoodActivity goods = open(IntegralGoodActivity.class, new Intent());
        TextView rule = goods.findViewById(R.id.integral_rule);
        assertTrue((rule.getPaint().getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // no request and no source of goods exists: the list stays empty
        assertEquals(0, rows(goods.findViewById(R.id.integral_good_list)));
    }

    // ---- orders ----

    private OrderActivity openOrders() {
        // Orders are reached from the tool grid on the Mine tab, not from a screen of their own.
        HomeActivity home = homeOnTab(R.id.home_tab_mine);
        GridView tools = home.findViewById(R.id.mine_tool);
        row(tools, 3).performClick(); // 订单 -> wanda://mine/order
        return next(home);
    }

    private ListView tab(OrderActivity orders, int index, int expectedRows) {
        // Tab indexes used here: 0 lists every order, 2 lists orders waiting for receipt, and 3
        // lists orders waiting for a rating.
        TabHost host = orders.findViewById(android.R.id.tabhost);
        host.setCurrentTab(index); // Robolectric's TabHost keeps tabs as specs, without indicator views to tap
        // The page fragment exists only after the pager has created it for this index; otherwise
        // page is null and getView throws.
        android.app.Fragment page = orders.getFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + index); // FragmentPagerAdapter's tag
        ListView list = page.getView().findViewById(R.id.list_view);
        // expectedRows must match exactly, so a list that stops at another count makes waitUntil
        // fail.
        waitUntil(() -> rows(list) == expectedRows);
        return list;
    }

    @Test
    public void ordersByStatus() {
        addOrder("T恤", 0);
        addOrder("外套", 1);
        addOrder("帽子", 4);
        OrderActivity orders = openOrders();
        ListView all = tab(orders, 0, 3);
        // The last order added comes first: 帽子 was added third and is row 0.
        assertEquals("帽子", text(row(all, 0), R.id.good_title));
        ListView toReceive = tab(orders, 2, 1);
        assertEquals("外套", text(row(toReceive, 0), R.id.good_title));
        assertEquals("确认收货", text(row(toReceive, 0), R.id.bt_comment));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() throws InterruptedException {
        // Sixteen orders against a first page that shows fifteen leave exactly one order for the
        // second page.
        for (int i = 0; i < 16; i++) addOrder("袜子" + i, 0);
        ListView all = tab(openOrders(), 0, 15);
        // Selecting row 14, the last of the fifteen, puts the list at its end, where the scroll
        // listener decides to load more.
        all.setSelection(14);
        ShadowLooper.idleMainLooper();
        AbsListView.OnScrollListener scroll = Shadows.shadowOf(all).getOnScrollListener();
        // Two idle events arrive in a row, but only one page request may result from them.
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> rows(all) > 15);
        Thread.sleep(500); // time for a second page to answer
        // Sixteen rows mean the extra order was added once; a duplicate load would make the count
        // higher.
        assertEquals(16, rows(all));
    }

    @Test
    public void orderDetails() {
        String num = addOrder("外套", 1);
        OrderActivity orders = openOrders();
        ListView all = tab(orders, 0, 1);
        row(all, 0).findViewById(R.id.main_view).performClick();
        OrderDetailActivity detail = next(orders);
        // The detail screen shows the number that addOrder returned, after a fixed prefix.
        assertEquals("订单号：" + num, text(detail.findViewById(android.R.id.content), R.id.order_id));
    }

    @Test
    public void confirmReceipt() {
        addOrder("外套", 1);
        OrderActivity orders = openOrders();
        ListView toReceive = tab(orders, 2, 1);
        row(toReceive, 0).findViewById(R.id.bt_comment).performClick();
        // Confirming receipt first asks in an alert; only its positive button sends the request.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves the to-receive list only after the server has accepted the confirmation.
        waitUntil(() -> rows(toReceive) == 0);
        assertEquals("确认收货成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(tab(orders, 3, 1))); // now waiting for a rating
    }

    /** Gives four stars and a comment, submits them and waits until the server took them. */
    private static void rateAndWait(OrderStarRatingActivity rating) {
        ((ViewGroup) rating.findViewById(R.id.star_rating_view)).getChildAt(3).performClick();
        ((EditText) rating.findViewById(R.id.comment_text)).setText("很好");
        // Submitting is asynchronous, so the screen finishes only once the server has answered.
        rating.findViewById(R.id.submit_comment).performClick();
        waitUntil(rating::isFinishing);
    }

    @Test
    public void rateAndCommentOrder() {
        addOrder("帽子", 4);
        OrderActivity orders = openOrders();
        ListView toRate = tab(orders, 3, 1);
        row(toRate, 0).findViewById(R.id.bt_comment).performClick();
        OrderStarRatingActivity rating = next(orders);
        rateAndWait(rating);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // Robolectric does not hand a result back by itself, so the rating's result intent is
        // delivered to the orders screen for the request it started; the to-rate list then drops
        // the rated row.
        Shadows.shadowOf(orders).receiveResult(Shadows.shadowOf(orders).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, Shadows.shadowOf(rating).getResultIntent());
        assertEquals(0, rows(toRate));
    }

    @Test
    public void ratingChecksAndRefusals() {
        // State 1 is an order not yet received, which the server later refuses to rate.
        String num = addOrder("帽子", 1);
        OrderStarRatingActivity rating = open(OrderStarRatingActivity.class, new Intent().putExtra("order_num", num));
        // The checks run in a fixed order: with no stars the toast asks for a score, and with
        // stars but no text it asks for a comment.
        rating.findViewById(R.id.submit_comment).performClick();
        assertEquals("您还没有打分哦!", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) rating.findViewById(R.id.star_rating_view)).getChildAt(4).performClick();
        rating.findViewById(R.id.submit_comment).performClick();
        assertEquals("您还没有填写评论哦!", ShadowToast.getTextOfLatestToast());
        // the order is not yet received: the server refuses the rating and the screen stays
        ((EditText) rating.findViewById(R.id.comment_text)).setText("很好");
        rating.findViewById(R.id.submit_comment).performClick();
        waitUntil(() -> "该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rating.isFinishing());
        // a rating that comes back without a row of the 全部 list leaves that list as it is
        String rated = addOrder("外套", 4);
        OrderActivity orders = openOrders();
        ListView all = tab(orders, 0, 2);
        OrderStarRatingActivity noRow = open(OrderStarRatingActivity.class, new Intent().putExtra("order_num", rated));
        rateAndWait(noRow);
        // The result is delivered straight to the 全部 page fragment with request code 100,
        // bypassing the activity.
        orders.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
                .onActivityResult(100, Activity.RESULT_OK, Shadows.shadowOf(noRow).getResultIntent());
        // Row 0 is the newest order, 外套, which was already in state 4 and keeps that state.
        assertEquals(4, ((Order) all.getAdapter().getItem(0)).getState());
        // an order detail without its order closes with a message
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent());
        // Without an order extra the detail screen finishes during setup and shows its error
        // toast.
        assertTrue(detail.isFinishing());
        assertEquals("系统出错，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndFailedLists() {
        OrderActivity orders = openOrders();
        ListView all = tab(orders, 0, 0);
        // The empty view is a sibling of the list's container, two parents up from the list.
        View empty = ((View) all.getParent().getParent()).findViewById(R.id.empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // Once the server is stopped, the discount tab's request fails with the network toast and
        // its list stays empty.
        server.stop();
        HomeActivity home = homeOnTab(R.id.home_tab_discount);
        waitUntil(() -> "请求数据失败，请检查网络或重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(home.findViewById(R.id.discount_detail_good_list)));
    }
}
