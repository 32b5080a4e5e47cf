/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): no registry serves it, so the app is built
 * against this copy of the members it calls.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
