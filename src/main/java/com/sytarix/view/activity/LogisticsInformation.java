/*
 * Shows the carrier name, tracking number and step-by-step tracking history for one order.
 * onCreate reads the extras bus, busNum and logisticsId from the starting Intent and fills the two
 * text views. It then sends request 1 to the server's logistics endpoint with the stored user id
 * and token. onResultHandler parses the reply, and when it reports success with steps for its
 * first order, it hands those steps to setupRecyclerView. Any request 1 reply dismisses the
 * progress dialog that requestLogistics showed.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.LogisticsInformationE;
import com.sytarix.tool.adapter.LogisticsInformationAdapter;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.List;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * 物流信息
 */
public class LogisticsInformation extends ToolbarActivity {
    private Unbinder unbinder;
    private LogisticsInformationAdapter adapter;
    /**
     * Created in the constructor, before onCreate runs, and read in requestLogistics for the user
     * id.
     */
    private MyselfInfoE myselfInfo;
    private RequestHelper request;
    @BindView(R.id.bus) TextView bus;
    @BindView(R.id.bus_num) TextView busNum;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    public LogisticsInformation() {
        myselfInfo = new MyselfInfoE(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // A missing extra becomes the text "null" through string concatenation, both in
        // showBusInfo and as logisticsId=null in the URL.
        showBusInfo(getIntent().getStringExtra("bus"), getIntent().getStringExtra("busNum"));
        requestLogistics(getIntent().getStringExtra("logisticsId"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (request != null)
            request.stopAllThread();
    }

    @Override
    public void onResultHandler(LMessage lMessage, int requestCode) {
        super.onResultHandler(lMessage, requestCode);
        if (lMessage != null) {
            if (lMessage.getWhat() == 1) {
                Gson gson = new Gson();
                Logger.json(lMessage.getStr());
                LogisticsInformationE logisticsInfo = gson.fromJson(lMessage.getStr(), LogisticsInformationE.class);
                // Only the exact result "true" counts as success; any other value shows the
                // no-information toast. The success branch assumes at least one order exists, and
                // an empty steps list leaves the list blank with no toast.
                switch (logisticsInfo.getResult()) {
                    case "true":
                        if (!logisticsInfo.getResponseParam().getOrders().get(0).getSteps().isEmpty()) {
                            setupRecyclerView(logisticsInfo.getResponseParam().getOrders().get(0).getSteps(), logisticsInfo.getResponseParam().getOrders().get(0));
                        }
                        break;
                    default:
                        ToastUtil.show("暂无物流信息");
                        break;
                }
                // Runs for success and failure alike, so the dialog always closes once a request 1
                // reply arrives.
                dismissProgressDialog();
            }
        }
    }

    /**
     * 请求物流信息
     */
    private void requestLogistics(String logisticsId) {
        String url = App.getInstance().getAppServiceUrl()
                + "/mall/order/logistics.html?v="
                + getResources().getString(R.string.app_v)
                + "&userId=" + myselfInfo.getUserId()
                + "&token=" + PrefsUtil.getString("token")
                + "&logisticsId=" + logisticsId;
        LReqEntity entity = new LReqEntity(url);
        // 日志中隐藏 token
        Logger.log("order_logistics_url=" + url.replaceAll("token=[^&]*", "token=***"));
        request = new RequestHelper(this);
        request.request(entity, 1);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    /**
     * 物流信息展示
     */
    private void showBusInfo(String busName, String busNo) {
        String busText = "物流公司:" + busName;
        String busNoText = "快递单号:" + busNo;
        bus.setText(busText);
        busNum.setText(busNoText);
    }

    /**
     * 设置物流步骤列表
     */
    private void setupRecyclerView(final List<LogisticsInformationE.ResponseParamEntity.OrdersEntity.StepsEntity> stepsEntityList,
                                   LogisticsInformationE.ResponseParamEntity.OrdersEntity ordersEntity) {
        // isSign is true only when the order status equals "SIGNSUCCESS" exactly, and it is passed
        // to the adapter together with the steps.
        boolean isSign = false;
        if (ordersEntity.getOrderStatus().equals("SIGNSUCCESS")) {
            isSign = true;
        }
        // Old child views are cleared, and each call then builds a new layout manager, adapter and
        // animator that replace the previous ones.
        if (recyclerView != null)
            recyclerView.removeAllViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new LogisticsInformationAdapter(this, stepsEntityList, isSign);
        // New items slide in from below with an overshoot of tension 1f.
        recyclerView.setItemAnimator(new SlideInUpAnimator(new
                OvershootInterpolator(1f)));
        recyclerView.setAdapter(adapter);
    }
}
