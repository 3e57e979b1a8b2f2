/*
 * Lists the booking plans for the current user and bxcode, lets each plan be switched on or off,
 * and opens BookingTimeMore to edit a plan or create one. loadPlans sends the list request and
 * records a mode that tells onResultHandler how to apply the reply. Mode 0 builds a new adapter,
 * mode 1 refreshes the existing list in place, and mode 2 also closes BookingTimeMore. The
 * "fragment" extra picks the control fragment that receives switch commands and the open-plan
 * flag. The static instance and the public operType let other screens reach this one.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.sytarix.data.AppointOperType;
import com.sytarix.data.equipment.BookingTimeE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.link.AppointmentUtil;
import com.sytarix.tool.adapter.BookingTimeAdapter;
import com.sytarix.tool.listener.PlanClickListener;
import com.sytarix.tool.listener.PlanSelectListener;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import org.log.core.Logger;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class BookingTime extends ToolbarActivity {

    public static BookingTime instance;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    private Unbinder unbinder;

    private RequestHelper requester;
    /**
     * fragmentType 0 selects FragmentIntelligentControl and 1 selects
     * FragmentIntelligentControlSecond. Any other value leaves fragment null.
     */
    private int fragmentType;
    public AppointOperType operType;
    private BaseFragment fragment;
    /**
     * Each loadPlans call overwrites mode, so a reply is handled under the mode of the latest
     * call.
     */
    private int mode;


    /**
     * The adapter holds this same list object, so clearing and refilling it lets
     * notifyDataSetChanged show new data without a new adapter.
     */
    private ArrayList<BookingTimeE.DataEntity.PlanEntity> plans = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private BookingTimeAdapter adapter;

    private MyselfInfoE userInfo = new MyselfInfoE(this);

    private PlanSelectListener switchListener = new PlanSelectListener() {

        @Override
        public void onPlanSelect(final BookingTimeE.DataEntity.PlanEntity plan) {
            // requester is created by loadPlans, which onCreate always calls, so it exists before
            // any switch can be toggled.
            requester.post(new Runnable() {
                @Override
                public void run() {
                    operType.setOper(4);
                    // The command depends on plan type and the current enable flag. Type 3 sends 6
                    // when enabled and 5 otherwise. Type 4 sends 8 when enabled and 7 otherwise.
                    // Any other type sends nothing. For example, an enabled type-4 plan sends 8
                    // with its id.
                    if (plan.getPlanType() == 3) {
                        if (plan.getEnable() == 1) {
                            fragment.setBookingTime(6, plan.getId(),null);
                        } else {
                            fragment.setBookingTime(5, plan.getId(),null);
                        }
                    } else if (plan.getPlanType() == 4) {
                        if (plan.getEnable() == 1) {
                            fragment.setBookingTime(8, plan.getId(),null);
                        } else {
                            fragment.setBookingTime(7, plan.getId(),null);
                        }
                    }
                }
            });

            // The 150 ms delay lets the posted switch command run first. The reload then uses mode
            // 1 to refresh rows in place without a progress dialog.
            requester.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadPlans(1);
                }
            }, 150);
        }
    };

    private PlanClickListener planClickListener = new PlanClickListener() {
        @Override
        public void onPlanClick(BookingTimeE.DataEntity.PlanEntity plan, int position) {
            // A null plan opens nothing.
            if (plan != null) {
                Intent intent = new Intent(mContext, BookingTimeMore.class);
                // planType 1 with a planEntity extra opens an existing plan, while openNewPlan
                // sends planType 0 with no plan.
                intent.putExtra("planType", 1);
                intent.putExtra("planEntity", plan);
                intent.putExtra("fragment", fragmentType);
                startActivity(intent);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        // operType is created before any listener can set its operation.
        operType = new AppointOperType();
        // readFragmentType runs before loadPlans because the reply handler passes the open-plan
        // flag to fragment.
        readFragmentType();
        setupFab();
        // Mode 0 makes the first load show a progress dialog and build the adapter.
        loadPlans(0);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
        // Each loadPlans call replaces requester, and only the most recent one is stopped here.
        if (requester != null) {
            requester.stopAllThread();
        }
    }

    void openNewPlan(View view) {
        Intent intent = new Intent(mContext, BookingTimeMore.class);
        intent.putExtra("planType", 0);
        intent.putExtra("fragment", fragmentType);
        startActivity(intent);
    }

    /**
     * The incoming plans are copied into the shared list, and a new adapter and animator are then
     * set on the RecyclerView.
     */
    private void showPlans(ArrayList<BookingTimeE.DataEntity.PlanEntity> plans) {
        this.plans.clear();
        this.plans.addAll(plans);
        if (this.recyclerView != null) {
            this.recyclerView.removeAllViews();
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookingTimeAdapter(this, this.plans, planClickListener, switchListener);
        OvershootInterpolator interpolator = new OvershootInterpolator(1.f);
        recyclerView.setItemAnimator(new SlideInUpAnimator(interpolator));
        recyclerView.setAdapter(adapter);

    }

    private void readFragmentType() {
        fragmentType = getIntent().getIntExtra("fragment", 0);

        switch (fragmentType) {
            case 0:
                fragment = FragmentIntelligentControl.getInstance();
                break;

            case 1:
                fragment = FragmentIntelligentControlSecond.getInstance();
                break;

        }
    }

    /**
     * The fragment's flag is true only when plans is non-null and AppointmentUtil.hasOpenPlan
     * finds an open plan. Otherwise it is false.
     */
    private void updateAppointment(ArrayList<BookingTimeE.DataEntity.PlanEntity> plans) {
        if (plans == null) {
            fragment.initAppointment(false);
        } else {
            if (AppointmentUtil.hasOpenPlan(plans)) {
                fragment.initAppointment(true);
            } else {
                fragment.initAppointment(false);
            }
        }
    }

    private void setupFab() {
        fab.setOnClickListener(v -> openNewPlan(v));
    }

    public void loadPlans(int mode) {
        this.mode = mode;
        String serviceUrl = App.getInstance().getAppServiceUrl();
        String apiPath = "/smart/plan/list.html?v=";
        String ver = getResources().getString(R.string.app_v);
        String userId = "&userId=";

        String author = "&token=";
        String bxcode = "&bxcode=";

        // The URL is the base, then "/smart/plan/list.html?v=" and the version, then the user id,
        // token and bxcode, each read fresh on every call.
        String url = serviceUrl + apiPath + ver + userId + userInfo.getUserId()
                + author + PrefsUtil.getString("token") + bxcode + PrefsUtil.getString("bxcode");

        LReqEntity planRequest = new LReqEntity(url);
        // the token is left out of the logged address
        Logger.log("booktime_Url=" + serviceUrl + apiPath + ver + userId + userInfo.getUserId()
                + bxcode + PrefsUtil.getString("bxcode"));
        requester = new RequestHelper(this);
        requester.request(planRequest, 1);
        // Only mode 0 shows a progress dialog, so refreshes in modes 1 and 2 run silently.
        if (this.mode == 0) {
            showProgressDialog(getResources().getString(R.string.data_loading));
        }
    }


    @Override
    public void onResultHandler(LMessage lMessage, int requestCode) {
        super.onResultHandler(lMessage, requestCode);
        if (lMessage == null) {
            return;
        }
        switch (lMessage.getWhat()) {
            case 1:
                // The dialog is dismissed for every what-1 reply before parsing, so it also closes
                // when handleErrorCode rejects the reply.
                dismissProgressDialog();
                BookingTimeE g = new Gson().fromJson(
                        lMessage.getStr(), BookingTimeE.class);
                Logger.json(lMessage.getStr());
                if (App.getInstance().handleErrorCode(BookingTime.this, g.getCode())) {
                    PrefsUtil.putString("token", g.getToken());
                    switch (g.getCode()) {
                        case 0:
                            // A null plan list skips both the list update and updateAppointment,
                            // so the fragment keeps its previous flag.
                            if (g.getData().getPlan() != null) {
                                if (this.mode == 0) {
                                    showPlans(g.getData().getPlan());
                                } else if (this.mode == 1) {
                                    // Modes 1 and 2 refill the shared list and notify the adapter
                                    // that a mode 0 reply created in showPlans.
                                    plans.clear();
                                    plans.addAll(g.getData().getPlan());
                                    adapter.notifyDataSetChanged();
                                } else if (this.mode == 2) {
                                    plans.clear();
                                    plans.addAll(g.getData().getPlan());
                                    adapter.notifyDataSetChanged();
                                    // Mode 2 also closes BookingTimeMore through its static
                                    // instance, which must be set at that point.
                                    BookingTimeMore.instance.finish();
                                }
                                updateAppointment(g.getData().getPlan());

                            }
                            break;
                        default:
                            ToastUtil.show(g.getMessage());
                            break;
                    }
                }
                break;

        }
    }
}
