/*
 * Shows a help web page whose URL arrives in the "url" Intent extra, with JavaScript enabled and a
 * wide, overview-mode single-column layout. A progress dialog opened before loading is closed by
 * the WebView client when a page finishes or fails to load. Taps on a fixed download-page link go
 * to the system as an ACTION_VIEW Intent instead of loading in place. The back key steps back
 * through page history first, and pause and resume are passed on to the WebView.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;

/**
 * 在线帮助
 */
public class ConnectHelp extends ToolbarActivity {

    private Unbinder unbinder;

    @BindView(R.id.webView) WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private void initWebView() {
        String url = getIntent().getStringExtra("url");
        // A missing or empty extra shows a toast and returns before the WebView is set up, so no
        // progress dialog is opened.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("没有您要找的页面哦");
            return;
        }
        showProgressDialog(getResources().getString(R.string.data_loading));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new ConnectHelpWebViewClient());
        webView.loadUrl(url);
    }

    private class ConnectHelpWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // contains() matches the address anywhere in the URL, so query strings still match.
            // Returning true stops the WebView from loading the link, because the activity started
            // by ACTION_VIEW handles it.
            if (url.contains("http://html.vendor.example/html/app_download_scan.html")) {//如果出现下载点了，就不加载 直接下载
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            dismissProgressDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise it is passed to the
        // activity's normal handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the WebView's paused state in step with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
