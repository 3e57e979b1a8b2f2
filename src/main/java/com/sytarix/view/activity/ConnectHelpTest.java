/*
 * Shows a web page, whose address comes from the "url" intent extra, in a WebView with JavaScript
 * turned on. It also exposes a script object named "onClick" that shows a toast when the page
 * calls it. The WebViewClient subclass logs each intercepted request and each finished page. It
 * hands URLs containing one fixed download-scan page address to an external ACTION_VIEW intent
 * instead of loading them in place. The back key walks back through WebView history before it
 * closes the screen, and the WebView is paused and resumed along with the activity.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import org.log.core.Logger;

public class ConnectHelpTest extends ToolbarActivity {

    private Unbinder unbinder;

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_help_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initWebView, because webView stays null until ButterKnife fills
        // it.
        unbinder = ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // With a null or empty URL the screen stays open on a blank WebView, and none of the
        // settings, script interface or client below get installed.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("没有您要找的页面哦");
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see JsInterface under the global name onClick, so calling onClick.onClick()
        // from the page runs the Java method below; only methods annotated @JavascriptInterface
        // are exposed.
        webView.addJavascriptInterface(new JsInterface(), "onClick");
        webView.setWebViewClient(new WebClient());
        webView.loadUrl(url);
    }

    /**
     * 以 "onClick" 名称注入网页的 JS 接口。
     */
    private class JsInterface {

        @JavascriptInterface
        public void onClick() {
            // When called from JavaScript this runs on a WebView background thread, not the UI
            // thread.
            ToastUtil.show("监听到用户点击全屏按钮");
        }
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called for every resource the page loads; returning the default result lets WebView
            // fetch the resource itself.
            Logger.logWithTag("web", "shouldInterceptRequest" + "url=" + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.logWithTag("web", "onPageFinished" + "url=" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.logWithTag("web", "url=" + url);
            // The check uses contains rather than equals, so the same address followed by a query
            // string or fragment also matches.
            if (url.contains("http://html.vendor.example/html/app_download_scan.html")) {

                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // Returning true stops WebView from loading the URL itself, since the external
                // intent has already taken it.
                return true;

            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with page history pops one page and consumes the key; otherwise the default
        // handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.onPause();
        // unbind sets webView to null, so nothing after this point may touch it.
        unbinder.unbind();
    }
}
