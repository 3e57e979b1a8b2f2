/*
 * Shows a web page in a WebView, taking its URL and toolbar title from the intent extras
 * "detailsUrl" and "title". A progress dialog shown before loading closes when the page finishes
 * or its main frame fails, and a failure also shows a load-failed toast.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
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

/*
 * 查看商品详情网页
 */
public class CommodityDetailsCheck extends ToolbarActivity {

    private Unbinder unbinder;

    @BindView(R.id.webView)
    WebView webView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_details_check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);
        // Both extras are read straight from the intent, and a missing one arrives as null.
        loadDetailsPage(getIntent().getStringExtra("detailsUrl"), getIntent().getStringExtra("title"));

    }

    private void loadDetailsPage(String url, String title) {
        // Shown first so that either page callback has a dialog to dismiss.
        showProgressDialog(getResources().getString(R.string.data_loading));
        setTitle(title);

        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Ends the dialog shown at the start of loadDetailsPage.
                dismissProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the page itself failing counts; a failed image or script does not.
                if (request.isForMainFrame()) {
                    dismissProgressDialog();
                    ToastUtil.show(getResources().getString(R.string.data_load_failed));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page stops and lets go of this screen before the binding is cleared.
        webView.destroy();
        unbinder.unbind();
    }
}
