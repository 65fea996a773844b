/*
 * Binds an HttpServer to port 0 on the loopback address, so a free port is picked and url()
 * reports it, and routes every path to handle. handle decodes the body as a URL-encoded form,
 * picks a branch by request path, and always answers HTTP 200 with Gson-encoded code, msg and
 * data. Rids and order numbers share one counter, so the first value after 10000 is 10001.
 */
package com.evrolix.gamesdk.server;

import com.evrolix.gamesdk.common.model.net.BaseApi;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 替身：SDK 的账号与支付服务器的替代品（真正的服务器无法获得），测试和示例在本机回环地址的空闲端口上启动它。
 * 按收到的表单作答，账号和订单只保存在内存中，不发短信。
 * 应答：{"code":0,"msg":"...","data":{...}}，code 为 1 表示拒绝。
 */
public class SdkServerStub {
    public final AtomicInteger registerReports = new AtomicInteger();
    private final HttpServer server;
    private final AtomicInteger nextId = new AtomicInteger(10000);
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> ldRids = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    public SdkServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        Map<String, Object> data = new HashMap<>();
        String error = null;
        switch (exchange.getRequestURI().getPath()) {
            case BaseApi.AW_DEFAULT_REGISTER:
                String username = form.getOrDefault("username", "");
                if (username.isEmpty()) {
                    error = "用户名不能为空";
                } else if (accounts.putIfAbsent(username, form.getOrDefault("password", "")) != null) {
                    error = "用户名已存在";
                } else {
                    data.put("rid", String.valueOf(nextId.incrementAndGet()));
                    data.put("token", UUID.randomUUID().toString());
                    data.put("username", username);
                    data.put("age", 0);
                }
                break;
            case BaseApi.AW_FUSION_LOGIN:
                String uid = form.getOrDefault("uid", "");
                if (uid.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
                    error = "缺少 uid 或 token";
                } else {
                    String rid = ldRids.computeIfAbsent(uid, key -> String.valueOf(nextId.incrementAndGet()));
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    data.put("rid", rid);
                    data.put("token", UUID.randomUUID().toString());
                    data.put("vsign", Integer.toHexString((rid + time).hashCode()));
                    data.put("time", time);
                    data.put("username", "ld_" + uid);
                    data.put("game_model", "1");
                }
                break;
            case BaseApi.AW_FUSION_ORDER:
                if (form.getOrDefault("productid", "").isEmpty() || form.getOrDefault("price", "").isEmpty()) {
                    error = "缺少商品或价格";
                } else {
                    String cno = "NO" + nextId.incrementAndGet();
                    orders.put(cno, form);
                    data.put("cno", cno);
                    data.put("price", form.get("price"));
                    data.put("productid", form.get("productid"));
                }
                break;
            case BaseApi.AW_SMS_SEND:
                if (!form.getOrDefault("phone", "").matches("\\d{11}")) {
                    error = "手机号格式错误";
                }
                break;
            case BaseApi.AW_REGISTER_REPORT:
                registerReports.incrementAndGet();
                break;
            default:
                error = "未知接口";
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", error == null ? 0 : 1);
        reply.put("msg", error == null ? "成功" : error);
        reply.put("data", data);
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
