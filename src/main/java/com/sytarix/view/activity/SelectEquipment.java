/*
 * Fetches the list of smart device types from the app service, shows them in a three-column grid,
 * and opens the status screen for a tapped type. onCreate binds the views, creates the Wi-Fi
 * helper and sends the request with tag 1. The reply reaches onResultHandler, which parses it,
 * stores the returned token and, on code 0, fills the grid. On a tap the Wi-Fi state is checked
 * first: when Wi-Fi is not enabled a confirm dialog is shown whose positive button leads to
 * onPositive, and the tap goes no further; otherwise the chosen type is passed to openStatusView.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.constant.ErrorCodes;
import com.sytarix.data.equipment.EquipmentTypeE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.link.WifiHelper;
import com.sytarix.tool.adapter.SmartTypeAdapter;
import com.sytarix.tool.listener.IndexListener;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.List;

import org.log.core.Logger;

public class SelectEquipment extends ToolbarActivity implements DialogUtil.PositiveCallback{
    @BindView(R.id.grid_view)
    RecyclerView recyclerView;
    /**
     * Static handle to the most recently created screen; the tap listener uses it as the dialog's
     * context and callback, and openStatusView uses it as the Intent context.
     */
    public static SelectEquipment instance;
    private Unbinder unbinder;
    private WifiHelper wifiHelper;
    private RequestHelper requester;
    /**
     * Created in requestSmartTypes and used there only for the user id in the query.
     */
    private MyselfInfoE myselfInfo;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_equipment;
    }

    @Override
    public void onPositive() {
        // Only switches Wi-Fi on; the user has to tap the type again to open it.
        wifiHelper.enableWifi();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the request and before the grid listener is built, since both the listener
        // and openStatusView read it.
        instance=this;
        unbinder = ButterKnife.bind(this);
        wifiHelper=new WifiHelper(this);
        requestSmartTypes();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // requester is assigned only in requestSmartTypes, so it can still be null here.
        if (requester != null){
            requester.stopAllThread();
        }
    }


    @Override
    public void onResultHandler(LMessage msg, int requestTag) {
        super.onResultHandler(msg, requestTag);
        if (msg==null){
            return;
        }
        // Only messages whose what is 1 are parsed; requestTag is not checked.
        if (msg.getWhat()== 1){
           Gson gson=new Gson();
            Logger.json(ConfirmationOrderNow.hideToken(msg.getStr()));
            EquipmentTypeE entity = gson.fromJson(msg.getStr(), EquipmentTypeE.class);
            // The token from the reply is stored whenever handleErrorCode returns true, for error
            // codes as well as for code 0.
            if (App.getInstance().handleErrorCode(this,entity.getCode())){
            PrefsUtil.putString("token",entity.getToken());
                switch (entity.getCode()){
                    case 0:
                        // Only a successful reply carries a data object; an error reply may have none.
                        List<EquipmentTypeE.DataEntity.SmartTypeEntity> smartType=entity.getData().getSmartType();
                        showSmartTypes(smartType);
                        dismissProgressDialog();
                        break;
                    default:
                        // For a nonzero code the toast text is looked up by that code in
                        // ErrorCodes.ERROR_MESSAGES.
                        ToastUtil.show(ErrorCodes.ERROR_MESSAGES.get(entity.getCode()));
                        dismissProgressDialog();
                        break;
                }
            }
        }
    }


    /**
     * 设备类型获取
     */
    private void showSmartTypes(final List<EquipmentTypeE.DataEntity.SmartTypeEntity> smartTypes){
        // recyclerView is null after unbind, and then the list is not shown.
        if (recyclerView!=null){
            GridLayoutManager layoutManager= new GridLayoutManager(this,3);
            layoutManager.setOrientation(OrientationHelper.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            SmartTypeAdapter adapter=new SmartTypeAdapter(this, smartTypes, new IndexListener() {
                @Override
                public void onIndex(int index) {
                     // Wi-Fi is checked at each tap, not when the list loads, so turning it on
                     // later lets the next tap go through.
                     if (wifiHelper.getWifiState() !=WifiManager.WIFI_STATE_ENABLED) {
                         DialogUtil.showConfirm(instance,"Hello","开启","取消","当前Wifi不可用，是否开启Wifi?",true,instance);
                    return;}else{
                    openStatusView(smartTypes.get(index));}

                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 跳到具体设备页面
     * @param smartType 具体型号数据
     */
    private void openStatusView(EquipmentTypeE.DataEntity.SmartTypeEntity smartType){
        Intent intent=new Intent(instance,StatusView.class);
        intent.putExtra("typeData",smartType);
        // bxid4 is stored in preferences as well as sent inside the typeData extra.
        PrefsUtil.putString("bxid4",smartType.getBxid4());
        startActivity(intent);
    }
    /**
     * 设备类型网络请求
     */
    private void requestSmartTypes() {
        myselfInfo = new MyselfInfoE(this);
        Resources resources = getResources();
        // The query carries the app version, the user id and the stored token.
        String url = App.getInstance().getAppServiceUrl() + "/smart/typelist.html?" +
                "v=" + resources.getString(R.string.app_v) +
                "&userId=" + myselfInfo.getUserId() +
                "&token=" + PrefsUtil.getString("token");
        LReqEntity reqEntity = new LReqEntity(url);
        // the token is left out of the log
        Logger.log("smart_typelist_Url=" + url.substring(0, url.indexOf("&token=")));
        requester = new RequestHelper(this);
        requester.request(reqEntity, 1);
        // The dialog is shown after the request is sent; onResultHandler dismisses it for code 0
        // and for other codes.
        showProgressDialog(resources.getString(R.string.data_loading));
    }

}
