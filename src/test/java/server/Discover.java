/*
 * Static helpers that read or seed the in-memory server's discover data: route discussions and
 * their comments, photos at an address, featured spots, places for the scenic search, reports and
 * members. Every read or write holds Server.LOCK, so it does not interleave with other holders of
 * that lock. Seeded records carry times spaced a minute apart, so their order by time follows
 * their numbers.
 */
package server;

import java.util.List;

/**
 * What the discover tests read from, or add to, the backend stand-in's state.
 */
public final class Discover {

    /**
     * Private so the class holds only static helpers.
     */
    private Discover() {
    }

    /** The discussions the server holds for a route. */
    public static List<Server.Rec> discussions(String routeId) {
        synchronized (Server.LOCK) {
            // Returns the discussion records whose route_id equals the given id.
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
                // creationDate is now minus one minute per remaining photo. With count 3, p1 is
                // two minutes old, p2 one minute and p3 now, so the last is newest.
                Server.add("post", Server.Rec.of("activityEventId", Server.nextId(), "userId", "1", "type", "1",
                        "content", "", "photoId", "p" + i, "image", "http://images.example/p" + i + ".jpg",
                        "creationDate", String.valueOf(Server.now() - 60000L * (count - i)), "address_id", addressId));
            }
        }
    }

    /** Adds text discussions "d1" … "dN" on a route by a member, a minute apart; answers the newest's id. */
    public static String addDiscussions(String routeId, String userId, int count) {
        String id = null;
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                // The id is assigned inside the loop, so after it the variable holds the last and
                // newest discussion's id. With a count of 0 the method returns null.
                Server.add("discussion", Server.Rec.of("id", id = Server.nextId(), "route_id", routeId, "user_id", userId,
                        "type", "0", "content", "d" + i, "image", "", "photo_id", "",
                        "creation_date", String.valueOf(Server.now() - 60000L * (count - i)), "address_id", ""));
            }
        }
        return id;
    }

    /** Adds featured spots "s1" … "sN" of a theme in a city. */
    public static void addFeatures(String cityCode, String themeId, int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                // Each spot gets its own id and name and the given city and theme, with the same
                // nested tag record.
                Server.add("scenic", Server.Rec.of("scenic_id", Server.nextId(), "scenic_name", "s" + i,
                        "city_code", cityCode, "city_name", "", "cover", "", "address", "", "themeId", themeId,
                        "tag", Server.Rec.of("tag_id", "4", "tag_name", "湖泊", "tag_color", "#03a9f4")));
            }
        }
    }

    /** The reports the server holds of route discussions. */
    public static List<Server.Rec> discussionReports() {
        synchronized (Server.LOCK) {
            return Actions.filter("inform", x -> x.s("kind").equals("route_discussion"));
        }
    }

    /** Adds places "<name>1" … "<name>N" (for the scenic search), the first nearest to Beijing. */
    public static void addPlaces(String name, int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                // Longitude grows by 0.01 per place at latitude 39.9, so place 1 at 116.41 lies
                // closest to 116.4, 39.9.
                Server.add("address", Server.Rec.of("id", Server.nextId(), "name", name + i, "short_name", name + i,
                        "address", "", "longitude", String.valueOf(116.4 + i * 0.01), "latitude", "39.9"));
            }
        }
    }

    /** Adds a member (MD5 password) and registers the member's chat account, as sign-up does. */
    public static void addMember(String userId, String nickname, String md5Password) {
        synchronized (Server.LOCK) {
            // The phone number is "1390000" followed by the user id, so user "5" gets "13900005".
            Server.add("user", Server.Rec.of("userId", userId, "phoneNumber", "1390000" + userId, "password", md5Password,
                    "nickname", nickname, "sex", "false", "avatar", "", "fund", "0"));
        }
        // The chat registration runs outside the lock.
        Server.xmppRegister(userId, md5Password);
        // Waits up to 30 s for each thread named "prosodyctl" to finish, so the member's chat
        // account exists before the caller goes on.
        for (Thread t : Thread.getAllStackTraces().keySet()) {   // the registration done, as sign-up's reply comes after it
            if (t.getName().equals("prosodyctl")) {
                try {
                    t.join(30000);
                } catch (InterruptedException e) {
                    // On interruption the interrupt flag is restored and the loop moves on to the
                    // other threads.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
