/*
 * Stand-in for the base library com.leo.base (outside code, not served): its alert dialog with a
 * title, a text and a confirm and a cancel button, built from plain views.
 */
package com.leo.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "OK";
    private String cancelText;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(getContext());
        titleView.setTextSize(19);
        // The alert type only tints the title in this stub, whereas the library dialog draws an
        // animated icon for the warning, error and success types.
        if (alertType == WARNING_TYPE) {
            titleView.setTextColor(0xFFF8BB86);
        } else if (alertType == ERROR_TYPE) {
            titleView.setTextColor(0xFFF27474);
        } else if (alertType == SUCCESS_TYPE) {
            titleView.setTextColor(0xFFA5DC86);
        }
        contentView = new TextView(getContext());
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        LinearLayout buttons = new LinearLayout(getContext());
        cancelButton = new Button(getContext());
        confirmButton = new Button(getContext());
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        update();
    }

    private void update() {
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
        contentView.setText(contentText);
        contentView.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        // In this stub a cancel listener alone makes the cancel button visible; in the library,
        // only cancel text or showCancelButton(true) shows it.
        cancelButton.setVisibility(cancelText == null && cancelClickListener == null ? View.GONE : View.VISIBLE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        update();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        update();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        update();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        update();
        return this;
    }

    /** A button without a listener dismisses the dialog. */
    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == confirmButton ? confirmClickListener : cancelClickListener;
        if (listener != null) {
            listener.onClick(this);
        } else {
            // This stub dismisses at once, while the library dialog closes with its dismiss
            // animation.
            dismiss();
        }
    }
}
