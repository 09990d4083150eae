/*
 * Hosts one WebView with JavaScript and DOM storage on. The WebViewClient shows the progress bar
 * from page start to page finish, and the WebView is destroyed with the screen.
 */
package com.welbelix.sns.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelix.sns.R;

/**
 * Shows the page of extra "url" under the title of extra "title". Back goes back in the page's
 * history, then closes the screen; the back arrow closes it at once.
 */
public class MyWebViewActivity extends AppCompatActivity {

    /**
     * Kept as a field so onBackPressed and onDestroy can reach the WebView; both check for null
     * before use.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        TextView title = findViewById(R.id.web_view_title);
        // A missing title extra gives null, which leaves the title empty.
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.web_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar progressBar = findViewById(R.id.web_view_progress);
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a WebViewClient also keeps link navigation inside this WebView instead of
        // opening an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing loads, and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView's resources are released with the
        // screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
