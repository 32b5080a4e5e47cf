/*
 * Creates a single OkHttpClient on the first request and returns that same instance on every later
 * call.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import okhttp3.OkHttpClient;

/**
 * 全局共用一个 OkHttpClient（连接池和线程池共享）
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked lock publish a fully built client to other threads.
     */
    private static volatile OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttp() {
        if (okHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                // The second check stops two threads that both saw null outside the lock from each
                // building a client.
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient();
                }
            }
        }
        return okHttpClient;
    }
}
