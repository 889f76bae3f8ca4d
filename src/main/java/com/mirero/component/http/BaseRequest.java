/*
 * Posts request bodies over HttpURLConnection on a three-thread pool and hands each parsed result
 * back on the main thread. post and postJson build the body and call send. send first lets
 * MockBaseManager answer; otherwise it records a Runnable in pending and queues it. On a worker,
 * execute sends the request and saves the exchange through netWorkLogSaver, then returns either
 * callback.parse of the body or callback.failure. Delivery is then posted to the main looper and
 * happens only if that Runnable is still in pending, so cancelAll silences late answers.
 */
package com.mirero.component.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mirero.common.helper.InitHelper;
import com.mirero.component.db.entity.NetWorkLog;
import com.mirero.component.helper.VariantsHelper;
import com.mirero.component.mock.manager.MockBaseManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends POST requests to VariantsHelper.HOST() + code on a few worker threads and delivers the
 * answers on the main thread. Each exchange is saved in the network log.
 */
public class BaseRequest {
    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    /**
     * In milliseconds, used for both timeouts: up to 15 s to connect, then up to 15 s for each
     * wait on the response.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Core and maximum are both 3 with an unbounded queue, so at most three requests run at once
     * and the rest wait in order.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Requests sent and not answered yet; an answer is delivered only while its request is here.
     */
    private static final Set<Runnable> pending = Collections.synchronizedSet(new HashSet<Runnable>());

    static {
        // Lets idle threads end after 30 s, so the pool holds no threads while no requests are
        // being sent.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Sends the params as an application/x-www-form-urlencoded UTF-8 body.
     */
    public static void post(String code, Map<String, String> params, HttpCallBack.Callback callback) {
        // The network log keeps the params as JSON text rather than as the encoded form body.
        send(code, VariantsHelper.HOST() + code, FORM, formBody(params), JSON.toJSONString(params), callback);
    }

    /**
     * Sends the params as one JSON object.
     */
    public static void postJson(String code, Map<String, String> params, HttpCallBack.Callback callback) {
        String json = JSON.toJSONString(params);
        send(code, VariantsHelper.HOST() + code, JSON_TYPE, json.getBytes(StandardCharsets.UTF_8), json, callback);
    }

    /**
     * Drops every request not answered yet: queued ones are not sent, and no callback fires for any
     * of them.
     */
    public static void cancelAll() {
        // Only queued requests are removed. A request already running still completes and is
        // logged, but pending.clear turns its delivery into a no-op.
        executor.getQueue().clear();
        pending.clear();
    }

    /**
     * The mock table is asked first with the given api; when it has no entry the body is posted to
     * url.
     */
    static void send(String api, final String url, final String contentType, final byte[] body,
                     final String params, final HttpCallBack.Callback callback) {
        // When the mock answers, nothing here is queued, logged or added to pending.
        if (MockBaseManager.mockCallback(api, callback.getHttpCallBack())) {
            return;
        }
        Runnable request = new Runnable() {
            @Override
            public void run() {
                // Delivery must look up the outer Runnable in pending, and inside the inner
                // Runnable this would refer to the inner object.
                final Runnable self = this;
                final ResultContainer result = execute(url, contentType, body, params, callback);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The remove call both checks and consumes the entry, so a result is
                        // delivered at most once, and not at all after cancelAll.
                        if (pending.remove(self)) {
                            callback.deliver(result);
                        }
                    }
                });
            }
        };
        // Added before execute so the entry already exists when the worker's delivery looks for
        // it.
        pending.add(request);
        executor.execute(request);
    }

    private static ResultContainer execute(String url, String contentType, byte[] body, String params,
                                           HttpCallBack.Callback callback) {
        NetWorkLog log = new NetWorkLog();
        log.setUrl(url);
        log.setRequestType("POST");
        log.setContentType(contentType);
        // Records the system http.agent property as the user agent; no header is set from it here.
        log.setUserAgent(System.getProperty("http.agent"));
        log.setParams(params);
        log.setAddTime(new Date());
        ResultContainer result;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            log.setCode(String.valueOf(code));
            // Any status other than 200 goes to the catch below, so the callback sees a failure
            // while the log keeps the code.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            String text = new String(readBytes(connection.getInputStream()), StandardCharsets.UTF_8);
            connection.disconnect();
            log.setResult(text);
            // A parse error also lands in the catch, and the log keeps the body text because its
            // result is already set.
            result = callback.parse(text);
        } catch (Exception e) {
            // Fills the result only when no body was read, e.g. on a timeout or a non-200 status.
            if (log.getResult() == null) {
                log.setResult(e.toString());
            }
            result = callback.failure();
        }
        // Every exchange is saved on this worker thread, successful or not, before its delivery is
        // posted.
        InitHelper.instance().netWorkLogSaver.save(log);
        return result;
    }

    /**
     * Reads the stream to its end and closes it.
     */
    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static byte[] formBody(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every pair but the first, so {a=1, b=x y} gives
                // "a=1&b=x+y", in the map's iteration order.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return builder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }
}
