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

    /** Adds photos "p1" … "pN" taken at an address by the seed member, the last one newest. */
    public static void addPhotos(String addressId, int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                Server.add("post", Server.Rec.of("activityEventId", Server.nextId(), "userId", "1", "type", "1",
                        "content", "", "photoId", "p" + i, "image", "http://images.example/p" + i + ".jpg",
                        "creationDate", String.valueOf(Server.now() - 60000L * (count - i)), "address_id", addressId));
            }
        }
    }
}
