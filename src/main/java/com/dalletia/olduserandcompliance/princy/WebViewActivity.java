/*
 * Shows one web page on a screen with a title bar and a back button. Callers go through start,
 * which puts the URL and the title into the Intent extras. onCreate reads both back under the same
 * keys, sets the title and loads the URL. The back key first steps back through pages opened
 * inside the view and closes the screen only when no earlier page is left.
 */
package com.dalletia.olduserandcompliance.princy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalletia.olduserandcompliance.R;

/**
 * 显示用户协议、隐私政策网页
 */
public class WebViewActivity extends FragmentActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private WebView webView;

    /**
     * onCreate reads both extras under these keys; a null title leaves the title text empty.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebViewActivity.class);
        starter.putExtra(EXTRA_URL, url);
        starter.putExtra(EXTRA_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_compliance_activity_web_view);
        ((TextView) findViewById(R.id.ad_compliance_web_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.ad_compliance_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.ad_compliance_web_view);
        // Links inside the page open here instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Only when the view has no earlier page does the normal back handling close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
