/*
 * A stand-in (replacement) for the app's server, used by the tests and the
 * start command. It listens on loopback only and keeps all state (users,
 * orders, events) in memory; the config, the VIP products and the courses
 * are read from stubs/data.json when it starts.
 */
package stockserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class StockServer {

    public static final String DATA_FILE = "stubs/data.json";

    /** A paid VIP order. */
    public static class Order {
        public int vip_id;
        public String vip_title;
        public int pay_time_type;
        public int pay_count;
        public Date order_time;
        public Date dead_time;
    }

    static class Course {
        String stock;
        String des;
        Date publish_time;
        int type;
    }

    static class User {
        int userId;
        String username;
        String psk;
    }

    static class ApiError extends Exception {
        ApiError(String message) {
            super(message);
        }
    }

    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /** Paths answered with an error, as a server that cannot serve them would. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .disableHtmlEscaping()
            .create();
    private final JsonObject config;
    private final JsonArray vips;
    private final List<Course> courses = new ArrayList<Course>();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<Integer, List<Order>> orders = new HashMap<Integer, List<Order>>();
    private int nextUserId = 1;
    private final HttpServer server;
    private final ExecutorService executor;

    public StockServer(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        config = data.getAsJsonObject("config");
        vips = data.getAsJsonArray("vips");
        for (JsonElement e : data.getAsJsonArray("courses")) {
            courses.add(gson.fromJson(e, Course.class));
        }
        Collections.sort(courses, (a, b) -> b.publish_time.compareTo(a.publish_time));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stock-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The recorded orders of a user, newest first. */
    public synchronized List<Order> orders(int userId) {
        List<Order> list = new ArrayList<Order>(orders.getOrDefault(userId, Collections.<Order>emptyList()));
        Collections.reverse(list);
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/page/") && path.length() > 6) {
                String name = escape(path.substring(6));
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h1>" + name + "</h1></body></html>");
                return;
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            try {
                String data = "POST".equals(method) ? api(path, parseForm(ex.getRequestBody())) : null;
                body.put("result_code", 200);
                body.put("result_data", data);
            } catch (ApiError e) {
                body.put("result_code", 400);
                body.put("result_data", e.getMessage());
            }
            if (body.get("result_data") == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found");
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
            }
        } catch (Throwable t) {
            try {
                send(ex, 500, "text/plain; charset=utf-8", "Internal Server Error");
            } catch (Throwable ignored) {
                // the response may already have been started
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String api(String path, Map<String, String> p) throws ApiError {
        if (failing.contains(path)) {
            throw new ApiError("服务器繁忙");
        }
        switch (path) {
            case "/app/config":
                return gson.toJson(config).replace("{root}", root());
            case "/vip/list":
                return gson.toJson(vips).replace("{root}", root());
            case "/course/list": {
                int count = Math.max(0, toInt(param(p, "count")));
                return gson.toJson(courses.subList(0, Math.min(count, courses.size())));
            }
            case "/user/register": {
                String username = param(p, "username");
                if (users.containsKey(username)) {
                    throw new ApiError("该手机号已注册");
                }
                User u = new User();
                u.userId = nextUserId++;
                u.username = username;
                u.psk = param(p, "psk");
                users.put(username, u);
                return "注册成功";
            }
            case "/user/login": {
                User u = users.get(param(p, "username"));
                if (u == null) {
                    throw new ApiError("该手机号未注册");
                }
                if (!u.psk.equals(param(p, "psk"))) {
                    throw new ApiError("密码错误");
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("user_id", u.userId);
                result.put("username", u.username);
                return gson.toJson(result);
            }
            case "/user/update_psk": {
                int userId = toInt(param(p, "user_id"));
                User u = users.get(param(p, "username"));
                if (u == null || u.userId != userId) {
                    throw new ApiError("用户不存在");
                }
                if (!u.psk.equals(param(p, "psk"))) {
                    throw new ApiError("旧密码错误");
                }
                u.psk = param(p, "psk2");
                return "修改成功";
            }
            case "/order/list":
                return gson.toJson(orders(toInt(param(p, "user_id"))));
            case "/order/alipay":
                return gson.toJson(pay(toInt(param(p, "user_id")), param(p, "alipay_response")));
            case "/event":
                events.add(param(p, "event"));
                return "ok";
            default:
                return null;
        }
    }

    private Order pay(int userId, String response) throws ApiError {
        Order o = new Order();
        try {
            JsonObject r = JsonParser.parseString(response).getAsJsonObject();
            o.vip_id = Integer.parseInt(r.get("vip_id").getAsString());
            o.pay_time_type = Integer.parseInt(r.get("pay_time_type").getAsString());
            o.pay_count = Integer.parseInt(r.get("pay_count").getAsString());
            if (Integer.parseInt(r.get("user_id").getAsString()) != userId) {
                throw new ApiError("订单无效");
            }
        } catch (RuntimeException e) {
            throw new ApiError("订单无效");
        }
        for (JsonElement e : vips) {
            JsonObject vip = e.getAsJsonObject();
            if (vip.get("vip_id").getAsInt() == o.vip_id) {
                o.vip_title = vip.get("name").getAsString();
            }
        }
        if (o.vip_title == null) {
            throw new ApiError("订单无效");
        }
        Calendar c = Calendar.getInstance();
        o.order_time = c.getTime();
        c.add(Calendar.MONTH, o.pay_time_type * o.pay_count);
        o.dead_time = c.getTime();
        orders.computeIfAbsent(userId, k -> new ArrayList<Order>()).add(o);
        return o;
    }

    private static String param(Map<String, String> p, String name) throws ApiError {
        String value = p.get(name);
        if (value == null) {
            throw new ApiError("缺少参数 " + name);
        }
        return value;
    }

    private static int toInt(String value) throws ApiError {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError("参数错误");
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
