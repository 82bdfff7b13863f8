/*
 * Static helpers that seed events and photos into the in-memory server and read back events,
 * members, sign-up fields and uploaded files. Each one holds Server.LOCK while it touches the
 * server's records or files, so reads and writes do not interleave with other holders of that
 * lock. Event records carry their members in a "members" list and their sharing in a "share" list,
 * filled right after the record is added.
 */
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * What the event tests read from, or add to, the backend stand-in's state.
 */
public final class Events {

    private Events() {
    }

    /** Adds free events "<name>1" … "<name>N" by the seed member, shared with all, the last one newest. */
    public static void add(String name, int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                // Each event begins one day from now and ends two days from now. Its created time
                // is now plus i, so the higher the number, the newer the event.
                Server.Rec e = Server.add("event", Server.Rec.of("activityId", Server.nextId(), "userId", "1",
                        "activityName", name + i, "activityPoster", "", "announcements", "",
                        "activityBeginTime", Server.now() + 86400000L, "activityEndTime", Server.now() + 2 * 86400000L,
                        "univalence", "-1", "univalence_child", "-1", "child_standard", "", "max_number", "0",
                        "announcements_info", "", "activityStatus", "0", "route", "",
                        "created", Server.now() + i));
                e.l("share").add("0");
                // The seed member "1" is put on each new event's member list.
                e.l("members").add(Server.Rec.of("userId", "1", "permission", "0", "applyNumbers", "1",
                        "carName", "", "seat", "0", "read", 0L));
            }
        }
    }

    /** The id of the event of this name, or null. */
    public static String idOf(String name) {
        synchronized (Server.LOCK) {
            Server.Rec e = Server.find("event", "activityName", name);
            // Gives null when no event has that name.
            return e == null ? null : e.s("activityId");
        }
    }

    /** The bytes uploaded under an image URL (http://images.example/<key>), or null. */
    public static byte[] uploaded(String url) {
        synchronized (Server.LOCK) {
            return Server.files.get(url.replaceFirst("^http://[^/]+/", ""));
        }
    }

    /** Adds photos "p1" … "pN" posted to an event's trip by a member, a minute apart, the last one newest. */
    public static void addPhotos(String activityId, String userId, int count) {
        synchronized (Server.LOCK) {
            for (int i = 1; i <= count; i++) {
                String id = Server.nextId();
                // The photo's photoId is the same id as its activityEventId.
                Server.add("post", Server.Rec.of("activityEventId", id, "activityId", activityId, "userId", userId,
                        "type", "1", "content", "", "image", "http://images.example/p" + i + ".jpg", "photoId", id,
                        "creationDate", String.valueOf(Server.now() - 60000L * (count - i)), "address_id", ""));
            }
        }
    }

    /** A field of an event member's sign-up ("" if none). */
    public static String memberField(String activityId, String userId, String field) {
        synchronized (Server.LOCK) {
            Server.Rec m = Actions.emember(Actions.event(activityId), userId);
            // Gives "" when the event has no member with that user id.
            return m == null ? "" : m.s(field);
        }
    }

    /** A field of an event as the server holds it ("" if none). */
    public static String field(String activityId, String field) {
        synchronized (Server.LOCK) {
            return Actions.event(activityId).s(field);
        }
    }

    /** The user ids of an event's members, in the order they joined. */
    public static List<String> members(String activityId) {
        synchronized (Server.LOCK) {
            List<String> ids = new ArrayList<>();
            // The ids come in the order the event's members list holds them.
            for (Server.Rec m : Actions.event(activityId).<Server.Rec>l("members")) ids.add(m.s("userId"));
            return ids;
        }
    }

    /** Adds event "300", made by user "9", that the seed member has not joined. */
    public static void addOthers() {
        synchronized (Server.LOCK) {
            // The event id is fixed at "300", and only user "9" is on its member list, so the seed
            // member "1" is not a member.
            Server.Rec e = Server.add("event", Server.Rec.of("activityId", "300", "userId", "9", "activityName", "草原音乐节",
                    "activityPoster", "", "announcements", "", "activityBeginTime", Server.now() + 86400000L,
                    "activityEndTime", Server.now() + 2 * 86400000L, "univalence", "-1", "univalence_child", "-1",
                    "child_standard", "", "max_number", "0", "announcements_info", "", "activityStatus", "0",
                    "created", Server.now(), "route", "",
                    "departure", Server.Rec.of("cityName", "北京", "cityCode", "010"),
                    "destination", Server.Rec.of("cityName", new ArrayList<>(List.of("张北")))));
            e.l("share").add("0");
            e.l("members").add(Server.Rec.of("userId", "9", "permission", "0", "applyNumbers", "1", "carName", "",
                    "seat", "0", "read", "0"));
        }
    }
}
