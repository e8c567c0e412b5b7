/*
 * Full-screen page that shows one fixed web address in a WebView, with a close button and
 * back-press disabled. onCreate builds the views, then loads the page, then wires the close and
 * error-panel clicks. Load or SSL errors swap the WebView for an error panel. Tapping the panel
 * shows the WebView again and loads the same address.
 */
package com.melsalia.mixsdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.ResourceHelper;
import com.melsalia.mixsdk.utils.ScreenHelper;

public class JoyUserMigrateActivity extends Activity implements View.OnClickListener {

    private LinearLayout migrateRootView;

    private LinearLayout closeLin;

    private TextView dateTv;

    private TextView titleTv;

    private WebView webview;


    private LinearLayout errorLin;

    static int MAX_PROGRESS = 100;

    RotateAnimation rotateAnimation;

    ImageView loadingIv;
    
    @SuppressLint("NewApi")
    private View getLayout(String name) {
        LayoutInflater inflater = getLayoutInflater();
        int id = ResourceHelper.getLayoutId(this, name);
        return inflater.inflate(id, null);
    }

    private void initData() {
        // Fixed address; onClick repeats the same string for the retry, so both must change
        // together.
        webview.loadUrl("http://www.baidu.com");
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        closeLin.setOnClickListener(this);
        errorLin.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        int orientation;
        // Orientation follows the SDK parameter isHorizontal: landscape in any letter case picks
        // sensor landscape, and any other value picks sensor portrait. The value is then passed to
        // ScreenHelper along with the root view.
        if (JoySDK.getInstance().getSDKParams().getString("isHorizontal").equalsIgnoreCase("landscape")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            setRequestedOrientation(orientation);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            setRequestedOrientation(orientation);
        }

        View layout = getLayout("joy_layout_user_migrate");
        setContentView(layout);
        migrateRootView = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_migrate_root"));
        // 设置activity的布局params
        ScreenHelper.applyOrientation(this, orientation);
        ScreenHelper.applyRootView(this, migrateRootView);

        closeLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_migrate_close"));
        loadingIv = (ImageView) layout.findViewById(ResourceHelper.getId(this, "joy_migrate_loading_iv"));
        dateTv = (TextView) layout
                .findViewById(ResourceHelper.getId(this, "joy_migrate_date"));
        titleTv = (TextView) layout
                .findViewById(ResourceHelper.getId(this, "joy_migrate_title"));
        webview = (WebView) layout.findViewById(ResourceHelper.getId(this, "joy_migrate_webview"));
        errorLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_migrate_error"));
        // 去掉水平滚动条
        webview.setHorizontalScrollBarEnabled(false);
        // 设置缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置进度值
        webview.setWebChromeClient(new JoyWebChromeClient());
        // 设置WebViewClient
        webview.setWebViewClient(new WebViewClient() {

            // Both load and SSL errors only flip visibility; nothing is retried until the error
            // panel is tapped.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                showError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showError();
            }
        });

        // 图片旋转动画
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 1500 ms around the image's centre, repeating without end at constant
        // speed.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);

    }

    final void showError() {
        webview.setVisibility(View.GONE);
        errorLin.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showError; it is called before a retry so the new load is visible.
     */
    private void showLoading() {
        webview.setVisibility(View.VISIBLE);
        errorLin.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 返回键不作处理，禁用返回键
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close and error ids are handled; clicks from any other view are ignored.
        if (id == ResourceHelper.getId(this, "joy_migrate_close")) {
            finish();
        }  else if (id == ResourceHelper.getId(this, "joy_migrate_error")) {
            showLoading();
            webview.loadUrl("http://www.baidu.com");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView finds the WebView and the views that initData and initListener
        // use, so it must run first.
        initView();
        initData();
        initListener();
    }
    
    /**
     * Empty subclass of WebChromeClient, installed in initView with no overrides.
     */
    final class JoyWebChromeClient extends WebChromeClient {
    }
}
