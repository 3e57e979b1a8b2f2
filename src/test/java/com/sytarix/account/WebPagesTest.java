/*
 * Opens the help pages and checks the URL their WebView loads. It also checks that a download link
 * leaves the WebView for an ACTION_VIEW intent and that a page started without a URL toasts. It
 * then fetches the help and agreement URLs over HTTP and checks each page's text, so the server
 * those URLs name has to answer.
 */
package com.sytarix.account;

import static com.sytarix.TestSupport.click;
import static com.sytarix.TestSupport.find;
import static com.sytarix.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sytarix.AppTestRunner;
import com.sytarix.R;
import com.sytarix.view.activity.ConnectHelp;
import com.sytarix.view.activity.ConnectHelpTest;
import com.sytarix.view.activity.HomeMain;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The help pages load the help URL, which (like the agreement's) the server answers. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    @Test
    public void helpPagesLoadTheirUrls() throws Exception {
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        click(find(home, R.id.help_layout));
        ConnectHelp help = Robolectric.buildActivity(ConnectHelp.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        String url = help.getString(R.string.app_help_url);
        // The page loaded is the help URL from resources.
        assertEquals(url, loaded(help));
        String download = "http://html.vendor.example/html/app_download_scan.html";
        WebView web = find(help, R.id.webView);
        // The WebViewClient returns true for the download link, taking the load away from the
        // WebView and starting a view intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, download));
        assertEquals(Intent.ACTION_VIEW, shadowOf(help).getNextStartedActivity().getAction());

        // ConnectHelpTest loads whatever URL the url extra carries.
        ConnectHelpTest test = Robolectric.buildActivity(ConnectHelpTest.class,
                new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, loaded(test));
        // Built with no intent extras, ConnectHelp has no URL and shows the not-found toast.
        Robolectric.buildActivity(ConnectHelp.class).setup();
        assertEquals("没有您要找的页面哦", toast());

        assertTrue(page(url).contains("帮助文档"));
        assertTrue(page(help.getString(R.string.app_agreement_url)).contains("服务协议"));
    }

    /**
     * Reads the last URL Robolectric recorded for the screen's webView.
     */
    private static String loaded(Activity screen) {
        return shadowOf((WebView) find(screen, R.id.webView)).getLastLoadedUrl();
    }

    /**
     * Requires a 200 answer and decodes the whole body as UTF-8.
     */
    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
