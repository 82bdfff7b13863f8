package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the backend stand-in now holds, for tests to assert on (its state is package-private). */
public final class ServerState {
    private ServerState() {
    }

    /** The rows of a table (circle, user, message, ...), as the stand-in holds them. */
    public static List<Map<String, Object>> rows(String table) {
        synchronized (Server.LOCK) {
            return new ArrayList<>(Server.t(table));
        }
    }
}
