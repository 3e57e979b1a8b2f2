/*
 * Shows a web page whose URL and optional title come from the launching Intent's "url" and "title"
 * extras. With no URL it only shows a toast and loads nothing. Otherwise a progress dialog is
 * shown, JavaScript is enabled and the page loads through AgreementWebClient, which hides the
 * dialog when the page finishes or an error is reported.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;

public class ServiceAgreement extends ToolbarActivity {
    @BindView(R.id.webView)
    WebView webView;

    private Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder=ButterKnife.bind(this);
        loadAgreementPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 加载网页
     */
    private void loadAgreementPage(){
        String title=getIntent().getStringExtra("title");
        // An empty or missing title keeps the screen's default title.
        if(!TextUtils.isEmpty(title)){
            setTitle(getIntent().getStringExtra("title"));
        }

        String url=getIntent().getStringExtra("url");
        // isEmpty covers both a missing extra (null) and an empty string.
        if(TextUtils.isEmpty(url)){
            ToastUtil.show("没有您要找的页面哦");
        }else{
            showProgressDialog(getResources().getString(R.string.data_loading));
            webView.getSettings().setJavaScriptEnabled(true);//设置支持JavaScript
            webView.setWebViewClient(new AgreementWebClient());
            webView.loadUrl(url);//加载外部网页
        }
    }

    /**
     * Its only job is to close the progress dialog opened in loadAgreementPage.
     */
    private class AgreementWebClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
        }

        /**
         * This overload takes a WebResourceRequest and is called by the platform from API level 23
         * on.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            dismissProgressDialog();
        }

    }
}
