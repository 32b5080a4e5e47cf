/*
 * Opens other apps through view intents: either this package's page in an app market, or a QQ chat
 * with the configured service number. Both add NEW_TASK so that any context can start them, and
 * both show a toast instead of crashing when no installed app handles the URI.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bravatro.rubbishClassxiaomi.config.Config;

public class CodeUtil {

    /**
     * 跳转到应用市场本应用的详情页（鼓励开发者）
     */
    public static void jumpToReview(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "未找到应用市场");
        }
    }

    /**
     * 打开与客服 QQ 的聊天（在线客服）
     */
    public static void jumpToQQ(Context context) {
        // The uin parameter selects the chat partner, taken from Config.SERVICE_QQ.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Config.SERVICE_QQ;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "请先安装QQ");
        }
    }
}
