/*
 * Hosts the app's three main pages and the checks that run at start. onCreate reports the
 * privacy-policy grant, makes the status bar transparent, asks for microphone access if it is
 * missing, then fills the tab arrays and the pager. The bottom tabs switch pages through
 * setCurrentUI, which keeps currentType, the pager and the tab selection in step. Two seconds
 * after start, a message on handler triggers initUpData, which fetches update info and offers an
 * update dialog when the reported version code exceeds 1. Back must be pressed twice within two
 * seconds to leave.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.adapter.FragmentAdapter;
import com.bravatro.rubbishClassxiaomi.bean.UpApkJson;
import com.bravatro.rubbishClassxiaomi.config.Config;
import com.bravatro.rubbishClassxiaomi.dialog.ApkUpDialog;
import com.bravatro.rubbishClassxiaomi.fragment.ChannelFragment;
import com.bravatro.rubbishClassxiaomi.fragment.MainFragment;
import com.bravatro.rubbishClassxiaomi.fragment.UserFragment;
import com.bravatro.rubbishClassxiaomi.utils.OkHttpUtils;
import com.bravatro.rubbishClassxiaomi.utils.ToastUtils;
import com.bravatro.rubbishClassxiaomi.weight.CustomViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主页
 */

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private CustomViewPager viewPager;
    private LinearLayout bottomLl;

    private RelativeLayout mainRl;
    private ImageView mainIv;
    private TextView mainTv;
    private RelativeLayout channelRl;
    private ImageView channelIv;
    private TextView channelTv;

    private RelativeLayout userRl;
    private ImageView userIv;
    private TextView userTv;

    private RelativeLayout root_view;
    /**
     * Index of the visible page; it also indexes textViews and imageViews, so the Config.MainType
     * values must lie in 0 to 2 in fragment order.
     */
    private int currentType;
    private TextView[] textViews;
    private ImageView[] imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the privacy policy as accepted to MobSDK before the rest of startup runs.
        MobSDK.submitPolicyGrantResult(true, null);

        initFullScreen();

        // initData must come before initView, which fills the arrays it creates, and initView
        // before initFragment, which needs viewPager.
        setContentView(R.layout.activity_main);
        checkPermission();
        initData();
        initView();
        initFragment();

        // Message 11 is the update check handled in handler; onDestroy removes it if the screen
        // closes first.
        handler.sendEmptyMessageDelayed(11, 2 * 1000);
    }

    /**
     * On Android 6.0 and later the layout extends under a transparent status bar with dark status
     * icons; below that version uiOption stays 0 and only the window flags for the running version
     * apply.
     */
    private void initFullScreen() {
        int uiOption = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());

        MainFragment mainFragment = new MainFragment();
        ChannelFragment channelFragment = new ChannelFragment();
        UserFragment userFragment = new UserFragment();

        // The order added defines page indexes 0, 1 and 2, which setCurrentUI reaches through the
        // Config.MainType values.
        fragments.add(mainFragment);
        fragments.add(channelFragment);
        fragments.add(userFragment);

        viewPager.setAdapter(fragmentAdapter);
        fragmentAdapter.setFragments(fragments);
    }

    private void initData() {
        currentType = Config.MainType.MAIN_TYPE;
        imageViews = new ImageView[3];
        textViews = new TextView[3];
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update check and its dialog are not for a closed screen.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        bottomLl = findViewById(R.id.bottom_ll);

        mainRl = findViewById(R.id.main_rl);
        mainIv = findViewById(R.id.main_iv);
        mainTv = findViewById(R.id.main_tv);

        channelRl = findViewById(R.id.channel_rl);
        channelIv = findViewById(R.id.channel_iv);
        channelTv = findViewById(R.id.channel_tv);
        root_view = findViewById(R.id.root_view);

        userRl = findViewById(R.id.user_rl);
        userIv = findViewById(R.id.user_iv);
        userTv = findViewById(R.id.user_tv);

        textViews[0] = mainTv;
        textViews[1] = channelTv;
        textViews[2] = userTv;

        imageViews[0] = mainIv;
        imageViews[1] = channelIv;
        imageViews[2] = userIv;

        viewPager.setScanScroll(false);
        // A limit of 5 exceeds the two neighbours any of the three pages can have, so all pages
        // stay loaded.
        viewPager.setOffscreenPageLimit(5);

        mainRl.setOnClickListener(this);
        channelRl.setOnClickListener(this);
        userRl.setOnClickListener(this);

        // 设置ui
        textViews[currentType].setSelected(true);
        imageViews[currentType].setSelected(true);
    }

    /**
     * Created as a field while the activity is constructed, so it uses the looper of that thread,
     * the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                initUpData();
            }
        }
    };

    /**
     * Time of the last back press that showed the hint; starting at 0 makes the first press always
     * show it.
     */
    private long time;

    @Override
    public void onBackPressed() {
        // A press at 0 s shows the hint; a second press at 1.5 s exits, while one at 2.5 s shows
        // the hint again and restarts the two-second window.
        if (System.currentTimeMillis() - time > 2 * 1000) {
            ToastUtils.showToast(this, "再按一次返回键退出应用");
            time = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_rl:
                // Tapping the tab that is already current does nothing.
                if (currentType != Config.MainType.MAIN_TYPE) {
                    setCurrentUI(Config.MainType.MAIN_TYPE);
                }
                break;
            case R.id.channel_rl:
                if (currentType != Config.MainType.CHANNEL_TYPE) {
                    setCurrentUI(Config.MainType.CHANNEL_TYPE);
                }
                break;
            case R.id.user_rl:
                if (currentType != Config.MainType.USER_TYPE) {
                    setCurrentUI(Config.MainType.USER_TYPE);
                }
                break;
        }
    }

    /**
     * Moves the pager without animation and selects only the tab at index type, deselecting the
     * other two.
     */
    private void setCurrentUI(int type) {
        currentType = type;
        viewPager.setCurrentItem(type, false);

        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setSelected((type == i));
            imageViews[i].setSelected((type == i));
        }
    }

    /**
     * 检查权限
     **/
    protected void checkPermission() {
        // Runtime requests exist only from Android 6.0. Only missing permissions are collected,
        // here just the microphone, and they are requested with code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // android6.0以上
            List<String> permissionList = new ArrayList<>();
            // 录音权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }

            if (permissionList.size() != 0) {
                // 获取缺少的权限
                String[] needPermissions = permissionList.toArray(new String[0]);
                ActivityCompat.requestPermissions(this, needPermissions, 100);
            }
        }
    }

    /**
     * Network failures are ignored, so no dialog appears, and parse errors are printed; only a
     * version code above 1 opens ApkUpDialog with the change text and download link.
     */
    private void initUpData() {
        Request request = new Request.Builder()
                .url(Config.URL_UP)
                .build();

        OkHttpUtils.getOkHttp().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    UpApkJson upApkJson = new Gson().fromJson(result, UpApkJson.class);

                    // The dialog is a view operation, so it is posted back through handler from
                    // the network thread.
                    handler.post(() -> {
                        if (upApkJson != null && upApkJson.getVersionCode() > 1) {
                            ApkUpDialog upDialog = new ApkUpDialog(MainActivity.this, upApkJson.getModifyContent(), upApkJson.getDownloadUrl());
                            upDialog.show();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
