/*
 * Lists the users bound to one device, taken from intent extras, and lets the user unbind one of
 * them. Tapping a row's delete icon opens a confirmation dialog; confirming posts a removebind
 * request with the signed-in user, token, device ids and target user id, shows a progress dialog,
 * and records which row was chosen and whether it was the signed-in user. onResultHandler then
 * reads the JSON reply and saves the returned token. On success it either refreshes the device row
 * in MyEquipment and closes, or rebuilds the list without the removed row.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MyEquipmentE.DataEntity.SmartEntity.BindUserEntity;
import com.sytarix.data.equipment.EquipmentMsgE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.tool.adapter.CheckMemberAdapter;
import com.sytarix.tool.listener.MyEquipmentBindListener;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class CheckMember extends ToolbarActivity
{
    private Unbinder                  unbinder;
    private RequestHelper             requester;
    @BindView(R.id.recycler_view)
    RecyclerView                      recyclerView;
    private MyselfInfoE               myselfInfo    =
                                                            new MyselfInfoE(this);
    private ArrayList<BindUserEntity> bindUsers;
    private CheckMemberAdapter        adapter;
    /**
     * Row index in this list of the member being removed; set at confirm time and read when the
     * reply arrives.
     */
    private int                       removedPosition;
    /**
     * Whether the member being removed is the signed-in user, which decides between closing the
     * screen and updating the list.
     */
    private boolean                   selfRemoved   = false;
    private String                    bxId;
    private String                    bxCode;
    /**
     * Index of the device row in MyEquipment, from the position extra (default 0); that row is
     * refreshed when the signed-in user unbinds.
     */
    private int                       position;
    /**
     * Held so inner listeners can build dialogs and requests against this activity.
     */
    private CheckMember context;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_check_member;
    }
    
    private MyEquipmentBindListener bindUserListener = new MyEquipmentBindListener()
    {
        @Override
        public void onBindUserClick(View clicked, View deleteView, View rowView,
                BindUserEntity bindUser, int position)
        {
            // Only acts when a bind user is present and the delete icon was clicked. Other clicks
            // are ignored.
            if (bindUser != null)
            {
                if (clicked == deleteView)
                {
                    new AlertDialog.Builder(context).setTitle("解绑用户")
                            .setMessage("解绑用户后，该账号将无法对现行设备进行相关操作，是否解绑用户？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Form fields for removebind: app version v, the caller's
                                    // userId and saved token, removeUserId, and the device's bxid
                                    // and bxcode.
                                    Map<String, String> li = new HashMap<>();
                                    String server = App.getInstance().getAppServiceUrl();
                                    server += "/smart/removebind.html";
                                    li.put("v", getResources().getString(R.string.app_v));
                                    li.put("userId", String.valueOf(myselfInfo.getUserId()));
                                    li.put("token", PrefsUtil.getString("token"));
                                    li.put("removeUserId", String.valueOf(bindUser.getId()));
                                    li.put("bxid", bxId);
                                    li.put("bxcode", bxCode);
                                    
                                    LReqEntity data = new LReqEntity(server, li);
                                    // A new helper is made for each confirmation and sends with
                                    // request code 1.
                                    requester = new RequestHelper(context);
                                    requester.request(data, 1);
                                    showProgressDialog(getResources().getString(R.string.data_loading));
                                    
                                    // Recorded after sending so the reply handler knows which row
                                    // to drop and whether to close.
                                    removedPosition = position;
                                    selfRemoved = bindUser.getId() == myselfInfo.getUserId();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        }
    };
    
    /**
     * Reads all extras on every call. A null bindUser list shows a toast and leaves the list
     * without an adapter; otherwise it sets a vertical linear layout, a slide-up animator with
     * overshoot tension 1, and a new adapter wired to bindUserListener.
     */
    private void initList()
    {
        bindUsers = getIntent().getParcelableArrayListExtra("bindUser");
        bxId = getIntent().getStringExtra("bxId");
        bxCode = getIntent().getStringExtra("bxCode");
        position = getIntent().getIntExtra("position", 0);
        
        if (bindUsers == null)
        {
            ToastUtil.show(getResources().getString(R.string.none_bind_user));
            return;
        }

        if (recyclerView != null)
        {
            recyclerView.removeAllViews();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CheckMemberAdapter(this, bindUsers, bindUserListener);
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
        recyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding must precede initList, which uses recyclerView.
        unbinder = ButterKnife.bind(this);
        context = this;
        this.initList();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unbinder.unbind();
        // Stops the threads of the helper made by the latest confirmation; requester is null if no
        // confirmation happened.
        if(requester != null){
            requester.stopAllThread();
        }
    }
    
    /**
     * Null messages are ignored. The reply's token is saved before the code is checked, so any
     * parsed reply replaces the stored token; the progress dialog closes and the server message is
     * toasted on success and failure alike.
     */
    @Override
    public void onResultHandler(LMessage msg, int requestCode)
    {
        super.onResultHandler(msg, requestCode);
        if(null == msg){
            return;
        }
        switch (msg.getWhat())
        {
            case 1:
                String str = msg.getStr();
                Gson gson = new Gson();
                EquipmentMsgE userInfo = gson.fromJson(str, EquipmentMsgE.class);
                Logger.json(msg.getStr());
                PrefsUtil.putString("token", userInfo.getToken());
                dismissProgressDialog();
                // Code 0 for another member: the list is rebuilt from the extras, then the removed
                // row is dropped from the new adapter.
                if (userInfo.getCode() == 0)
                {
                    ToastUtil.show(userInfo.getMessage());
                    // Removing one's own account: the device row at position in MyEquipment is
                    // refreshed and this screen closes.
                    if (selfRemoved)
                    {
                        // refreshItem takes MyEquipment's device row index, not the member index
                        // in this list.
                        MyEquipment.instance.refreshItem(position);
                        finish();
                        return;
                    }
                    this.initList();
                    adapter.removeMember(removedPosition);
                }
                else
                {
                    ToastUtil.show(userInfo.getMessage());
                }
                
                break;
            default:
                break;
        }
    }
    
}
