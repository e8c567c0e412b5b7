/*
 * Full-screen notice viewer that pages through a list of notices one web page at a time, with
 * back-press disabled. onCreate builds the views and seeds sample notices in debug builds. It
 * finishes at once when the notice switch is off or the count is zero; otherwise it wires the
 * clicks and shows page 0. Each page change goes through fresh, which loads the entry's URL into
 * the WebView and updates the date, title, page label and arrow images. A WebView load or SSL
 * error swaps the WebView for an error panel, and tapping that panel reloads the current page.
 */
package com.melsalia.mixsdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.model.JoyNotice;
import com.melsalia.mixsdk.model.JoyNotice.JoyNoticeEntity;
import com.melsalia.mixsdk.utils.ResourceHelper;
import com.melsalia.mixsdk.utils.ScreenHelper;

import java.util.ArrayList;

public class JoyNoticeActivity extends Activity implements View.OnClickListener {

    private LinearLayout noticeRootView;

    private LinearLayout closeLin;

    private TextView dateTv;

    private LinearLayout nextPageLin;

    private LinearLayout prePageLin;

    private TextView titleTv;

    private WebView webview;

    private int currentPage;// 起始页为0

    private ImageButton prePageIBt;

    private ImageButton nextPageIBt;

    private TextView pageTv;

    /**
     * Filled by initData from JoyNotice.getNotices(); fresh and the next-page check index into it,
     * so it must hold at least one entry before either runs.
     */
    private ArrayList<JoyNoticeEntity> notices = null;

    private LinearLayout errorLin;

    /**
     * Dimmed and normal arrow images, loaded once in initView. fresh only swaps between them per
     * page; the click areas stay active, so onClick does its own bounds checks.
     */
    private Drawable leftUnable;

    private Drawable rightUnable;

    private Drawable leftEnable;

    private Drawable rightEnable;

    static int MAX_PROGRESS = 100;

    RotateAnimation rotateAnimation;

    ImageView loadingIv;

    /**
     * Needs a non-empty list and 0 <= currentPage < notices.size(). Both arrows are reset to
     * enabled first, then dimmed at the ends. For example, with 3 notices on index 2 the label
     * reads "3/3" and the right arrow is dimmed. With one notice both arrows are dimmed. The page
     * is shown again in place of an earlier load's error panel.
     */
    private void fresh() {
        JoyNoticeEntity entity = notices.get(currentPage);
        showLoading();
        webview.loadUrl(entity.getUrl());
        dateTv.setText(entity.getDate());
        titleTv.setText(entity.getTitle());
        pageTv.setText(currentPage + 1 + "/" + notices.size());
        prePageIBt.setImageDrawable(leftEnable);
        nextPageIBt.setImageDrawable(rightEnable);
        if (currentPage >= notices.size() - 1) {
            nextPageIBt.setImageDrawable(rightUnable);
        }
        if (currentPage < 1) {
            prePageIBt.setImageDrawable(leftUnable);
        }
    }

    @SuppressLint("NewApi")
    private View getLayout(String name) {
        LayoutInflater inflater = getLayoutInflater();
        int id = ResourceHelper.getLayoutId(this, name);
        return inflater.inflate(id, null);
    }

    /**
     * Always restarts at the first notice, so fresh runs with currentPage 0 and the left arrow
     * starts dimmed.
     */
    private void initData() {
        currentPage = 0;
        notices = JoyNotice.getNotices();
        fresh();

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        closeLin.setOnClickListener(this);
        prePageLin.setOnClickListener(this);
        nextPageLin.setOnClickListener(this);
        errorLin.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        int orientation;
        // Orientation follows the SDK parameter isHorizontal: the text landscape in any letter
        // case picks sensor landscape, and any other value picks sensor portrait. The chosen value
        // is kept so ScreenHelper can apply the same orientation to the layout.
        if (JoySDK.getInstance().getSDKParams().getString("isHorizontal").equalsIgnoreCase("landscape")) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            setRequestedOrientation(orientation);
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            setRequestedOrientation(orientation);
        }

