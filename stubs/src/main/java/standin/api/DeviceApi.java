/*
 * Stand-in for the app's API server: the device endpoints. The user's devices, the device types
 * (their access point is the device stand-in's), renaming, sharing with another user, removing a
 * member or oneself, binding a device that just joined a home network, and finding that device by
 * its router. A refusal to a signed-in user carries a fresh token, as the app stores the token of
 * every reply.
 */
package standin.api;

import static standin.api.ApiServer.obj;

import java.net.InetAddress;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.device.PairingDevice;

final class DeviceApi {

    private static final int NO_DEVICE = 20;
    private static final int NOT_BOUND = 21;
    private static final int ALREADY_BOUND = 22;
    private static final int NOT_ADMIN = 23;
    private static final int NOT_YET = 27;

    private interface UserEndpoint {
        Object handle(Call call, Accounts.User user) throws ApiError;
    }

    private DeviceApi() {
    }

    static void register(final ApiServer api) {
        final Accounts accounts = api.accounts();
        final Devices devices = api.devices();

        on(api, "/smart/info.html", (call, user) -> {
            List<Object> smart = new ArrayList<>();
            Devices.Device first = null;
            synchronized (devices) {
                for (Devices.Device device : devices.ofUser(user.id)) {
                    first = first == null ? device : first;
                    smart.add(smart(device, accounts));
                }
            }
            Object config = obj("temperatureUp", String.valueOf(first == null ? 35 : first.temperatureUp),
                    "temperatureDown", String.valueOf(first == null ? 10 : first.temperatureDown),
                    "isDisplayRoom", "1", "isDispalyPower", "1", "isDisplayHumidity", "1");
            return call.ok(user, obj("config", config, "smart", smart));
        });

        on(api, "/smart/typelist.html", (call, user) -> call.ok(user, obj("smartType", types())));

        on(api, "/smart/rename.html", (call, user) -> {
            String nick = call.required("nick");
            synchronized (devices) {
                Devices.Device device = bound(devices, call, user.id);
                device.nick = nick;
                return call.ok(user, obj("smart", smart(device, accounts)));
            }
        });

        on(api, "/smart/addbind.html", (call, user) -> {
            Accounts.User other = accounts.byLogin(call.required("addUserName"));
            synchronized (devices) {
                Devices.Device device = bound(devices, call, user.id);
                if (other == null) {
                    throw new ApiError(6, "用户不存在");
                }
                if (device.boundTo(other.id)) {
                    throw new ApiError(ALREADY_BOUND, "该用户已绑定此设备");
                }
                devices.bind(device, other.id);
                return Call.reply(0, "已添加用户" + other.nickName, accounts.newToken(user),
                        obj("smart", smart(device, accounts)));
            }
        });

        on(api, "/smart/removebind.html", (call, user) -> {
            int removed = call.intParam("removeUserId");
            synchronized (devices) {
                Devices.Device device = bound(devices, call, user.id);
                if (removed != user.id && device.users.get(0) != user.id) {
                    throw new ApiError(NOT_ADMIN, "只有管理员才能移除其他用户");
                }
                if (!device.boundTo(removed)) {
                    throw new ApiError(NOT_BOUND, "该用户未绑定此设备");
                }
                devices.unbind(device, removed);
            }
            return Call.reply(0, "解绑成功", accounts.newToken(user), null);
        });

        on(api, "/smart/regbind.html", (call, user) -> {
            String pairToken = call.param("bxidToken");
            synchronized (devices) {
                Devices.Device device = devices.byBxid(call.required("bxid"));
                if (device == null || device.waitingVia == null
                        || !pairToken.isEmpty() && !pairToken.equals(device.pairToken)) {
                    throw new ApiError(NOT_YET, "设备尚未连接服务器，请稍候");
                }
                device.waitingVia = null;
                devices.bind(device, user.id);
                return Call.reply(0, "绑定成功", accounts.newToken(user), obj("smart", smart(device, accounts)));
            }
        });

        // token: the router's BSSID upper-cased, padded with "-" to 32 (all "-" when unknown)
        api.on("/smart/getbxid.html", call -> {
            Devices.Device device = devices.waitingVia(call.required("token").replaceAll("-+$", ""));
            if (device == null) {
                throw new ApiError(NOT_YET, "设备尚未连接服务器，请稍候");
            }
            return Call.reply(0, "ok", null, obj("bxid", device.bxid));
        });
    }

    private static void on(ApiServer api, String path, UserEndpoint endpoint) {
        api.on(path, call -> {
            Accounts.User user = call.user();
            try {
                return endpoint.handle(call, user);
            } catch (ApiError error) {
                return Call.reply(error.getCode(), error.getMessage(), api.accounts().newToken(user), null);
            }
        });
    }

    /** The device of the call's bxid and bxcode, bound to the user. */
    private static Devices.Device bound(Devices devices, Call call, int userId) throws ApiError {
        Devices.Device device = devices.byBxid(call.param("bxid"));
        if (device == null || !device.bxcode.equals(call.param("bxcode"))) {
            throw new ApiError(NO_DEVICE, "设备不存在");
        }
        if (!device.boundTo(userId)) {
            throw new ApiError(NOT_BOUND, "您还未绑定该设备");
        }
        return device;
    }

    private static Object smart(Devices.Device device, Accounts accounts) {
        List<Object> users = new ArrayList<>();
        for (int userId : device.users) {
            Accounts.User user = accounts.byId(userId);
            users.add(obj("id", user.id, "isAdmin", users.isEmpty() ? 1 : 0, "userName", user.nickName,
                    "bxNum", user.bxNum, "avatarImg", user.avatarImg));
        }
        Float today = device.powers.get(LocalDate.now().toString());
        return obj("ui", device.ui, "bxid", device.bxid, "bxcode", device.bxcode, "nick", device.nick,
                "productName", device.productName, "smartTypeLogoImg", device.logoImg,
                "isOnline", device.online ? 1 : 0, "bootShutdownStatus", device.powerOn ? 1 : 0,
                "setTemperature", device.setTemperature, "screenLightStatus", device.lightOn ? 1 : 0,
                "roomInTemperature", device.roomInTemperature, "roomInRh", device.roomInRh,
                "power", today == null ? 0f : today,
                "temperatureUp", String.valueOf(device.temperatureUp),
                "temperatureDown", String.valueOf(device.temperatureDown), "bindUser", users);
    }

    /** One type per pairing mode; the access-point type has no bxid4, its device tells its bxid. */
    private static List<Object> types() {
        List<Object> types = new ArrayList<>();
        String[][] table = {{PairingDevice.SDK_TYPE, "（智能配网）"}, {PairingDevice.SESSION_TYPE, " QZ02"},
                {null, "（热点配网）"}};
        for (int i = 0; i < table.length; i++) {
            types.add(obj("id", i + 1, "name", PairingDevice.PRODUCT + table[i][1], "bxid4", table[i][0],
                    "wifiName", PairingDevice.AP_SSID, "wifiPassword", "",
                    "wifiHost", InetAddress.getLoopbackAddress().getHostAddress(),
                    "wifiPort", PairingDevice.AP_PORT));
        }
        return types;
    }
}
