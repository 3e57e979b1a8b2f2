/*
 * Drives the QR scanner end to end: a camera is registered, HomeMain is granted the camera
 * permission and starts ScanQRCode, then a QR code drawn into a preview frame is fed to the
 * scanner's own camera, after which the scanner must be finishing.
 */
package com.sytarix;

import static com.sytarix.TestSupport.nextStarted;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sytarix.view.activity.HomeMain;
import com.sytarix.view.activity.ScanQRCode;

import java.lang.reflect.Field;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

/** J16: the scanner HomeMain opens once the camera is allowed closes on the first code it reads. */
@RunWith(AppTestRunner.class)
public class ScanQRCodeTest {

    @Test
    public void scannerOpensFromThePermissionAndClosesOnAScan() throws Exception {
        // Registers camera 0 so the scanner view has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        HomeMain home = Robolectric.buildActivity(HomeMain.class).setup().get();
        home.onRequestPermissionsResult(2, new String[] {"android.permission.CAMERA"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ScanQRCode scan = Robolectric.buildActivity(ScanQRCode.class, nextStarted()).setup().get();

        Field field = QRCodeView.class.getDeclaredField("camera");
        field.setAccessible(true);
        // The camera the scanner view opened is read from QRCodeView's private field, so the
        // preview callback below reaches the one the scanner set on it.
        Camera camera = (Camera) field.get(scan.findViewById(R.id.zxingview));
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode("BX01A0B1C2D3E4F5", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame: the luma plane takes width*height bytes and chroma half as many
        // again, e.g. 640x480 gives 307200 + 153600 = 460800; chroma stays zero, as only luma is
        // drawn.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules become luma 0 and light ones 255.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        TestSupport.idle();
        assertTrue(scan.isFinishing());
    }
}