        View layout = getLayout("joy_layout_notice");
        setContentView(layout);
        // The root view must be found here, after setContentView, because
        // ScreenHelper.applyRootView below works on it.
        noticeRootView = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_notice_root"));
        // 设置activity的布局params
        ScreenHelper.applyOrientation(this, orientation);
        ScreenHelper.applyRootView(this, noticeRootView);

        closeLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_notice_close"));
        prePageLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_notice_pre_page"));
        nextPageLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_notice_next_page"));
        loadingIv = (ImageView) layout.findViewById(ResourceHelper.getId(this, "joy_notice_loading_iv"));
        prePageIBt = (ImageButton) layout.findViewById(ResourceHelper.getId(this, "joy_arrow_left"));
        nextPageIBt = (ImageButton) layout.findViewById(ResourceHelper.getId(this, "joy_arrow_right"));
        dateTv = (TextView) layout
                .findViewById(ResourceHelper.getId(this, "joy_notice_date"));
        titleTv = (TextView) layout
                .findViewById(ResourceHelper.getId(this, "joy_notice_title"));
        pageTv = (TextView) layout
                .findViewById(ResourceHelper.getId(this, "joy_notice_page"));
        webview = (WebView) layout.findViewById(ResourceHelper.getId(this, "joy_notice_webview"));
        errorLin = (LinearLayout) layout.findViewById(ResourceHelper.getId(this, "joy_notice_error"));
        // 去掉水平滚动条
        webview.setHorizontalScrollBarEnabled(false);
        // 设置缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置进度值
        webview.setWebChromeClient(new JoyWebChromeClient());
        // 设置WebViewClient
        webview.setWebViewClient(new WebViewClient() {

            // Both a load error and an SSL error hide the WebView and show the tappable error
            // panel. The page stays hidden until fresh or showLoading makes the WebView visible
            // again.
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


        // The arrow drawables are looked up by resource name, so all four names must exist among
        // the app's drawables.
        leftUnable = getResources().getDrawable(
                ResourceHelper.getDrawableId(this, "joy_notice_arrow_left_unable"));
        leftEnable = getResources().getDrawable(
                ResourceHelper.getDrawableId(this, "joy_notice_arrow_left"));
        rightUnable = getResources().getDrawable(
                ResourceHelper.getDrawableId(this, "joy_notice_arrow_right_unable"));
        rightEnable = getResources().getDrawable(
                ResourceHelper.getDrawableId(this, "joy_notice_arrow_right"));
    }

    final void showError() {
        webview.setVisibility(View.GONE);
        errorLin.setVisibility(View.VISIBLE);
    }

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
        if (id == ResourceHelper.getId(this, "joy_notice_close")) {
            finish();
        } else if (id == ResourceHelper.getId(this, "joy_notice_pre_page")) {
            // On the first page the previous tap returns without reloading, and on the last page
            // the next tap does the same. For example, with 3 notices on index 2, a next tap
            // changes nothing.
            if (currentPage <= 0) {
                return;
            } else {
                currentPage--;
            }
            fresh();
        } else if (id == ResourceHelper.getId(this, "joy_notice_next_page")) {
            if (currentPage >= notices.size() - 1) {
                return;
            } else {
                currentPage++;
            }
            fresh();
        } else {
            // The error panel, and any other view that sends clicks here, reloads the current page
            // through fresh, which also makes the WebView visible again.
            if (id == ResourceHelper.getId(this, "joy_notice_error")) {
                showLoading();
            }
            fresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the notice check, so the layout exists even when the activity
        // finishes straight away.
        initView();
        // Sample notices only in a debug build.
        if (JoySDK.getInstance().isDebug()) {
            JoyNotice.mockNotices();
        }
        // Listeners and initData are only reached when the switch is on and getCounts() is
        // non-zero.
        if (!JoyNotice.NOTICE_SWITCH || JoyNotice.getCounts() == 0) {
            Log.w("JoyNoticeActivity", "无公告，关闭页面");
            finish();
        } else {
            initListener();
            initData();
        }
    }
    
    /**
     * Empty subclass of WebChromeClient; it is installed in initView but adds no behavior of its
     * own.
     */
    final class JoyWebChromeClient extends WebChromeClient {
    }
}
