/*
 * Shares plain text through the system chooser. With a dto it lists the item's name, type and
 * disposal rule, the rule's string chosen by Utils.getThrowRuleSId from the dto's css name, then
 * Config.APK_URL. With null it sends only the link.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.content.Context;
import android.content.Intent;

import com.bravatro.rubbishClassxiaomi.bean.KwArrDTO;
import com.bravatro.rubbishClassxiaomi.config.Config;

public class ShareUtils {

    public static void sendShare(Context context, KwArrDTO dto) {
        //创建分享的Intent
        Intent intent = new Intent();
        //设置分享的动作
        intent.setAction(Intent.ACTION_SEND);
        //设置分享的内容
        intent.putExtra(Intent.EXTRA_TEXT, dto != null? "垃圾名称： " + dto.getName() + "  \n" +
                "垃圾类型：" + dto.getTypeKey() + "  \n" +
                "投放要求：" + context.getResources().getString(Utils.getThrowRuleSId(dto.getCssName())) + "  \n" +
                "APP下载链接：" + Config.APK_URL
                : "APP下载链接：" + Config.APK_URL);
        //设置分享内容的类型
        intent.setType("text/plain");
        //创建分享的Dialog
        intent = Intent.createChooser(intent, "分享");
        context.startActivity(intent);
    }
}
