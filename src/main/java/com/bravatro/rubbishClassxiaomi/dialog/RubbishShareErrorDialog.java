/*
 * A bottom-anchored dialog for one garbage item that shows one of two panels, chosen by the type
 * passed to the constructor: a share panel or an error-report panel. onCreate sets the layout,
 * widens the window and calls initView. initView shows the matching panel, wires its views and
 * sends every click to onClick. In the share panel each platform button builds a plain-text
 * summary of the item and opens the system chooser. In the error panel the four category rows act
 * as a single-choice group, and submit shows a toast and closes the dialog.
 */
package com.bravatro.rubbishClassxiaomi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.bean.KwArrDTO;
import com.bravatro.rubbishClassxiaomi.utils.DensityUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;
import com.bravatro.rubbishClassxiaomi.utils.Utils;

import java.util.HashMap;

public class RubbishShareErrorDialog extends Dialog implements View.OnClickListener {


    /**
     * These are the two values for the constructor's type argument. initView tests only for
     * ShareType, so any other value shows the error panel.
     */
    public static int ShareType = 10;
    public static int ErrorType = 11;
    private int type;/*ShareType为分享参数，ErrorType为纠错参数*/
    private Context activity;
    private OnClickListener onClickListener;
    /**
     * The two arrays are parallel: index i of each holds the label and icon of the same category
     * row, so setSelect can mark both together. They are filled only in the error branch of
     * initView, so setSelect depends on that branch having run.
     */
    private TextView[] textViews = new TextView[4];
    private ImageView[] imageViews = new ImageView[4];
    private KwArrDTO bean;


    /**
     * The context is kept for string and screen-size lookups. sendShare accepts a null bean, but
     * the error branch of initView reads bean.getName() directly, so error dialogs need a bean.
     */
    public RubbishShareErrorDialog(Context context, KwArrDTO bean, int type) {
        super(context, R.style.DialogStyle1);
        this.activity = context;
        this.bean = bean;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_error_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Making the window as wide as the screen and pinning it to the bottom edge gives it a
            // bottom-sheet look.
            window.getAttributes().width = DensityUtils.getScreenWidth(activity);
            window.setGravity(Gravity.BOTTOM);
        }

