/*
 * Stand-in for the app's API server: a refused call, answered as {code, message, token}; the
 * token is a fresh one when the call's user was signed in (the app stores every reply's token).
 */
package standin.api;

public class ApiError extends Exception {

    public static final int LOGIN_EXPIRED = 14;

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    Object toReply(String token) {
        return ApiServer.obj("code", code, "message", getMessage(), "token", token, "data", null);
    }
}
