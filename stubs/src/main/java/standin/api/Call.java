/*
 * Stand-in for the app's API server: one call's parameters (query string and form), and the
 * replies it gives: ok(data) for the signed-in user carries a new token each time (so does a
 * refusal once user() has found the user).
 */
package standin.api;

import java.util.Map;

public class Call {

    private final String path;
    private final Map<String, String> params;
    private final Accounts accounts;
    private Accounts.User signedIn;

    Call(String path, Map<String, String> params, Accounts accounts) {
        this.path = path;
        this.params = params;
        this.accounts = accounts;
    }

    public String path() {
        return path;
    }

    /** A parameter, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public int intParam(String name) throws ApiError {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(1, "参数错误：" + name);
        }
    }

    public String required(String name) throws ApiError {
        String value = param(name).trim();
        if (value.isEmpty()) {
            throw new ApiError(1, "缺少参数：" + name);
        }
        return value;
    }

    /** The user of userId and token; code 14 when the token is unknown, expired or another user's. */
    public Accounts.User user() throws ApiError {
        signedIn = accounts.signedIn(param("userId"), param("token"));
        return signedIn;
    }

    /** The user user() found, or null. */
    Accounts.User signedIn() {
        return signedIn;
    }

    /** A success reply for the signed-in user, with a fresh token. */
    public Object ok(Accounts.User user, Object data) {
        return reply(0, "ok", accounts.newToken(user), data);
    }

    public static Object reply(int code, String message, String token, Object data) {
        return ApiServer.obj("code", code, "message", message, "token", token, "data", data);
    }
}
