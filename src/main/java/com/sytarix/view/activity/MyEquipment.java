/*
 * Shows the current user's smart devices in a list and lets each row be renamed, shared with
 * another user, unbound, checked for members or opened on the home screen. onCreate loads the list
 * from the smart/info endpoint, and every reply comes back through onResultHandler, where the
 * request code picks the reply type. Any reply that App accepts has its token saved in place of
 * the stored one. Row taps reach RowClickListener, whose popup menu calls showOperationDialog or
 * the open methods. A failed rename or unbind, or a successful share, reloads the whole list. The
 * latest RequestHelper is kept in one field, and each new request replaces it.
 */
package com.sytarix.view.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MyEquipmentE;
import com.sytarix.data.equipment.EquipmentInfoE;
import com.sytarix.data.equipment.EquipmentMsgE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.adapter.MyEquipmentAdapter;
import com.sytarix.tool.listener.SmartClickListener;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import org.log.core.Logger;

public class MyEquipment extends ToolbarActivity {
    private Unbinder unbinder;
    /**
     * Set in onCreate. The dialog handlers pass it to RequestHelper as the reply target instead of
     * the enclosing this.
     */
    public static MyEquipment instance;
    /**
     * Starts empty and is replaced, not copied, by the list from a successful reply.
     */
    private List<MyEquipmentE.DataEntity.SmartEntity> equipmentList = new ArrayList<>();
    private MyEquipmentAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Only the helper of the newest request is kept here. onDestroy stops that one, and the
     * empty-list prompt is posted through it.
     */
    private RequestHelper httpRequestTask;
    /**
     * Supplies the user id sent with every request and passed as the userId of each menu action.
     */
    MyselfInfoE myselfInfo = new MyselfInfoE(this);
    /**
     * The row most recently tapped, written by RowClickListener before it acts.
     */
    MyEquipmentE.DataEntity.SmartEntity selectedEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_equipment;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before recyclerView is touched, since the field is null until then. The
        // list request comes after that setup.
        unbinder = ButterKnife.bind(this);
        instance = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestEquipmentList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (httpRequestTask != null) {
            httpRequestTask.stopAllThread();
        }
    }

    @Override
    public void onResultHandler(LMessage msg, int reqComeFrom) {
        super.onResultHandler(msg, reqComeFrom);
        if (msg != null) {
            // The request code given to RequestHelper.request picks the branch: 1 is the device
            // list, 2 a rename, 3 an added user and 4 an unbind.
            if (msg.getWhat() == 1) {
                Gson gson = new Gson();
                Logger.json(ConfirmationOrderNow.hideToken(msg.getStr()));
                MyEquipmentE result = gson.fromJson(msg.getStr(), MyEquipmentE.class);
                // The reply is used only when App's handleErrorCode accepts its code. Its token
                // then replaces the stored one, so later requests send the newest token.
                if (App.getInstance().handleErrorCode(this, result.getCode())) {
                    PrefsUtil.putString("token", result.getToken());
                    switch (result.getCode()) {
                        case 0:
                            // With no devices, the bind prompt is posted 500 ms later through the
                            // request helper instead of the list being shown, unless the screen
                            // has closed by then.
                            if (result.getData().getSmart().isEmpty()) {
                                httpRequestTask.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isFinishing()) {
                                            DialogUtil.showAlert(MyEquipment.this, 0, "提示", "绑定", "取消", "您还未绑定熊爸爸", FragmentIntelligentControl.instance);
                                        }
                                    }
                                }, 500);
                            } else {
                                setEquipmentList(result.getData().getSmart());
                            }
                            break;
                        default:
                            ToastUtil.show(result.getMessage());
                            break;
                    }
                    // Reached for both the list and an error message. This closes the loading
                    // dialog from requestEquipmentList before the delayed prompt can appear.
                    dismissProgressDialog();
                }
            } else if (msg.getWhat() == 2) {
                Gson gson = new Gson();
                Logger.json(msg.getStr());
                EquipmentInfoE result = gson.fromJson(msg.getStr(), EquipmentInfoE.class);
                if (App.getInstance().handleErrorCode(this, result.getCode())) {
                    PrefsUtil.putString("token", result.getToken());
                    // The row already shows the new name set in submitDialogInput, so a failed
                    // rename reloads the list to show the server's names again.
                    if (result.getCode() != 0) {
                        ToastUtil.show(result.getMessage());
                        requestEquipmentList();
                    }
                }
            } else if (msg.getWhat() == 3) {
                Gson gson = new Gson();
                Logger.json(msg.getStr());
                EquipmentInfoE result = gson.fromJson(msg.getStr(), EquipmentInfoE.class);
                if (App.getInstance().handleErrorCode(this, result.getCode())) {
                    PrefsUtil.putString("token", result.getToken());
                    // The loading dialog opened when the user was added closes on any accepted
                    // reply, and a successful reply reloads the list.
                    dismissProgressDialog();
                    if (result.getCode() == 0) {
                        ToastUtil.show(result.getMessage());
                        requestEquipmentList();
                    } else {
                        ToastUtil.show(result.getMessage());
                    }
                }
            } else if (msg.getWhat() == 4) {
                Gson gson = new Gson();
                Logger.json(msg.getStr());
                EquipmentMsgE result = gson.fromJson(msg.getStr(), EquipmentMsgE.class);
                if (App.getInstance().handleErrorCode(this, result.getCode())) {
                    PrefsUtil.putString("token", result.getToken());
                    // The row was removed by refreshItem before this reply, so a failed unbind
                    // reloads the list to bring it back.
                    if (result.getCode() != 0) {
                        ToastUtil.show(result.getMessage());
                        requestEquipmentList();
                    }
                }
            }
        }
    }

    /**
     * 设置设备列表和适配器
     */
    private void setEquipmentList(List<MyEquipmentE.DataEntity.SmartEntity> equipments) {
        // The list is kept by reference, and the adapter below receives the same list. A reply
        // that comes after the screen closed finds no views and shows nothing.
        this.equipmentList = equipments;
        if (recyclerView == null) {
            return;
        }
        // Clears rows from an earlier list. Each reply then builds a new adapter around the new
        // list, with menuItemListener for row taps.
        recyclerView.removeAllViews();
        adapter = new MyEquipmentAdapter(this, equipmentList, menuItemListener);
        // Rows slide up with a slight overshoot (tension 1) when added.
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.setAdapter(adapter);
    }

    private void requestEquipmentList() {
        // The token is appended last, so cutting at "&token=" keeps every other parameter. That
        // marker is always present, so indexOf never returns -1 here.
        String url = App.getInstance().getAppServiceUrl() + "/smart/info.html?v=" + getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() + "&token=" + PrefsUtil.getString("token");
        // 日志中不输出 token
        Logger.log("my_equipment_Url=" + url.substring(0, url.indexOf("&token=")));
        LReqEntity reqEntity = new LReqEntity(url);
        httpRequestTask = new RequestHelper(this);
        // The request is sent before the network check, so the check only chooses between the
        // loading dialog and the offline toast.
        httpRequestTask.request(reqEntity, 1);
        if (NetworkUtil.isConnected(this)) {
            showProgressDialog(getResources().getString(R.string.data_loading));
        } else {
            ToastUtil.show(getResources().getString(R.string.net_not_linked));
        }
    }

    /**
     * Field initializers run when the activity is constructed, so this listener exists before
     * onCreate and before any adapter receives it.
     */
    private SmartClickListener menuItemListener = new RowClickListener(this);

    @SuppressLint("InflateParams")
    final void showOperationDialog(int opType, int position, int userId, String bxId, String bxcode) {
        // Types 1 (rename) and 3 (add user) need text and share one dialog with an edit_text
        // field. Any other type, which RowClickListener sends as 2, asks to confirm an unbind.
        if (opType == 1 || opType == 3) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            String title = "";
            String positive = "";
            View view = null;
            if (opType == 1) {
                title = "设备命名";
                positive = "保存";
                view = layoutInflater.inflate(R.layout.dialog_detection_rename, null);
            } else {
                title = "添加用户";
                positive = "绑定";
                view = layoutInflater.inflate(R.layout.dialog_detection_share, null);
            }
            EditText editText = (EditText) view.findViewById(R.id.edit_text);
            // The save listener is built from the same values that submitDialogInput takes. The
            // cancel listener is one shared instance.
            DialogInterface.OnClickListener saveOnClick = MyEquipmentSaveListener.create(this, editText, opType, bxId, bxcode, position);
            DialogInterface.OnClickListener cancelOnClick = MyEquipmentCancelListener.getInstance();
            new AlertDialog.Builder(this).setTitle(title)
                    .setView(view)
                    .setPositiveButton(positive, saveOnClick)
                    .setNegativeButton("取消", cancelOnClick)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(this).setTitle("解除绑定")
                    .setMessage("解除绑定后，该账号将无法对现行设备进行相关操作，是否解除绑定？")
                    .setPositiveButton("解除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The removed user is the userId given, which RowClickListener fills
                            // with the current user's id, so removeUserId equals userId.
                            Map<String, String> postParams = new HashMap<>();
                            String url = App.getInstance().getAppServiceUrl() + "/smart/removebind.html";
                            postParams.put("v", getResources().getString(R.string.app_v));
                            postParams.put("userId", String.valueOf(myselfInfo.getUserId()));
                            postParams.put("token", PrefsUtil.getString("token"));
                            postParams.put("removeUserId", String.valueOf(userId));
                            postParams.put("bxid", bxId);
                            postParams.put("bxcode", bxcode);
                            LReqEntity entity = new LReqEntity(url, postParams);
                            httpRequestTask = new RequestHelper(MyEquipment.instance);
                            httpRequestTask.request(entity, 4);
                            // The row goes at once, ahead of the reply. refreshItem needs the
                            // adapter made in setEquipmentList.
                            refreshItem(position);
                        }
                    })
                    .setNegativeButton("取消", MyEquipmentDialogListener.getInstance())
                    .create()
                    .show();
        }
    }

    final void submitDialogInput(EditText editText, int opType, String bxId, String bxcode, int position, DialogInterface dialog, int which) {
        // AlertDialog buttons close the dialog after their listener runs, so an empty entry only
        // shows the toast and sends nothing.
        if (editText.getText().toString().isEmpty()) {
            ToastUtil.show("输入不能为空哦");
        } else {
            Map<String, String> postParams = new HashMap<>();
            if (opType == 1) {
                String url = App.getInstance().getAppServiceUrl() + "/smart/rename.html";
                postParams.put("v", getResources().getString(R.string.app_v));
                postParams.put("userId", String.valueOf(myselfInfo.getUserId()));
                postParams.put("token", PrefsUtil.getString("token"));
                postParams.put("nick", editText.getText().toString());
                postParams.put("bxid", bxId);
                postParams.put("bxcode", bxcode);
                LReqEntity entity = new LReqEntity(url, postParams);
                httpRequestTask = new RequestHelper(MyEquipment.instance);
                httpRequestTask.request(entity, 2);
                // The new name shows at once. A failed reply with code 2 reloads the list.
                adapter.updateNick(position, editText.getText().toString());
            } else {
                String url = App.getInstance().getAppServiceUrl() + "/smart/addbind.html";
                postParams.put("v", getResources().getString(R.string.app_v));
                postParams.put("userId", String.valueOf(myselfInfo.getUserId()));
                postParams.put("token", PrefsUtil.getString("token"));
                postParams.put("addUserName", editText.getText().toString());
                postParams.put("bxid", bxId);
                postParams.put("bxcode", bxcode);
                LReqEntity entity = new LReqEntity(url, postParams);
                httpRequestTask = new RequestHelper(MyEquipment.instance);
                httpRequestTask.request(entity, 3);
                // The loading dialog stays until the reply with code 3 arrives.
                showProgressDialog(getResources().getString(R.string.data_loading));
            }
        }
    }

    final void updateSmartEntity(MyEquipmentE.DataEntity.SmartEntity entity, int position) {
        // Writes position, opens the home screen, then sets isUpdate. finish() in
        // openHomeWithEntity only schedules the close, so the last write still runs.
        PrefsUtil.putInt("position", position);
        openHomeWithEntity(entity, position);
        PrefsUtil.putBoolean("isUpdate", true);
    }

    void openHomeWithEntity(MyEquipmentE.DataEntity.SmartEntity entity, int position) {
        PrefsUtil.putInt("position", position);
        // HomeMain.instance must be set. The entity is handed over before the fragment for its ui
        // value is shown and the drawer closed.
        HomeMain.instance.setSmartEntity(entity);
        HomeMain.instance.showFragmentForUi(true, entity.getUi());
        HomeMain.instance.drawerLayout.closeDrawers();
        finish();
    }

    final void openMemberCheck(MyEquipmentE.DataEntity.SmartEntity entity, int position) {
        // CheckMember receives the bound users, both device ids and the row position under these
        // extra keys.
        Intent intent = new Intent(mContext, CheckMember.class);
        intent.putParcelableArrayListExtra("bindUser", entity.getBindUser());
        intent.putExtra("bxId", entity.getBxid());
        intent.putExtra("bxCode", entity.getBxcode());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void refreshItem(int position) {
        // Requires adapter, which exists only after a non-empty list was shown.
        adapter.removeItem(position);
    }

    /**
     * Both helpers only dismiss the given dialog, and the button index plays no part.
     */
    static void dismissDialogOnClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Passed to each MyEquipmentAdapter, it routes row taps back into the activity it holds.
     */
    static class RowClickListener implements SmartClickListener {
        final MyEquipment equipment;

        RowClickListener(MyEquipment equipment) {
            this.equipment = equipment;
        }

        @Override
        public void onSmartClick(View v, View moreView, View rowView, MyEquipmentE.DataEntity.SmartEntity entity, int position) {
            // A null entity is ignored. A tap on the row's more view opens the action menu, and a
            // tap anywhere else opens the device on the home screen.
            if (entity != null) {
                equipment.selectedEntity = entity;
                //数量控件点击事件
                if (v == moreView) {
                    PopupMenu popupMenu = new PopupMenu(equipment.mContext, v);
                    popupMenu.getMenuInflater().inflate(R.menu.my_equipment_main_menu, popupMenu.getMenu());
                    // Index 4 is the fifth entry in the order of my_equipment_main_menu.
                    MenuItem menuItem = popupMenu.getMenu().getItem(4);
                    // Hidden for ids starting with "QZ02".
                    if (entity.getBxid() != null && entity.getBxid().startsWith("QZ02")) {
                        menuItem.setVisible(false);
                    } else {
                        menuItem.setVisible(true);
                    }
                    // The menu listener is made from this object with the row's position and
                    // entity, the same values onMenuItemClick takes.
                    popupMenu.setOnMenuItemClickListener(MyEquipmentMenuItemListener.create(this, position, entity));
                    popupMenu.show();
                }
                // 房间控件点击事件
                else {
                    equipment.openHomeWithEntity(entity, position);
                }
            }
        }

        final boolean onMenuItemClick(int position, MyEquipmentE.DataEntity.SmartEntity entity, MenuItem item) {
            // Rename, remove and share map to dialog types 1, 2 and 3, each with the current
            // user's id. Check and update go to other screens. Every click is reported as handled.
            switch (item.getItemId()) {
                // 重命名条目
                case R.id.rename:
                    equipment.showOperationDialog(1, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                    break;
                case R.id.remove:
                    equipment.showOperationDialog(2, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                    break;
                case R.id.share:
                    equipment.showOperationDialog(3, position, equipment.myselfInfo.getUserId(), entity.getBxid(), entity.getBxcode());
                    break;
                case R.id.check:
                    equipment.openMemberCheck(entity, position);
                    break;
                case R.id.update:
                    equipment.updateSmartEntity(entity, position);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
