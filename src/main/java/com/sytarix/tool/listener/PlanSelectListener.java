/*
 * Callback that receives the booking plan that was chosen.
 */
package com.sytarix.tool.listener;

import com.sytarix.data.equipment.BookingTimeE;

public interface PlanSelectListener {
    void onPlanSelect(BookingTimeE.DataEntity.PlanEntity selected);
}
