/*
 * Shows the current month's daily power use: today's value, the month-to-date total and a line
 * chart of one point per day so far. Tapping the summary row opens PowerDetail. onCreate binds the
 * views and reads the fragment type from the intent. It then derives the date range from
 * LDate.getDate() as year-month-day, sends the power request and configures the chart. The reply
 * comes back through onResultHandler as message what 1. When its code is 0, the list of records
 * goes to loadPowerData, which rebuilds dailyPower. refreshTotals then updates the texts, and
 * refreshChart and buildChartData redraw. All of these share dailyPower, todayDay, xLabels and
 * typeface.
 */
package com.sytarix.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.sytarix.R;
import com.sytarix.common.App;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.data.equipment.PowerSavingData;
import com.sytarix.tool.util.NumberUtil;
import com.sytarix.tool.util.PrefsUtil;
import com.sytarix.tool.util.ScreenUtil;
import com.sytarix.tool.util.ToastUtil;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.sytarix.view.widget.CustomMarkerView;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.util.LDate;

import org.log.core.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class PowerSaving extends ToolbarActivity {
    /**
     * Set in onCreate, and cleared in onDestroy only while it still points to the activity being
     * destroyed.
     */
    private static PowerSaving instance;
    @BindView(R.id.layout_item1)
    RelativeLayout detailClick;
    @BindView(R.id.power_data_today)
    TextView powerToday;
    @BindView(R.id.power_data_month)
    TextView powerMonth;
    @BindView(R.id.cubic_chart)
    LineChart powerChart;//功率曲线图
    /**
     * Supplies the userId placed in the request URL.
     */
    private MyselfInfoE userInfo = new MyselfInfoE(this);
    private String currentDate;
    /**
     * Year, month and day text from currentDate. The month text is used exactly as given in the
     * labels and the date range.
     */
    private String[] dateParts;
    /**
     * Actual length of the current month. It sets endDate and decides whether a day-31 axis label
     * is added.
     */
    private int daysInMonth;
    private String startDate;
    private String endDate;
    /**
     * Today's day of the month. It is also the size of dailyPower, and index todayDay - 1 holds
     * today's value.
     */
    private int todayDay;
    private ArrayList<PowerSavingData.DataEntity.PowerEntity> powerList;
    // 为了获取最大值
    private int maxPower;
    /**
     * Sum of dailyPower, which covers only days up to today. It is passed to PowerDetail as the
     * "monthPower" extra.
     */
    private float monthPower;
    private List<Float> dailyPower = new ArrayList<Float>();//每日耗电值
    /**
     * Axis labels in "month/day" form for days 1, 6, 11, 16, 21, 26, and 31 when the month has it.
     * buildChartData places each label by its day number.
     */
    private List<String> xLabels = new ArrayList<String>();
    // 请求功率及节电
    private RequestHelper requestTask;
    @BindView(R.id.power_text_today)
    TextView power_text_today;
    @BindView(R.id.warning_text)
    TextView warning_text;
    @BindView(R.id.power_text_month)
    TextView power_text_month;
    private Typeface typeface;
    private Unbinder unbinder;
    /**
     * The intent's "fragment" extra, default 0. It is forwarded unchanged to PowerDetail.
     */
    private int fragmentType;
    @BindView(R.id.unit_text)
    TextView unit_text;
    /**
     * Left null when fragmentType is neither 0 nor 1.
     */
    private LFragment fragment;

    /**
     * Returns the largest value plus 10%, truncated toward zero. For example, [2.0, 5.5, 3.0]
     * gives 5.5 + 0.55 = 6.05, which becomes 6. An empty list throws at get(0). dailyPower always
     * has todayDay ≥ 1 entries when this runs.
     */
    public static int maxWithMargin(List<Float> x) {
        float x_max = x.get(0);
        for (int a = 0; a < x.size(); a++) {
            if (x.get(a) > x_max) {
                x_max = x.get(a);
            }
        }
        return (int) (x_max + x_max * 0.1);
    }

    /**
     * The start day is the padded text "01", while the end day is the raw int. A 30-day month
     * therefore ends at year-month-30.
     */
    private void setDateRange(String year, String month) {
        startDate = year + "-" + month + "-" + "01";
        endDate = year + "-" + month + "-" + daysInMonth;
    }

    /**
     * Builds one value per day from day 1 to today, and days with no record stay 0. The day number
     * is the third dash-separated part of each record's date. Records are matched to powerList by
     * index, so the days list must keep the same length and order.
     */
    private void loadPowerData(ArrayList<PowerSavingData.DataEntity.PowerEntity> powerList) {
        // Cleared first, so a repeated response rebuilds the list instead of appending to it.
        dailyPower.clear();
        List<String> days = new ArrayList<String>();
        for (PowerSavingData.DataEntity.PowerEntity data : powerList) {
            // Takes the text after the second dash as the day. A date with fewer than two dashes
            // throws ArrayIndexOutOfBoundsException.
            days.add(data.getDate().split("-")[2]);
        }
        // 每天电量为0
        for (int i = 0; i < todayDay; i++) {
            // One zero slot per day from day 1 through today. Later days get no slot, so the
            // totals and the chart stop at today.
            dailyPower.add(i, 0F);
        }
        // 替换dailyPower数组中得到的不为0的值
        for (int i = 0; i < days.size(); i++) {
            // The subtraction makes an int, so List.remove(int index) runs, not remove(Object).
            // Removing and then adding at the same index replaces that day's value. For example, a
            // day "07" goes to index 6. A record dated after today has no slot, and remove throws.
            // With duplicate days, the later record wins.
            dailyPower.remove(Integer.valueOf(days.get(i)) - 1);
            // The power goes through NumberUtil.format's text and back through parseFloat. That
            // text must be a plain number, or a NumberFormatException is thrown.
            dailyPower.add(Integer.valueOf(days.get(i)) - 1, Float.parseFloat(NumberUtil.format(powerList.get(i).getPower())));
        }
        refreshTotals();
    }

    private void initFragment() {
        // A missing extra defaults to 0, which selects FragmentIntelligentControl.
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

    private void initDates() {
        // 获取当前日期
        currentDate = LDate.getDate();
        // Expects year-month-day separated by dashes. Index 2 is the day of the month.
        dateParts = currentDate.split("-");
        todayDay = Integer.parseInt(dateParts[2]);
        // 获取当月天数
        Calendar calendar = new GregorianCalendar(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1, Integer.parseInt(dateParts[2]));
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Only 31-day months get a seventh label at day 31. Other months stop at day 26.
        if (daysInMonth == 31) {
            xLabels.add(dateParts[1] + "/1");
            xLabels.add(dateParts[1] + "/6");
            xLabels.add(dateParts[1] + "/11");
            xLabels.add(dateParts[1] + "/16");
            xLabels.add(dateParts[1] + "/21");
            xLabels.add(dateParts[1] + "/26");
            xLabels.add(dateParts[1] + "/31");
        } else {
            xLabels.add(dateParts[1] + "/1");
            xLabels.add(dateParts[1] + "/6");
            xLabels.add(dateParts[1] + "/11");
            xLabels.add(dateParts[1] + "/16");
            xLabels.add(dateParts[1] + "/21");
            xLabels.add(dateParts[1] + "/26");
        }
        // 起始日期和终末日期设置
        setDateRange(dateParts[0], dateParts[1]);
    }

    /**
     * Reads dailyPower, which loadPowerData has just filled, then updates the two totals, redraws
     * the chart and sets up the detail link.
     */
    private void refreshTotals() {
        // 获取当月最大值
        maxPower = maxWithMargin(dailyPower);
        // 获取当日用量
        float todayPower = dailyPower.get(todayDay - 1);
        // The custom typeface is reapplied on each refresh. It must already be loaded in onCreate.
        powerToday.setTypeface(typeface);
        // A zero value is shown as "0" rather than passed through NumberUtil.format.
        powerToday.setText(todayPower == 0 ? "0" : NumberUtil.format(todayPower));
        //获取本月用量
        monthPower = 0;
        for (int i = 0; i < dailyPower.size(); i++) {
            monthPower += dailyPower.get(i);
        }
        powerMonth.setTypeface(typeface);
        powerMonth.setText(monthPower == 0 ? "0" : NumberUtil.format(monthPower));
        // 画曲线
        refreshChart();
        // The listener is replaced on each refresh. monthPower is read as a field when the row is
        // clicked, so PowerDetail gets the latest total.
        detailClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PowerSaving.this, PowerDetail.class);
                intent.putExtra("toptitle", currentDate);
                intent.putExtra("monthPower", monthPower);
                intent.putExtra("fragment",fragmentType);
                startActivity(intent);

            }
        });
    }

    /**
     * Sets fixed chart appearance only. Data is attached later by buildChartData.
     */
    private void setupChart() {
        powerChart.setDescription("");
        powerChart.setNoDataText("");
        powerChart.getLegend().setEnabled(false);
        //设置透明度
        powerChart.setAlpha(.8f);
        powerChart.setBorderColor(Color.rgb(213, 216, 214));
        powerChart.setTouchEnabled(true);
        powerChart.setDragEnabled(true);
        //设置启用/禁用缩放图表上的两个轴
        powerChart.setScaleEnabled(false);
        powerChart.setPinchZoom(false);
        powerChart.setBackgroundColor(Color.WHITE);
        powerChart.setDrawGridBackground(true);// 是否显示表格颜色
        powerChart.setGridBackgroundColor(Color.WHITE);// 表格的颜色
        powerChart.setAutoScaleMinMaxEnabled(true);
        //设置圆点标记
        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        powerChart.setMarkerView(mv);
        // X轴设定
        XAxis xAxis = powerChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // setDrawGridLines is called three times on this axis. The last call, true, is the one
        // that takes effect.
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(2f, 2f, 0f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);
        xAxis.setLabelsToSkip(0);
        xAxis.setTypeface(typeface);
        xAxis.setTextSize(10f);
        //左侧Y轴设定
        YAxis leftAxis = powerChart.getAxisLeft();
        leftAxis.setEnabled(false);//y轴不显示
        YAxis rightAxis = powerChart.getAxisRight();//获取右边的轴线
        rightAxis.setEnabled(true);
        rightAxis.setDrawGridLines(true);
        float density = ScreenUtil.getDensity(PowerSaving.this);
        // The dash and gap lengths are scaled by screen density, so they are 4 density-independent
        // units on every screen.
        rightAxis.enableGridDashedLine(density * 4, density * 4, 0);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTypeface(typeface);//轴字体类型
        rightAxis.setTextSize(10f);//轴字体大小
        // Asks for six labels. false means the count is not forced, so the chart may adjust it.
        rightAxis.setLabelCount(6, false);
    }

    private void refreshChart() {
        //注入数据到图表上
        buildChartData();
        powerChart.animateX(2000);
        powerChart.animateY(2000);
        // A minimum scale of 1 on both axes shows the whole month-so-far without zoom.
        powerChart.setScaleMinima(1f, 1f);
        powerChart.getData().setHighlightEnabled(true);
        powerChart.highlightValue(powerChart.getHighestVisibleXIndex(), 1);
        powerChart.invalidate();
        powerChart.getHighestVisibleXIndex();
    }

    /**
     * xVals gets one slot per day. A label is set at index day - 1, so it lines up with that
     * day's entry. All other slots are empty strings.
     */
    private void buildChartData() {
        // Circle colors cycle by entry index through these seven values. Indices 6, 13, 20 and 27
        // are drawn red, and all other points white.
        int[] CUBIC_COLORS = {Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
                Color.rgb(244, 117, 117)};
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < dailyPower.size(); i++) {
            xVals.add("");
            for (int j = 0; j < xLabels.size(); j++){
                // The day number after "/" picks the slot. For example, "…/11" lands at index 10.
                // Labels for days after today have no slot, so only labels up to today appear.
                if (i == Integer.parseInt(xLabels.get(j).split("/")[1])-1){
                    xVals.set(i, xLabels.get(j));
                    break;
                }
            }
        }
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < dailyPower.size(); i++) {
            // Each entry's x index is its day minus one, matching the xVals slot for that day.
            yVals.add(new Entry(dailyPower.get(i), i));
        }
        // create a dataset
        LineDataSet mPowerDataSet = new LineDataSet(yVals, "DataSet Line");
        //设置line—dataset
        mPowerDataSet.setDrawValues(false);
        mPowerDataSet.setDrawHorizontalHighlightIndicator(false);
        mPowerDataSet.setCubicIntensity(0.15f);
        mPowerDataSet.setDrawFilled(false);
        mPowerDataSet.setDrawCircleHole(false);
        mPowerDataSet.setDrawCubic(true);
        mPowerDataSet.setDrawCircles(true);
        mPowerDataSet.setCircleColors(CUBIC_COLORS);
        mPowerDataSet.setColor(Color.parseColor("#00BFFF"));
        mPowerDataSet.setLineWidth(3f);
        mPowerDataSet.setCircleRadius(4f);
        mPowerDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        mPowerDataSet.setFillColor(Color.parseColor("#00BFFF"));
        // create a data object with the dataset list
        LineData data = new LineData(xVals, mPowerDataSet);
        powerChart.setData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_saving;
    }

    /**
     * Builds a GET URL from the user id, the saved token, bxcode and the month's startDate and
     * endDate. It sends the request with tag 1 and shows a progress dialog. onResultHandler
     * processes only messages whose what is 1. initDates must run first, or the date range is
     * null.
     */
    public void requestPowerData() {
        String token = PrefsUtil.getString("token");
        String url = App.getInstance().getAppServiceUrl() + "/smart/power/list.html?v=" + getResources().getString(R.string.app_v)
                + "&userId=" + userInfo.getUserId() + "&token=" + token + "&bxcode=" + PrefsUtil.getString("bxcode") + "&startDate="
                + startDate + "&endDate=" + endDate;
        LReqEntity lReqEntity = new LReqEntity(url);
        // 日志中隐藏token
        Logger.log("power_Saving_url=" + url.replace("&token=" + token, "&token=***"));
        // A new helper replaces any earlier one. onDestroy stops only the latest helper.
        requestTask = new RequestHelper(this);
        requestTask.request(lReqEntity, 1);
        showProgressDialog(getResources().getString(R.string.data_loading));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. Views are bound before anything touches them, the typeface is
        // loaded before the chart and texts use it, and the dates are derived before the request
        // URL is built.
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        // Loads the font from the app's assets. A missing asset throws here.
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initFragment();
        // 获取时间，转换成各种日期
        initDates();
        // 这个请求中月的详细信息列表
        requestPowerData();
        // 初始化参数设置
        setupChart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The views are unbound and instance released first; after that, the request helper's
        // threads are stopped and its pending callbacks and messages are dropped.
        unbinder.unbind();
        // Cleared only if it still points here, so a newer instance is not cleared.
        if (instance == this) {
            instance = null;
        }
        if (null != requestTask) {
            // 关闭所有线程
            requestTask.stopAllThread();
            // 停止所有任务
            requestTask.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResultHandler(LMessage message, int tag) {
        super.onResultHandler(message, tag);
        if (null != message) {
            if (message.getWhat() == 1) {
                // The dialog is dismissed as soon as message what 1 arrives, before the reply is
                // parsed.
                dismissProgressDialog();
                Gson gson = new Gson();
                // The raw JSON is logged with its token hidden by ConfirmationOrderNow.hideToken.
                Logger.json(ConfirmationOrderNow.hideToken(message.getStr()));
                PowerSavingData powerSavingData = gson.fromJson(message.getStr(), PowerSavingData.class);
                // Processing continues only when handleErrorCode returns true for the reply's
                // code.
                if (App.getInstance().handleErrorCode(this, powerSavingData.getCode())) {
                    // The token from the reply replaces the saved one before any code branch runs.
                    PrefsUtil.putString("token", powerSavingData.getToken());
                    switch (powerSavingData.getCode()) {
                        case 0:
                            // A null powers list leaves the previous values and display unchanged.
                            if (powerSavingData.getData().getPowers() != null){
                                powerList = powerSavingData.getData().getPowers();
                                loadPowerData(powerList);
                            }
                            break;
                        // Any non-zero code shows the server's message as a toast.
                        default:
                            ToastUtil.show(powerSavingData.getMessage());
                            break;
                    }
                }
            }
        }
    }

}
