/*
 * Screen for creating or editing one scheduled plan: an hour and minute picked on two rolling
 * lists, repeat weekdays picked as tags, an on/off switch and, when on, a temperature from a seek
 * bar. onCreate runs showTemperature, readIntent, initViews and loadPlan in that order; loadPlan
 * needs the tag adapter built by initViews and the plan or create flag set by readIntent. Saving
 * turns today's date plus the chosen time into epoch seconds, packs user id, time, temperature,
 * plan id and seven day flags into an int array, and hands it to the chosen fragment's
 * setBookingTime with a numeric code. Deleting goes through a confirmation dialog before the same
 * call.
 */
package com.sytarix.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytarix.R;
import com.sytarix.common.RequestHelper;
import com.sytarix.data.equipment.BookingTimeE;
import com.sytarix.data.equipment.MyselfInfoE;
import com.sytarix.view.base.ToolbarActivity;
import com.sytarix.view.fragment.FragmentIntelligentControl;
import com.sytarix.view.fragment.FragmentIntelligentControlSecond;
import com.sytarix.view.widget.RollingListView;
import com.sytarix.view.widget.SwitchView;
import com.sytarix.view.base.BaseFragment;
import com.leo.base.dialog.SweetAlertDialog;
import com.leo.base.util.LDate;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class BookingTimeMore extends ToolbarActivity
{
    @BindView(R.id.hour)
    RollingListView           hour;
    @BindView(R.id.minute)
    RollingListView           minute;
    @BindView(R.id.tag)
    TagFlowLayout             tag;
    @BindView(R.id.switch_view)
    SwitchView                switchView;
    @BindView(R.id.discrete)
    DiscreteSeekBar           discrete;
    @BindView(R.id.temR)
    RelativeLayout            temR;
    @BindView(R.id.add)
    Button                    add;
    @BindView(R.id.del)
    Button                    del;
    @BindView(R.id.isOpen)
    TextView                  isOpen;
    @BindView(R.id.tem_set)
    TextView                  temSet;
    @BindView(R.id.tem_max)
    TextView                  temMax;
    @BindView(R.id.tem_min)
    TextView                  temMin;
    /**
     * Tag labels Monday to Sunday; a tag's position 0 to 6 is the weekday index used in
     * selectedDays and in the day-flag slots of the save arrays.
     */
    private String[]          weekdays      =
                                                    { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
    private Unbinder          unbinder;
    private MyselfInfoE       myselfInfo    =
                                                    new MyselfInfoE(this);
    /**
     * Hour and minute pieces of the HHmmss time text; selectedMinute holds minutes plus a fixed 00
     * seconds, so the default 3000 reads as 30:00. The changed flags tell savePlan whether a wheel
     * was moved.
     */
    private String            selectedHour  = "12";
    private boolean           hourChanged;
    /**
     * Weekday positions (0 = Monday) for an edited plan, filled from the plan in loadPlan and kept
     * in step with tag clicks.
     */
    private Set<Integer>      selectedDays  =
                                                    new HashSet<>();
    private String            selectedMinute = "3000";
    private boolean           minuteChanged;
    /**
     * Last value reported by the seek bar's transformer; stays 18 until the bar reports a value.
     */
    private int               temperature   = 18;
    /**
     * True when the intent did not carry planType 1; then no plan is loaded and plan stays null.
     */
    private boolean           createMode;
    private BookingTimeE.DataEntity.PlanEntity plan;
    private TagAdapter<String> tagAdapter;
    private BaseFragment      fragment;
    /**
     * Today's date as yyyyMMdd, set in loadPlan; both saves prepend it to the picked time.
     */
    private String            dateText;
    /**
     * Guards showConfirmDialog so a second dialog is not built while one is open.
     */
    private boolean           dialogShowing;
    private RequestHelper     requester;
    private SweetAlertDialog  confirmDialog;
    public static BookingTimeMore instance;
    
    /**
     * Confirming routes which to onConfirm; the cancel button and a back or outside cancel both
     * dismiss the dialog and clear the guard so a later call can show a dialog again.
     */
    public void showConfirmDialog(final int which, String content, String confirm, String cancel)
    {
        if (!dialogShowing)
        {
            confirmDialog = new SweetAlertDialog(this, 0);
            confirmDialog.setCancelable(true);
            confirmDialog.setTitleText("提示");
            confirmDialog.setContentText(content);
            confirmDialog.setCancelText(cancel);
            confirmDialog.setConfirmText(confirm);
            confirmDialog.show();
            dialogShowing = true;
            confirmDialog.setConfirmClickListener(dialog -> onConfirm(which, dialog));
            confirmDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
            {
                
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog)
                {
                    sweetAlertDialog.dismiss();
                    dialogShowing = false;
                }
            });
            // A back-key or outside-touch cancel also drops the reference to the dialog.
            confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    confirmDialog.dismiss();
                    dialogShowing = false;
                    confirmDialog = null;
                }
            });
        }
    }
    
    /**
     * Acts only for dialog id 0, the delete prompt: marks BookingTime's operation as 3, then calls
     * setBookingTime with code 3 if the switch is on and 4 if it is off, passing the plan id and
     * no array. Other ids only clear the guard.
     */
    final void onConfirm(int which, SweetAlertDialog sweetAlertDialog)
    {
        dialogShowing = false;
        BookingTime.instance.operType.setOper(3);
        if (which == 0)
        {
            // 状态 4 表示开启
            if (switchView.getState() == 4)
            {
                fragment.setBookingTime(3, plan.getId(), null);
            }
            else
            {
                fragment.setBookingTime(4, plan.getId(), null);
            }
            sweetAlertDialog.dismiss();
        }
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_booking_time_more;
    }
    
    /**
     * The smart config's upper and lower temperature strings serve as labels and, parsed as ints,
     * as the seek bar's max and min; a non-numeric value makes parseInt throw
     * NumberFormatException. With no config the bar keeps its existing bounds.
     */
    private void showTemperature()
    {
        if (HomeMain.instance.getSmartConfig() != null)
        {
            temMax.setText(HomeMain.instance.getSmartConfig().getTemperatureUp());
            temMin.setText(HomeMain.instance.getSmartConfig().getTemperatureDown());
            discrete.setMax(Integer.parseInt(HomeMain.instance.getSmartConfig().getTemperatureUp()));
            discrete.setMin(Integer.parseInt(HomeMain.instance.getSmartConfig().getTemperatureDown()));
        }
    }
    
    /**
     * initFragment runs first so fragment is set before any save. planType 1 means edit, with the
     * plan read from the planEntity parcelable extra; any other value, including a missing extra
     * (default 0), starts create mode with the switch on.
     */
    private void readIntent()
    {
        initFragment();
        int type = getIntent().getIntExtra("planType", 0);
        if (type == 1)
        {
            plan = getIntent().getParcelableExtra("planEntity");
        }
        else
        {
            createMode = true;
            switchView.setState(true);
        }
    }
    
    /**
     * Extra fragment 0 picks FragmentIntelligentControl and 1 picks
     * FragmentIntelligentControlSecond; any other value leaves fragment null.
     */
    private void initFragment()
    {
        int fragmentIdentify = getIntent().getIntExtra("fragment", 0);
        switch (fragmentIdentify)
        {
            case 0:
                fragment = FragmentIntelligentControl.getInstance();
                break;
            case 1:
                fragment = FragmentIntelligentControlSecond.getInstance();
                break;
            default:
                break;
        }
    }
    
    /*初始化控件*/
    private void initViews()
    {
        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        
        // Zero-padded two-digit labels, e.g. 7 becomes 07, so the picked text fits straight into
        // the HH and mm fields.
        for (int i = 0; i < 24; i++)
        {
            hours.add(i < 10 ? "0" + i : "" + i);
        }
        
        for (int i = 0; i < 60; i++)
        {
            minutes.add(i < 10 ? "0" + i : "" + i);
        }
        
        hour.setData(hours);
        minute.setData(minutes);
        
        hour.setOnSelectListener(new RollingListView.OnSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                hourChanged = true;
                selectedHour = text;
            }
        });
        
        minute.setOnSelectListener(new RollingListView.OnSelectListener()
        {
            @Override
            public void onSelect(String text)
            {
                minuteChanged = true;
                // Appends 00 seconds, e.g. 05 becomes 0500, giving the mmss part of the time text.
                selectedMinute = text.concat("00");
            }
        });
        
        tagAdapter = new TagAdapter<String>(weekdays)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // attachToRoot is false because the tag layout places the returned view itself.
                TextView tv = (TextView)LayoutInflater.from(mContext).inflate(R.layout.view_textview,
                        tag, false);
                tv.setText(s);
                return tv;
            }
        };
        
        tag.setAdapter(tagAdapter);
        
        // The seek bar calls this with its current value; storing it here is how temperature
        // follows the bar, and returning it unchanged keeps the shown number equal to the value.
        discrete.setNumericTransformer(new DiscreteSeekBar.NumericTransformer()
        {
            @Override
            public int transform(int value)
            {
                temperature = value;
                return value;
            }
        });
        
        // In create mode the toggles update the switch, label and temperature row; in edit mode
        // both callbacks leave them as they are.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener()
        {
            
            @Override
            public void toggleToOn()
            {
                if (createMode)
                {
                    switchView.setState(true);
                    isOpen.setText(getResources().getString(R.string.plan_mode_on));
                    temR.setVisibility(View.VISIBLE);
                    temSet.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void toggleToOff()
            {
                if (createMode)
                {
                    switchView.setState(false);
                    isOpen.setText(getResources().getString(R.string.plan_mode_down));
                    temR.setVisibility(View.GONE);
                    temSet.setVisibility(View.GONE);
                }
            }
        });
    }
    
    /**
     * Today's date is stamped in both modes, the form is restored from plan only in edit mode, and
     * the tag click listener is set in both.
     */
    private void loadPlan()
    {
        dateText = LDate.getCustomTime("yyyyMMdd");
        if (!createMode)
        {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
            SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
            
            // planDoTime is in seconds; multiplying by 1000L keeps the millisecond value a long so
            // it cannot overflow int. HH and mm are formatted in the device's default time zone.
            String hourText = hourFormat.format(plan.getPlanDoTime() * 1000L);
            String minuteText = minuteFormat.format(plan.getPlanDoTime() * 1000L);
            hour.setSelected(hourText);
            minute.setSelected(minuteText);
            
            // Slot k gets k+1 when the plan repeats on that day and stays 0 otherwise; e.g.
            // repeats 1 and 3 give {1,0,3,0,0,0,0}, which adds 0 and 2 to selectedDays and, after
            // the decrement below, becomes {0,-1,2,-1,-1,-1,-1} for the tag adapter.
            int[] li = { 0, 0, 0, 0, 0, 0, 0 };
            if (plan.getRepeat_1() != 0)
            {
                li[0] = 1;
            }
            if (plan.getRepeat_2() != 0)
            {
                li[1] = 2;
            }
            if (plan.getRepeat_3() != 0)
            {
                li[2] = 3;
            }
            if (plan.getRepeat_4() != 0)
            {
                li[3] = 4;
            }
            if (plan.getRepeat_5() != 0)
            {
                li[4] = 5;
            }
            if (plan.getRepeat_6() != 0)
            {
                li[5] = 6;
            }
            if (plan.getRepeat_7() != 0)
            {
                li[6] = 7;
            }
            
            for (Integer i : li)
            {
                if (i != 0)
                {
                    selectedDays.add(i - 1);
                }
            }
            // 标签按位置选中（从0起，-1 不选）
            // tags are selected by position (from 0; -1 selects none)
            for (int k = 0; k < li.length; k++)
            {
                li[k]--;
            }
            tagAdapter.setSelectedList(li);
            // Plan type 3 restores the switched-on form with its saved temperature and type 4 the
            // off form; any other type leaves the switch and views unchanged.
            if (plan.getPlanType() == 3)
            {
                switchView.setState(true);
                isOpen.setText(getResources().getString(R.string.plan_mode_on));
                temR.setVisibility(View.VISIBLE);
                temSet.setVisibility(View.VISIBLE);
                discrete.setProgress(plan.getPlanSetTemperature());
            }
            else if (plan.getPlanType() == 4)
            {
                switchView.setState(false);
                isOpen.setText(getResources().getString(R.string.plan_mode_down));
                temR.setVisibility(View.GONE);
                temSet.setVisibility(View.GONE);
            }
        }
        
        tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads the tag's checked state after the click and mirrors it into selectedDays;
                // the contains checks make a repeated add or remove a no-op. remove(position)
                // boxes the int, so it removes that day value, as Set has no index-based remove.
                // Returning true marks the click handled.
                TagView select = (TagView) tag.getChildAt(position);
                if(select.isChecked()){
                    if(!selectedDays.contains(position)){
                        selectedDays.add(position);
                    }
                }else{
                    if(selectedDays.contains(position)){
                        selectedDays.remove(position);
                    }
                }
                return true;
            }
        });
    }
    
    /**
     * The time comes only from selectedHour and selectedMinute as set by the wheel listeners or
     * their defaults, e.g. untouched wheels give 12 and 3000, which is 12:30:00 today. Epoch
     * seconds are cast to int. Days come from the tag layout's own selected set, not selectedDays.
     * A null parse result sends nothing.
     */
    private void saveNewPlan()
    {
        Date date = LDate.getDateByFormat(dateText.concat(selectedHour.concat(selectedMinute)), "yyyyMMddHHmmss");
        if (date != null)
        {
            int time = (int)(date.getTime() / 1000);
            // Switch on: param1 holds user id, time, temperature and day flags at 3 to 9, sent
            // with code 1. Switch off: param2 drops the temperature, puts the flags at 2 to 8 and
            // uses code 2. Plan id -1 is passed in both cases.
            int[] param1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            int[] param2 = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            Set<Integer> li = tag.getSelectedList();
            
            if (switchView.getState() == 4)
            {
                param1[0] = myselfInfo.getUserId();
                param1[1] = time;
                param1[2] = temperature;
                for (Integer i : li)
                {
                    param1[i + 3] = 1;
                }
                fragment.setBookingTime(1, -1, param1);
            }
            else
            {
                
                param2[0] = myselfInfo.getUserId();
                param2[1] = time;
                for (Integer i : li)
                {
                    param2[i + 2] = 1;
                }
                fragment.setBookingTime(2, -1, param2);
            }
        }
        
    }
    
    /**
     * For an unmoved wheel the current item is read instead of the field default, e.g. minute item
     * 05 gives 5*100 = 500, which %04d formats as 0500.
     */
    private void savePlan()
    {
        if (!hourChanged)
        {
            selectedHour = hour.getSelectedItem();
        }
        
        if (!minuteChanged)
        {
            int m = Integer.parseInt(minute.getSelectedItem());
            selectedMinute = String.format(Locale.US, "%04d", m * 100);
        }
        Date date = LDate.getDateByFormat(dateText.concat(selectedHour.concat(selectedMinute)), "yyyyMMddHHmmss");
        if (date != null)
        {
            int time = (int)(date.getTime() / 1000);
            // Same layout as saveNewPlan with the plan id added after temperature (on) or time
            // (off). On gives 11 slots with days at 4 to 10 and code 9; off gives 10 slots with
            // days at 3 to 9 and code 10. Day indexes come from selectedDays.
            int[] param1 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            int[] param2 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
            
            if (switchView.getState() == 4)
            {
                param1[0] = myselfInfo.getUserId();
                param1[1] = time;
                param1[2] = temperature;
                param1[3] = plan.getId();
                for (Integer i : selectedDays)
                {
                    param1[i + 4] = 1;
                }
                fragment.setBookingTime(9, -1, param1);
            }
            else
            {
                param2[0] = myselfInfo.getUserId();
                param2[1] = time;
                param2[2] = plan.getId();
                for (Integer i : selectedDays)
                {
                    param2[i + 3] = 1;
                }
                fragment.setBookingTime(10, -1, param2);
            }
        }
        
    }
    
    /**
     * Delete is refused in create mode with a warning and an early return; otherwise it asks for
     * confirmation with dialog id 0. Add disables itself, sets BookingTime's operation to 1 in
     * create mode or 2 in edit mode, and saves.
     */
    @OnClick({ R.id.del, R.id.add })
    void btnOnClick(View view)
    {
        switch (view.getId())
        {
            case R.id.del:
                if (createMode)
                {
                    this.showWarningDialog(getResources().getString(R.string.cannot_delete_plan));
                    return;
                }
                showConfirmDialog(0, getResources().getString(R.string.tips_delete_plan), "确定", "取消");
                break;
            case R.id.add:
                add.setEnabled(false);
                if (createMode)
                {
                    BookingTime.instance.operType.setOper(1);
                    saveNewPlan();
                }
                else
                {
                    BookingTime.instance.operType.setOper(2);
                    savePlan();
                }
                break;
            default:
                break;
        }
        // Re-enables add after 1000 ms so a second tap within that window cannot send the plan
        // twice.
        requester.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                add.setEnabled(true);
            }
        }, 1000);
    }
    
    /**
     * ButterKnife.bind comes first because every later step reads bound views; instance is pointed
     * at this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        instance = this;
        requester = new RequestHelper(this);
        showTemperature();
        readIntent();
        initViews();
        loadPlan();
    }
    
    /**
     * Pending callbacks are removed so the delayed re-enable cannot run after unbind has set add
     * to null.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unbinder.unbind();
        if(requester != null){
            requester.stopAllThread();
            requester.removeCallbacksAndMessages(null);
        }
    }
}
