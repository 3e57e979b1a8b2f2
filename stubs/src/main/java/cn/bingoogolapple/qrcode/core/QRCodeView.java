/*
 * Stand-in for the QR code scanner view library cn.bingoogolapple.qrcode (not served). The camera
 * is a device: startCamera opens the first camera and takes its preview frames; with no camera (or
 * one that will not open) the delegate hears onScanQRCodeOpenCameraError. While spotting, each
 * preview frame is decoded, and the first text found goes to onScanQRCodeSuccess and ends the
 * spotting. The view draws the scan frame while it is shown.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private Camera camera;
    private boolean spotting;
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            if (Camera.getNumberOfCameras() == 0) {
                throw new RuntimeException("no camera");
            }
            // Opens camera index 0, whichever way it faces, and gives it no preview surface, so
            // nothing of the camera is shown. The library opens the back camera and shows its
            // preview in a child view.
            camera = Camera.open(0);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            camera = null;
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    public void startSpotAndShowRect() {
        spotting = true;
        showScanRect();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final String result = processData(data, size.width, size.height);
        if (result != null) {
            spotting = false;
            mainHandler.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            });
        }
    }

    /** The text of the code in this frame (luminance first, as the camera gives it), or null. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            // A plain white square at 60% of the shorter side. The library's scan box draws corner
            // marks and a moving scan line.
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
