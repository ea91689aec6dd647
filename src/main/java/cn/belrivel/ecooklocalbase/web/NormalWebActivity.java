/*
 * Opens the URL passed in the launch Intent in a WebView with JavaScript and DOM storage on. Each
 * page title is copied into the screen title, back steps through the page history before leaving,
 * and the WebView is destroyed when the screen goes.
 */
package cn.belrivel.ecooklocalbase.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.belrivel.base.base.BasePresenter;
import cn.belrivel.base.base.ui.BaseActivity;
import cn.belrivel.ecooklocalbase.R;

/**
 * Shows a web page (news articles, the agreements, "web" scheme links); the page's title becomes
 * the screen's title.
 */
public class NormalWebActivity extends BaseActivity<BasePresenter> {

    private static final String EXTRA_URL = "EXTRA_URL";

    private WebView webView;

    public static void jumpHere(Context context, String url) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A context that is not an Activity has no task of its own, so the screen is started in a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int contentView() {
        return R.layout.localbase_activity_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
    }

    @Override
    public void initListener() {
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs for every page that reports a title, so following a link updates the screen
                // title too.
                setBaseTitle(title);
            }
        });
    }

    @Override
    public void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public BasePresenter initBasePresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history; only when there is no earlier page does the
        // screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
