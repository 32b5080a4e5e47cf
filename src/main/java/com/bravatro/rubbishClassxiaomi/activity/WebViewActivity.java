/*
 * Web page screen with a back icon. The hardware back key first walks back through the WebView's
 * page history and closes the screen only when there is none; onDestroy destroys the WebView and
 * drops the reference. JavaScript and DOM storage are on, while scripts on file URLs get no access
 * to other files or web origins.
 */
package com.bravatro.rubbishClassxiaomi.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.rubbishClassxiaomi.R;
import com.bravatro.rubbishClassxiaomi.base.BaseActivity;
import com.bravatro.rubbishClassxiaomi.config.Config;

/**
 * Shows the page named by the Config.WEB_URL extra, with the Config.WEB_TITLE extra as its title.
 */
public class WebViewActivity extends BaseActivity {
    private WebView web_view;
    private ImageView back_iv;
    private TextView title_tv;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        url = getIntent().getStringExtra(Config.WEB_URL);
        web_view = findViewById(R.id.web_view);
        back_iv = findViewById(R.id.back_iv);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra(Config.WEB_TITLE));
        back_iv.setOnClickListener(view->{
            finish();
        });
        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Any WebViewClient, even this empty one, keeps clicked links loading in this WebView
        // instead of handing them to another app.
        web_view.setWebViewClient(new WebViewClient(){
        });
        WebSettings settings = web_view.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存策略
        settings.setSupportZoom(true);//设置是否支持缩放
        settings.setBuiltInZoomControls(true);//设置是否支持缩放
        settings.setDisplayZoomControls(false);
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());//设置应用缓存路径
        settings.setAppCacheEnabled(true);//设置是否支持应用缓存
        settings.setUseWideViewPort(true);//设置是否使用宽视口
        // 不处理新窗口请求（无 onCreateWindow），要求新窗口的链接就在本页打开
        settings.setSupportMultipleWindows(false);//设置是否支持多窗口
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        // Called last, so every setting above is in place for the first page.
        web_view.loadUrl(url);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // canGoBack is false on the first page, so back then falls through to super and finishes
        // as usual; returning true keeps the key from also closing the screen.
        if (web_view.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            web_view.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // destroy runs after super.onDestroy, and the field is nulled so nothing touches the freed
        // WebView.
        super.onDestroy();
        if (web_view != null){
            web_view.destroy();
            web_view = null;
        }
    }
}
