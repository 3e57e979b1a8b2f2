/*
 * Shows one order's full details. The order's items form the list, a header shows status, total
 * and shipping, and a footer shows date, number, address, delivery time and remark. onCreate
 * requests the order named by the incoming orderNumber extra. onResultHandler parses the reply
 * and, when the order has items, builds the list through showItems. showItems wraps the item
 * adapter in a header-and-footer adapter and fills both through bindOrderViews. Tapping the
 * shipping area in the header opens the logistics screen.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.HeaderFooterAdapter;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.OrderDetailsMoreE;
import com.sytarix.tool.adapter.OrderDetailsMoreAdapter;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class OrderDetailsMore extends ToolbarActivity{


	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_details_more;
	}

	private Unbinder unbinder;
	/**
	 * Holds this activity for use as the Context of the intent started from the inner click
	 * listener.
	 */
	private OrderDetailsMore activity;
	private RequestHelper networkTask;
	private MyselfInfoE myselfInfo = new MyselfInfoE(this);
	private HeaderFooterAdapter<OrderDetailsMoreAdapter> headerAdapter;
	private OrderDetailsMoreAdapter adapter;

	/**
	 * These are not bound by ButterKnife. bindOrderViews looks them up in the freshly inflated
	 * header and footer.
	 */
	TextView orderNowText,orderMoneyText,//订单状态及总值
			orderBusText,orderBusNumText;//物流信息
	TextView dateText,numText,//日期    订单编号
			addressText,busTimeText,//地址   配送时间
			remarkText;//备注信息

	View busView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		activity = this;
		// If the extra is absent, getStringExtra returns null and the query carries the text null.
		loadDetail(getIntent().getStringExtra("orderNumber"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		if (networkTask !=null) {
			networkTask.stopAllThread();
		}
	}

	@Override
	public void onResultHandler(LMessage msg,int type){
		super.onResultHandler(msg, type);
		if (msg == null) {
			return;
		}
		if (msg.getWhat() == 1) {
			Gson gson = new Gson();
			Logger.json(msg.getStr());
			OrderDetailsMoreE orderDetails = gson.fromJson(msg.getStr(), OrderDetailsMoreE.class);
			if (App.getInstance().handleErrorCode(this, orderDetails.getCode())) {
				PrefsUtil.putString("token", orderDetails.getToken());
				switch (orderDetails.getCode()) {
					case 0:
						OrderDetailsMoreE.DataEntity data = orderDetails.getData();

						// An order with no items leaves the list unset, so the header and footer
						// with its details are not shown either.
						if (!data.getOrder().getOrderItem().isEmpty()){
							showItems(data.getOrder().getOrderItem(),data.getOrder());
						}

						break;
					default:
						ToastUtil.show(orderDetails.getMessage());
						break;
				}
				// Dismissed for both success and error codes, but only when handleErrorCode
				// returned true.
				dismissProgressDialog();
			}
		}
	}

	private void showItems(ArrayList<OrderDetailsMoreE.DataEntity.OrderEntity.OrderItemEntity> orderItems,
						   OrderDetailsMoreE.DataEntity.OrderEntity order) {
		if(recyclerView!=null)
			recyclerView.removeAllViews();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new OrderDetailsMoreAdapter(this, orderItems);
		headerAdapter = new HeaderFooterAdapter<>(adapter);
		// Header and footer are inflated without a parent so the wrapping adapter can place them
		// as rows. They are filled before being added.
		final View header = LayoutInflater.from(this).inflate(R.layout.item_order_details_more_header, null, false);
		final View footer = LayoutInflater.from(this).inflate(R.layout.item_roder_details_more_footer, null, false);

		bindOrderViews(header, footer,order);

		headerAdapter.addHeader(header);
		headerAdapter.addFooter(footer);

		recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
		recyclerView.setAdapter(headerAdapter);
	}

	private void loadDetail(String orderNumber) {
		String url = App.getInstance().getAppServiceUrl()
				+ "/mall/order/detail.html?"
				+ "v="+getResources().getString(R.string.app_v)
				+ "&userId=" + myselfInfo.getUserId()
				+ "&token=" + PrefsUtil.getString("token")
				+ "&orderNumber=" + orderNumber;

		Logger.log("order_details_Url="+url);

		LReqEntity entity = new LReqEntity(url);
		networkTask = new RequestHelper(this);
		networkTask.request(entity, 1);
		// No connectivity check is made here, so the dialog is shown even when offline.
		showProgressDialog(getResources().getString(R.string.data_loading));
	}

	//订单详情
	private void bindOrderViews(View headerView,View footerView,final OrderDetailsMoreE.DataEntity.OrderEntity order) {

		// The header holds status, total and shipping, and the footer holds date, number, address,
		// delivery time and remark.
		orderNowText = (TextView) headerView.findViewById(R.id.order_now);
		orderMoneyText = (TextView) headerView.findViewById(R.id.order_money);
		orderBusText = (TextView) headerView.findViewById(R.id.order_bus);
		orderBusNumText = (TextView) headerView.findViewById(R.id.order_bus_num);
		busView = headerView.findViewById(R.id.view_bus);

		dateText = (TextView) footerView.findViewById(R.id.order_date_s);
		numText = (TextView) footerView.findViewById(R.id.order_num_s);
		addressText = (TextView) footerView.findViewById(R.id.order_address_s);
		busTimeText = (TextView) footerView.findViewById(R.id.order_bus_time_s);
		remarkText = (TextView) footerView.findViewById(R.id.order_more_msg_s);

		busView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Here too, a logistics id of 0 means no shipment record, and only a toast is
				// shown.
				if(order.getLogisticsId() == 0){
					ToastUtil.show("暂无物流信息");
				}else{
					Intent intent = new Intent(activity, LogisticsInformation.class);
					intent.putExtra("logisticsId", String.valueOf(order.getLogisticsId()));
					intent.putExtra("bus", order.getLogisticsName());
					intent.putExtra("busNum", order.getLogisticsNo());
					startActivity(intent);
				}
			}
		});

		// Example: a total price of 12.5 displays as 商品总额:￥12.5. A null getter result shows as the
		// text null after its label.
		String orderNow = "订单状态:" + order.getOrderStatusInfo();
		String orderMoney = "商品总额:￥"+ order.getTotalPrice();
		String orderBus = "物流公司:"+order.getLogisticsName();
		String orderBusNum = "快递单号:"+order.getLogisticsNo();

		orderNowText.setText(orderNow);
		orderMoneyText.setText(orderMoney);
		orderBusText.setText(orderBus);
		orderBusNumText.setText(orderBusNum);

		dateText.setText(order.getCreateTime());
		numText.setText(order.getOrderNumber());
		addressText.setText(order.getAddressInfo());
		busTimeText.setText(order.getDeliverTime());
		remarkText.setText(order.getRemark());
	}
}
