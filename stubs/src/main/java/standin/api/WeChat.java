/*
 * Stand-in for WeChat's sign-in service (WeChat's servers can't be had here), served by the API
 * stand-in at the app's setting app_wechat_url: a code that the WeChat app got for its user gives
 * an access token and openid (/sns/oauth2/access_token); that token and openid give the user's
 * nickname, sex and head image (/sns/userinfo). An unknown code or token is refused as WeChat
 * refuses it, {errcode, errmsg}. The WeChat app is not here either: its part, authorize, is a
 * test's call.
 */
package standin.api;

import static standin.api.ApiServer.obj;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WeChat {

    /** A WeChat user (sex 1 male, 2 female). */
    public static class User {
        public final String openid = newId();
        public final String nickname;
        public final int sex;
        public final String headimgurl;

        User(String nickname, int sex, String headimgurl) {
            this.nickname = nickname;
            this.sex = sex;
            this.headimgurl = headimgurl;
        }
    }

    private final Map<String, User> codes = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();

    public User newUser(String nickname, int sex, String headimgurl) {
        return new User(nickname, sex, headimgurl);
    }

    /** What the WeChat app does when its user agrees to sign in to the app: a code for one use. */
    public String authorize(User user) {
        String code = newId();
        codes.put(code, user);
        return code;
    }

    void register(ApiServer api) {
        // Only the code is checked here. WeChat's access_token call also needs appid, secret and
        // grant_type, which this stub ignores, and WeChat's codes lapse after a few minutes,
        // whereas these last until used.
        api.on("/sns/oauth2/access_token", call -> {
            User user = codes.remove(call.param("code"));
            if (user == null) {
                return refused(40029, "invalid code");
            }
            String token = newId();
            // The token is kept with no expiry, even though expires_in says 7200 seconds as
            // WeChat's reply does. WeChat stops honouring the token after that time.
            tokens.put(token, user);
            return obj("access_token", token, "expires_in", 7200, "refresh_token", newId(),
                    "openid", user.openid, "scope", "snsapi_userinfo");
        });
        api.on("/sns/userinfo", call -> {
            User user = tokens.get(call.param("access_token"));
            if (user == null || !user.openid.equals(call.param("openid"))) {
                return refused(40001, "invalid credential, access_token is invalid or not latest");
            }
            return obj("openid", user.openid, "nickname", user.nickname, "sex", user.sex,
                    "headimgurl", user.headimgurl, "privilege", new ArrayList<>());
        });
    }

    private static Object refused(int errcode, String errmsg) {
        return obj("errcode", errcode, "errmsg", errmsg);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
