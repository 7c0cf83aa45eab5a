package account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's account server, a sign-in service that can't be had here. It issues a
 * six-digit code for an e-mail address and signs in with that code, keeping its users in memory.
 * The mail it would send goes to the log and to {@link #mailbox}, where the code can be read.
 */
public final class AccountServer {
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private AccountServer() {
    }

    /** Issues a new code for the address; an empty address is refused with false. */
    public static synchronized boolean sendCode(String email) {
        if (email == null || email.trim().isEmpty()) return false;
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(email, code);
        Log.i("AccountServer", "验证码 " + code + " 已发送至 " + email);
        return true;
    }

    /** The last code mailed to the address, or null. */
    public static synchronized String mailbox(String email) {
        return codes.get(email);
    }

    /**
     * Signs in with the code last issued for the address and returns the user's record (the
     * fields the app keeps in "user_info"), or null when the code is wrong. A used code is spent.
     */
    public static synchronized JSONObject signIn(String email, String code) throws JSONException {
        String expected = codes.get(email);
        if (expected == null || !expected.equals(code)) return null;
        codes.remove(email);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject user = users.get(email);
        if (user == null) {
            user = new JSONObject();
            user.put("id", String.valueOf(users.size() + 1));
            user.put("email", email);
            user.put("nickname", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
            user.put("sb", "0");
            user.put("vip", "0");
            user.put("vipStartTime", "0");
            user.put("vipEndTime", "0");
            user.put("regTime", now);
            user.put("qq", "");
            user.put("wx", "");
            user.put("phone", "");
            user.put("loginCount", "0");
            user.put("status", "1");
            users.put(email, user);
        }
        user.put("lastLoginTime", now);
        user.put("loginCount", String.valueOf(Integer.parseInt(user.getString("loginCount")) + 1));
        return new JSONObject(user.toString());
    }
}
