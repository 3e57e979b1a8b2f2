/*
 * Callback for a tap on a booking plan, with its list position.
 */
package com.sytarix.tool.listener;

import com.sytarix.data.equipment.BookingTimeE;

public interface PlanClickListener {
    void onPlanClick(BookingTimeE.DataEntity.PlanEntity planEntity, int position);
}
