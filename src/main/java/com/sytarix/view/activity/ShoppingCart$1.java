package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.mall.ShoppingCartE;
import com.sytarix.tool.listener.CartItemClickListener;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.leo.base.entity.LReqEntity;

import java.util.HashMap;
import java.util.Map;

// 各种条目点击事件
class ShoppingCart$1 implements CartItemClickListener {
    /**
     * The owning cart. Its position, actionType and requester fields are written here before each
     * request.
     */
    final ShoppingCart shoppingCart;


    ShoppingCart$1(ShoppingCart cart) {
       shoppingCart=cart;
    }

    @Override
    public void onCartItemClick(View view1, View view2, View view3, View view4, View view5,
                                final ShoppingCartE.DataEntity.CarItemEntity carItem, int position1) {
        // position is stored even for a null item, before the early return.
        shoppingCart.position = position1;
        if (carItem == null) {
            return;
        }
        // view1 is the tapped view, compared by identity with the minus, plus, delete and details
        // views.
        if (view1 == view2) {// 减号
            // The minus button never takes a count below 1; removing a line goes through delete.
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
            // num is a change, not a total: -1 here and +1 for plus.
            changeMap.put("num", String.valueOf(-1));
            LReqEntity reqEntity = new LReqEntity(changeUrl, changeMap);
            // The reply is delivered to ShoppingCart.instance, the most recently created cart.
            shoppingCart.requester = new RequestHelper(ShoppingCart.instance);
            shoppingCart.requester.request(reqEntity, 1);
        }
        if (view1 == view3) {// 加号
            // cDisplay 0 blocks any increase. todeli also treats it as not orderable.
            if (carItem.getcDisplay()==0) {
                ToastUtil.show("库存不足额");
                return;
            }
            // At a count equal to stock, the increase is refused.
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
        if (view1 == view4) {// 删除
            // Deleting needs confirmation. Only the positive button leads to the delete request.
            new AlertDialog.Builder(shoppingCart.mContext)
                    .setTitle("提示")
                    .setMessage("你真的不要我了T_T?")
                    .setPositiveButton("狠心丢弃",
                            ShoppingCartDeleteListener.create(this, carItem))
                    .setNegativeButton("不离不弃",
                            DismissClickListener.getInstance())
                    .create().show();
        }
        if (view1 == view5) {// 详情
            Intent intent = new Intent(shoppingCart.mContext, CommodityDetailsCheck.class);
            intent.putExtra("detailsUrl", carItem.getDetailUrlApp());
            intent.putExtra("title", carItem.getTitle());
            shoppingCart.startActivity(intent);
        }
    }

    /**
     * Sets actionType 2 so the reply removes the row at position. No count is sent; the whole
     * product and format line is deleted.
     */
    final void removeItem(ShoppingCartE.DataEntity.CarItemEntity carItem, DialogInterface dialog, int which) {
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
