/*
 * Shows the mall home screen: a banner pager sized from the screen width above a product list that
 * loads more pages as the user scrolls to its end. onCreate binds the views, then sends a product
 * request and a banner request through one shared RequestHelper. Both replies come back to
 * onResultHandler, which tells them apart by msg.getWhat() and passes the data to showProducts,
 * appendProducts or showBanners. pageNo and hasMoreData are shared by the scroll listener,
 * loadProducts and the reply handler, and together they decide when the next page is requested.
 * Clicks on products and on product banners both open CommodityDetails with a ProductEntity extra.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.MallBannerDataE;
import com.sytarix.data.mall.MallMainEE;
import com.sytarix.data.mall.MallMainEE.DataEntity.ProductEntity;
import com.sytarix.tool.adapter.MallMainAdapter;
import com.sytarix.tool.listener.ProductClickListener;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ScreenUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.tool.util.UrlUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class MallMain extends ToolbarActivity {


	/**
	 * Built with this activity, it supplies the userId placed in every request.
	 */
	private MyselfInfoE myselfInfo = new MyselfInfoE(this);

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.banner_splash_pager)
	BGABanner bannerSplashPager;

	@BindView(R.id.appbar)
	AppBarLayout appBar;

	/**
	 * The page index starts at 1. The scroll listener raises it before each further load, and a
	 * reply with no data lowers it again.
	 */
	private int pageNo = 1;
	/**
	 * This value is sent to the server and is also the threshold: a further page is requested only
	 * once the list holds at least this many products.
	 */
	private int pageSize = 10;

	private ImageLoader imageLoader;
	private RequestHelper requestHelper;

	private MallMainAdapter adapter;
	private List<ProductEntity> products;
	private Unbinder unbinder;
	/**
	 * It is cleared when a product request goes out and when a reply brings no products, and set
	 * by replies that pass handleErrorCode. The scroll listener loads nothing while it is false.
	 */
	private boolean hasMoreData = false;

	/**
	 * Builds a GET URL with the version, userId, stored token and paging values, and sends it with
	 * request code 1, which the getWhat() == 1 branch of onResultHandler handles.
	 */
	private void loadProducts(int pageNo, int pageSize) {

		String loadProductsUrl = App.getInstance().getAppServiceUrl() + "/mall/product/list.html?v=" + getResources().getString(R.string.app_v) +
				"&userId=" + myselfInfo.getUserId() +
				"&token=" + PrefsUtil.getString("token")
				+ "&pageNo=" + pageNo
				+ "&pageSize=" + pageSize;
		LReqEntity mHttpReq = new LReqEntity(loadProductsUrl);
		// The token is masked in the log: the pattern replaces everything after "token=" up to the
		// next &, so "token=abc&pageNo=2" logs as "token=***&pageNo=2".
		Logger.log("mall_List_Url=" + loadProductsUrl.replaceAll("token=[^&]*", "token=***"));
		// Every request goes through the one helper, so onDestroy's stopAllThread stops them all.
		if (requestHelper == null) {
			requestHelper = new RequestHelper(this);
		}
		requestHelper.request(mHttpReq, 1);
		// Set again by the reply, so no further page is asked for while this one loads.
		hasMoreData = false;
		if (pageNo == 1) {
			// The progress dialog appears only for the first page, so later pages load behind the
			// list already shown.
			showProgressDialog(getResources().getString(R.string.data_loading));
		}

	}

	/**
	 * This method reference is handed to MallMainAdapter so that list item clicks reach
	 * onProductClick.
	 */
	private ProductClickListener listener = this::onProductClick;

	/**
	 * Details open only when the clicked view v is the same object as target, so clicks reported
	 * for other views of the item are ignored. A null product also does nothing.
	 */
	void onProductClick(View v, View target, ProductEntity productEntity, int position) {
		if (productEntity != null && v == target) {
			Intent commodityDetails = new Intent(mContext, CommodityDetails.class);
			commodityDetails.putExtra("productEntity", productEntity);
			startActivity(commodityDetails);
		}
	}

	/**
	 * Copies each image URL into a list for BGABanner, whose adapter loads the URL model into the
	 * item ImageView. imgs itself is kept for the click delegate, which finds the clicked entry by
	 * position.
	 */
	private void showBanners(final List<MallBannerDataE.DataEntity.ImgsEntity> imgs) {
		List<String> imgUrls = new ArrayList<>(imgs.size());
		for (int i = 0; i < imgs.size(); i++) {
			imgUrls.add(imgs.get(i).getImgUrl());
		}
		bannerSplashPager.setAdapter(new BGABanner.Adapter() {
			@Override
			public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
				imageLoader.displayImage((String) model, (ImageView) itemView);
			}
		});
		bannerSplashPager.setData(imgUrls, null);

		bannerSplashPager.setDelegate(new BGABanner.Delegate<ImageView, String>() {
			@Override
			public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
				// Type 0 opens the jump URL in ServiceAgreement, but only when the URL is
				// non-empty and passes UrlUtil.isUrlValid; otherwise the click does nothing.
				if (imgs.get(position).getType() == 0) {
					if (!TextUtils.isEmpty(imgs.get(position).getJumpUrl()) && UrlUtil.isUrlValid(imgs.get(position).getJumpUrl())) {
						Intent bannerDetails = new Intent(mContext, ServiceAgreement.class);
						bannerDetails.putExtra("title", "产品详情");
						bannerDetails.putExtra("url", imgs.get(position).getJumpUrl());
						startActivity(bannerDetails);
					}
				} else if (imgs.get(position).getType() == 1) {
					Gson gson = new Gson();
					// Serializing the banner's product to JSON and parsing it back yields a
					// ProductEntity with fields matched by JSON name, so CommodityDetails gets the
					// same extra type as a list click.
					ProductEntity productEntity = gson.fromJson(gson.toJson(imgs.get(position).getProduct()), ProductEntity.class);

					String json = gson.toJson(imgs.get(position).getProduct());
					Logger.log(json);
					Logger.log("productEntity=" + productEntity);
					Logger.log("ifHas=" + json.contains("lowsPriceFormat"));
					Logger.log("productEntity.getLowsPriceFormat()=" + productEntity.getLowsPriceFormat());
					Intent commodityDetails = new Intent(mContext, CommodityDetails.class);
					commodityDetails.putExtra("productEntity", productEntity);
					startActivity(commodityDetails);

				}
			}
		});
	}


	private void initViews() {
		getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.translucent));
		/* 适配图片宽高 */
		int screenWidth = ScreenUtil.getScreenWidth(this);

		// The width is the full screen and the height is two thirds of it, using integer division:
		// a 1080-pixel screen gives 1080 * 2 / 3 = 720.
		CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(screenWidth
				, screenWidth * 2 / 3
		);
		appBar.setLayoutParams(params);
		// The ImageLoader is fetched from App once and reused by the banner adapters.
		if (imageLoader == null) {
			imageLoader = App.getInstance().getImageLoader();
		}
	}

	/**
	 * Used for page 1. It stores the list, then installs a fresh LinearLayoutManager, adapter and
	 * scroll listener. this.products is the list handed to the adapter, so the listener's size
	 * check counts what is displayed.
	 */
	private void showProducts(List<ProductEntity> products) {
		this.products = products;
		if (recyclerView != null) {
			recyclerView.removeAllViews();
		}
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new MallMainAdapter(this, this.products, listener);
		recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					//获取最后一个完全显示的itemposition
					int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
					// The end is reached when the last fully visible position is the last adapter
					// item: with 10 items, position 9 gives 9 + 1 == 10. Then 10 products with
					// pageSize 10 requests page 2, while a first page of 7 never loads further.
					if (lastItemPosition + 1 == adapter.getItemCount()) {
						if (MallMain.this.products.size() >= pageSize && hasMoreData) {
							pageNo++;
							loadProducts(pageNo, pageSize);
						}
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);

	}

	/**
	 * Later pages are inserted into the existing adapter at the current end. products is then read
	 * back from the adapter so the next size check includes the appended items.
	 */
	private void appendProducts(List<ProductEntity> loadedProducts) {
		adapter.appendProducts(loadedProducts, products.size());
		products = adapter.getProducts();
	}

	/**
	 * Sends the banner request with code 2 through the helper that loadProducts also uses,
	 * creating the helper if it does not exist yet.
	 */
	private void loadBanners() {
		String loadBannersUrl = App.getInstance().getAppServiceUrl() + "/mall/product/rollimg.html?v="
				+ getResources().getString(R.string.app_v) +
				"&userId=" + myselfInfo.getUserId() +
				"&token=" + PrefsUtil.getString("token");
		Logger.log("banner_url=" + loadBannersUrl.replaceAll("token=[^&]*", "token=***"));
		LReqEntity mHttpReq = new LReqEntity(loadBannersUrl);
		if (requestHelper == null) {
			requestHelper = new RequestHelper(this);
		}
		requestHelper.request(mHttpReq, 2);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mall_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must come first, because initViews and the reply handlers use the bound appBar,
		// recyclerView and bannerSplashPager.
		unbinder = ButterKnife.bind(this);
		initViews();
		// Both requests are sent back to back without waiting, and each reply is handled by its
		// own branch of onResultHandler.
		loadProducts(pageNo, pageSize);// 加载商品列表
		loadBanners();// 加载轮播图
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mall_action_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields, then stops any request threads still running in the shared
		// helper.
		unbinder.unbind();
		if (requestHelper != null) {
			requestHelper.stopAllThread();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as back, the cart item opens ShoppingCart, and any other item returns the
		// superclass's result.
		boolean actionResult = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				actionResult = true;
				break;
			case R.id.action_shopping_cart:
				ActivityNavigator.startActivity(this, ShoppingCart.class);
				actionResult = true;
				break;
			default:
				actionResult = super.onOptionsItemSelected(item);
		}
		return actionResult;
	}

	@Override
	public void onResultHandler(LMessage msg, int requestCode) {
		super.onResultHandler(msg, requestCode);
		if (msg == null) {
			return;
		}

		if (msg.getWhat() == 1) {
			String loadProductsData = msg.getStr();
			MallMainEE mmEE = new Gson().fromJson(loadProductsData, MallMainEE.class);
			Logger.json(loadProductsData);
			if (App.getInstance().handleErrorCode(this, mmEE.getCode())) {
				//存token
				PrefsUtil.putString("token", mmEE.getToken());
				hasMoreData = true;
				switch (mmEE.getCode()) {
					case 0:
						//查询有无数据
						if (mmEE.getData() == null) {
							ToastUtil.show("暂无更多数据");
							// The last page has been shown: scrolling to the end asks for no more.
							hasMoreData = false;
							// Rolling back the page keeps pageNo at the last page that had products.
							if (pageNo > 1) {
								--pageNo;
							}
							break;
						} else {
							// Page 1 builds the list from scratch; any later page is appended to
							// the existing adapter.
							if (pageNo == 1) {
								showProducts(mmEE.getData().getProduct());
							} else {
								appendProducts(mmEE.getData().getProduct());
							}
							break;
						}
					default:
						ToastUtil.show(mmEE.getMessage());
						break;
				}
				// dismissProgressDialog is reached only when handleErrorCode returned true.
				dismissProgressDialog();
			}
		} else if (msg.getWhat() == 2) {
			String loadBannersData = msg.getStr();
			Gson gson = new Gson();
			Logger.json(loadBannersData);
			MallBannerDataE mBannerData = gson.fromJson(loadBannersData, MallBannerDataE.class);
			LogUtil.log(loadBannersData);

			/*
			int type;类型：0-url地址  1-商品详情
			*/
			if (App.getInstance().handleErrorCode(this, mBannerData.getCode())) {
				//存token
				PrefsUtil.putString("token", mBannerData.getToken());
				hasMoreData = true;
				switch (mBannerData.getCode()) {
					case 0:
						// When there is no data or the image list is empty, the banner shows the
						// launcher icon as its only item, through an adapter that treats the model
						// as a drawable resource id rather than a URL.
						if (mBannerData.getData() == null || mBannerData.getData().getImgs().size() == 0) {
							bannerSplashPager.setAdapter(new BGABanner.Adapter() {
								@Override
								public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
									((ImageView) itemView).setImageResource((Integer) model);
								}
							});
							bannerSplashPager.setData(Arrays.asList(R.mipmap.ic_launcher), null);
							break;
						} else {
							showBanners(mBannerData.getData().getImgs());
							break;
						}
					default:
						ToastUtil.show(mBannerData.getMessage());
						break;
				}
			}
		}
	}
}
