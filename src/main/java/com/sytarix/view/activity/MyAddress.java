/*
 * Lists the user's saved delivery addresses and lets the user edit one, delete one, make one the
 * default or add a new one. When the screen is opened with switchAddress set to 1, tapping an
 * address instead returns it over EventBus. Requests go through RequestHelper with codes 1 (list),
 * 2 (delete) and 3 (save as default), and onResultHandler branches on msg.getWhat() with the same
 * numbers. showAddresses redraws the list from list and save replies, and from address lists
 * posted on EventBus while the activity is registered between onCreate and onDestroy.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;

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
import com.sytarix.data.mall.MyAddressE;
import com.sytarix.tool.adapter.MyAddressAdapter;
import com.sytarix.tool.listener.AddressClickListener;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.melnykov.fab.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class MyAddress extends ToolbarActivity {

	private MyselfInfoE myselfInfo = new MyselfInfoE(this);

	@BindView(R.id.fab)
	FloatingActionButton fab;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private RequestHelper requestHelper;

	private MyAddressAdapter adapter;
	/**
	 * The list currently shown; each showAddresses call replaces it whole.
	 */
	private List<MyAddressE.DataEntity.AddressEntity> addresses;
	/**
	 * Points at the activity so the dialog click listeners, where this is the listener object, can
	 * pass the activity to RequestHelper. It is set in onCreate.
	 */
	private MyAddress self;
	private Unbinder unbinder;

	/**
	 * Builds a new adapter over the given list on each call. The layout manager is set once in
	 * onCreate, so this method can run repeatedly.
	 */
	private void showAddresses(List<MyAddressE.DataEntity.AddressEntity> addresses) {
		this.addresses = addresses;
		if (recyclerView != null) {
			recyclerView.removeAllViews();
		}
		adapter = new MyAddressAdapter(this, this.addresses, listener);
		recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Sends a GET request with code 1 through a newly created RequestHelper, which is stored in
	 * requestHelper for onDestroy to stop.
	 */
	private void loadAddresses() {
		// url
		String loadMyAddressUrl = App.getInstance().getAppServiceUrl() + "/mall/address/list.html?v=" + getResources().getString(R.string.app_v) +
				"&userId=" + myselfInfo.getUserId() +
				"&token=" + PrefsUtil.getString("token");
		LReqEntity mHttpReq = new LReqEntity(loadMyAddressUrl);
		Logger.log("address_list_Url=" + loadMyAddressUrl.replaceAll("token=[^&]*", "token=***"));
		requestHelper = new RequestHelper(this);
		requestHelper.request(mHttpReq, 1);
		// The request is sent either way; the connection check only chooses between the loading
		// dialog and a load-failed toast.
		if (NetworkUtil.isConnected(this)) {
			showProgressDialog(getResources().getString(R.string.data_loading));
		} else {
			ToastUtil.show(getResources().getString(R.string.data_load_failed));
		}
	}

	private AddressClickListener listener = new AddressClickListener() {
		@Override
		public void onAddressClick(View v, View menuButton, View itemView, final MyAddressE.DataEntity.AddressEntity address, final int position) {
			// A click on the item's menu button opens the popup. A click elsewhere either returns
			// the address (switch mode) or opens NewAddress.
			if (address == null) return;
			if (v == menuButton) {
				PopupMenu popup = new PopupMenu(mContext, v);
				// A default address gets its own menu resource, my_address_default_menu, instead
				// of my_address_menu.
				if (address.getIsDefault() == 1) {
					popup.getMenuInflater().inflate(R.menu.my_address_default_menu, popup.getMenu());
				} else {
					popup.getMenuInflater().inflate(R.menu.my_address_menu, popup.getMenu());
				}
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()) {
							case R.id.item_edit:
								Intent edit = new Intent(mContext, NewAddress.class);
								// Sends ver 1 and the address itself to NewAddress; the fab starts
								// NewAddress with neither.
								edit.putExtra("ver", 1);
								edit.putExtra("addressEntity", address);
								startActivity(edit);
								break;
							case R.id.item_del:
								new AlertDialog.Builder(mContext)
										.setTitle("提示")
										.setMessage("确定要删除此条地址信息?")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												/* 删除地址请求 */
												Map<String, String> params = new HashMap<>();
												String deleteAddressUrl = App.getInstance().getAppServiceUrl() + "/mall/address/delete.html";
												params.put("v", getResources().getString(R.string.app_v));
												params.put("userId", String.valueOf(myselfInfo.getUserId()));
												params.put("token", PrefsUtil.getString("token"));
												params.put("addressId", String.valueOf(address.getId()));
												LReqEntity mHttpReq = new LReqEntity(deleteAddressUrl, params);
												requestHelper = new RequestHelper(self);
												requestHelper.request(mHttpReq, 2);
												// The row is removed at once, without waiting for
												// the reply. If the reply's code is non-zero, the
												// code 2 branch reloads the whole list from the
												// server, which brings the row back.
												adapter.removeAddress(position);
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
								break;
							case R.id.item_default:
								new AlertDialog.Builder(mContext)
										.setTitle("提示")
										.setMessage("确定要将此地址设为默认地址?")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												/* 保存地址请求，设为默认地址 */
												Map<String, String> params = new HashMap<>();
												// Making an address the default sends every field of
												// the address to the save endpoint with isDefault 1.
												// The code 3 reply is parsed as an address list and
												// shown.
												String addAddressUrl = App.getInstance().getAppServiceUrl() + "/mall/address/save.html";
												params.put("v", getResources().getString(R.string.app_v));
												params.put("userId", String.valueOf(myselfInfo.getUserId()));
												params.put("token", PrefsUtil.getString("token"));
												params.put("addressId", String.valueOf(address.getId()));
												params.put("userName", address.getUserName());
												params.put("mobilePhone", address.getMobilePhone());
												params.put("telPhone", address.getTelPhone());
												params.put("provinceCode", String.valueOf(address.getProvinceCode()));
												params.put("provinceName", address.getProvinceName());
												params.put("cityCode", String.valueOf(address.getCityCode()));
												params.put("cityName", address.getCityName());
												params.put("districtCode", String.valueOf(address.getDistrictCode()));
												params.put("districtName", address.getDistrictName());
												params.put("zipCode", address.getZipCode());
												params.put("detailAddress", address.getDetailAddress());
												params.put("isDefault", String.valueOf(1));
												params.put("tag", address.getTag());
												LReqEntity mHttpReq = new LReqEntity(addAddressUrl, params);
												requestHelper = new RequestHelper(self);
												requestHelper.request(mHttpReq, 3);
												showProgressDialog(getResources().getString(R.string.data_loading));
											}
										}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).create().show();
								break;
						}
						return true;
					}
				});
				popup.show();
			} else if (getIntent().getIntExtra("switchAddress", 0) == 1) {
				/*切换地址时回传选中的地址*/
				EventBus.getDefault().post(address);
				finish();
			} else {
				/*点击条目跳转修改页面*/
				Intent info = new Intent(mContext, NewAddress.class);
				info.putExtra("ver", 1);
				info.putExtra("addressEntity", address);
				startActivity(info);
			}
		}
	};


	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_address;
	}

	@OnClick(R.id.fab)
	void newAddress() {
		ActivityNavigator.startActivity(mContext, NewAddress.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		unbinder = ButterKnife.bind(this);
		// Registered before the first load so that address lists posted while this screen is open
		// reach onEventMainThread.
		EventBus.getDefault().register(this);
		self = this;
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		loadAddresses();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
		if (requestHelper != null) {
			requestHelper.stopAllThread();
		}
	}

	@Subscribe
	public void onEventMainThread(List<MyAddressE.DataEntity.AddressEntity> myNewAddresses) {
		showAddresses(myNewAddresses);
		if(myNewAddresses.size()>0){
			EventBus.getDefault().post(myNewAddresses.get(0));
		}
	}

	@Override
	public void onResultHandler(LMessage msg, int requestCode) {
		super.onResultHandler(msg, requestCode);
		if (msg == null) {
			return;
		}

		if (msg.getWhat() == 1) {
			String addressData = msg.getStr();
			Gson gson = new Gson();
			Logger.json(ConfirmationOrderNow.hideToken(addressData));
			MyAddressE mAddressE = gson.fromJson(addressData, MyAddressE.class);
			if (App.getInstance().handleErrorCode(this, mAddressE.getCode())) {
				//存token
				PrefsUtil.putString("token", mAddressE.getToken());
				switch (mAddressE.getCode()) {
					case 0:
						if (!mAddressE.getData().getAddress().isEmpty()) {
							showAddresses(mAddressE.getData().getAddress());
						}
						break;
					default:
						ToastUtil.show(mAddressE.getMessage());
						break;
				}
				// The dialog is dismissed only for replies that pass handleErrorCode.
				dismissProgressDialog();
			}
		} else if (msg.getWhat() == 2) {
			String addressData = msg.getStr();
			Gson gson = new Gson();
			Logger.json(ConfirmationOrderNow.hideToken(addressData));
			MsgCallBackE callBack = gson.fromJson(addressData, MsgCallBackE.class);
			if (App.getInstance().handleErrorCode(this, callBack.getCode())) {
				PrefsUtil.putString("token", callBack.getToken());
				switch (callBack.getCode()) {
					case 0:
						// A successful delete needs nothing more, because the row was already
						// removed when the request was sent.
						break;
					default:
						ToastUtil.show(callBack.getMessage());
						loadAddresses();
						break;
				}
			}
		} else if (msg.getWhat() == 3) {
			String addressData = msg.getStr();
			Gson gson = new Gson();
			Logger.json(ConfirmationOrderNow.hideToken(addressData));
			MyAddressE mAddressE = gson.fromJson(addressData, MyAddressE.class);
			if (App.getInstance().handleErrorCode(this, mAddressE.getCode())) {
				PrefsUtil.putString("token", mAddressE.getToken());
				switch (mAddressE.getCode()) {
					case 0:
						if (!mAddressE.getData().getAddress().isEmpty()) {
							showAddresses(mAddressE.getData().getAddress());
						}
						break;
					default:
						ToastUtil.show(mAddressE.getMessage());
						break;
				}
				dismissProgressDialog();
			}
		}
	}
}
