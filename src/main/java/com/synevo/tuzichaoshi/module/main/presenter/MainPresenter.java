/*
 * Each public method pairs a service path with a Reply that turns the body into what the view
 * gets, and request runs the call on the shared executor, then posts the result to the main
 * thread. The executor is static and single-threaded, so requests from every presenter run
 * strictly in call order; the tests rely on this to wait for all earlier requests. Reply.read runs
 * on the background thread, so its side effects, stored goods or a posted event, happen before the
 * view hears of the reply.
 */
package com.synevo.tuzichaoshi.module.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.synevo.tuzichaoshi.bean.OrderBean;
import com.synevo.tuzichaoshi.utils.AppSharePreference;
import com.synevo.tuzichaoshi.utils.EventBusHelper;
import com.quavevik.commontutils.base.APIField;
import com.quavevik.commontutils.http.IActionListener;
import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the order service, one request at a time on one background thread, and hands each reply
 * to the view on the main thread as showInfoView(viewCode, obj). A failed request hands on the
 * error's text under the same code.
 */
public class MainPresenter implements IActionListener {
    /**
     * Shared by every instance, so a request waits behind all earlier ones, whichever presenter
     * made them.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Read only when a reply is delivered, so detachView also drops replies already queued or in
     * flight.
     */
    private volatile IActionListener.ViewAction view;

    public MainPresenter(IActionListener.ViewAction view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void findOrder(int pageNumber, int type) {
        request(2, "/findOrder?pageNumber=" + pageNumber + "&type=" + type, new Reply() {
            @Override
            public Object read(String body) {
                return JSON.parseObject(body, OrderBean.class);
            }
        });
    }

    /**
     * Stores the order's goods under its number, where OrderItemSugar reads them.
     */
    public void findOrderDetail(final String orderNumber) {
        request(4, "/findOrderDetail?orderNumber=" + encode(orderNumber), new Reply() {
            @Override
            public Object read(String body) {
                // Stored before the reply is posted, so the goods are in place when the view
                // handles code 4.
                AppSharePreference.getInstance().setStringValue(orderNumber, body);
                return body;
            }
        });
    }

    /**
     * Answers the position that was passed in.
     */
    public void updateReadOrderWarned(String orderNumber, long value, final int position) {
        request(3, "/updateReadOrderWarned?orderNumber=" + encode(orderNumber) + "&value=" + value, new Reply() {
            @Override
            public Object read(String body) {
                // The body is ignored; the caller's position comes back so the view knows which
                // row the reply is for.
                return position;
            }
        });
    }

    public void changeOrderStatus(String orderNumber, String storeId) {
        request(5, "/changeOrderStatus?orderNumber=" + encode(orderNumber) + "&storeId=" + encode(storeId), new Reply() {
            @Override
            public Object read(String body) {
                // Sent from the background thread before the code 5 reply; a failed request never
                // gets here, so it posts nothing.
                EventBusHelper.post("UPDATE_ORDER_ONCLICK", null);
                return body;
            }
        });
    }

    public void findEhrUsers() {
        request(1, "/findEhrUsers", new Reply() {
            @Override
            public Object read(String body) {
                return body;
            }
        });
    }

    private interface Reply {
        Object read(String body);
    }

    private static String encode(String value) {
        try {
            // UTF-8 is a charset every Java runtime has, so the catch below is not expected to
            // run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void request(final int viewCode, final String path, final Reply reply) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(APIField.getAppServiceUrl() + path).openConnection();
                    try {
                        // Any status but 200 becomes an IOException, so for a 404 the view gets
                        // "java.io.IOException: HTTP 404" and the Reply never runs.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        try (InputStream in = connection.getInputStream()) {
                            result = reply.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Network errors, bad statuses and a Reply that throws all reach the view as
                    // this text, under the request's own code.
                    result = e.toString();
                }
                final Object obj = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        IActionListener.ViewAction target = view;
                        if (target != null) {
                            target.showInfoView(viewCode, obj);
                        }
                    }
                });
            }
        });
    }
}
