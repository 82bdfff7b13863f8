package server;

import java.util.List;

/**
 * What the discover tests read from, or add to, the backend stand-in's state.
 */
public final class Discover {

    private Discover() {
    }

    /** The discussions the server holds for a route. */
    public static List<Server.Rec> discussions(String routeId) {
        synchronized (Server.LOCK) {
            return Actions.filter("discussion", d -> d.s("route_id").equals(routeId));
        }
    }

    /** The comments the server holds for a discussion. */
    public static List<Server.Rec> comments(String discussionId) {
        synchronized (Server.LOCK) {
            return Actions.filter("comment", c -> c.s("discussion_id").equals(discussionId));
        }
    }
}
