/*
 * Stand-in for the base library com.leo.base (outside code, not served): the base activity, an
 * AppCompatActivity that registers with the LApplication, calls onLCreate and gives the progress and
 * warning dialogs and the request-result hook.
 */
package com.leo.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.leo.base.application.LApplication;
import com.leo.base.dialog.SweetAlertDialog;
import com.leo.base.entity.LMessage;

public abstract class LActivity extends AppCompatActivity {

    /** This activity, as the screens hand it to views and intents. */
    public Context mContext;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (LApplication.getLAppInstance() != null) {
            LApplication.getLAppInstance().addActivity(this);
        }
        onLCreate(savedInstanceState);
    }

    protected abstract void onLCreate(Bundle savedInstanceState);

    /** Receives the result of each request sent through an LHandler owned by this activity. */
    public void onResultHandler(LMessage msg, int what) {
    }

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showWarningDialog(String message) {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(message)
                .setConfirmText(getString(android.R.string.ok))
                .show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (LApplication.getLAppInstance() != null) {
            LApplication.getLAppInstance().removeActivity(this);
        }
        super.onDestroy();
    }
}
