package server;

import java.util.HashMap;
import java.util.Map;

/** What the backend stand-in holds of a user (and of the pictures uploaded), for tests to assert on. */
public final class Users {

    private Users() {
    }

    /** A copy of the user with this phone number (userId, nickname, password as sent, sex, carName, avatar, ...), or null. */
    public static Map<String, String> byPhone(String phone) {
        synchronized (Server.LOCK) {
            Server.Rec u = Actions.byPhone(phone);
            // A phone number that no user has gives null, not an empty map.
            if (u == null) return null;
            Map<String, String> copy = new HashMap<>();
            // Each value goes in as u.s gives it for its key, so the copy holds String values only
            // and edits to it leave the server's user unchanged.
            for (String k : u.keySet()) copy.put(k, u.s(k));
            return copy;
        }
    }

    /** The userId the server's session holds for this CAR_CIRCLE cookie value, or null. */
    public static String ofSession(String cookie) {
        synchronized (Server.LOCK) {
            // Sessions are keyed by the raw cookie value. A cookie with no session gives null.
            return Server.sessions.get(cookie);
        }
    }

    /** The bytes uploaded under this key, or null. */
    public static byte[] uploaded(String key) {
        synchronized (Server.LOCK) {
            // The array handed back is the one the server holds, not a copy.
            return Server.files.get(key);
        }
    }
}
