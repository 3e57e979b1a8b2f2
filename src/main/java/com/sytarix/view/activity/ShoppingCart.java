/*
 * Loads the user's cart from the mall service, lists its items, shows the total, and lets the user
 * change quantities, delete items, open details and go to order confirmation. Every request uses
 * tag 1 and is answered in onResultHandler. actionType is set before each request and tells
 * handleCartResponse whether to build the list (0), refresh one row (1) or remove one row (2), and
 * position holds the row of the last click. Row clicks go through ItemClickHandler, which posts
 * the change or delete request. The bottom bar with the total and checkout button shows only while
 * the cart has items.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.ShoppingCartE;
import com.sytarix.tool.adapter.ShoppingCartAdapter;
import com.sytarix.tool.listener.CartItemClickListener;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.DialogUtil;
import com.sytarix.tool.util.NetworkUtil;
import com.sytarix.tool.util.NumberUtil;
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

public class ShoppingCart extends ToolbarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public static ShoppingCart instance;
    private LinearLayoutManager layoutManager;
    RequestHelper requester;
    /**
     * Created when the field is initialised, which is before onCreate runs.
     */
    MyselfInfoE myselfInfo = new MyselfInfoE(this);
    int actionType = 0;// 购物车操作 0 网络请求 1修改数量 2删除条目
    /**
     * Adapter index of the row last clicked; ItemClickHandler sets it before a request and
     * handleCartResponse reads it once the reply arrives.
     */
    int position;
    private ShoppingCartAdapter adapter;
    /**
     * The latest list from the server; replaced on each successful reply and read by todeli.
     */
    private ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems;
    @BindView(R.id.nothing)
    Button nothing;
    @BindView(R.id.get_deli)
    Button getDeli;
    @BindView(R.id.money)
    TextView money;
    private Unbinder unbinder;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        requestCart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (requester != null) {
            requester.stopAllThread();
        }
    }

    @Override
    public void onResultHandler(LMessage msg, int requestTag) {
        super.onResultHandler(msg, requestTag);
        if (msg == null) {
            return;
        }
        if (msg.getWhat() == 1) {
            Gson gson = new Gson();
            Logger.json(msg.getStr());
            ShoppingCartE shoppingCartE = gson.fromJson(msg.getStr(), ShoppingCartE.class);
            // The token from the reply is stored for any code once handleErrorCode returns true.
            if (App.getInstance().handleErrorCode(this, shoppingCartE.getCode())) {
                PrefsUtil.putString("token", shoppingCartE.getToken());
                switch (shoppingCartE.getCode()) {
                    case 0:// 成功
                        handleCartResponse(shoppingCartE);
                        break;
                    default:
                        ToastUtil.show(shoppingCartE.getMessage());
                        break;
                }
            }
        }
    }

    /**
     * 处理网络请求到的数据
     *
     * @param shoppingCartE 服务器解析到的数据
     */
    private void handleCartResponse(ShoppingCartE shoppingCartE) {
        // carItems is replaced before the switch, so every branch works on the list as the server
        // holds it after the change.
        carItems = shoppingCartE.getData().getCarItem();
        switch (actionType) {
            case 0:// 网络请求
                showCartList(carItems, shoppingCartE);
                dismissProgressDialog();
                break;
            case 1:// 修改数量
                updateCartRow(carItems, shoppingCartE);
                break;
            case 2:// 删除条目
                // The adapter gets the new list first, then only the one position is reported as
                // removed, so just that row animates out.
                adapter.setItems(carItems);
                updateTotal(carItems, shoppingCartE);
                adapter.notifyItemRemoved(position);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到确认订单页面
     *
     * @param carItem 购物车实体
     */
    private void goConfirmOrder(ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItem) {
        Intent intent = new Intent(this, ConfirmationOrder.class);
        intent.putParcelableArrayListExtra("carItemEntityList", carItem);
        // allMoney is computed locally from count and discount price, not taken from the server's
        // totalPrice shown in the bottom bar.
        intent.putExtra("allMoney", computeTotal(carItem));
        startActivity(intent);
    }

   /**
    * Forwards the given list to goConfirmOrder.
    */
   final void goConfirmOrderFromCallback(ArrayList carItems, int which, String message) {
        goConfirmOrder(carItems);
    }
    /**
     * 更新已加载的列表中的某一行
     *
     * @param carItems        列表数据
     * @param shoppingCartE 服务器数据解析体
     */
    private void updateCartRow(ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems, ShoppingCartE shoppingCartE) {
        // The adapter and the total always take the new list. Only an on-screen row is updated in
        // place. For example, position 5 with first visible 3 is child 2. A row scrolled off the
        // screen is bound again from the new list.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        adapter.setItems(carItems);
        updateTotal(carItems, shoppingCartE);
        // A negative difference means the row lies above the first visible one, so no child is
        // looked up; getChildAt also returns null past the last child, and both cases fall to
        // notifyItemChanged.
        View view = position - firstVisiblePos >= 0 ? recyclerView.getChildAt(position - firstVisiblePos) : null;
        if (view != null) {
            TextView numTv = (TextView) recyclerView.getChildViewHolder(view).itemView.findViewById(R.id.num_sep);
            // The count is read from the new list at the same position, so it shows the server's
            // value.
            numTv.setText(String.valueOf(carItems.get(position).getCarNum()));
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 底部栏的显示and隐藏
     *
     * @param visible 布尔值   真显示，假隐藏
     */
    private void setBottomVisible(boolean visible) {
        // The nothing button is visible exactly when the divider view and the bottom bar are
        // hidden.
        if (visible) {
            nothing.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        } else {
            nothing.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
            bottom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 计算总金额
     *
     * @param carItems 列表数据
     * @return 计算出的合计价钱
     */
    private float computeTotal(ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems) {
        // Sums count times discount price over all items, e.g. 2 × 9.5 + 1 × 3 = 22.0; an empty
        // list gives 0.
        float money = 0;
        for (ShoppingCartE.DataEntity.CarItemEntity ite : carItems) {
            float number = ite.getCarNum();
            float discountPrice = ite.getDiscountPrice();
            money += number * discountPrice;
        }
        return money;
    }

    /**
     * 请求购物车
     */
    private void requestCart() {
        // The bar stays hidden until a reply with items turns it on in updateTotal.
        setBottomVisible(false);
        String cartUrl = App.getInstance().getAppServiceUrl() + "/mall/car/list.html?" +
                "v=" + getResources().getString(R.string.app_v) +
                "&userId=" + myselfInfo.getUserId() +
                "&token=" + PrefsUtil.getString("token");
        LReqEntity reqEntity = new LReqEntity(cartUrl);
        // the token is left out of the log
        Logger.log("ShoppingCart_url=" + cartUrl.substring(0, cartUrl.indexOf("&token=")));
        requester = new RequestHelper(this);
        requester.request(reqEntity, 1);
        // The request is sent before the connection check; being offline only swaps the progress
        // dialog for a toast.
        if (NetworkUtil.isConnected(this)) {
            showProgressDialog(getResources().getString(R.string.data_loading));
        } else {
            ToastUtil.show(getResources().getString(R.string.net_not_linked));
        }
    }

    /**
     * 显示购物车列表
     *
     * @param carItems        列表数据
     * @param shoppingCartE 服务器数据解析体
     */
    private void showCartList(final ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems,
                              ShoppingCartE shoppingCartE) {
        updateTotal(carItems, shoppingCartE);
        if (recyclerView != null) {
            // Old rows are cleared before a new layout manager and adapter are set, so a repeated
            // load starts from an empty view.
            recyclerView.removeAllViews();
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShoppingCartAdapter(carItems, itemListener);
        // New rows slide in from below with an overshoot of tension 1.
        recyclerView.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新购物车总金额
     *
     * @param carItems      列表数据
     * @param shoppingCartE 服务器数据解析体
     */
    private void updateTotal(ArrayList<ShoppingCartE.DataEntity.CarItemEntity> carItems, ShoppingCartE shoppingCartE) {
        // An empty list hides the bar and shows ￥0 without reading the server's total.
        if (carItems.isEmpty()) {
            setBottomVisible(false);// 隐藏底部
            money.setText("￥0");
        } else {
            setBottomVisible(true);
            // The shown total is the server's totalPrice formatted by NumberUtil.
            money.setText("￥" + NumberUtil.format(shoppingCartE.getData().getTotalPrice()));
        }
    }

    /**
     * One handler built with this screen at field initialisation; showCartList passes it to each
     * new adapter.
     */
    private CartItemClickListener itemListener = new ItemClickHandler(this);

    // 去商城页面
    @OnClick(R.id.nothing)
    void toMallMain(Button button) {
        // With the extra ver equal to 1 the screen just closes; any other value, including a
        // missing extra (0), first starts MallMain.
        int ver = getIntent().getIntExtra("ver", 0);
        if (ver == 1) {
            finish();
        } else {
            ActivityNavigator.startActivity(this, MallMain.class);
            finish();
        }
    }

    // 去确认订单
    @OnClick(R.id.get_deli)
    void todeli(Button button) {
        ArrayList<ShoppingCartE.DataEntity.CarItemEntity> itemList = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        // An item is held back when its cDisplay is 0 or its count is above its stock; every other
        // item goes into itemList.
        for (int i = 0; i < carItems.size(); i++) {
            if (carItems.get(i).getcDisplay() == 0 || (carItems.get(i)
                    .getCarNum() > carItems.get(i).getStock()) ) {
                strings.add("\" " + carItems.get(i).getFormatName() + " \"");
            }else {
                itemList.add(carItems.get(i));
            }
        }
        if (strings.size()>0){
            StringBuilder builder=new StringBuilder();
            // Names are joined with commas and the low-stock text follows the last, e.g. names A
            // and B give " A "," B " then 库存不足额.
            for (int i = 0; i < strings.size(); i++) {
               if (i<strings.size()-1){
                builder.append(strings.get(i)+",");
                }else {
                builder.append(strings.get(i)+"库存不足额");
                }
        }
            // The alert's listener gets itemList, which holds only the items that were not held
            // back.
            DialogUtil.showAlert(this,1,"提示","确定","取消",builder.toString(),ShoppingCartCheckoutListener.create(this,itemList));
    }else {
            // With nothing held back, itemList holds every item in the cart.
            goConfirmOrder(itemList);
        }
}


    // 各种条目点击事件
    static class ItemClickHandler implements CartItemClickListener {
        final ShoppingCart shoppingCart;


        ItemClickHandler(ShoppingCart cart) {
           shoppingCart=cart;
        }

        @Override
        public void onCartItemClick(View clicked, View minus, View plus, View delete, View details,
                                    final ShoppingCartE.DataEntity.CarItemEntity carItem, int position) {
            // position is stored before the null check, so it changes even when a click on a null
            // item is dropped.
            shoppingCart.position = position;
            if (carItem == null) {
                return;
            }
            // clicked is the tapped view, compared by identity with the minus, plus, delete and details
            // views.
            if (clicked == minus) {// 减号
                // A count of 1 is the floor; minus sends num -1 only above it.
                if (carItem.getCarNum() == 1) {
                    ToastUtil.show("不能再少了哦");
                    return;
                }
                shoppingCart.actionType = 1;
                Map<String, String> changeMap = new HashMap<>();
                String changeUrl = App.getInstance().getAppServiceUrl() + "/mall/car/changenum.html";
                changeMap.put("v", shoppingCart.getResources().getString(R.string.app_v));
                changeMap.put("userId", String.valueOf(shoppingCart.myselfInfo.getUserId()));
                changeMap.put("token", PrefsUtil.getString("token"));
                changeMap.put("productId", String.valueOf(carItem.getProductId()));
                changeMap.put("formatId", String.valueOf(carItem.getFormatId()));
                changeMap.put("num", String.valueOf(-1));
                LReqEntity reqEntity = new LReqEntity(changeUrl, changeMap);
                // Each click replaces requester with a new helper, built with the static instance
                // as context.
                shoppingCart.requester = new RequestHelper(ShoppingCart.instance);
                shoppingCart.requester.request(reqEntity, 1);
            }
            if (clicked == plus) {// 加号
                // cDisplay 0 blocks plus as out of stock; a count equal to stock is the ceiling,
                // so plus sends num 1 only below it.
                if (carItem.getcDisplay()==0) {
                    ToastUtil.show("库存不足额");
                    return;
                }
                if (carItem.getCarNum() == carItem.getStock()) {
                    ToastUtil.show("不能再多了哦");
                    return;
                }
                shoppingCart.actionType = 1;
                Map<String, String> changeMap = new HashMap<>();
                String changeUrl = App.getInstance().getAppServiceUrl() + "/mall/car/changenum.html";
                changeMap.put("v", shoppingCart.getResources().getString(R.string.app_v));
                changeMap.put("userId", String.valueOf(shoppingCart.myselfInfo.getUserId()));
                changeMap.put("token", PrefsUtil.getString("token"));
                changeMap.put("productId", String.valueOf(carItem.getProductId()));
                changeMap.put("formatId", String.valueOf(carItem.getFormatId()));
                changeMap.put("num", String.valueOf(1));
                LReqEntity reqEntity = new LReqEntity(changeUrl, changeMap);
                shoppingCart.requester = new RequestHelper(ShoppingCart.instance);
                shoppingCart.requester.request(reqEntity, 1);
            }
            if (clicked == delete) {// 删除
                // Deleting asks for confirmation first; the positive button's listener is built
                // from this handler and the item.
                new AlertDialog.Builder(shoppingCart.mContext)
                        .setTitle("提示")
                        .setMessage("你真的不要我了T_T?")
                        .setPositiveButton("狠心丢弃",
                                ShoppingCartDeleteListener.create(this, carItem))
                        .setNegativeButton("不离不弃",
                                DismissClickListener.getInstance())
                        .create().show();
            }
            if (clicked == details) {// 详情
                // Opens the details screen with the item's app detail URL and title.
                Intent intent = new Intent(shoppingCart.mContext, CommodityDetailsCheck.class);
                intent.putExtra("detailsUrl", carItem.getDetailUrlApp());
                intent.putExtra("title", carItem.getTitle());
                shoppingCart.startActivity(intent);
            }
        }

        final void removeItem(ShoppingCartE.DataEntity.CarItemEntity carItem, DialogInterface dialog, int which) {
            // actionType 2 makes the reply remove the row at position, which still holds the row
            // whose delete was clicked.
            shoppingCart.actionType = 2;
            Map<String, String> deleteMap = new HashMap<>();
            String deleteUrl = App.getInstance().getAppServiceUrl() + "/mall/car/delete.html";
            deleteMap.put("v", shoppingCart.getResources().getString(R.string.app_v));
            deleteMap.put("userId", String.valueOf(shoppingCart.myselfInfo.getUserId()));
            deleteMap.put("token", PrefsUtil.getString("token"));
            deleteMap.put("productId", String.valueOf(carItem.getProductId()));
            deleteMap.put("formatId", String.valueOf(carItem.getFormatId()));
            LReqEntity reqEntity = new LReqEntity(deleteUrl, deleteMap);
            shoppingCart.requester = new RequestHelper(ShoppingCart.instance);
            shoppingCart.requester.request(reqEntity, 1);
        }

        static void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
