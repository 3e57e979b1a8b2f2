/*
 * Stand-in for the app's API server: its users, sign-in tokens and verification codes, in memory.
 * Each reply to a signed-in call carries a new token; every token stays valid for TOKEN_LIFETIME.
 */
package standin.api;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    static final long TOKEN_LIFETIME = 2 * 60 * 60 * 1000L;
    static final long CODE_LIFETIME = 10 * 60 * 1000L;

    public static class User {
        public final int id;
        public String userName = "";
        public String password = "";
        public String phone = "";
        public String email = "";
        public String nickName;
        public String avatarImg = "";
        public final String bxNum;
        public int couldUpdateNick = 1;
        public String openId = "";

        User(int id) {
            this.id = id;
            this.bxNum = String.valueOf(100000 + id);
            this.nickName = "熊爸爸" + id;
        }
    }

    /** A verification code sent to a phone or an e-mail address. */
    public static class Code {
        public final String address;
        public final String code;
        final long expires;

        Code(String address, String code, long expires) {
            this.address = address;
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Session {
        final int userId;
        final long expires;

        Session(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private int nextId = 1;

    public synchronized User create() {
        User user = new User(nextId++);
        users.put(user.id, user);
        return user;
    }

    public User byId(int id) {
        return users.get(id);
    }

    /** The user signing in with this name: a phone number, an e-mail address or a user name. */
    public User byLogin(String login) {
        for (User user : users.values()) {
            if (!login.isEmpty() && (login.equals(user.userName) || login.equals(user.phone) || login.equals(user.email))) {
                return user;
            }
        }
        return null;
    }

    public User byOpenId(String openId) {
        for (User user : users.values()) {
            if (!openId.isEmpty() && openId.equals(user.openId)) {
                return user;
            }
        }
        return null;
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user.id, System.currentTimeMillis() + TOKEN_LIFETIME));
        return token;
    }

    /** The user a token belongs to, or null when it is unknown or expired. */
    public User byToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires < System.currentTimeMillis()) {
            return null;
        }
        return users.get(session.userId);
    }

    User signedIn(String userId, String token) throws ApiError {
        User user = byToken(token);
        if (user == null || !String.valueOf(user.id).equals(userId.trim())) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "登录已过期，请重新登录");
        }
        return user;
    }

    /** Makes a 6-digit code for the address and prints it, as no SMS or mail gateway exists here. */
    public String sendCode(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        String codeToken = UUID.randomUUID().toString().replace("-", "");
        codes.put(codeToken, new Code(address, code, System.currentTimeMillis() + CODE_LIFETIME));
        System.out.println("[api stand-in] verification code for " + address + ": " + code);
        return codeToken;
    }

    /** The last code sent to the address, as a person reads it off the console. */
    public String lastCode(String address) {
        Code last = null;
        for (Code code : codes.values()) {
            if (code.address.equals(address) && (last == null || code.expires > last.expires)) {
                last = code;
            }
        }
        return last == null ? null : last.code;
    }

    /** Checks a code against its codeToken and address; a used code is gone. */
    void useCode(String codeToken, String address, String code) throws ApiError {
        Code sent = codes.get(codeToken);
        if (sent == null || !sent.address.equals(address) || !sent.code.equals(code.trim())) {
            throw new ApiError(5, "验证码错误");
        }
        if (sent.expires < System.currentTimeMillis()) {
            throw new ApiError(8, "验证码已过期，请重新获取");
        }
        codes.remove(codeToken);
    }

    synchronized void addFeedback(String text) {
        feedback.add(text);
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }
}
