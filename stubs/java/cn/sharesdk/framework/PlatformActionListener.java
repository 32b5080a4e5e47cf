/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): no registry serves it, so the app is built
 * against this copy of the members it calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
