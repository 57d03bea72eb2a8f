package com.synevo.tuzichaoshi.module.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.module.main.presenter.MainPresenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import orderservice.OrderService;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MainActivityTest {
    static ActivityController<MainActivity> controller;

    static MainActivity open(String dataFile) throws Exception {
        System.setProperty("app.service.url", OrderService.start(dataFile, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        sync();
        return controller.get();
    }

    /** Waits until every request made so far, and those their replies make, is answered. */
    static void sync() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            final boolean[] done = {false};
            new MainPresenter((code, obj) -> done[0] = true).findEhrUsers();
            while (!done[0]) {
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
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder line = new StringBuilder(text(row, R.id.order_number));
            line.append(" | ").append(text(row, R.id.tv_description));
            RecyclerView goods = row.findViewById(R.id.recycler_view);
            for (int j = 0; goods.getVisibility() == View.VISIBLE && j < goods.getChildCount(); j++) {
                line.append(" | ").append(text(goods.getChildAt(j), R.id.name)).append(' ').append(text(goods.getChildAt(j), R.id.number));
            }
            rows.add(line.append(row.findViewById(R.id.btn_finish_order).getVisibility() == View.VISIBLE ? " | [完成]" : "").toString());
        }
        return rows;
    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void openShowsBothLists() throws Exception {
        open("stubs/orders.json");
        System.out.println(rows(waiting()));
        System.out.println(rows(finished()));
    }
}
