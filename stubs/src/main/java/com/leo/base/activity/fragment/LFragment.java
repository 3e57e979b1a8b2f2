/*
 * Stand-in for the base library com.leo.base (outside code, not served): the base fragment, a
 * support Fragment with the request-result hook, the progress dialog and the back-key hook.
 */
package com.leo.base.activity.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.leo.base.entity.LMessage;

public class LFragment extends Fragment {

    private ProgressDialog progressDialog;

    /** Receives the result of each request sent through an LHandler owned by this fragment. */
    public void onResultHandler(LMessage msg, int what) {
    }

    public void showProgressDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Called by the owner activity when the back key is pressed while this fragment is shown. */
    public void onKeyBackListener() {
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
