/*
 * Stand-in for the app's API server: the account endpoints (verification codes, registration,
 * password and third-party sign-in, password reset, phone change, user info, nickname, avatar,
 * feedback), the newest app version, and the help and agreement pages.
 */
package standin.api;

import static standin.api.ApiServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.regex.Pattern;

final class AccountApi {

    private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private AccountApi() {
    }

    static void register(final ApiServer api) {
        final Accounts accounts = api.accounts();

        api.on("/verification/phonecode.html", call -> {
            String phone = call.required("phone");
            if (!MOBILE.matcher(phone).matches()) {
                throw new ApiError(3, "手机号码或邮箱格式不正确");
            }
            return Call.reply(0, "ok", null, obj("codeToken", accounts.sendCode(phone)));
        });
        api.on("/verification/emailcode.html", call -> {
            String email = call.required("phone");
            if (!EMAIL.matcher(email).matches()) {
                throw new ApiError(3, "手机号码或邮箱格式不正确");
            }
            if (accounts.byLogin(email) == null) {
                throw new ApiError(6, "用户不存在");
            }
            return Call.reply(0, "ok", null, obj("codeToken", accounts.sendCode(email)));
        });

        api.on("/reg/phonereg.html", call -> {
            String phone = call.required("phone");
            String password = call.required("password");
            accounts.useCode(call.required("codeToken"), phone, call.required("phoneCode"));
            if (accounts.byLogin(phone) != null) {
                throw new ApiError(4, "该手机号已被注册");
            }
            Accounts.User user = accounts.create();
            user.userName = phone;
            user.phone = phone;
            user.password = password;
            return call.ok(user, signedInData(user));
        });

        api.on("/user/login.html", call -> {
            Accounts.User user = accounts.byLogin(call.required("userName"));
            if (user == null || user.password.isEmpty()) {
                throw new ApiError(6, "用户不存在");
            }
            if (!user.password.equals(call.param("password"))) {
                throw new ApiError(7, "密码错误");
            }
            return call.ok(user, signedInData(user));
        });

        api.on("/user/login/third.html", call -> {
            String openId = call.param("type") + ":" + call.required("openId");
            Accounts.User user = accounts.byOpenId(openId);
            if (user == null) {
                user = accounts.create();
                user.openId = openId;
                user.nickName = call.param("nickName");
                user.avatarImg = call.param("headImgUrl");
            }
            return call.ok(user, signedInData(user));
        });

        api.on("/user/resetpassword.html", call -> {
            String login = call.required("userName");
            Accounts.User user = accounts.byLogin(login);
            if (user == null) {
                throw new ApiError(6, "用户不存在");
            }
            accounts.useCode(call.required("codeToken"), login, call.required("code"));
            user.password = call.required("password");
            return Call.reply(0, "ok", null, null);
        });

        api.on("/user/updatephone.html", call -> {
            Accounts.User user = call.user();
            String phone = call.required("phone");
            accounts.useCode(call.required("codeToken"), phone, call.required("phoneCode"));
            Accounts.User owner = accounts.byLogin(phone);
            if (owner != null && owner != user) {
                throw new ApiError(4, "该手机号已被注册");
            }
            user.phone = phone;
            if (user.userName.isEmpty()) {
                user.userName = phone;
            }
            return call.ok(user, null);
        });

        api.on("/user/info.html", call -> {
            Accounts.User user = call.user();
            return call.ok(user, obj("user", obj("avatarImg", user.avatarImg, "nickName", user.nickName,
                    "bxNum", user.bxNum, "phone", user.phone, "couldUpdateNick", user.couldUpdateNick)));
        });

        api.on("/user/updatenick.html", call -> {
            Accounts.User user = call.user();
            if (user.couldUpdateNick != 1) {
                throw new ApiError(9, "昵称只能修改一次哦");
            }
            user.nickName = call.required("nick");
            user.couldUpdateNick = 0;
            return call.ok(user, null);
        });

        api.on("/user/updateavatar/base64byte.html", call -> {
            Accounts.User user = call.user();
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(call.required("baseByte"));
            } catch (IllegalArgumentException e) {
                throw new ApiError(1, "图片数据错误");
            }
            String path = "/avatar/" + user.id + "-" + System.nanoTime() + ".jpg";
            api.page(path, "image/jpeg", image);
            user.avatarImg = api.baseUrl() + path;
            return call.ok(user, obj("avatarImg", user.avatarImg));
        });

        api.on("/user/feedback.html", call -> {
            Accounts.User user = call.user();
            accounts.addFeedback(call.param("userName") + " / " + call.param("userTel") + ": " + call.required("feedBack"));
            return call.ok(user, null);
        });

        api.on("/app/version.html", call -> Call.reply(0, "ok", null, obj("versionName", api.newestVersion())));

        api.page("/help.html", page("帮助文档", "连接设备前，请先按住设备上的配网键3秒，待指示灯快闪后再添加设备。"));
        api.page("/agreement.html", page("服务协议", "使用本应用即表示您同意本服务协议。"));
    }

    /** The data of a sign-in reply: the user, and the devices bound to it. */
    static Object signedInData(Accounts.User user) {
        return obj("user", obj("nickName", user.nickName, "avatarImg", user.avatarImg, "userName", user.userName,
                "phone", user.phone, "id", user.id, "bxNum", user.bxNum, "email", user.email),
                "smart", new ArrayList<>());
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }
}