        // initView must run after setContentView, because each findViewById in it searches the
        // layout set above.
        initView();
    }

    private void initView() {
        RelativeLayout error_rl, share_rl;
        error_rl = findViewById(R.id.error_rl);
        share_rl = findViewById(R.id.share_rl);
        // Only the panel for this type is made visible and wired. The other panel stays GONE and
        // its views get no listeners.
        if (type == ShareType) {
            error_rl.setVisibility(View.GONE);
            share_rl.setVisibility(View.VISIBLE);
            TextView cancel_tv1 = findViewById(R.id.cancel_tv1);
            LinearLayout friend, wechat, weibo, qq, qzone;
            friend = findViewById(R.id.friend);
            wechat = findViewById(R.id.wechat);
            weibo = findViewById(R.id.weibo);
            qq = findViewById(R.id.qq);
            qzone = findViewById(R.id.qzone);
            cancel_tv1.setOnClickListener(this);
            friend.setOnClickListener(this);
            wechat.setOnClickListener(this);
            weibo.setOnClickListener(this);
            weibo.setOnClickListener(this);
            qq.setOnClickListener(this);
            qzone.setOnClickListener(this);
        } else {
            error_rl.setVisibility(View.VISIBLE);
            share_rl.setVisibility(View.GONE);
            TextView cancel_tv, submit_tv;
            cancel_tv = findViewById(R.id.cancel_tv);
            submit_tv = findViewById(R.id.sbumit_tv);
            TextView rubbish_name_tv = findViewById(R.id.title_tv);
            // String.replace swaps every "*" in the rubbish_what text for the item's name.
            rubbish_name_tv.setText(activity.getString(R.string.rubbish_what).replace("*", bean.getName()));
            textViews[0] = findViewById(R.id.type_tv1);
            textViews[1] = findViewById(R.id.type_tv2);
            textViews[2] = findViewById(R.id.type_tv3);
            textViews[3] = findViewById(R.id.type_tv4);

            imageViews[0] = findViewById(R.id.type_iv1);
            imageViews[1] = findViewById(R.id.type_iv2);
            imageViews[2] = findViewById(R.id.type_iv3);
            imageViews[3] = findViewById(R.id.type_iv4);

            // Both the label and the icon of a row get this listener, so tapping either one
            // selects the row.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setOnClickListener(this);
                imageViews[i].setOnClickListener(this);
            }
            cancel_tv.setOnClickListener(this);
            submit_tv.setOnClickListener(this);
        }
    }


    public interface OnClickListener {
        void onError(KwArrDTO bean);

        void onShare(KwArrDTO bean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit sends nothing anywhere; it only confirms with a toast and closes.
            case R.id.sbumit_tv:
                ToastUtils.showToast(getContext(), "提交成功！");
                this.dismiss();
                break;
            case R.id.cancel_tv1:
            case R.id.cancel_tv:
                this.dismiss();
                break;
            // All five platform buttons take the same path. The target app is picked in the system
            // chooser, not here.
            case R.id.qq:
                sendShare();
                break;
            case R.id.qzone:
                sendShare();
                break;
            case R.id.weibo:
                sendShare();
                break;
            case R.id.friend:
                sendShare();
                break;
            case R.id.wechat:
                sendShare();
                break;
            // The label id and icon id of a row fall through to the same index.
            case R.id.type_tv1:
            case R.id.type_iv1:
                setSelect(0);
                break;
            case R.id.type_tv2:
            case R.id.type_iv2:
                setSelect(1);
                break;
            case R.id.type_tv3:
            case R.id.type_iv3:
                setSelect(2);
                break;
            case R.id.type_tv4:
            case R.id.type_iv4:
                setSelect(3);
                break;
        }

    }

    /**
     * Builds an ACTION_SEND text/plain intent and wraps it in a chooser. With no bean, only the
     * download line is sent. Otherwise the name, type key and disposal rule come first, each on
     * its own line. The rule text is a string resource whose id Utils.getThrowRuleSId picks from
     * the bean's css name.
     */
    private void sendShare() {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        String str="APP下载链接：https://app.example/download";
        if (bean!=null) {
            str = "垃圾名称： " + bean.getName() + " " +
                    " \n垃圾类型：" + bean.getTypeKey() + " " +
                            " \n投放要求：" + getContext().getResources().getString(Utils.getThrowRuleSId(bean.getCssName())) + " " +
                            " \n" + "APP下载链接：https://app.example/download";
        }

        share_intent.putExtra(Intent.EXTRA_TEXT, str );
        share_intent.setType("text/plain");//设置分享内容的类型
        getContext().startActivity(Intent.createChooser(share_intent, "分享"));
    }

    /**
     * Sends fixed sample parameters through ShareSDK to the platform named by platform_name. The
     * attached listener ignores completion, error and cancel alike.
     */
    private void share(String platform_name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("测试分享的标题");
        sp.setTitleUrl("http://sharesdk.cn"); // 标题的超链接
        sp.setText("测试分享的文本");
        sp.setImageUrl("http://www.someserver.com/测试图片网络地址.jpg");
        sp.setSite("发布分享的网站名称");
        sp.setSiteUrl("发布分享网站的地址");
        Platform platform = ShareSDK.getPlatform(platform_name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(sp);

    }


    /**
     * Selects row p and clears the other three, so at most one row is ever selected. A p outside
     * 0..3 clears all four.
     */
    private void setSelect(int p) {
        for (int i = 0; i < 4; i++) {
            textViews[i].setSelected(i == p);
            imageViews[i].setSelected(i == p);
        }
    }
}
