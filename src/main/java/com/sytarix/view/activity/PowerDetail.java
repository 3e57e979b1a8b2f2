/*
 * Shows daily power use in a sticky-header list, starting with the month whose year and month come
 * from the "toptitle" extra. Scrolling to the end steps year and month back one month and appends
 * that month's rows, and a pull refresh fetches a single day and merges it at the top. Every reply
 * goes through onResultHandler, which records the month's total in monthPowerMap, reverses the
 * rows and passes them to onPowersLoaded. The refreshing and loadingMore flags, set before each
 * request, decide there whether rows are appended or prepended. When a different month's header
 * becomes sticky, the top labels switch to that month's label and total.
 */
package com.sytarix.view.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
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
import com.sytarix.data.equipment.PowerSavingData;
import com.sytarix.tool.adapter.PowerSavingAdapter;
import com.sytarix.tool.util.ActivityNavigator;
import com.sytarix.tool.util.LogUtil;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.sytarix.view.widget.stickylist.StickyListHeadersListView;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import org.log.core.Logger;

public class PowerDetail extends ToolbarActivity implements SwipeRefreshLayout.OnRefreshListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnLoadMoreListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {
    private static final String INF_POWER_SAVINGS_LIST = "/smart/power/list.html";

    @BindView(R.id.list)
    StickyListHeadersListView stickyListHeadersListView;
    @BindView(R.id.power_data_month)
    TextView powerMonth;
    @BindView(R.id.power_text_month)
    TextView powerText;

    @BindView(R.id.swipeRefreshLayout_power)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    Button emptyView;
    //是否是手动刷新
    private boolean refreshing;

    //设置年月
    private int year;
    /**
     * Together with year, this names the oldest month requested so far; month stays in 1 to 12.
     */
    private int month;
    /**
     * Always the first day of a month as yyyy-MM-01, rewritten by updateMonthLabel and buildDate.
     */
    private String startDate;
    private String endDate;
    private Typeface typeface;
    private String lastEndDate;
    private PowerSavingAdapter adapter;

    private boolean loadingMore = false;//应该获取更多数据
    private boolean monthDecremented;//月份是否已经减过
    private boolean hasMore;

    private String monthTitle;

    /**
     * Rows from the latest reply, reversed in place before display.
     */
    private ArrayList<PowerSavingData.DataEntity.PowerEntity> powerList = new ArrayList<>();

    private int scrollPosition;
    private RequestHelper request;
    private RelativeLayout loadMoreView;
    private TextView loadMoreText;
    private Unbinder unbinder;
    @BindView(R.id.warning_text)
    TextView warning_text;

