/*
 * A feedback form with a user name, a digits-only contact field and a message. The button first
 * checks connectivity and that the message is not empty. It then posts the user id, the stored
 * token and the three field values to the feedback endpoint through RequestHelper and shows a
 * progress dialog. The reply is parsed as MsgCallBackE and first checked by App.handleErrorCode.
 * Only when that returns true is the token saved, a toast shown and the dialog dismissed; code 0
 * also closes the screen.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.HashMap;
import java.util.Map;

/*
* 反馈
* */
public class FeedBack extends ToolbarActivity {

    private Unbinder unbinder;
    private RequestHelper requestHelper;
    /**
     * Built while the activity's fields are initialised, before onCreate runs; it is only read
     * when the button is tapped.
     */
    private MyselfInfoE userInfo = new MyselfInfoE(this);

    @BindView(R.id.edit_contact)
    EditText editContact;

    @BindView(R.id.edit_msg)
    EditText editMsg;

    @BindView(R.id.edit_username)
    EditText editUsername;

    @BindView(R.id.feedback)
    Button feedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // Only the ten digit characters are accepted, and the phone input type asks the soft
        // keyboard for a phone keypad.
        editContact.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
            }
        });
    }

    @OnClick(R.id.feedback)
    void feedBack() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show("网络未连接哦");
            return;
        }

        // Only the message is required; the name and contact fields may go out as empty strings.
        if (editMsg.getText().toString().isEmpty()) {
            ToastUtil.show("建议不允许为空哦");
            return;
        }

        Map<String, String> map = new HashMap<>();
        String url = App.getInstance().getAppServiceUrl() + "/user/feedback.html";
        map.put("v", getResources().getString(R.string.app_v));
        map.put("userId", String.valueOf(userInfo.getUserId()));
        map.put("token", PrefsUtil.getString("token"));
        // Field values are sent exactly as typed, without trimming.
        map.put("userName", editUsername.getText().toString());
        map.put("userTel", editContact.getText().toString());
        map.put("feedBack", editMsg.getText().toString());

        LReqEntity entity = new LReqEntity(url, map);
        // Each tap makes a new helper; the field keeps only the latest one for onDestroy to stop.
        requestHelper = new RequestHelper(this);
        requestHelper.request(entity, 1);

        // The dialog is dismissed in onResultHandler, but only on the path where handleErrorCode
        // returns true.
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();

        if (requestHelper != null) {
            requestHelper.stopAllThread();
        }
    }

    @Override
    public void onResultHandler(LMessage message, int requestCode) {
        super.onResultHandler(message, requestCode);
        if (message == null) {
            return;
        }

        switch (message.getWhat()) {
            case 1:
                MsgCallBackE msgCallBackE = new Gson().fromJson(message.getStr(), MsgCallBackE.class);

                // When handleErrorCode returns false, nothing below runs: the token is not saved
                // and the progress dialog stays up.
                if (App.getInstance().handleErrorCode(this, msgCallBackE.getCode())) {
                    // The token is saved before the code is checked, so a failed submit still
                    // updates it for the next try.
                    PrefsUtil.putString("token", msgCallBackE.getToken());

                    switch (msgCallBackE.getCode()) {
                        case 0:
                            ToastUtil.show("感谢您的反馈");
                            finish();
                            break;

                        // A non-zero code shows the server's message and keeps the form open, so
                        // the user can edit it and submit again.
                        default:
                            ToastUtil.show(msgCallBackE.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
                break;
        }
    }
}
