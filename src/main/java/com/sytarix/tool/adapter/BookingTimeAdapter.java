/*
 * Lists timed plans in a RecyclerView, one item_booking_time row each, showing the time, the
 * action, the repeat days and an on/off switch. bindPlan fills a row from the plan at its
 * position, uses formatRepeat for the days and reports switch flips to the select listener. A tap
 * on the row itself goes from the ViewHolder to the click listener with the plan and its layout
 * position. The plan list and both listeners come from the caller and are kept by reference.
 */
package com.sytarix.tool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytarix.R;
import com.sytarix.data.equipment.BookingTimeE;
import com.sytarix.tool.listener.PlanClickListener;
import com.sytarix.tool.listener.PlanSelectListener;
import com.sytarix.view.widget.SwitchView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class BookingTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<BookingTimeE.DataEntity.PlanEntity> plans;

    private PlanClickListener planClickListener;
    private PlanSelectListener switchListener;

    public BookingTimeAdapter(Context context, ArrayList<BookingTimeE.DataEntity.PlanEntity> plans,
                              PlanClickListener planClickListener, PlanSelectListener switchListener) {
        this.context = context;
        this.plans = plans;
        this.planClickListener = planClickListener;
        this.switchListener = switchListener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booking_time, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 回收holder
     *
     * @param holder
     */
    public void releaseHolder(ViewHolder holder) {
        // Goes to the base onViewRecycled so this class's override is not re-entered.
        super.onViewRecycled(holder);
    }

    /**
     * Builds the repeat label from the seven repeat flags, where any non-zero value counts as set.
     * All set gives "每天" and none set gives "单次"; otherwise the set days are joined with "、" in
     * order from repeat_1 to repeat_7. For example, flags 1,0,1,0,0,0,0 give "周一、周三".
     */
    private String formatRepeat(BookingTimeE.DataEntity.PlanEntity planEntity) {
        String w = "";
        if (planEntity.getRepeat_1() != 0 && planEntity.getRepeat_2() != 0 && planEntity.getRepeat_3() != 0 &&
                planEntity.getRepeat_4() != 0 && planEntity.getRepeat_5() != 0 && planEntity.getRepeat_6() != 0 && planEntity.getRepeat_7() != 0) {
            w = "每天";
        } else if (planEntity.getRepeat_1() == 0 && planEntity.getRepeat_2() == 0 && planEntity.getRepeat_3() == 0 &&
                planEntity.getRepeat_4() == 0 && planEntity.getRepeat_5() == 0 && planEntity.getRepeat_6() == 0 && planEntity.getRepeat_7() == 0) {
            w = "单次";
        } else {
            if (planEntity.getRepeat_1() != 0) {
                w = "周一";
            }
            if (planEntity.getRepeat_2() != 0) {
                // The empty check tells whether a day was already added, so a separator goes only
                // between days and never at the start.
                if (TextUtils.isEmpty(w)) {
                    w = "周二";
                } else {
                    w = w + "、周二";
                }
            }
            if (planEntity.getRepeat_3() != 0) {
                if (TextUtils.isEmpty(w)) {
                    w = "周三";
                } else {
                    w = w + "、周三";
                }
            }
            if (planEntity.getRepeat_4() != 0) {
                if (TextUtils.isEmpty(w)) {
                    w = "周四";
                } else {
                    w = w + "、周四";
                }
            }
            if (planEntity.getRepeat_5() != 0) {
                if (TextUtils.isEmpty(w)) {
                    w = "周五";
                } else {
                    w = w + "、周五";
                }
            }
            if (planEntity.getRepeat_6() != 0) {
                if (TextUtils.isEmpty(w)) {
                    w = "周六";
                } else {
                    w = w + "、周六";
                }
            }
            if (planEntity.getRepeat_7() != 0) {
                if (TextUtils.isEmpty(w)) {
                    w = "周日";
                } else {
                    w = w + "、周日";
                }
            }
        }
        return w;
    }

    /**
     * 绑定plan
     *
     * @param holder
     * @param position
     */
    public void bindPlan(final ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another row once
        // it scrolls away.
        holder.setIsRecyclable(false);

        final BookingTimeE.DataEntity.PlanEntity planEntity = plans.get(position);

        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // planDoTime is in seconds and is scaled to milliseconds as a long; 3600 shows as 01:00 in
        // UTC, but the formatter uses the device's default time zone.
        String time = mSimpleDateFormat.format(planEntity.getPlanDoTime() * 1000L);
        holder.time.setText(time);

        String t = "";
        // Type 3 shows "开机" with the set temperature and type 4 shows "关机"; any other type leaves
        // the text empty.
        if (planEntity.getPlanType() == 3) {
            t = "开机 " + String.valueOf(planEntity.getPlanSetTemperature()) + "℃";
        }else if (planEntity.getPlanType() == 4){
            t = "关机";
        }
        holder.timeIsOpen.setText(t);

        String w = formatRepeat(planEntity);

        holder.week.setText(w);

        // From state 4 the switch is turned off only when the plan is not enabled; from any other
        // state it is turned on only when enabled is 1. The remaining two cases leave the switch
        // as it is.
        if (holder.switchView.getState() == 4) {
            if (planEntity.getEnable() != 1) {
                holder.switchView.setState(false);
            }
        } else if (planEntity.getEnable() == 1) {
            holder.switchView.setState(true);
        }

        // Each bind sets a new listener in place of the old one. Both directions set the new state
        // first and then pass the same plan to the select listener, which is not told the new
        // state.
        holder.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onSwitchOn() {
                holder.switchView.setState(true);
                switchListener.onPlanSelect(planEntity);
            }

            @Override
            public void onSwitchOff() {
                holder.switchView.setState(false);
                switchListener.onPlanSelect(planEntity);
            }
        });

    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPlan((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.releaseHolder((ViewHolder) holder);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.timeIsOpen)
        TextView timeIsOpen;
        @BindView(R.id.week)
        TextView week;
        @BindView(R.id.switch_view)
        SwitchView switchView;
        View rootView;
        /**
         * Written only on click, holding the plan last tapped in this row.
         */
        BookingTimeE.DataEntity.PlanEntity planEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The layout position is read twice, once for the lookup and once for the callback; it
            // reflects the last layout pass and can differ from the adapter position while changes
            // are pending.
            planEntity = plans.get(getLayoutPosition());

            planClickListener.onPlanClick(planEntity, getLayoutPosition());
        }
    }
}
