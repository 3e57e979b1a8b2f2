/*
 * Shows the signed-in user's profile (avatar, nickname, number and phone) and lets the user change
 * the avatar and the nickname. onCreate shows the cached avatar and then requests the profile.
 * Each server call goes through a new RequestHelper with a code: 1 for the profile, 2 for the
 * nickname and 3 for the avatar. onResultHandler switches on that code to parse the reply with
 * Gson, store the returned token and update the views. A new avatar goes from the bottom-sheet
 * menu to the camera or the gallery, then to a square crop, and onActivityResult uploads the crop
 * as Base64.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.data.MyImageEditE;
import com.sytarix.data.UserInfo;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.util.CameraPermission;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.log.core.Logger;

public class MyInformation extends ToolbarActivity {
    /**
     * The request codes onActivityResult and onRequestPermissionsResult switch on; the camera
     * permission is asked with REQUEST_CAMERA too.
     */
    private static final int REQUEST_GALLERY = 1, REQUEST_CAMERA = 2, REQUEST_CROP = 3;
    /**
     * Path of the camera capture file, fileImage.jpg. openCamera writes it, the REQUEST_CAMERA
     * result crops it, and the crop result deletes it. The path is built once from the external
     * storage root when the class loads.
     */
    private static final String imageDirectory = Environment.getExternalStorageDirectory() + "/Android/data/"
            + "com.sytarix" + "/";
    private Unbinder unbinder;
    private ImageLoader imageLoader;
    /**
     * Local store of the user id, nickname and avatar URL. Its id goes into every request, and its
     * nickname and avatar are overwritten after a successful change.
     */
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    /**
     * Stays false until a profile reply carries couldUpdateNick equal to 1, so the rename dialog
     * is refused while the profile is loading or after it fails.
     */
    private boolean canUpdateNick = false;
    /**
     * Holds the typed nickname from sending request 2 until its reply, which writes it to the view
     * and to myselfInfo.
     */
    private String newNickname;
    /**
     * Same object as this; it lets the anonymous dialog listener hand the activity to
     * RequestHelper and handleErrorCode.
     */
    public MyInformation activity;
    /**
     * Replaced by every new request, so onDestroy stops only the threads of the latest one.
     */
    private RequestHelper httpRequest;
    private String avatarBase64;

    @BindView(R.id.my_image)
    CircleImageView myImage;
    @BindView(R.id.my_name)
    TextView myName;
    @BindView(R.id.my_num)
    TextView myNum;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.bottom_sheet)
    BottomSheetLayout bottomSheet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadHeaderImage draws into myImage and before any reply
        // handler sets the text views.
        unbinder = ButterKnife.bind(this);
        activity = this;
        loadHeaderImage();
        loadUserInfo();
    }

    @OnClick(R.id.user_phone)
    void setPhoneNum() {
        Intent intent = new Intent(this, UpdatePhone.class);
        intent.putExtra("updatePhone", "myInfoPage");
        startActivity(intent);
    }

    @OnClick(R.id.user_image)
    void setUserImage() {
        showAvatarMenu(MenuSheetView.MenuType.LIST);
    }

    @OnClick(R.id.user_name)
    void setUserNmae() {
        // Rename is refused with a toast whenever the server has not allowed it, including before
        // the profile reply arrives.
        if (!canUpdateNick) {
            ToastUtil.show("昵称只能修改一次哦");
            return;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_detection_rename, null);
        final EditText editText = (EditText) layout.findViewById(R.id.edit_text);
        editText.setHint("昵称只能修改一次哦");
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("修改昵称")
                .setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url;
                        Map<String, String> map = new HashMap<>();
                        url = App.getInstance().getAppServiceUrl() + "/user/updatenick.html";

                        map.put("v", getResources().getString(R.string.app_v));
                        map.put("userId", String.valueOf(myselfInfo.getUserId()));
                        map.put("token", PrefsUtil.getString("token"));
                        map.put("nick", editText.getText().toString());

                        // Kept so the code-2 branch of onResultHandler can show the accepted name
                        // without reading the dialog again.
                        newNickname = editText.getText().toString();

                        LReqEntity lReqEntity = new LReqEntity(url, map);
                        httpRequest = new RequestHelper(activity);
                        // Code 2 routes the reply to the nickname branch of onResultHandler.
                        httpRequest.request(lReqEntity, 2);
                        showProgressDialog(getResources().getString(R.string.data_loading));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void startCrop(Uri uri) {
        // Asks the system crop activity for a 300 by 300 pixel square and a bitmap returned inline
        // in the result, which comes back under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置统一裁剪比例为1:1,即为正方形
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        //直接通过data传数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than RESULT_OK, such as a cancelled pick or crop, does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    if (data == null) {
                        ToastUtil.show("图片数据出错");
                        return;
                    }
                    // The gallery pick returns the image URI in data, which goes straight to
                    // cropping.
                    startCrop(data.getData());
                    break;
                case REQUEST_CAMERA:
                    // The camera result intent is not read; the image is the file that openCamera
                    // asked the camera to write.
                    startCrop(Uri.fromFile(new File(imageDirectory + "fileImage.jpg")));
                    break;
                case REQUEST_CROP:
                    if (data == null) {
                        ToastUtil.show("图片数据出错");
                        return;
                    }
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        //data放入的时候是Parcelable序列化
                        Bitmap bm = extras.getParcelable("data");

                        // The JPEG is encoded at quality 80. If bm is null the stream stays empty,
                        // and an empty Base64 string is uploaded.
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        if (bm != null) {
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                        }
                        byte[] bytes = stream.toByteArray();
                        avatarBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        // Removes the camera capture now that the bitmap is in memory. After a
                        // gallery pick the file is normally absent, and this step does nothing.
                        File file = new File(imageDirectory + "fileImage.jpg");
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }

                        // The reply to the upload arrives in onResultHandler under code 3.
                        uploadAvatar(avatarBase64);
                    }
                    break;
            }
        }
    }

    //更换用户头像上传
    private void uploadAvatar(String base64) {
        // Posts the Base64 JPEG as the form field baseByte, together with the version, user id and
        // token. The reply is code 3, and the progress dialog stays up until it is handled.
        String url;
        Map<String, String> map = new HashMap<>();
        url = App.getInstance().getAppServiceUrl() + "/user/updateavatar/base64byte.html";
        map.put("v", getResources().getString(R.string.app_v));
        map.put("userId", String.valueOf(myselfInfo.getUserId()));
        map.put("token", PrefsUtil.getString("token"));
        map.put("baseByte", base64);

        LReqEntity lReqEntity = new LReqEntity(url, map);
        httpRequest = new RequestHelper(activity);
        httpRequest.request(lReqEntity, 3);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound views. Only the RequestHelper held last is stopped.
        unbinder.unbind();
        if (httpRequest != null) {
            httpRequest.stopAllThread();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // REQUEST_CAMERA is the code passed to CameraPermission.requestCameraPermission; the
            // camera opens only if the first result is a grant.
            case REQUEST_CAMERA:
                // An empty grantResults array, as when the request is interrupted, also leaves the
                // camera closed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                break;
        }
    }

    @Override
    public void onResultHandler(LMessage messageSession, int what) {
        // The branch is chosen by messageSession.getWhat(), the code passed to request(); the what
        // parameter is not read. Each branch goes on only if handleErrorCode returns true. It then
        // stores the reply's token and either updates the UI on code 0 or toasts the server
        // message. dismissProgressDialog runs only inside that handleErrorCode block.
        super.onResultHandler(messageSession, what);
        if (messageSession != null) {
            if (messageSession.getWhat() == 1) {
                Gson gson = new Gson();
                Logger.json(messageSession.getStr());
                UserInfo userInfo = gson.fromJson(messageSession.getStr(), UserInfo.class);
                if (App.getInstance().handleErrorCode(activity, userInfo.getCode())) {
                    // The reply's token overwrites the stored one, which the next request sends.
                    PrefsUtil.putString("token", userInfo.getToken());
                    switch (userInfo.getCode()) {
                        case 0:
                            imageLoader.displayImage(userInfo.getData().getUser().getAvatarImg(), myImage);
                            myName.setText(userInfo.getData().getUser().getNickName());
                            myNum.setText(userInfo.getData().getUser().getBxNum());
                            // With no phone on record, the accent-coloured "未绑定" label is shown;
                            // otherwise the number is shown in the secondary text colour.
                            if (TextUtils.isEmpty(userInfo.getData().getUser().getPhone())) {
                                myPhone.setTextColor(getResources().getColor(R.color.accent_s));
                                myPhone.setText("未绑定");
                            } else {
                                myPhone.setTextColor(getResources().getColor(R.color.secondary_text));
                                myPhone.setText(userInfo.getData().getUser().getPhone());
                            }

                            // Only the value 1 permits a rename; any other value closes the dialog
                            // path.
                            canUpdateNick = userInfo.getData().getUser().getCouldUpdateNick() == 1;
                            break;
                        default:
                            ToastUtil.show(userInfo.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
            } else if (messageSession.getWhat() == 2) {
                Gson gson = new Gson();
                Logger.json(messageSession.getStr());
                MsgCallBackE msgCallBackE = gson.fromJson(messageSession.getStr(), MsgCallBackE.class);
                if (App.getInstance().handleErrorCode(activity, msgCallBackE.getCode())) {
                    PrefsUtil.putString("token", msgCallBackE.getToken());
                    switch (msgCallBackE.getCode()) {
                        case 0:
                            myName.setText(newNickname);
                            myselfInfo.setNickName(newNickname);
                            // After a successful rename, further renames are refused on this
                            // screen without a new profile request.
                            canUpdateNick = false;
                            // Calls onLoginStateChanged(true) on the home screen through the
                            // static HomeMain.instance, after both a nickname change and an avatar
                            // change.
                            HomeMain.instance.onLoginStateChanged(true);
                            break;
                        default:
                            ToastUtil.show(msgCallBackE.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
            } else if (messageSession.getWhat() == 3) {
                Gson gson = new Gson();
                Logger.json(messageSession.getStr());
                MyImageEditE myImageEditE = gson.fromJson(messageSession.getStr(), MyImageEditE.class);
                if (App.getInstance().handleErrorCode(activity, myImageEditE.getCode())) {
                    PrefsUtil.putString("token", myImageEditE.getToken());
                    switch (myImageEditE.getCode()) {
                        case 0:
                            // Shows the avatar URL returned by the server, not the local crop.
                            imageLoader.displayImage(myImageEditE.getData().getAvatarImg(), myImage);
                            //更新本地用户头像
                            myselfInfo.setHeaderImage(myImageEditE.getData().getAvatarImg());
                            HomeMain.instance.onLoginStateChanged(true);
                            break;
                        default:
                            ToastUtil.show(myImageEditE.getMessage());
                            break;
                    }
                    dismissProgressDialog();
                }
            }
        }
    }

    private void loadUserInfo() {
        String url;
        // The profile is a GET with all parameters in the query string. For example,
        // "…/user/info.html?v=x&userId=42&token=abc" is logged as
        // "…/user/info.html?v=x&userId=42".
        url = App.getInstance().getAppServiceUrl() + "/user/info.html" +
                "?v=" + getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() + "&token=" + PrefsUtil.getString("token");
        LReqEntity lReqEntity = new LReqEntity(url);

        // the token is left out of the log
        Logger.log("my_information_url=" + url.substring(0, url.lastIndexOf("&token=")));
        httpRequest = new RequestHelper(this);
        // The reply comes back as code 1.
        httpRequest.request(lReqEntity, 1);
        // The request is sent either way; connectivity only decides between the progress dialog
        // and the failure toast.
        if (NetworkUtil.isConnected(this)) {
            showProgressDialog(getResources().getString(R.string.data_loading));
        } else {
            ToastUtil.show(getResources().getString(R.string.data_load_failed));
        }

    }

    private void loadHeaderImage() {
        // Fetches the shared loader lazily. onResultHandler uses imageLoader too and depends on
        // this running first in onCreate.
        if (imageLoader == null) {
            imageLoader = App.getInstance().getImageLoader();
        }
        // The cached avatar appears at once, before the profile reply replaces it.
        imageLoader.displayImage(myselfInfo.getHeaderImage(), myImage);
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture goes to this file, so the result intent carries no image; the REQUEST_CAMERA
        // case in onActivityResult reads the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDirectory + "fileImage.jpg")));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void showAvatarMenu(MenuSheetView.MenuType bottomSheetView) {
        MenuSheetView sheetLayout = new MenuSheetView(MyInformation.this, bottomSheetView, "选择头像", new MenuSheetView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.item_photograph:
                        // The camera path needs mounted external storage, because the capture file
                        // lives there.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            //6.0动态获取调用相机权限问题
                            if (CameraPermission.requestCameraPermission(MyInformation.this, REQUEST_CAMERA)) {
                                openCamera();
                            }
                        } else {
                            ToastUtil.show("存储设备不可用");
                        }
                        break;
                    case R.id.item_gallery:
                        // Picks from the external image store; the chosen URI returns under
                        // REQUEST_GALLERY.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_GALLERY);
                        break;
                }
                // The sheet is closed after any item, including ids not handled above; returning
                // true marks the click as consumed.
                if (bottomSheet.isSheetShowing()) {
                    bottomSheet.dismissSheet();
                }
                return true;
            }
        });
        // Only menu items whose ids are item_photograph or item_gallery do anything in the
        // listener.
        sheetLayout.inflateMenu(R.menu.my_inf_image_menu);
        bottomSheet.showWithSheetView(sheetLayout);
    }
}
