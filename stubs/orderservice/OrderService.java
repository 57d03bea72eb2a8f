/*
 * Stand-in for the order service, which can't be had here: a small HTTP server on 127.0.0.1 that
 * loads its orders from a JSON data file and keeps their state in memory while it runs.
 */
package orderservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class OrderService {
    private static final int PAGE_SIZE = 5;
    private static final int WAITING = 1;
    private static final int FINISHED = 2;
    private static final int READ = 1;

    /**
     * Serves the orders of dataFile on the port (0 takes a free one) and returns the base address.
     * Every /img/ path answers stubs/placeholder.png, read from the working directory.
     */
    public static String start(String dataFile, int port) throws IOException {
        Path data = Paths.get(dataFile);
        final JSONArray orders = JSON.parseArray(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        final byte[] image = Files.readAllBytes(Paths.get("stubs", "placeholder.png"));
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (int i = 0; i < orders.size(); i++) {
            JSONArray goods = orders.getJSONObject(i).getJSONArray("goods");
            for (int j = 0; j < goods.size(); j++) {
                goods.getJSONObject(j).put("goodProductImg", base + "/img/" + goods.getJSONObject(j).getString("goodProductImg"));
            }
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                synchronized (orders) {
                    String path = exchange.getRequestURI().getPath();
                    Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                    if (path.startsWith("/img/")) {
                        exchange.getResponseHeaders().set("Content-Type", "image/png");
                        send(exchange, 200, image);
                    } else if (path.equals("/findOrder")) {
                        int page = Integer.parseInt(query.get("pageNumber"));
                        int type = Integer.parseInt(query.get("type"));
                        JSONArray list = new JSONArray();
                        for (Object order : orders) {
                            if (((JSONObject) order).getIntValue("status") == type) {
                                list.add(order);
                            }
                        }
                        JSONObject reply = new JSONObject();
                        reply.put("list", list.subList(Math.min((page - 1) * PAGE_SIZE, list.size()), Math.min(page * PAGE_SIZE, list.size())));
                        send(exchange, 200, reply.toJSONString());
                    } else if (path.equals("/findEhrUsers")) {
                        JSONArray unread = new JSONArray();
                        for (Object order : orders) {
                            JSONObject o = (JSONObject) order;
                            if (o.getIntValue("status") == WAITING && o.getIntValue("readWarned") == 0) {
                                unread.add(o.getString("orderNumber"));
                            }
                        }
                        send(exchange, 200, unread.toJSONString());
                    } else {
                        JSONObject order = null;
                        for (Object o : orders) {
                            if (((JSONObject) o).getString("orderNumber").equals(query.get("orderNumber"))) {
                                order = (JSONObject) o;
                            }
                        }
                        if (order == null) {
                            send(exchange, 404, "no such order");
                        } else if (path.equals("/findOrderDetail")) {
                            send(exchange, 200, order.getJSONArray("goods").toJSONString());
                        } else if (path.equals("/updateReadOrderWarned")) {
                            int value = Integer.parseInt(query.get("value"));
                            order.put("readWarned", value);
                            if (value == FINISHED) {
                                order.put("status", FINISHED);
                            }
                            send(exchange, 200, "true");
                        } else if (path.equals("/changeOrderStatus") && order.getString("storeId").equals(query.get("storeId"))) {
                            order.put("readWarned", READ);
                            send(exchange, 200, "true");
                        } else {
                            send(exchange, 400, "bad request");
                        }
                    }
                }
            }
        });
        server.start();
        return base;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
