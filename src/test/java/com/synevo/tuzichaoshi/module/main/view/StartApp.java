/*
 * Opens MainActivity through MainActivityTest.open on a 400 by 3000 dp Robolectric screen, prints
 * what rows gives for the waiting list and then for the finished list, one item per line, and at
 * the end takes the activity down through the controller shared with MainActivityTest.
 */
package com.synevo.tuzichaoshi.module.main.view;

import static com.synevo.tuzichaoshi.module.main.view.MainActivityTest.controller;
import static com.synevo.tuzichaoshi.module.main.view.MainActivityTest.finished;
import static com.synevo.tuzichaoshi.module.main.view.MainActivityTest.rows;
import static com.synevo.tuzichaoshi.module.main.view.MainActivityTest.waiting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host's part of the start (README): opens MainActivity against the order stand-in serving
 * stubs/orders.json and prints what each list shows, a line a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivityTest.open(MainActivityTest.ORDERS);
        System.out.println("待处理 (waiting):");
        rows(waiting()).forEach(System.out::println);
        System.out.println("已完成 (finished):");
        rows(finished()).forEach(System.out::println);
        // The lifecycle is walked down in Android's own order, pause before stop before destroy,
        // and only after both lists have been printed.
        controller.pause().stop().destroy();
    }
}
