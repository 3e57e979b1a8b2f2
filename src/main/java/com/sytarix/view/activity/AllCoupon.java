/*
 * Fetches the user's invitation-code coupons from the app service and lists them. requestCoupons
 * builds a URL from the service base, the app version resource, the user id and the stored token,
 * sends it through RequestHelper and shows a progress dialog. onResultHandler parses the JSON
 * reply with Gson, stores the returned token, and then either shows a toast or passes the list to
 * showCoupons. The static instance refers to the most recently created AllCoupon.
 */
package com.sytarix.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.mall.AllCouponDataE;
import com.sytarix.tool.adapter.AllCouponAdapter;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;

import java.util.List;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class AllCoupon extends ToolbarActivity {
    public static AllCoupon instance;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    private AllCouponAdapter adapter;
    private List<AllCouponDataE.DataEntity.InvitationCodeEntity> coupons;
    private RequestHelper requester;
    /**
     * MyselfInfoE receives the activity when the field is initialised, which happens before
     * onCreate runs.
     */
    private MyselfInfoE userInfo = new MyselfInfoE(this);

    private void showCoupons(List<AllCouponDataE.DataEntity.InvitationCodeEntity> coupons) {
        this.coupons = coupons;
        // Old row views are removed before the new adapter replaces the list.
        if (this.recyclerView != null) {
            this.recyclerView.removeAllViews();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AllCouponAdapter(this, this.coupons);
        // A tension of 1.0 makes rows overshoot slightly as they slide up into place.
        OvershootInterpolator interpolator = new OvershootInterpolator(1.0f);
        recyclerView.setItemAnimator(new SlideInUpAnimator(interpolator));
        recyclerView.setAdapter(adapter);

    }

    private void requestCoupons() {
        String serviceUrl = App.getInstance().getAppServiceUrl();
        String apiPath = "/mall/invitationcode/list.html?v=";
        String ver = getResources().getString(R.string.app_v);
        String userIdKey = "&userId=";

        String tokenKey = "&token=";

        // For example, the URL is the base, then "/mall/invitationcode/list.html?v=" and the
        // version, then "&userId=" and the id, then "&token=" and the stored token.
        String url = serviceUrl + apiPath + ver + userIdKey + userInfo.getUserId() + tokenKey + PrefsUtil.getString("token");
        LReqEntity coupon = new LReqEntity(url);
        // the token is left out of the logged address
        Logger.log("coupon_url=" + serviceUrl + apiPath + ver + userIdKey + userInfo.getUserId());
        requester = new RequestHelper(this);
        requester.request(coupon, 1);
        // The dialog opens right after the request is sent, and onResultHandler closes it.
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_allcoupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        requestCoupons();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        // requester exists only after requestCoupons has run.
        if (requester != null) {
            requester.stopAllThread();
        }
    }

    @Override
    public void onResultHandler(LMessage lMessage, int requestCode) {
        super.onResultHandler(lMessage, requestCode);
        if (lMessage == null) {
            return;
        }
        // Only messages whose what is 1 are handled, and all others are ignored.
        switch (lMessage.getWhat()) {
            case 1:
                AllCouponDataE reply = new Gson().fromJson(lMessage.getStr(), AllCouponDataE.class);
                Logger.json(lMessage.getStr());
                // The return value of handleErrorCode gates everything in this branch: storing the
                // token, the toast or list, and dismissing the dialog.
                if (App.getInstance().handleErrorCode(AllCoupon.this, reply.getCode())) {
                    // Each accepted reply's token replaces the stored one, and the next request
                    // reads it from preferences.
                    PrefsUtil.putString("token", reply.getToken());
                    switch (reply.getCode()) {
                        case 0:
                            // Code 0 with an empty list only shows the no-coupon toast and leaves
                            // any current list unchanged.
                            if (reply.getData().getInvitationCode().isEmpty()) {
                                ToastUtil.show(getResources().getString(R.string.no_coupon_code));
                            } else {
                                showCoupons(reply.getData().getInvitationCode());

                            }
                            break;
                        default:
                            ToastUtil.show(reply.getMessage());
                            break;
                    }
                    // The progress dialog is dismissed only when handleErrorCode accepts the
                    // reply.
                    dismissProgressDialog();
                }
                break;
        }
    }
}