    /**
     * All rows shown so far. A new adapter is built over this list after each non-empty reply.
     */
    private ArrayList<PowerSavingData.DataEntity.PowerEntity> historyList = new ArrayList<>();
    private MyselfInfoE myselfInfo = new MyselfInfoE(this);
    private LFragment fragment;
    /**
     * Maps a yyyyMM key to that month's rounded total. It is filled by computeMonthPower and read
     * by onStickyHeaderChanged.
     */
    private HashMap<String, Float> monthPowerMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // The footer is added before any adapter is set and is shown or hidden later by
        // setupAdapter and loadPreviousMonthData.
        loadMoreView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.moredata, null);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.textview_loadmore);
        stickyListHeadersListView.addFooterView(loadMoreView);
        // Must run before readIntentExtras, which applies the typeface to the monthly total.
        initTypeface();
        initRefreshColors();
        // Sets startDate and endDate, which the next line's request uses.
        readIntentExtras();
        requestPowerData(startDate, endDate);
        stickyListHeadersListView.setOnHeaderClickListener(this);
        stickyListHeadersListView.setOnLoadMoreListener(this);
        stickyListHeadersListView.setOnStickyHeaderChangedListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (request != null) {
            request.stopAllThread();
            request.removeCallbacksAndMessages(null);
        }
    }

    private void initTypeface() {
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
    }

    private void initRefreshColors() {
        swipeRefreshLayout.setColorSchemeColors(
                Color.parseColor("#FF6200"),
                Color.parseColor("#009688"),
                Color.parseColor("#1BE5E6"),
                Color.parseColor("#ffe74c3c"));
    }

    private void readIntentExtras() {
        // An extra of 0, or no extra, picks FragmentIntelligentControl and 1 picks the second
        // fragment; any other value leaves fragment null.
        initFragment();
        monthTitle = getIntent().getStringExtra("toptitle");
        float monthPower = getIntent().getFloatExtra("monthPower", 0);
        // A total of 0 is shown as "0" and skips NumberUtil formatting.
        powerMonth.setText(monthPower == 0 ? "0" : NumberUtil.format(monthPower));
        powerMonth.setTypeface(typeface);

        // toptitle must be present and begin with year and month separated by a hyphen, or the
        // parsing here throws.
        String[] mp = monthTitle.split("-");
        month = Integer.parseInt(mp[1]);
        year = Integer.parseInt(mp[0]);
        updateMonthLabel(year, month);
        endDate = monthTitle;
        lastEndDate = endDate;
    }

    private void initFragment() {
        switch (getIntent().getIntExtra("fragment", 0)) {
            case 0:
                fragment = FragmentIntelligentControl.getInstance();
                break;
            case 1:
                fragment = FragmentIntelligentControlSecond.getInstance();
                break;
        }
    }

    private void updateMonthLabel(int year, int month) {
        // Pads the month to two digits: month 3 of year y gives startDate y-03-01 and a label with
        // 03 as the month.
        if (month < 10) {
            startDate = year + "-0" + month + "-01";
            String text = year + "年0" + month + "月耗电量";
            powerText.setText(text);
        } else {
            startDate = year + "-" + month + "-01";
            String text = year + "年" + month + "月耗电量";
            powerText.setText(text);
        }
    }

    private void scheduleRefresh() {
        // Skipped during a load-more, which uses the footer instead. The spinner is posted to the
        // view's queue, so it is set after onCreate returns.
        if (!loadingMore)
            swipeRefreshLayout.post(() -> showRefreshing());
    }

    final void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private int getMaxDay(int y, int m) {
        // Calendar months are zero-based
        Calendar calendar = new GregorianCalendar(y, m - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @OnClick(R.id.emptyView)
    void emptyViewClicked() {
        requestPowerData(startDate, endDate);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        ActivityNavigator.startActivity(this, PowerSaving.class);
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // The header id must begin with four year digits and two month digits. The map lookup uses
        // the whole id, so a total is found only when the id is exactly yyyyMM. A month with no
        // entry shows 0, and found totals are shown through String.valueOf, not NumberUtil.
        String id = String.valueOf(headerId);
        String showDate = id.substring(0, 4) + "年" + id.substring(4, 6) + "月耗电量";
        powerText.setText(showDate);
        if (monthPowerMap.get(id) != null) {
            powerMonth.setText(String.valueOf(monthPowerMap.get(id)));
        } else {
            powerMonth.setText(String.valueOf(0));
        }
    }

    /**
     * Needs a non-empty list, which the caller ensures, whose first item has a date starting
     * yyyy-MM. It sums the items of that month. The key is year and month joined without a
     * separator. The sum is rounded through NumberUtil.format and parsed back.
     */
    private void computeMonthPower(ArrayList<PowerSavingData.DataEntity.PowerEntity> powerEntityArrayList) {
        float sum = 0;
        for (PowerSavingData.DataEntity.PowerEntity powerEntity : powerEntityArrayList) {
            // The prefix is the first item's first seven characters, yyyy-MM, so rows from any
            // other month are left out of the sum.
            if (powerEntity.getDate().startsWith(powerEntityArrayList.get(0).getDate().substring(0, 7))) {
                sum += powerEntity.getPower();
            }
        }
        String dateId = powerEntityArrayList.get(0).getDate().split("-")[0] + powerEntityArrayList.get(0).getDate().split("-")[1];
        monthPowerMap.put(dateId, Float.parseFloat(NumberUtil.format(sum)));
    }

    /**
     * Besides returning the date, this also overwrites the startDate field. Month 7 of year y
     * gives y-07-01.
     */
    private String buildDate(int y, int m) {
        // 拼接日期信息 将日期补位到2位数
        if (m < 10) {
            startDate = y +
                    "-0" +
                    m +
                    "-" +
                    "01";
        } else {
            startDate = y +
                    "-" +
                    m +
                    "-" +
                    "01";
        }
        return startDate;
    }

    /**
     * An empty reply only shows a toast chosen by the current mode. The initial load and
     * previous-month loads append. A pull refresh prepends today's row, replacing the first row
     * when that is today's, so refreshing the same day again does not duplicate it.
     * refreshing is always cleared.
     */
    private void onPowersLoaded(ArrayList<PowerSavingData.DataEntity.PowerEntity> powerSavingList) {
        if (powerSavingList.size() == 0) {
            if (refreshing) {
                ToastUtil.show("没有新数据");
            } else if (loadingMore) {
                ToastUtil.show("没有数据了");
            } else {
                ToastUtil.show("当前还没有电量统计数据");
            }
        } else {
            // With neither flag set (the initial load or an empty-view retry), the reply is
            // appended to whatever historyList already holds.
            if (!refreshing && !loadingMore) {
                historyList.addAll(powerSavingList);

                setupAdapter(historyList);
            } else {
                if (refreshing) {
                    LogUtil.log("powerSavingList.get(0).getPower()=" + powerSavingList.get(0).getPower());
                    LogUtil.log("historyList.get(0).getPower()=" + (historyList.isEmpty() ? null : historyList.get(0).getPower()));
                    // 今天的行已在最前时换成新的
                    if (!historyList.isEmpty() && powerSavingList.get(0).getDate().equals(historyList.get(0).getDate())) {
                        historyList.remove(0);
                    }
                    historyList.addAll(0, powerSavingList);
                    // 只带回今天一行，月合计按列表里这个月的各行重算
                    computeMonthPower(historyList);
                } else {
                    historyList.addAll(powerSavingList);
                }
                // A fresh adapter is built even when rows are only appended; setupAdapter restores
                // the scroll position in that case.
                setupAdapter(historyList);
            }
        }
        refreshing = false;
    }

    @Override
    public void onLoadMore() {
        loadPreviousMonthData();
    }

    /**
     * loadingMore is set first so that the reply is appended and the scroll position restored. The
     * footer stays hidden until setupAdapter shows it again.
     */
    private void loadPreviousMonthData() {
        loadingMore = true;
        // Save current scroll position
        scrollPosition = stickyListHeadersListView.getFirstVisiblePosition() + 1;
        // 获取上个月的时间
        moveToPreviousMonth();

        // 计算上个月的时间跨度
        String[] strings = startDate.split("-");
        // The bounds are rebuilt from the zero-padded startDate. The month text "07" parses to 7,
        // and the Calendar month is 6.
        Calendar calendar = new GregorianCalendar(Integer.parseInt(strings[0]),
                Integer.parseInt(strings[1]) - 1,
                Integer.parseInt(strings[2]));

        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Unlike endDate from moveToPreviousMonth, this keeps the padded month, for example
        // y-07-31 rather than y-7-31, and this is the value sent to the server.
        String tempEndDate = strings[0] + "-" + strings[1] + "-" + maxDay;

        requestPowerData(startDate, tempEndDate);
        loadMoreView.setVisibility(View.INVISIBLE);
        hasMore = false;
    }

    /**
     * monthDecremented is false on every entry, because it is cleared before each return. So month
     * 3 goes to 2, and month 1 of year y always rolls back to month 12 of year y-1, giving
     * startDate (y-1)-12-01 and endDate (y-1)-12-31.
     */
    private void moveToPreviousMonth() {
        // 时间设为上个月
        if (month <= 12 && month >= 2) {
            month--;
            monthDecremented = true;
        } else if (!monthDecremented && month == 1) {
            year--;
            month = 12;
        }
        monthDecremented = false;
        startDate = buildDate(year, month);
        endDate = year + "-" + month + "-" + getMaxDay(year, month);
    }

    private void setupAdapter(ArrayList<PowerSavingData.DataEntity.PowerEntity> historyList) {
        adapter = new PowerSavingAdapter(this, historyList);
        stickyListHeadersListView.setAdapter(adapter);
        // The saved position is restored only for a load-more, so the appended rows appear below
        // where the user was.
        if (loadingMore) {
            stickyListHeadersListView.setSelection(scrollPosition);
        }
        loadingMore = false;
        loadMoreView.setVisibility(View.VISIBLE);

        // The footer stays hidden while the whole list has fewer than 10 rows.
        if (adapter.getCount() < 10) {
            loadMoreView.setVisibility(View.INVISIBLE);
        }
    }

    public void requestPowerData(String startDate, String endDate) {
        // The dates are sent exactly as given. A new RequestHelper is made for each call, and its
        // request code 1 matches the what value onResultHandler checks.
        String url = App.getInstance().getAppServiceUrl() + INF_POWER_SAVINGS_LIST + "?v=" +
                getResources().getString(R.string.app_v) + "&userId=" + myselfInfo.getUserId() +
                "&token=" + PrefsUtil.getString("token") + "&bxcode=" + PrefsUtil.getString("bxcode") +
                "&startDate=" + startDate + "&endDate=" + endDate;
        LReqEntity reqEntity = new LReqEntity(url);
        // the session token is masked before the url is logged
        Logger.log("power_Detail_Url=" + url.replaceAll("token=[^&]*", "token=***"));
        request = new RequestHelper(this);
        request.request(reqEntity, 1);

        scheduleRefresh();
    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        refreshing = true;
        // The same LDate.getDate value is used for both bounds, so the reply covers a single day;
        // onPowersLoaded then merges it at the top.
        requestPowerData(LDate.getDate(), LDate.getDate());
    }


    @Override
    public void onResultHandler(LMessage message, int i) {
        super.onResultHandler(message, i);
        if (message == null) {
            return;
        }
        if (message.getWhat() == 1) {
            // The spinner stops for every reply with what 1, before the body is parsed.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Gson gson = new Gson();
            Logger.json(ConfirmationOrderNow.hideToken(message.getStr()));
            PowerSavingData powerSavingData = gson.fromJson(message.getStr(), PowerSavingData.class);
            // Only when handleErrorCode returns true is the token stored and the code examined.
            if (App.getInstance().handleErrorCode(this, powerSavingData.getCode())) {
                PrefsUtil.putString("token", powerSavingData.getToken());
                switch (powerSavingData.getCode()) {
                    case 0:
                        if (powerSavingData.getData().getPowers().size() > 0) {
                            powerList = powerSavingData.getData().getPowers();
                            // Computed before the reverse, so the month key comes from the first
                            // item as the server sent it. A pull refresh computes it once merged.
                            if (!refreshing) {
                                // During a pull refresh the total is skipped here because the
                                // single-day reply would replace the month's figure;
                                // onPowersLoaded recomputes it from the merged list.
                                computeMonthPower(powerList);
                            }
                            Collections.reverse(powerList);//进行逆向排序
                            onPowersLoaded(powerList);
                        } else {
                            // An empty powers list never reaches onPowersLoaded. The list's empty
                            // view is set instead, so the retry button can appear.
                            stickyListHeadersListView.setEmptyView(emptyView);
                        }
                        break;
                    default:
                        ToastUtil.show(powerSavingData.getMessage());
                        break;
                }
            }
            // 手动刷新随此回复结束，无论有无数据
            refreshing = false;
        }
    }
}
