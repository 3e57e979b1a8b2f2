/*
 * Stand-in for the app's API server: a refused call, answered as {code, message} with no token.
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

    Object toReply() {
        return ApiServer.obj("code", code, "message", getMessage(), "token", null, "data", null);
    }
}
