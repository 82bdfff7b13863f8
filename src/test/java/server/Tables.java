package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What the backend stand-in now holds in a table, copied for a test to read. */
public final class Tables {

    private Tables() {
    }

    public static List<Map<String, Object>> rows(String table) {
        synchronized (Server.LOCK) {
            List<Map<String, Object>> copy = new ArrayList<>();
            // A table the server doesn't hold gives an empty list rather than null.
            for (Server.Rec r : Server.db.getOrDefault(table, new ArrayList<>())) {
                // Each row goes into a map of its own, so a test that edits the copy leaves the
                // server's row unchanged. The copy keeps the row's key order.
                copy.add(new LinkedHashMap<>(r));
            }
            return copy;
        }
    }
}
