/*
 * Shows the user's orders as a paged list and handles the actions on each row. loadOrders sends a
 * list request with code 1, and onResultHandler parses replies whose what is 1. The first page
 * replaces the list and later pages are appended to it. A scroll listener asks for the next page
 * when the last row is fully visible. A cancel confirmed in the dialog sends a request with code
 * 2, and its reply reloads from page 1. pageNo and hasMore are shared by the request, the reply
 * and the scroll listener, and each handled reply stores its token for later requests.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.MsgCallBackE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.OrderDetailsE;
import com.sytarix.tool.adapter.OrderDetailsAdapter;
import com.sytarix.tool.listener.OrderClickListener;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.log.core.Logger;

/**
 * 订单
 */
public class OrderDetails extends ToolbarActivity{

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	/**
	 * Set in onCreate and used as the Context for the intents and the cancel request started from
	 * the row listener.
	 */
	public static OrderDetails instance = null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_details;
	}

	private ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders;
	private OrderDetailsAdapter adapter;
	private Unbinder unbinder;
	private RequestHelper networkTask;
	private MyselfInfoE myselfInfo = new MyselfInfoE(this);
	/**
	 * Current page, starting at 1. The scroll listener raises it before each request, and an empty
	 * reply lowers it again.
	 */
	private int pageNo = 1;
	private int pageSize = 4;
	/**
	 * Gate for paging. loadOrders clears it when a request goes out and a handled list reply sets
	 * it again, so the scroll listener sends no second request while one is pending.
	 */
	private boolean hasMore = false;

	/**
	 * Starts over from page 1 and asks for 8 orders per page instead of the initial 4.
	 */
	public void reload() {
		pageNo = 1;
		pageSize = 8;
		loadOrders(pageNo, pageSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		instance = this;
		loadOrders(pageNo, pageSize);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		if (networkTask !=null)
			networkTask.stopAllThread();
	}

	@Override
	public void onResultHandler(LMessage msg, int type){
		super.onResultHandler(msg, type);
		if (msg == null) {
			return;
		}
		if (msg.getWhat() == 1) {
			dismissProgressDialog();
			Gson gson = new Gson();
			Logger.json(msg.getStr());
			OrderDetailsE orderDetails = gson.fromJson(msg.getStr(), OrderDetailsE.class);
			// The token is saved and the code examined only when handleErrorCode returns true.
			if (App.getInstance().handleErrorCode(this, orderDetails.getCode())) {
				PrefsUtil.putString("token", orderDetails.getToken());
				hasMore = true;
				switch (orderDetails.getCode()) {
					case 0:
						if (orderDetails.getData() != null){
							//第一次加载数据
							if (pageNo == 1){
								// Page 1 builds a fresh adapter. Any later page is added after the
								// rows already shown.
								showOrders(orderDetails.getData().getOrder());
							}else{
								//加载更多数据
								appendOrders(orderDetails.getData().getOrder());
							}
						} else {
							ToastUtil.show("暂无更多数据");
							// Steps back after an empty page so the next end-of-list scroll asks
							// for the same page. Example: page 3 comes back empty, pageNo goes
							// back to 2, and the next scroll requests 3 again. On page 1 it stays
							// 1, and the orders shown before are cleared.
							if (pageNo > 1) {
								pageNo--;
							} else if (adapter != null) {
								orders.clear();
								adapter.notifyDataSetChanged();
							}
						}
						break;
					default:
						ToastUtil.show(orderDetails.getMessage());
						break;
				}
			}
		}else if (msg.getWhat() == 2){
			dismissProgressDialog();
			Gson gson = new Gson();
			Logger.json(msg.getStr());
			MsgCallBackE msgCallBackE = gson.fromJson(msg.getStr(),MsgCallBackE.class);
			if (App.getInstance().handleErrorCode(this, msgCallBackE.getCode())) {
				PrefsUtil.putString("token", msgCallBackE.getToken());
				switch (msgCallBackE.getCode()) {
					case 0:
						 // A cancel reply of either kind refreshes the list from page 1, so the
						 // row's new state is shown.
						 reload();
						break;
					default:
						ToastUtil.show(msgCallBackE.getMessage());
						reload();
						break;
				}
			}
		}
	}

	//加载订单列表
	private void loadOrders(int pageNo, int pageSize) {
		// The parameters pageNo and pageSize shadow the fields of the same name, and callers pass
		// the field values.
		String url = App.getInstance().getAppServiceUrl() + "/mall/order/list.html?"
				+"v="+getResources().getString(R.string.app_v)
				+ "&userId=" + myselfInfo.getUserId()
				+ "&token=" + PrefsUtil.getString("token")
				+ "&pageNo=" + pageNo
				+ "&pageSize=" + pageSize;
		LReqEntity entity = new LReqEntity(url);
		Logger.log("order_details_Url="+url);
		networkTask = new RequestHelper(this);
		networkTask.request(entity, 1);
		hasMore = false;
		// The request is sent whether or not the device is online. The loading dialog appears only
		// for page 1, and when offline a toast is shown instead.
		if (NetworkUtil.isConnected(this) && pageNo == 1) {
			showProgressDialog(getResources().getString(R.string.data_loading));
		}else if (!NetworkUtil.isConnected(this)){
			ToastUtil.show(getResources().getString(R.string.net_not_linked));
		}
	}

	//加载数据
	private void showOrders(ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders) {
		this.orders = orders;
		if(recyclerView!=null)
			recyclerView.removeAllViews();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new OrderDetailsAdapter(this, this.orders,orderClickListener);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int lastVisib = layoutManager.findLastCompletelyVisibleItemPosition();
					// Example: with 4 rows and row 3 fully visible, 3 + 1 equals the count of 4,
					// so page 2 is requested, but only if hasMore shows that no request is
					// pending.
					if ((lastVisib + 1) == adapter.getItemCount() && hasMore) {
						pageNo++;
						loadOrders(pageNo, pageSize);
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);
	}
	//更多数据
	private void appendOrders(ArrayList<OrderDetailsE.DataEntity.OrderEntity> orders) {
		// Passes the old size as the insert position. For example, with 4 rows shown, a new page
		// starts at position 4. The field then takes the adapter's merged list.
		adapter.appendOrders(orders, this.orders.size());
		this.orders = adapter.getOrders();
	}

	private OrderClickListener orderClickListener = new OrderClickListener() {
		// The adapter passes the clicked view together with each action view of the row. Each
		// branch compares by identity, so only the branch matching the clicked view runs.
		@Override
		public void onOrderClick(View view,final View payView,final View againView,
								 final View logisticsView,final View cancelView,
								 final View rowView,final OrderDetailsE.DataEntity.OrderEntity order,int position) {

			//付款
			if(view == payView){
				Intent intent = new Intent(instance,PayMoney.class);
				intent.putExtra("orderNumber",order.getOrderNumber());
				intent.putExtra("detAddress",order.getAddressInfo());
				intent.putExtra("detTime",order.getDeliverTime());
				intent.putExtra("allMoney",String.valueOf(order.getTotalPrice()));
				intent.putExtra("ver",2);
				startActivity(intent);
			}
			//物流信息
			if (view == logisticsView){

				// A logistics id of 0 is treated as having no shipment record, so only a toast is
				// shown.
				if(order.getLogisticsId() == 0){
					ToastUtil.show("暂无物流信息");
				}else{
					Intent intent = new Intent(instance, LogisticsInformation.class);
					intent.putExtra("logisticsId", String.valueOf(order.getLogisticsId()));
					intent.putExtra("bus", order.getLogisticsName());
					intent.putExtra("busNum", order.getLogisticsNo());
					startActivity(intent);
				}
			}
			//取消订单
			if (view == cancelView){
				new AlertDialog.Builder(mContext)
						.setTitle("提示")
						.setMessage("您确定要取消此订单?")
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The cancel request sends its values as a parameter map rather
								// than a query string, and its reply comes back with what 2.
								Map<String, String> map = new HashMap<>();
								String url = App.getInstance().getAppServiceUrl() + "/mall/order/cancel.html";
								map.put("v", getResources().getString(R.string.app_v));
								map.put("userId", String.valueOf(myselfInfo.getUserId()));
								map.put("token", PrefsUtil.getString("token"));
								map.put("orderNumber", order.getOrderNumber());
								LReqEntity loadEntry = new LReqEntity(url, map);
								networkTask = new RequestHelper(instance);
								networkTask.request(loadEntry, 2);
								showProgressDialog(getResources().getString(R.string.data_loading));
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
						.create()
						.show();
			}
			//订单详情
			if (view == rowView){
				Intent intent = new Intent(instance,OrderDetailsMore.class);
				intent.putExtra("orderNumber",order.getOrderNumber());
				startActivity(intent);
			}
		}

	};

}
