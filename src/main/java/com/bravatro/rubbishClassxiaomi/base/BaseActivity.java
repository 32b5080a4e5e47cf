/*
 * Base activity whose onCreate stores the activity itself as a shared context and creates a
 * Handler that subclasses can post work through.
 */
package com.bravatro.rubbishClassxiaomi.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

public class BaseActivity extends Activity {
    /**
     * 全局上下文
     */
    public Context context;
    /**
     * Handler
     */
    public Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler();
    }

}
