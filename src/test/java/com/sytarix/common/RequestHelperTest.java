/*
 * Points the app's service URL at a local port with nothing listening and opens MyInformation so
 * it makes a request. It then checks that the failure closes the progress dialog and toasts the
 * network message.
 */
package com.sytarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.sytarix.AppTestRunner;
import com.sytarix.TestSupport;
import com.sytarix.view.activity.MyInformation;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A screen's request that can't reach the server closes its progress dialog and says why. */
@RunWith(AppTestRunner.class)
public class RequestHelperTest {

    @Test
    public void networkErrorDismissesTheDialogAndToasts() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; closing the socket leaves it with no
        // listener.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Signed in, MyInformation sends its request on start.
        TestSupport.signIn();
        App.getInstance().setAppServiceUrl("http://127.0.0.1:" + port);
        Robolectric.buildActivity(MyInformation.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotNull(progress);

        // The failure comes back from the request later, so the toast is awaited.
        TestSupport.await("the failure toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
    }
}
