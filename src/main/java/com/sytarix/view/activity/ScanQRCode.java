/*
 * Scans QR codes with a ZXingView whose camera follows the activity lifecycle. The camera starts
 * in onStart, spotting and the scan frame begin in onResume, the camera stops in onStop, and the
 * view is released in onDestroy. A successful scan vibrates for 200 ms and closes the screen. A
 * camera failure is logged and shown as a toast. Views are bound in onCreate before initViews uses
 * them.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.sytarix.R;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.view.base.ToolbarActivity;

import java.io.File;

public class ScanQRCode extends ToolbarActivity implements QRCodeView.Delegate {
  private String  saveDir = Environment.getExternalStorageDirectory() + File.separator + "papabear";
  private Unbinder unbinder;
  @BindView(R.id.toolbar)
  Toolbar            toolbar;
  @BindView(R.id.zxingview)
  ZXingView mQRCodeView;        // 扫描框

  private void initViews() {
    // The color is ARGB: white at alpha 0x33, so the toolbar is mostly see-through over the camera
    // view.
    toolbar.setBackgroundColor(Color.parseColor("#33FFFFFF"));
    // Registers this activity for the scan success and camera error callbacks.
    mQRCodeView.setDelegate(this);
  }

  private void vibrate() {
    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    // Vibrating needs the VIBRATE permission, and the call lasts 200 ms.
    vibrator.vibrate(200);
  }

  @Override
  public void onScanQRCodeSuccess(String s) {
    vibrate();
    // Closes the screen without passing a result back.
    finish();
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    LogUtil.log("打开相机出错");
    Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_test_scan;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Shows the scan frame again after returning from another activity.
    mQRCodeView.showScanRect();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Releases the scanner view before unbind nulls the field that refers to it.
    mQRCodeView.onDestroy();
    if (unbinder != null) {
      unbinder.unbind();
    }
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Starts spotting and shows the frame each time the screen returns to the foreground.
    mQRCodeView.startSpotAndShowRect();
  }

  @Override
  protected void onStart() {
    super.onStart();
    mQRCodeView.startCamera();
  }

  @Override
  protected void onStop() {
    // Stops the camera before super.onStop, pairing with the start in onStart.
    mQRCodeView.stopCamera();
    super.onStop();
  }
}
