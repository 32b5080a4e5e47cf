/*
 * Shows the about screen and checks for an app update in the background. onCreate binds the views,
 * sets the texts and listeners, then starts an OkHttp request to Config.URL_UP. The response is
 * parsed into upApkJson, the one piece of state shared between the network callback and the click
 * handler. A tap on the version button before a usable response arrives acts as if no update
 * exists. The two rows open WebViewActivity with fixed pages.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;
import com.bravatro.rubbishClassxiaomi.bean.UpApkJson;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.dialog.ApkUpDialog;
import com.bravatro.rubbishClassxiaomi.utils.OkHttpUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.now_version_tv)
    TextView now_version_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.user_id_tv)
    TextView user_id_tv;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    /**
     * Written on the OkHttp thread and read on click. It stays null if the request fails or the
     * body does not parse.
     */
    private UpApkJson upApkJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView so the ids resolve, and precede any use of the bound fields
        // below.
        ButterKnife.bind(this);
        title_tv.setText(context.getString(R.string.about_us));
        user_id_tv.setText("当前版本V1.0.0");
        now_version_tv.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Request request = new Request.Builder()
                .url(Config.URL_UP)
                .build();
        // enqueue returns at once. onFailure does nothing, so on a network error the button keeps
        // its default look and a tap shows the no-update toast.
        OkHttpUtils.getOkHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body Gson cannot parse throws into the catch below, leaving upApkJson
                    // unchanged.
                    String string = response.body().string();
                    upApkJson = new Gson().fromJson(string, UpApkJson.class);
                    // OkHttp calls onResponse off the UI thread, so the view changes are posted
                    // through handler instead of made here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a versionCode greater than 1 counts as an update. For example,
                            // 2 restyles the button as a highlighted prompt, while 1 or 0 leaves
                            // it as it is.
                            if (upApkJson!=null&&upApkJson.getVersionCode()>1){
                                now_version_tv.setText(context.getResources().getString(R.string.up_new));
                                now_version_tv.setTextColor(context.getResources().getColor(R.color.white));
                                now_version_tv.setBackgroundResource(R.drawable.solid_2181f6_30);
                            }
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.now_version_tv:
                //检查更新
                if (upApkJson!=null&&upApkJson.getVersionCode() > 1) {
                    new ApkUpDialog(context,upApkJson.getModifyContent(),upApkJson.getDownloadUrl()).show();
                }
                else {
                    ToastUtils.showToast(context,"暂无最新版本");
                }
                break;
            case R.id.ll_1:
                // WebViewActivity reads the page address under Config.WEB_URL and the title under
                // Config.WEB_TITLE.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(Config.WEB_URL,"http://www.app-vendor.example/lajifenlei-yonghuxieyi.html");
                intent.putExtra(Config.WEB_TITLE,"用户协议");
                startActivity(intent);
                break;
            case R.id.ll_2:
                // Same extras as the row above, pointing at the privacy page instead.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(Config.WEB_URL,"http://www.app-vendor.example/lajifenleihw-privacy-statement.html");
                intent.putExtra(Config.WEB_TITLE,"隐私政策");
                startActivity(intent);
                break;
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }

    }
}
