/*
 * Sends form-encoded POST requests on a new thread and delivers the outcome through the handler's
 * main-looper Handler: onStart is posted first, then either onSuccess or getError. The reply
 * envelope is read into Reply, and its data element is converted to the caller's class with Gson.
 * Any exception, whether from connecting, I/O or parsing, becomes code -1 with the exception's
 * message, so callers handle a single error path.
 */
package com.evrolix.gamesdk.common.network.request;

import android.net.Uri;

import com.evrolix.gamesdk.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务器应答：{"code":0,"msg":"...","data":{...}}，code 为 0 表示成功
 */
public class AwHttpRequestClient {
    private static final int CODE_SUCCESS = 0;
    /**
     * 网络或解析失败
     */
    private static final int CODE_NETWORK_ERROR = -1;
    private static final Gson GSON = new Gson();

    public static <T> void sendPost(String url, HashMap<String, String> params, Class<T> clazz, AwResultHandler<T> handler) {
        // Keys and values are percent-encoded with Uri.encode and joined with "&", and a null
        // value is sent as empty, so {a=1, b=null} gives "a=1&b="; pair order follows HashMap
        // iteration and is unspecified.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(form.length() == 0 ? "" : "&").append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(value));
        }
        sendPost(url, form.toString(), clazz, handler);
    }

    public static <T> void sendPost(final String url, final String body, final Class<T> clazz, final AwResultHandler<T> handler) {
        // Posted before the thread starts, so on the main looper onStart runs ahead of the result
        // callback, which is posted later.
        handler.mHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Reply reply;
                T data = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Requesting output makes HttpURLConnection send the request as a POST.
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // HttpURLConnection throws from getInputStream on an HTTP error status, and
                    // the catch below turns that into code -1.
                    reply = GSON.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), Reply.class);
                    // If the reply has no data, Gson returns null for the null element, so
                    // onSuccess can receive null.
                    data = GSON.fromJson(reply.data, clazz);
                } catch (Exception e) {
                    LogUtil.e("请求失败：" + url + " " + e);
                    reply = new Reply();
                    reply.code = CODE_NETWORK_ERROR;
                    reply.msg = e.getMessage();
                }
                final Reply result = reply;
                final T resultData = data;
                handler.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 counts as success; any other server code, like the local -1,
                        // goes to getError together with msg.
                        if (result.code == CODE_SUCCESS) {
                            handler.onSuccess(resultData);
                        } else {
                            handler.getError(result.code, result.msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Envelope filled by Gson by field name; data stays raw JSON until it is converted to the
     * caller's class.
     */
    private static class Reply {
        int code;
        String msg;
        JsonElement data;
    }
}
