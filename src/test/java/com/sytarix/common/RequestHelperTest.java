package com.sytarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.leo.base.activity.LActivity;
import com.leo.base.application.LApplication;
import com.leo.base.entity.LReqEntity;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A request that fails closes the screen's progress dialog and says why in a toast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LApplication.class)
public class RequestHelperTest {

    public static class Screen extends LActivity {
        @Override
        protected void onLCreate(Bundle savedInstanceState) {
        }
    }

    @Test
    public void networkErrorDismissesTheDialogAndToasts() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.showProgressDialog("加载中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        new RequestHelper(screen).request(new LReqEntity("http://127.0.0.1:" + port + "/user/info.html"), 1);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(RequestHelper.NETWORK_ERROR, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
