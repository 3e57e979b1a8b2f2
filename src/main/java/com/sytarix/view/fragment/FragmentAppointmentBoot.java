/*
 * Lets the user pick a day, hour and minute from three rolling lists, plus a value on a discrete
 * seek bar, and keeps the picks as string parts of a yyyyMMddHHmmss time. onCreateView inflates
 * and binds the layout and records the fragment in the static instance. onActivityCreated then
 * fills the lists and attaches listeners that rewrite the date, hour, minute and temperature
 * fields on each selection. The boom_right view joins the parts and rejects a time earlier than
 * now, and the already_cancel view joins them too. onDestroyView unbinds the views and clears
 * instance.
 */
package com.sytarix.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.view.base.BaseFragment;
import com.sytarix.view.widget.RollingListView;
import com.leo.base.util.LDate;
import com.leo.base.widget.Ts;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class FragmentAppointmentBoot extends BaseFragment {

    /**
     * Set to this fragment each time its view is created, cleared when that view is destroyed.
     */
    public static FragmentAppointmentBoot instance;

    private Unbinder unbinder;
    @BindView(R.id.boom_left)
    ImageView boomLeft;
    @BindView(R.id.boom_center)
    ImageView boomCenter;
    @BindView(R.id.boom_right)
    ImageView boomRight;
    @BindView(R.id.date)
    RollingListView date;
    @BindView(R.id.hour)
    RollingListView hour;
    @BindView(R.id.minute)
    RollingListView minute;
    @BindView(R.id.discrete)
    DiscreteSeekBar discrete;
    @BindView(R.id.already_time)
    TextView alreadyTime;
    @BindView(R.id.already_date)
    TextView alreadyDate;
    @BindView(R.id.already_cancel)
    TextView alreadyCancel;
    @BindView(R.id.already)
    PercentRelativeLayout already;
    @BindView(R.id.top)
    PercentRelativeLayout top;
    @BindView(R.id.center)
    PercentRelativeLayout center;

    /**
     * Zero-padded date parts of the chosen day; they start null and are first set by
     * setDefaultDate.
     */
    private String year;
    private String month;
    private String day;
    /**
     * A two-digit hour, and a minute followed by "00" seconds, so together they form the HHmmss
     * tail of appointmentTime.
     */
    private String hourValue;
    private String minuteValue;
    private String appointmentTime;
    /**
     * Last value passed through the seek bar's numeric transformer.
     */
    private int temperature;

    /**
     * Resets every part to tomorrow at 12:30:00: the calendar moves one day past now, year, month
     * and day are formatted from it, and minuteValue "3000" supplies minute 30 plus seconds 00.
     */
    private void setDefaultDate(){
        Date date =new Date();// 取时间
        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        date=calendar.getTime();
        year = simpleDateFormat.format(date);
        month = simpleMonthFormat.format(date);
        day = simpleDayFormat.format(date);
        hourValue = "12";
        minuteValue = "3000";
    }

    private void setupPickers() {
        setDefaultDate();
        List<String> dateList = new ArrayList<>();
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        dateList.add("今天");
        dateList.add("明天");
        dateList.add("后天");
        // Zero-padding keeps each entry two characters wide (24 hours "00" to "23", 60 minutes
        // "00" to "59"), so the joined parts stay fixed-width.
        for (int i = 0; i < 24; i++) {
            hourList.add(i < 10 ? ("0" + i) : ("" + i));
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(i < 10 ? ("0" + i) : ("" + i));
        }
        date.setData(dateList);
        hour.setData(hourList);
        minute.setData(minuteList);
        // Each date pick is recomputed from the current clock: the first label takes its parts
        // from LDate.getCustomTime, the second adds one day, and any other label adds two days.
        date.setOnSelectListener(new RollingListView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                Date date =new Date();// 取时间
                Calendar calendar = new GregorianCalendar();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd", Locale.getDefault());
                if (text.equals("今天")) {
                    year = LDate.getCustomTime("yyyy");
                    month = LDate.getCustomTime("MM");
                    day = LDate.getCustomTime("dd");
                } else if (text.equals("明天")) {
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
                    date=calendar.getTime();
                    year = simpleDateFormat.format(date);
                    month = simpleMonthFormat.format(date);
                    day = simpleDayFormat.format(date);
                } else {
                    calendar.setTime(date);
                    calendar.add(Calendar.DATE, 2);//把日期往后增加两天
                    date=calendar.getTime();
                    year = simpleDateFormat.format(date);
                    month = simpleMonthFormat.format(date);
                    day = simpleDayFormat.format(date);
                }
            }
        });
        hour.setOnSelectListener(new RollingListView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                hourValue = text;
            }
        });
        minute.setOnSelectListener(new RollingListView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // Appends zero seconds, so picking "05" stores "0500".
                minuteValue = text.concat("00");
            }
        });
        // The transformer returns its input unchanged, so the shown value matches the bar, and it
        // records that value in temperature as a side effect.
        discrete.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int i) {
                temperature = i;
                return i;
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound picker views are set when setupPickers uses them.
        setupPickers();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_appointment_boot, container, false);
        unbinder=ButterKnife.bind(this,rootView);
        instance=this;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Only clears instance if no newer fragment of this class has replaced it in the meantime.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.boom_left)
    void setBoomLeft(){
    }

    @OnClick(R.id.boom_center)
    void setBoomCenter(){

    }

    @OnClick(R.id.boom_right)
    void setBoomRight(){
        // If any part is still null, all of them, including ones already picked, are reset to the
        // tomorrow 12:30:00 default.
        if (minuteValue == null || hourValue == null || day == null || month == null || year == null) {
            setDefaultDate();
        }
        // Joins 4+2+2+2+4 characters to match the 14-character pattern parsed below; for example,
        // hour "12" and minute "3000" give the tail "123000".
        appointmentTime = year.concat(month.concat(day.concat(hourValue.concat(minuteValue))));
        // 所选时间早于当前时间时提示
        Date nowDate = LDate.getDateTime(LDate.getDateTime());
        Date checkDate = LDate.getDateByFormat(appointmentTime, "yyyyMMddHHmmss");
        // A null checkDate skips the check; a time earlier than now calls Ts.ss with a message and
        // returns.
        if (checkDate != null) {
            if (checkDate.before(nowDate)) {
                Ts.ss("时间过早了哦");
                return;
            }
        }

    }

    @OnClick(R.id.already_cancel)
    void setCancel(){
        if (minuteValue == null || hourValue == null || day == null || month == null || year == null) {
            setDefaultDate();
        }
        // Same null fallback and join as setBoomRight, but without the time check.
        appointmentTime = year.concat(month.concat(day.concat(hourValue.concat(minuteValue))));

    }
}
