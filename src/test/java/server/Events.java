package server;

/** Test data the seed does not hold: an event whose only member is another user. */
public final class Events {

    private Events() {
    }

    /** Adds event "300", made by user "9", that the seed member has not joined. */
    public static void addOthers() {
        synchronized (Server.LOCK) {
            Server.Rec e = Server.Rec.of("activityId", "300", "userId", "9", "activityName", "草原音乐节",
                    "activityPoster", "", "announcements", "", "activityBeginTime", Server.now() + 86400000L,
                    "activityEndTime", Server.now() + 2 * 86400000L, "univalence", "-1", "univalence_child", "-1",
                    "child_standard", "", "max_number", "0", "announcements_info", "", "activityStatus", "0",
                    "created", Server.now(), "route", "", "share", new java.util.ArrayList<>(java.util.List.of("0")),
                    "departure", Server.Rec.of("cityName", "北京", "cityCode", "010"),
                    "destination", Server.Rec.of("cityName", new java.util.ArrayList<>(java.util.List.of("张北")))); 
            e.l("members").add(Server.Rec.of("userId", "9", "permission", "0", "applyNumbers", "1", "carName", "",
                    "seat", "0", "read", "0"));
            Server.add("event", e);
        }
    }
}
