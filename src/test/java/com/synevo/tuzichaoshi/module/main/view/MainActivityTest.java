/*
 * Runs the app under Robolectric against an order service the test starts on a data file, turning
 * each list into one text line per row. Tests open the screen, act through clicks, drags or
 * EventBus posts, and call sync after each action so every request it caused, and those the
 * replies caused, is answered and delivered. close tears the activity down after each test, so its
 * fragments detach their presenters and leave the EventBus.
 */
package com.synevo.tuzichaoshi.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.GoodsBean;
import com.synevo.tuzichaoshi.module.main.presenter.MainPresenter;
import com.synevo.tuzichaoshi.utils.AppSharePreference;
import com.synevo.tuzichaoshi.utils.EventBusHelper;
import com.synevo.tuzichaoshi.utils.MessageEvent;
import com.synevo.tuzichaoshi.utils.adapter.AppRecyclerAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import orderservice.OrderService;

/**
 * The very tall screen lets all rows be laid out at once, so findViewHolderForAdapterPosition
 * finds rows far down the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MainActivityTest {
    static final String ORDERS = "stubs/orders.json";
    static ActivityController<MainActivity> controller;
    final List<String> events = new ArrayList<>();

    /**
     * Starts the service on the data file and opens the screen at the address it returns.
     */
    static void open(String dataFile) throws Exception {
        launch(OrderService.start(dataFile, 0));
    }

    static void launch(String serviceUrl) throws Exception {
        // get reads the same property, so the tests and the app talk to one service.
        System.setProperty("app.service.url", serviceUrl);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sync();
    }

    /** Waits until every request made so far, and those their replies make, is answered. */
    static void sync() throws InterruptedException {
        // One round per layer: a reply can start requests that queue behind this round's marker,
        // so three rounds cover three layers of follow-ups.
        for (int round = 0; round < 3; round++) {
            final boolean[] done = {false};
            // MainPresenter's executor is static and serial, so this marker's reply comes only
            // after every request queued before it.
            new MainPresenter((code, obj) -> done[0] = true).findEhrUsers();
            // Each pass sleeps 5 ms and runs 20 ms of main-looper time; after 1000 passes, at
            // least 5 s of sleep, the round ends without failing.
            for (int wait = 0; !done[0] && wait < 1000; wait++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
    }

    static RecyclerView waiting() {
        return ((ManageWaitFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.wait_container)).recyclerView;
    }

    static RecyclerView finished() {
        return ((ManageFinishFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.finish_container)).recyclerView;
    }

    /** A line a row shown: the order number text, the note, the goods lines and whether the finish button shows. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Starts at 1: position 0 holds no order, since with the service down each list still
        // counts one item.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder line = new StringBuilder(text(row, R.id.order_number));
            line.append(" | ").append(text(row, R.id.tv_description));
            RecyclerView goods = row.findViewById(R.id.recycler_view);
            // A hidden goods list adds no goods lines.
            for (int j = 0; goods.getVisibility() == View.VISIBLE && j < goods.getChildCount(); j++) {
                line.append(" | ").append(text(goods.getChildAt(j), R.id.name)).append(' ').append(text(goods.getChildAt(j), R.id.number));
            }
            rows.add(line.append(row.findViewById(R.id.btn_finish_order).getVisibility() == View.VISIBLE ? " | [完成]" : "").toString());
        }
        return rows;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden view reads as "-", as for an order whose note is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    /** A finger drag on the list from one height to another, then the requests it makes. */
    static void drag(RecyclerView list, float fromY, float toY) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        // Moves come 200 ms apart; as the tests use it, 600 to 100 pushes the list up to load the
        // next page and 100 to 600 pulls it down to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_MOVE, 100, toY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, 100, toY, 0));
        sync();
    }

    /** A data file of waiting orders, one for each id, numbered N0, N1, ... */
    static String waitingOrders(int... ids) throws IOException {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < ids.length; i++) {
            // Example: ids 5, 7 give N0 with id 5 and N1 with id 7, each with status 1, an empty
            // note and no goods.
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(ids[i]).append(",\"orderNumber\":\"N").append(i)
                    .append("\",\"storeId\":1,\"note\":\"\",\"status\":1,\"goods\":[]}");
        }
        File file = File.createTempFile("orders", ".json");
        Files.write(file.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    static String get(String path) throws IOException {
        try (InputStream in = new URL(System.getProperty("app.service.url") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @After
    public void close() {
        if (controller != null) {
            // Runs the fragments' onDestroy, detaching presenters and unregistering from the
            // EventBus, so late replies cannot reach the next test.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event.getType());
    }

    @Test
    public void openShowsBothLists() throws Exception {
        // Waiting rows show their note or "-" and a finish button, but no goods until tapped.
        open(ORDERS);
        assertEquals(Arrays.asList("订单编号:TZ20261215001 | 少放辣多加葱 | [完成]", "订单编号:TZ20261215002 | - | [完成]",
                "订单编号:TZ20261215004 | 不要塑料袋 | [完成]", "订单编号:TZ20261215005 | 放门口 | [完成]",
                "订单编号:TZ20261215007 | 要发票 | [完成]"), rows(waiting()));
        // The finished rows show goods only where these were stored before the row was bound.
        assertEquals(2, rows(finished()).size());
        assertTrue(rows(finished()).get(0).startsWith("订单编号:TZ20261215003 | 请尽快送达"));
        assertTrue(rows(finished()).get(1).startsWith("订单编号:TZ20261215006 | 电话联系"));
        assertFalse(rows(finished()).toString().contains("[完成]"));
    }

    @Test
    public void finishingAnOrderMovesItToTheFinishedList() throws Exception {
        open(ORDERS);
        // Position 1 holds the first order; the sync lets the status change and its follow-up
        // requests finish.
        waiting().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_finish_order).performClick();
        sync();
        assertEquals(4, rows(waiting()).size());
        assertFalse(rows(waiting()).toString().contains("TZ20261215001"));
        assertTrue(rows(finished()).get(0).startsWith("订单编号:TZ20261215001 | 少放辣多加葱"));
        assertEquals(3, rows(finished()).size());
    }

    @Test
    public void tappingARowMarksItReadAndShowsItsGoods() throws Exception {
        open(ORDERS);
        // One tap marks the order read and fetches its goods, which then show on the row.
        waiting().findViewHolderForAdapterPosition(1).itemView.performClick();
        sync();
        assertEquals("订单编号:TZ20261215001 | 少放辣多加葱 | 胡萝卜 X 2 | 白菜 X 1 | [完成]", rows(waiting()).get(0));
        // The service's /findEhrUsers reply stops naming the order once it is read.
        assertFalse(get("/findEhrUsers").contains("TZ20261215001"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        open(ORDERS);
        // The first drag loads page 2 with one more order; the second finds none and leaves six
        // rows.
        drag(waiting(), 600, 100);
        assertEquals(6, rows(waiting()).size());
        assertEquals("订单编号:TZ20261215008 | 多谢 | [完成]", rows(waiting()).get(5));
        drag(waiting(), 600, 100);
        assertEquals(6, rows(waiting()).size());
    }

    @Test
    public void refreshReplacesTheRowsAndShowsARepeatedIdOnce() throws Exception {
        // Ids 5, 7, 5, 8, 9, 7, 10 become N0 to N6, so N2 repeats N0's id and N5 repeats N1's; N2
        // is not shown.
        open(waitingOrders(5, 7, 5, 8, 9, 7, 10));
        assertEquals(Arrays.asList("订单编号:N0 | - | [完成]", "订单编号:N1 | - | [完成]", "订单编号:N3 | - | [完成]",
                "订单编号:N4 | - | [完成]"), rows(waiting()));
        drag(waiting(), 600, 100);
        // Loading more adds N6 while N5, a repeat of id 7, is dropped.
        assertEquals("订单编号:N6 | - | [完成]", rows(waiting()).get(4));
        assertEquals(5, rows(waiting()).size());
        // Pulling down refreshes back to the first page's four rows.
        drag(waiting(), 100, 600);
        assertEquals(4, rows(waiting()).size());
    }

    @Test
    public void rowShowsItsNoteWithoutNewlinesAndOnlyValidGoods() throws Exception {
        open(ORDERS);
        assertEquals("订单编号:TZ20261215001 | 少放辣多加葱 | [完成]", rows(waiting()).get(0));
        // Goods stored for the second order that are not JSON; after a rebind the row shows no
        // goods lines instead of failing.
        AppSharePreference.getInstance().setStringValue("TZ20261215002", "not json");
        waiting().getAdapter().notifyDataSetChanged();
        sync();
        assertEquals("订单编号:TZ20261215002 | - | [完成]", rows(waiting()).get(1));
    }

    @Test
    public void newOrderEventReloadsTheFirstPage() throws Exception {
        open(ORDERS);
        drag(waiting(), 600, 100);
        assertEquals(6, rows(waiting()).size());
        // NEW_ORDER reloads page 1, dropping the row that page 2 added.
        EventBusHelper.post("NEW_ORDER", null);
        sync();
        assertEquals(5, rows(waiting()).size());
    }

    @Test
    public void stopVoiceIsBroadcastOnceNoWaitingOrderIsUnread() throws Exception {
        open(ORDERS);
        // Reading all five first-page orders sends no broadcast while the page 2 order stays
        // unread.
        for (int i = 1; i <= 5; i++) {
            waiting().findViewHolderForAdapterPosition(i).itemView.performClick();
            sync();
        }
        assertTrue(shadowOf(controller.get().getApplication()).getBroadcastIntents().isEmpty());
        drag(waiting(), 600, 100);
        // Position 6 is the page 2 order; reading it leaves no waiting order unread.
        waiting().findViewHolderForAdapterPosition(6).itemView.performClick();
        sync();
        Intent intent = shadowOf(controller.get().getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.wake.gray", intent.getAction());
        assertTrue(intent.getBooleanExtra("STOP_VOICE_ACTION", false));
        // A reply that comes once the screen is gone sends nothing, and does not crash.
        EventBusHelper.post("UPDATE_ORDER_ONCLICK", null);
        // close comes before the sync, so the event and any replies land on a screen already gone.
        close();
        sync();
    }

    @Test
    public void finishedListMarksItsOrdersReadAndFetchesTheirGoods() throws Exception {
        open(ORDERS);
        // Page 1 of the finished orders, read straight from the service with type 2.
        JSONArray shown = JSON.parseObject(get("/findOrder?pageNumber=1&type=2")).getJSONArray("list");
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(1, shown.getJSONObject(i).getIntValue("readWarned"));
            String goods = AppSharePreference.getInstance().getStringValue(shown.getJSONObject(i).getString("orderNumber"));
            // The goods stored under each order number must equal the service's own list.
            assertEquals(shown.getJSONObject(i).getJSONArray("goods"), JSON.parseArray(goods));
        }
    }

    @Test
    public void configGoodsRowShowsItsStockAndPostsItsToggle() {
        // A bare activity and list, so only the adapter, ViewHolderFactory and the config goods
        // row take part.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AppRecyclerAdapter adapter = new AppRecyclerAdapter(activity);
        adapter.init(Arrays.asList(goods("萝卜", 0), goods("土豆", 3)));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Registered just around the two clicks, so events holds only what they post.
        EventBus.getDefault().register(this);
        assertEquals("萝卜", text(list.getChildAt(0), R.id.config_goods_item_name_tx));
        Switch off = list.getChildAt(0).findViewById(R.id.config_goods_item_switch);
        Switch on = list.getChildAt(1).findViewById(R.id.config_goods_item_switch);
        assertEquals(Arrays.asList(false, true), Arrays.asList(off.isChecked(), on.isChecked()));
        // The assertion below expects one event per click, in click order.
        off.performClick();
        on.performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("UPDATE_CONFIG_GOODS_ITEM_STATUS_CLOSE", "UPDATE_CONFIG_GOODS_ITEM_STATUS_OPEN"), events);
    }

    /**
     * Stock 0 binds as an unchecked switch and 3 as a checked one.
     */
    static GoodsBean.ListBean goods(String name, int stock) {
        GoodsBean.ListBean bean = new GoodsBean.ListBean();
        bean.setGoodName(name);
        bean.setStockNum(stock);
        return bean;
    }

    @Test
    public void serviceDownStopsBothSpinnersWithNoRows() throws Exception {
        // Port 0 gets a free loopback port, and closing it at once leaves an address where
        // connections are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        launch("http://127.0.0.1:" + closed.getLocalPort());
        for (RecyclerView list : Arrays.asList(waiting(), finished())) {
            // Each list keeps only its position 0 item, and that view's first child is GONE, so
            // the spinner stopped though every request failed.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(View.GONE, ((ViewGroup) list.getChildAt(0)).getChildAt(0).getVisibility());
        }
    }

    @Test
    public void failedRequestsHandOnTheirErrorAndChangeNothing() throws Exception {
        open(ORDERS);
        List<String> replies = new ArrayList<>();
        MainPresenter presenter = new MainPresenter((code, obj) -> replies.add(code + " " + obj));
        // The service answers this call with 400 and the unknown order TZ0 with 404.
        presenter.changeOrderStatus("TZ20261215001", "5");
        presenter.findOrderDetail("TZ0");
        MainPresenter detached = new MainPresenter((code, obj) -> replies.add("detached"));
        detached.detachView();
        // Dropped: detachView cleared the view before the reply was delivered.
        detached.findOrder(1, 1);
        sync();
        // Replies come in call order, since all presenters share one serial executor.
        assertEquals(Arrays.asList("5 java.io.IOException: HTTP 400", "4 java.io.IOException: HTTP 404"), replies);
        // /findEhrUsers still names the order and nothing was stored for TZ0, so the failures
        // changed nothing.
        assertTrue(get("/findEhrUsers").contains("TZ20261215001"));
        assertNull(AppSharePreference.getInstance().getStringValue("TZ0"));
    }
}
