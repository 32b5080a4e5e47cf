/*
 * Keeps the application context in a static field at process start, so code that has no context of
 * its own can reach one; the field is null until onCreate runs.
 */
package com.bravatro.rubbishClassxiaomi.base;

import android.app.Application;
import android.content.Context;

public class MyAppLication extends Application {
    /**
     * 全局上下文，onCreate 之后可用（SpeakUtils 用它创建识别器）
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
