/*
 * Answers whether a list of booking plans has at least one enabled entry, by scanning until it
 * finds the first plan whose enable flag is 1.
 */
package com.sytarix.link;

import com.sytarix.data.equipment.BookingTimeE;

import java.util.List;

/**
 * 预约计划工具
 * booking plan helpers
 */
public class AppointmentUtil {

    /**
     * 是否有已开启的预约（enable == 1）
     * whether any plan is enabled (enable == 1)
     */
    public static boolean hasOpenPlan(List<BookingTimeE.DataEntity.PlanEntity> plans) {
        // An empty list falls through to false; a null list throws NullPointerException in the
        // enhanced for.
        for (BookingTimeE.DataEntity.PlanEntity plan : plans) {
            if (plan.getEnable() == 1) {
                return true;
            }
        }
        return false;
    }
}
