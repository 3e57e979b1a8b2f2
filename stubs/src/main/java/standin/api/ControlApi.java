/*
 * Stand-in for the app's API server: the device-control area, answered from the device store the
 * control server stand-in changes: a device's timer plans and its daily power use.
 */
package standin.api;

import static standin.api.ApiServer.obj;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ControlApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    private ControlApi() {
    }

    static void register(final ApiServer api) {
        final Devices devices = api.devices();

        api.on("/smart/plan/list.html", call -> {
            Accounts.User user = call.user();
            List<Object> plans = new ArrayList<>();
            synchronized (devices) {
                for (Devices.Plan p : bound(devices, user, call).plans) {
                    Map<String, Object> plan = obj("id", p.id, "planType", p.planType, "enable", p.enable,
                            "planDoTime", p.planDoTime, "planSetTemperature", p.planSetTemperature);
                    for (int i = 0; i < 7; i++) {
                        plan.put("repeat_" + (i + 1), p.repeat[i]);
                    }
                    plans.add(plan);
                }
            }
            return call.ok(user, obj("plan", plans));
        });

        api.on("/smart/power/list.html", call -> {
            Accounts.User user = call.user();
            LocalDate start;
            LocalDate end;
            try {
                start = LocalDate.parse(call.required("startDate"), DAY);
                end = LocalDate.parse(call.required("endDate"), DAY);
            } catch (DateTimeParseException e) {
                throw new ApiError(1, "日期格式错误");
            }
            List<Object> powers = new ArrayList<>();
            synchronized (devices) {
                for (Map.Entry<String, Float> day : bound(devices, user, call).powers.entrySet()) {
                    LocalDate date = LocalDate.parse(day.getKey());
                    if (!date.isBefore(start) && !date.isAfter(end)) {
                        powers.add(obj("date", day.getKey(), "power", day.getValue()));
                    }
                }
            }
            return call.ok(user, obj("powers", powers));
        });
    }

    /** The device of the call's bxcode, when the user is bound to it. */
    private static Devices.Device bound(Devices devices, Accounts.User user, Call call) throws ApiError {
        Devices.Device device = devices.byBxcode(call.required("bxcode"));
        if (device == null || !device.boundTo(user.id)) {
            throw new ApiError(1, "您还未绑定该设备");
        }
        return device;
    }
}
