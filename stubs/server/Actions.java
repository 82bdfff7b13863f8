/*
 * Stand-in for the FunCar backend server: the table of actions (`<resource>?type=<action>`) and
 * their handlers. Every answer is computed from the in-memory state in Server and the request.
 */
package server;

import server.Server.Rec;
import server.Server.Req;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Server.*;

/**
 * Fills ACTS, a static table that maps keys such as "resource/type" or "METHOD:resource/type" to
 * handler lambdas; the static block fills it through five groups of registrations. Keys registered
 * through open also go into OPEN, the actions answered without a session. Each handler reads
 * request parameters through Req and reads or changes the in-memory tables held by Server through
 * find, filter, add and t. It writes its answer into r.data, or throws what fail builds from one
 * of the numeric codes. A sign-up or password reset passes only after validate_phone has marked
 * the phone's current code, and each such validation serves one use. Circle applications and
 * approvals, event joins and member removals go through message, which also sends a chat notice
 * through xmppShell.
 */
final class Actions {

    interface Act {
        void run(Req r);
    }

    static final Map<String, Act> ACTS = new HashMap<>();
    /** Actions answered without a session (guest screens, sign-up, log-in, catalogue). */
    static final Set<String> OPEN = new HashSet<>();

    private Actions() {
    }

    /** Registers an action under one or more keys "res/type" or "METHOD:res/type". */
    private static void on(String keys, Act a) {
        for (String k : keys.split(" ")) ACTS.put(k, a);
    }

    private static void open(String keys, Act a) {
        on(keys, a);
        OPEN.addAll(Arrays.asList(keys.split(" ")));
    }

    // error codes of exception/ErrorCode
    static final int PHONE_REGISTERED = 1005, PHONE_NOT_REGISTERED = 1006, CODE_OVERTIME = 1011, CODE_ERROR = 1012,
            PASSWORD_ERROR = 1016, USER_NOT_FOUND = 1025, CIRCLE_NOT_FOUND = 1042, CIRCLE_MEMBER_EXISTS = 1043,
            CIRCLE_FULL = 1044, ACTIVITY_NOT_FOUND = 1077, ACTIVITY_MEMBER_EXISTS = 1078, ACTIVITY_CAN_NOT_JOIN = 1079,
            NOT_ADMIN = 1087, NOT_MEMBER = 1090, CAN_NOT_UPLOAD_PHOTO = 1095, WEIXIN_REAUTH = 1142;

    static {
        accounts();
        circles();
        events();
        shop();
        discover();
    }

    // ================================================================ accounts and profile

    private static void accounts() {
        open("signup/phone_is_signup", r -> r.data.f("phone_is_signup", byPhone(r.p("phone_number")) != null));
        open("signup/get_validate_code", r -> {
            if (byPhone(r.p("phoneNumber")) != null) throw fail(PHONE_REGISTERED);
            sendCode(r);
        });
        open("forget/get_validate_code", r -> {
            if (byPhone(r.p("phoneNumber")) == null) throw fail(PHONE_NOT_REGISTERED);
            sendCode(r);
        });
        open("signup/validate_phone forget/validate_phone", r -> {
            Rec s = sms.get(r.p("phoneNumber"));
            if (s == null || now() - s.n("at") > 10 * 60000L) throw fail(CODE_OVERTIME);
            if (!s.s("code").equals(r.p("validateCode"))) throw fail(CODE_ERROR);
            s.put("ok", "true");
        });
        open("signup/signup_phone", r -> {
            r.need("phoneNumber", "password");
            String phone = r.p("phoneNumber");
            if (byPhone(phone) != null) throw fail(PHONE_REGISTERED);
            validated(phone);
            Rec u = add("user", Rec.of("userId", nextId(), "phoneNumber", phone, "password", r.p("password"),
                    "nickname", r.p("nickname"), "sex", r.p("sex").isEmpty() ? "false" : r.p("sex"), "avatar", "",
                    "destination", "", "drivingYears", "", "carName", "", "idiograph", "", "fund", "0", "refresh_token", ""));
            xmppRegister(u.s("userId"), u.s("password"));
        });
        open("forget/reset_password", r -> {
            r.need("password");
            Rec u = byPhone(r.p("phoneNumber"));
            if (u == null) throw fail(PHONE_NOT_REGISTERED);
            validated(u.s("phoneNumber"));
            u.put("password", r.p("password"));
            xmppRegister(u.s("userId"), u.s("password"));
        });
        open("login/phone", r -> {
            Rec u = byPhone(r.p("phoneNumber"));
            if (u == null) throw fail(PHONE_NOT_REGISTERED);
            if (!u.s("password").equalsIgnoreCase(r.p("password"))) throw fail(PASSWORD_ERROR);
            login(r, u);
        });
        open("login/weixin_quick login/weixin", r -> {
            String token = r.p("weixin_refresh_token");
            Rec u = token.isEmpty() ? null : find("user", "refresh_token", token);
            if (u == null) throw fail(WEIXIN_REAUTH);
            login(r, u);
        });
        on("login/join_rooms", r -> {   // the member's chat session (resource funCar) joins each of his circles' rooms, nick userId
            StringBuilder rooms = new StringBuilder();
            for (Rec c : circlesOf(r.uid())) rooms.append(lua(c.s("roomName") + "@conference.ubuntu/" + r.uid())).append(',');
            xmppShell("local s = prosody.full_sessions[" + lua(r.uid() + "@ubuntu/funCar") + "] if not s then return false, 'offline' end"
                    + " for _, to in ipairs({" + rooms + "}) do prosody.core_process_stanza(s, require 'util.stanza'.presence({to = to})"
                    + ":tag('x', {xmlns = 'http://jabber.org/protocol/muc'}):tag('history', {xmlns = 'http://jabber.org/protocol/muc', maxstanzas = '0'})) end return true, 'joined'", 10);
        });
        on("qiniu/get_up_token", r -> r.data.f("upToken", hex("SHA-1", (r.uid() + ":" + seq).getBytes())).f("subUrl", "funcar/"));
        on("user/changePassword", r -> {
            if (!r.user.s("password").equalsIgnoreCase(r.p("oldPassword"))) throw fail(PASSWORD_ERROR);
            r.need("newPassword");
            r.user.put("password", r.p("newPassword"));
            xmppRegister(r.uid(), r.p("newPassword"));
        });
        for (String f : "avatar destination drivingYears carName nickname sex".split(" "))
            on("user/update_user_" + f.toLowerCase(), r -> r.user.put(f, r.p(f)));
        on("user/getInformation", r -> {
            Rec u = user(r.p("userId").isEmpty() ? r.uid() : r.p("userId"));
            if (u == null) throw fail(USER_NOT_FOUND);
            List<Rec> photos = filter("post", p -> p.s("userId").equals(u.s("userId")) && !p.s("image").isEmpty());
            r.data.all(u.pick("userId nickname avatar sex carName destination"))
                    .f("photo", newest(photos, "creationDate").stream().limit(4).map(p -> p.s("image")).collect(Collectors.toList()))
                    .f("circle", map(circlesOf(u.s("userId")), c -> c.pick("circleId circleName circlePhoto")));
        });
        on("user/getCircle", r -> r.data.f("circle", map(circlesOf(r.p("userId").isEmpty() ? r.uid() : r.p("userId")), c -> {
            Rec v = c.pick("circleId circleName circlePhoto roomName");
            v.put("activityNotifications", filter("event", e -> e.l("share").contains(c.s("circleId"))).size());
            Rec m = cmember(c, r.uid());
            v.put("notifications", m == null ? "false" : m.s("isNotification"));
            return v;
        })));
        on("message/message", r -> {
            long before = r.n("begintime") > 0 ? r.n("begintime") : Long.MAX_VALUE;
            List<Rec> l = newest(filter("message", m -> m.s("ownId").equals(r.uid()) && m.n("creationDate") < before), "creationDate");
            r.data.f("messages", map(l.subList(0, (int) Math.min(l.size(), r.n("limit") > 0 ? r.n("limit") : 10)), m -> {
                Rec v = m.pick("messageId messageType ownId type otherId");
                Rec o = user(m.s("otherId"));
                v.put("nickname", o == null ? "" : o.s("nickname"));
                v.put("avatar", o == null ? "" : o.s("avatar"));
                v.putAll(m.pick("id name creationDate isRead"));
                return v;
            }));
        });
        on("feedback/add", r -> add("feedback", Rec.of("userId", r.uid(), "phoneInformation", r.p("phoneInformation"),
                "feedback", r.p("feedback"), "created_at", now())));
        for (String kind : "photo circle activity_event route_discussion".split(" "))
            on("inform/" + kind, r -> add("inform", Rec.of("kind", kind, "userId", r.uid(), "photoId", r.p("photoId"),
                    "circleId", r.p("circleId"), "activityEventId", r.p("activityEventId"), "id", r.p("id"),
                    "type", r.p("type"), "reason", r.p("reason"), "created_at", now())));
    }

    static Rec byPhone(String phone) {
        return phone.isEmpty() ? null : find("user", "phoneNumber", phone);
    }

    static Rec user(String id) {
        return find("user", "userId", id);
    }

    private static void sendCode(Req r) {
        String phone = r.p("phoneNumber"), code = String.format("%06d", rnd.nextInt(1000000));
        if (phone.isEmpty()) throw fail(GENERIC);
        sms.put(phone, Rec.of("code", code, "at", now(), "ok", "false"));
        System.out.println("[server] SMS code for " + phone + ": " + code);
    }

    /** The phone's last code was checked by validate_phone; it serves one sign-up or reset. */
    private static void validated(String phone) {
        Rec s = sms.get(phone);
        if (s == null || !s.s("ok").equals("true")) throw fail(CODE_ERROR);
        s.put("ok", "used");
    }

    private static void login(Req r, Rec u) {
        String sid = hex("SHA-1", (u.s("userId") + now() + rnd.nextLong()).getBytes());
        sessions.put(sid, u.s("userId"));
        r.setCookie = sid;
        r.user = u;
        Rec v = u.pick("userId nickname avatar sex phoneNumber destination fund drivingYears carName idiograph refresh_token");
        v.put("username", u.s("phoneNumber"));
        r.data.all(v);
    }

    // ================================================================ circles

    private static void circles() {
        on("circle/create", r -> {
            r.need("circleName");
            String id = nextId();
            Rec c = add("circle", Rec.of("circleId", id, "circleName", r.p("circleName"), "circlePhoto", "",
                    "circleIntroduction", "", "cityName", r.p("cityName"), "cityCode", r.p("cityCode"),
                    "roomName", "circle" + id, "userId", r.uid(), "isValidate", "false"));
            c.l("members").add(Rec.of("userId", r.uid(), "permission", "0", "isNotification", "false"));
            r.data.all(c.pick("circleId circlePhoto circleName roomName"));
        });
        on("circle/getInformation", r -> {
            Rec c = circle(r), me = cmember(c, r.uid());
            List<Rec> ms = c.l("members");
            r.data.f("activityNumber", filter("event", e -> e.l("share").contains(c.s("circleId"))).size())
                    .all(c.pick("circleId circleIntroduction"))
                    .f("circleMemberNumber", ms.size())
                    .f("circleMember", map(ms, m -> Rec.of("userId", m.s("userId"), "avatar", userField(m.s("userId"), "avatar"),
                            "permission", m.s("permission"))))
                    .all(c.pick("circleName circlePhoto"))
                    .f("isMember", me != null)
                    .all(c.pick("roomName userId isValidate cityName cityCode"))
                    .f("isNotification", me == null ? "false" : me.s("isNotification"));
        });
        on("circle/search_id circle/search_name", r -> {
            String id = r.p("circleId"), name = r.p("circleName");
            r.data.f("circle", map(filter("circle", c -> r.type.equals("search_id") ? c.s("circleId").equals(id)
                    : !name.isEmpty() && c.s("circleName").contains(name)), c -> c.pick("circleId circleName circlePhoto")));
        });
        on("user/find", r -> r.data.f("circle", map(r.page(filter("circle", c -> r.p("cityCode").isEmpty()
                || c.s("cityCode").equals(r.p("cityCode")))), c -> c.pick("circleId circleName circlePhoto roomName"))));
        on("circle/join", r -> {
            Rec c = circle(r);
            if (cmember(c, r.uid()) != null) throw fail(CIRCLE_MEMBER_EXISTS);
            if (c.l("members").size() >= cfg("circle_max", 500)) throw fail(CIRCLE_FULL);
            boolean review = c.s("isValidate").equals("true");
            if (review) message(c.s("userId"), "1", "0", r.uid(), c.s("circleId"), c.s("circleName"));
            else c.l("members").add(Rec.of("userId", r.uid(), "permission", "1", "isNotification", "false"));
            r.data.f("joined", !review).all(c.pick("circleId circleName roomName circlePhoto"));
        });
        on("circle/handle_application", r -> {
            Rec c = circle(r);
            owner(r, c);
            Rec m = find("message", "messageId", r.p("messageId"));
            if (m != null) m.put("isRead", "true");
            if (r.p("handle").equals("permit") && cmember(c, r.p("userId")) == null) {
                if (user(r.p("userId")) == null) throw fail(USER_NOT_FOUND);
                if (c.l("members").size() >= cfg("circle_max", 500)) throw fail(CIRCLE_FULL);
                c.l("members").add(Rec.of("userId", r.p("userId"), "permission", "1", "isNotification", "false"));
                message(r.p("userId"), "1", "1", r.uid(), c.s("circleId"), c.s("circleName"));
            }
        });
        on("circle/members", r -> r.data.f("circleMember", map(circle(r).<Rec>l("members"), m -> {
            Rec u = user(m.s("userId"));
            Rec v = u == null ? Rec.of("userId", m.s("userId")) : u.pick("userId nickname avatar destination carName sex");
            v.put("permission", m.s("permission"));
            return v;
        })));
        on("circle/quit", r -> {
            Rec c = circle(r), me = cmember(c, r.uid());
            if (me == null) throw fail(GENERIC);
            if (me.s("permission").equals("0")) throw fail(GENERIC);   // the owner destroys instead
            c.l("members").remove(me);
        });
        on("circle/destroy", r -> t("circle").remove(owner(r, circle(r))));
        on("circle/update_circle_notification", r -> {
            Rec me = cmember(circle(r), r.uid());
            if (me == null) throw fail(GENERIC);
            me.put("isNotification", r.p("isNotification"));
        });
        for (String[] f : new String[][]{{"validate", "isValidate"}, {"photo", "circlePhoto"}, {"name", "circleName"},
                {"introduction", "circleIntroduction"}, {"city", "cityName", "cityCode"}})
            on("circle/update_circle_" + f[0], r -> {
                Rec c = owner(r, circle(r));
                for (int i = 1; i < f.length; i++) c.put(f[i], r.p(f[i]));
            });
    }

    static Rec circle(Req r) {
        Rec c = find("circle", "circleId", r.p("circleId"));
        if (c == null) throw fail(CIRCLE_NOT_FOUND);
        return c;
    }

    static Rec owner(Req r, Rec c) {
        if (!c.s("userId").equals(r.uid())) throw fail(NOT_ADMIN);
        return c;
    }

    static Rec cmember(Rec c, String uid) {
        for (Rec m : c.<Rec>l("members")) if (m.s("userId").equals(uid)) return m;
        return null;
    }

    static List<Rec> circlesOf(String uid) {
        return filter("circle", c -> cmember(c, uid) != null);
    }

    /**
     * A message for ownId's message centre, and the chat notice the app reads (smack/SmackImp), sent
     * by the chat server to ownId@ubuntu: joinCircle (someone applies), joinedCircle (ownId was let in,
     * about ownId, whose app then joins the room), activity (an event of ownId's was joined, or ownId removed).
     */
    static void message(String ownId, String messageType, String type, String otherId, String id, String name) {
        add("message", Rec.of("messageId", nextId(), "messageType", messageType, "ownId", ownId, "type", type,
                "otherId", otherId, "id", id, "name", name, "creationDate", now(), "isRead", "false"));
        boolean circle = messageType.equals("1"), joined = circle && type.equals("1");
        Rec u = user(joined ? ownId : otherId), c = circle ? find("circle", "circleId", id) : null;
        X body = new X().f("type", type).f("userId", u.s("userId")).f("nickname", u.s("nickname")).f("avatar", u.s("avatar"));
        if (circle) body.f("circleId", id).f("circleName", name).f("roomName", c == null ? "" : c.s("roomName"));
        else body.f("activityId", id).f("activityName", name);
        xmppShell("prosody.core_post_stanza(prosody.hosts.ubuntu, require 'util.stanza'.message({to = " + lua(ownId + "@ubuntu")
                + ", from = 'ubuntu'}):tag('subject'):text(" + lua(!circle ? "activity" : joined ? "joinedCircle" : "joinCircle")
                + "):up():tag('body'):text(" + lua("<data>" + body.b + "</data>") + ")) return true, 'sent'", 1);
    }

    // ================================================================ events (activities)

    private static void events() {
        on("activity/create", r -> {
            r.need("activityName");
            Rec e = add("event", Rec.of("activityId", nextId(), "userId", r.uid(), "activityName", r.p("activityName"),
                    "activityPoster", r.p("activityPoster"), "announcements", r.p("announcements"),
                    "activityBeginTime", r.n("activityBeginTime"), "activityEndTime", r.n("activityEndTime"),
                    "univalence", "-1", "univalence_child", "-1", "child_standard", "", "max_number", "0",
                    "announcements_info", "", "activityStatus", "0", "created", now()));
            route(r, e);
            List<String> share = r.ps("share.circleId");
            if (share.isEmpty() && !r.p("circleId").isEmpty()) share.add(r.p("circleId"));   // the older create form
            e.put("share", share.isEmpty() ? new ArrayList<>(List.of("0")) : share);
            e.l("members").add(Rec.of("userId", r.uid(), "permission", "0", "applyNumbers", "1", "carName",
                    r.user.s("carName"), "seat", "0", "read", now()));
            r.data.f("activityId", e.s("activityId"));
        });
        Act detail = r -> {
            Rec e = event(r.p("activityId").isEmpty() ? r.p("id") : r.p("activityId"));
            Rec me = emember(e, r.uid());
            if (me != null && r.p("read").equals("true")) me.put("read", now());
            Rec u = user(e.s("userId"));
            Rec v = Rec.of("isMember", me != null, "permission", me == null ? null : me.s("permission"),
                    "adminId", e.s("userId"), "univalence", e.s("univalence"),
                    "adminNickname", u == null ? "" : u.s("nickname"), "adminAvatar", u == null ? "" : u.s("avatar"));
            v.putAll(e.pick("activityId activityName activityPoster univalence_child route child_standard max_number"));
            v.put("attended_number", people(e));
            v.putAll(e.pick("announcements_info activityBeginTime activityEndTime announcements destination departure"));
            v.put("activityNumber", e.l("members").size());
            v.put("activityStatus", e.s("activityStatus"));
            v.put("share", Rec.of("circleId", e.l("share")));
            r.data.all(r.res.equals("guest") ? snake(v) : v);
        };
        on("activity/getInformation", detail);
        open("guest/activity_information", detail);
        on("activity/joinActivity", r -> {
            Rec e = event(r.p("activityId"));
            if (emember(e, r.uid()) != null) throw fail(ACTIVITY_MEMBER_EXISTS);
            long n = Math.max(1, r.n("applyNumbers"));
            if (e.s("activityStatus").equals("4") || e.n("max_number") > 0 && people(e) + n > e.n("max_number"))
                throw fail(ACTIVITY_CAN_NOT_JOIN);
            e.l("members").add(Rec.of("userId", r.uid(), "permission", "1", "applyNumbers", n, "carName", r.p("carName"),
                    "seat", Math.max(0, r.n("seat")), "read", 0L));
            message(e.s("userId"), "2", "0", r.uid(), e.s("activityId"), e.s("activityName"));
        });
        on("activity/changeJoin", r -> {
            Rec me = memberOf(r, event(r.p("activityId")));
            if (r.n("applyNumbers") > 0) me.put("applyNumbers", r.n("applyNumbers"));
            me.put("carName", r.p("carName"));
            if (!r.p("seat").isEmpty()) me.put("seat", r.n("seat"));
        });
        on("activity/quit", r -> {
            Rec e = event(r.p("activityId")), me = memberOf(r, e);
            if (me.s("permission").equals("0")) t("event").remove(e);   // the organiser leaving dissolves the event
            else e.l("members").remove(me);
        });
        open("activity/getMember", r -> {
            Rec e = event(r.p("activityId"));
            List<Rec> ms = e.l("members");
            r.data.f("applyNumbers", people(e))
                    .f("carApplyNumbers", ms.stream().filter(m -> !m.s("carName").isEmpty()).count())
                    .f("activityMember", map(ms, m -> {
                        Rec u = user(m.s("userId"));
                        Rec v = u == null ? Rec.of("userId", m.s("userId")) : u.pick("userId avatar sex");
                        v.put("seat", m.n("seat"));
                        v.put("nickname", u == null ? "" : u.s("nickname"));
                        v.put("permission", m.s("permission"));
                        v.put("friends", Math.max(0, m.n("applyNumbers") - 1));
                        v.put("carName", m.s("carName"));
                        v.put("userStatus", "1");
                        return v;
                    }));
        });
        on("activity/deleteMember", r -> {
            Rec e = admin(r, event(r.p("activityId")));
            Rec m = emember(e, r.p("userId"));
            if (m == null) throw fail(NOT_MEMBER);
            if (m.s("permission").equals("0")) throw fail(GENERIC);
            e.l("members").remove(m);
            message(r.p("userId"), "2", "1", r.uid(), e.s("activityId"), e.s("activityName"));
        });
        on("activity/update_activity_date", r -> {
            Rec e = admin(r, event(r.p("activityId")));
            e.put("activityBeginTime", r.n("activityBeginTime"));
            e.put("activityEndTime", r.n("activityEndTime"));
        });
        on("activity/update_activity_path", r -> route(r, admin(r, event(r.p("activityId")))));
        on("activity/update_activity_name_poster", r -> {
            Rec e = admin(r, event(r.p("activityId")));
            if (!r.p("activityName").isEmpty()) e.put("activityName", r.p("activityName"));
            e.put("activityPoster", r.p("activityPoster"));
        });
        on("activity/update_activity_announcements", r -> admin(r, event(r.p("activityId"))).put("announcements", r.p("announcements")));
        on("activity/update_activity_share", r -> {
            List<String> share = r.ps("share.circleId");
            admin(r, event(r.p("activityId"))).put("share", share.isEmpty() ? new ArrayList<>(List.of("0")) : share);
        });
        on("activity/update_activity_status", r -> admin(r, event(r.p("activityId"))).put("activityStatus", r.p("activityStatus")));

        // lists
        Act recruit = r -> eventList(r, e -> !e.s("activityStatus").equals("4") && matches(e, r.p("search")),
                r.p("activity_theme").equals("true") && r.n("offset") == 0 && r.p("search").isEmpty());   // a search answers events only
        on("activity/recruitActivity", recruit);
        open("guest/activity_list", recruit);
        Act theme = r -> {
            Rec th = find("theme", "id", r.p("id"));
            eventList(r, e -> th != null && matches(e, th.s("keyword")), false);
        };
        on("activity/activity_theme_list", theme);
        open("guest/activity_theme_list", theme);
        open("tag/activity_list", r -> {
            Rec tag = find("tag", "id", r.p("id"));
            eventList(r, e -> tag != null && matches(e, tag.s("keyword").isEmpty() ? tag.s("name") : tag.s("keyword")), false);
        });
        on("user/getActivity", r -> {
            List<Rec> mine = filter("event", e -> emember(e, r.uid()) != null);
            mine.sort(Comparator.comparingLong((Rec e) -> e.n("activityBeginTime")).reversed());
            r.data.f("activity_number", mine.size()).f("activity", map(r.page(mine), e -> eventItem(e, r.user)));
        });

        on("circle/getActivity user/activityRecord", r -> {   // the older simple list (activity/EventSimpleListActivity)
            List<Rec> l = filter("event", e -> r.res.equals("circle") ? e.l("share").contains(r.p("circleId"))
                    : emember(e, r.p("userId")) != null);
            l.sort(Comparator.comparingLong((Rec e) -> e.n("created")).reversed());
            r.data.f("activity", map(r.page(l), e -> Rec.of("isMember", emember(e, r.uid()) != null, "activityId", e.s("activityId"),
                    "destination", String.join(" ", e.r("destination").<String>l("cityName")), "activityPoster", e.s("activityPoster"))));
        });

        // timeline, photos and albums
        on("activity/add_activity_event", r -> {
            Rec e = event(r.p("activityId"));
            if (emember(e, r.uid()) == null) throw fail(r.p("image").isEmpty() ? NOT_MEMBER : CAN_NOT_UPLOAD_PHOTO);
            if (r.p("image").isEmpty() && r.p("content").isEmpty()) throw fail(GENERIC);
            post(r, e.s("activityId"));
            r.data.f("activityId", e.s("activityId"));
        });
        on("scenic/add_photo", r -> {
            r.need("image");
            post(r, "");
        });
        on("activity/delete_activity_event", r -> {
            Rec p = find("post", "activityEventId", r.p("activityEventId"));
            if (p == null) throw fail(GENERIC);
            Rec e = find("event", "activityId", p.s("activityId"));
            if (!p.s("userId").equals(r.uid()) && (e == null || !e.s("userId").equals(r.uid()))) throw fail(NOT_ADMIN);
            t("post").remove(p);
        });
        on("activity/timeline", r -> {
            Rec e = event(r.p("activityId"));
            Rec me = emember(e, r.uid());
            if (!visible(e, r.user)) throw fail(NOT_MEMBER);
            if (me != null && r.p("read").equals("true")) me.put("read", now());
            r.data.f("timeline", map(r.page(newest(filter("post", p -> p.s("activityId").equals(e.s("activityId"))), "creationDate")), Actions::postView));
        });
        open("activity/get_photos", r -> {
            String act = r.p("activity_id"), addr = r.p("address_id");
            r.data.f("photo", map(r.page(newest(filter("post", p -> !p.s("image").isEmpty()
                    && (act.isEmpty() || p.s("activityId").equals(act)) && (addr.isEmpty() || p.s("address_id").equals(addr))
                    && !(act.isEmpty() && addr.isEmpty())), "creationDate")), Actions::postView));
        });
        on("user/get_album", r -> {
            String uid = r.p("userId").isEmpty() ? r.uid() : r.p("userId");
            Map<String, List<String>> byEvent = new LinkedHashMap<>();
            for (Rec p : newest(filter("post", p -> p.s("userId").equals(uid) && !p.s("image").isEmpty() && !p.s("activityId").isEmpty()), "creationDate"))
                byEvent.computeIfAbsent(p.s("activityId"), k -> new ArrayList<>()).add(p.s("image"));
            r.data.f("album", map(r.page(new ArrayList<>(byEvent.entrySet())), en -> {
                Rec e = find("event", "activityId", en.getKey());
                return Rec.of("photo", en.getValue(), "activityId", en.getKey(), "activityName", e == null ? "" : e.s("activityName"));
            }));
        });
        on("user/get_activity_album", r -> {
            String uid = r.p("userId").isEmpty() ? r.uid() : r.p("userId");
            r.data.f("photos", map(r.page(newest(filter("post", p -> p.s("userId").equals(uid) && !p.s("image").isEmpty()
                    && p.s("activityId").equals(r.p("activityId"))), "creationDate")), p -> Rec.of("photoId", p.s("photoId"), "photo", p.s("image"))));
        });
        open("city/getPoster", r -> {
            String id = r.p("cityId");
            Rec c = find("city", "cityId", id);
            if (c == null) c = find("city", "cityCode", id);
            if (c == null) c = find("city", "cityName", id);
            if (c == null) throw fail(GENERIC);
            r.data.all(c.pick("poster cover"));
        });
        open("poster/query", r -> {
            List<Rec> all = t("poster");
            r.root.f("posterCount", all.size());
            r.data.f("poster", map(r.page(all), p -> p.s("url")));
        });
    }

    static Rec event(String id) {
        Rec e = find("event", "activityId", id);
        if (e == null) throw fail(ACTIVITY_NOT_FOUND);
        return e;
    }

    static Rec emember(Rec e, String uid) {
        for (Rec m : e.<Rec>l("members")) if (m.s("userId").equals(uid)) return m;
        return null;
    }

    static Rec memberOf(Req r, Rec e) {
        Rec m = emember(e, r.uid());
        if (m == null) throw fail(NOT_MEMBER);
        return m;
    }

    static Rec admin(Req r, Rec e) {
        if (!e.s("userId").equals(r.uid())) throw fail(NOT_ADMIN);
        return e;
    }

    static long people(Rec e) {
        long n = 0;
        for (Rec m : e.<Rec>l("members")) n += Math.max(1, m.n("applyNumbers"));
        return n;
    }

    /** Shared with all ("0"), or the user is a member of the event or of a circle it is shared with. */
    static boolean visible(Rec e, Rec u) {
        List<String> share = e.l("share");
        if (share.contains("0")) return true;
        if (u == null) return false;
        if (emember(e, u.s("userId")) != null) return true;
        for (String c : share) {
            Rec circle = find("circle", "circleId", c);
            if (circle != null && cmember(circle, u.s("userId")) != null) return true;
        }
        return false;
    }

    static boolean matches(Rec e, String kw) {
        if (kw == null || kw.isEmpty()) return true;
        StringBuilder s = new StringBuilder(e.s("activityName")).append(' ').append(e.s("announcements"))
                .append(' ').append(e.r("departure").s("cityName"));
        for (Object d : e.r("destination").l("cityName")) s.append(' ').append(d);
        s.append(' ').append(e.s("route"));
        return s.toString().contains(kw);
    }

    /** Takes the route (JSON) and/or departure and destinations from the request. */
    static void route(Req r, Rec e) {
        String route = r.p("route");
        List<String> names = new ArrayList<>();
        Object j = route.isEmpty() ? null : json(route);
        if (j instanceof Map && ((Map<?, ?>) j).get("route") instanceof List) {
            e.put("route", route);
            for (Object p : (List<?>) ((Map<?, ?>) j).get("route"))
                if (p instanceof Map) names.add(String.valueOf(((Map<?, ?>) p).get("name")));
        } else if (!route.isEmpty()) throw fail(GENERIC);
        String dep = r.p("departure.cityName").isEmpty() ? r.p("departure") : r.p("departure.cityName");
        List<String> dest = r.ps("destination.cityName");
        if (dest.isEmpty() && !r.p("destination").isEmpty()) dest.add(r.p("destination"));
        if (dep.isEmpty() && !names.isEmpty()) dep = names.get(0);
        if (dest.isEmpty() && names.size() > 1) dest.addAll(names.subList(1, names.size()));
        if (!dep.isEmpty() || !r.p("departure.cityCode").isEmpty())
            e.put("departure", Rec.of("cityName", dep, "cityCode", r.p("departure.cityCode")));
        else e.r("departure");
        if (!dest.isEmpty()) e.put("destination", Rec.of("cityName", dest));
        else e.r("destination");
        if (!e.containsKey("route")) e.put("route", "");
    }

    /** A list item of the trip list (camel case names); eventList renames it to the underscore names. */
    static Rec eventItem(Rec e, Rec viewer) {
        Rec me = viewer == null ? null : emember(e, viewer.s("userId"));
        Rec u = user(e.s("userId"));
        Rec v = e.pick("activityId activityName departure destination activityBeginTime activityEndTime activityPoster univalence");
        v.put("attended_number", people(e));
        v.putAll(e.pick("route activityStatus userId"));
        v.put("nickname", u == null ? "" : u.s("nickname"));
        v.put("avatar", u == null ? "" : u.s("avatar"));
        v.put("role", me == null ? "" : me.s("permission"));
        v.put("club", "");
        v.put("club_authenticated", "false");
        long read = me == null ? Long.MAX_VALUE : me.n("read");
        List<Rec> posts = newest(filter("post", p -> p.s("activityId").equals(e.s("activityId"))), "creationDate");
        v.put("unread_number", posts.stream().filter(p -> p.n("creationDate") > read && !p.s("userId").equals(viewer == null ? "" : viewer.s("userId"))).count());
        v.put("photo", posts.stream().filter(p -> !p.s("image").isEmpty()).limit(3).map(p -> p.s("image")).collect(Collectors.toList()));
        return v;
    }

    private static final Map<String, String> SNAKE = Map.of("activityId", "activity_id", "activityName", "activity_name",
            "activityPoster", "activity_poster", "activityBeginTime", "activity_begin_time", "activityEndTime", "activity_end_time",
            "activityStatus", "activity_status", "activityNumber", "activity_number", "userId", "user_id", "adminId", "user_id",
            "adminNickname", "nickname");

    static Rec snake(Rec v) {
        Rec s = new Rec();
        v.forEach((k, x) -> s.put(k.equals("adminAvatar") ? "avatar" : SNAKE.getOrDefault(k, k), x));
        return s;
    }

    /** Visible events passing the filter, newest first, one page; themes go in on the first page. */
    static void eventList(Req r, Predicate<Rec> f, boolean themes) {
        List<Rec> l = filter("event", e -> visible(e, r.user) && f.test(e));
        l.sort(Comparator.comparingLong((Rec e) -> e.n("created")).reversed());
        List<Rec> page = r.page(l);
        r.data.f("activities", map(page, e -> snake(eventItem(e, r.user))));
        if (!themes) return;
        List<Rec> th = new ArrayList<>(t("theme"));
        th.sort(Comparator.comparingLong(x -> x.n("index")));
        int size = page.size();
        for (Rec x : th) {   // the app inserts each theme at `index`, which must not pass the list's size
            r.data.f("activity_themes", Rec.of("cover", x.s("cover"), "name", x.s("name"), "id", x.s("id"), "index", Math.min(x.n("index"), size)));
            size++;
        }
    }

    static void post(Req r, String activityId) {
        String id = nextId(), img = r.p("image"), text = r.p("content");
        add("post", Rec.of("activityEventId", id, "activityId", activityId, "userId", r.uid(),
                "type", img.isEmpty() ? "0" : text.isEmpty() ? "1" : "2", "content", text, "image", img,
                "photoId", img.isEmpty() ? "" : id, "creationDate", now(), "address_id", r.p("address_id")));
    }

    static Rec postView(Rec p) {
        Rec u = user(p.s("userId")), a = find("address", "id", p.s("address_id"));
        Rec v = Rec.of("activityEventId", p.s("activityEventId"), "userId", p.s("userId"),
                "nickname", u == null ? "" : u.s("nickname"), "avatar", u == null ? "" : u.s("avatar"));
        v.putAll(p.pick("type content photoId image creationDate address_id"));
        v.put("address_name", a == null ? "" : a.s("name"));
        v.put("short_name", a == null ? "" : a.s("short_name"));
        v.put("longitude", a == null ? "" : a.s("longitude"));
        v.put("latitude", a == null ? "" : a.s("latitude"));
        return v;
    }

    // ================================================================ goods, orders, fund

    private static void shop() {
        open("good/good_list", r -> r.data.f("goods", map(r.page(t("good")),
                g -> g.pick("cover updated_at price created_at id type main_title promotion_price"))));
        open("good/good", r -> r.data.all(good(r.p("id")).pick("id type main_title sub_title cover images route tour_guide notice combos price promotion_price created_at updated_at")));
        on("POST:good/order", r -> {
            Rec g = good(r.p("id"));
            Object req = json(r.p("good_info"));
            List<Object> chosen = new ArrayList<>();
            long total = 0;
            Object have = json(g.s("combos"));
            if (!(req instanceof Map) || !(((Map<?, ?>) req).get("combos") instanceof List) || !(have instanceof Map)) throw fail(GENERIC);
            for (Object o : (List<?>) ((Map<?, ?>) req).get("combos")) {
                Map<?, ?> want = (Map<?, ?>) o;
                long number = num(want.get("number"));
                for (Object h : (List<?>) ((Map<?, ?>) have).get("combos")) {
                    Map<?, ?> c = (Map<?, ?>) h;
                    if (number <= 0 || num(c.get("type")) != num(want.get("type"))) continue;
                    Map<String, Object> line = new LinkedHashMap<>();
                    for (String k : new String[]{"type", "combos_type", "expiry_date", "promotion_price", "price"}) line.put(k, c.get(k));
                    if (want.get("expiry_date") != null) line.put("expiry_date", want.get("expiry_date"));
                    line.put("number", number);
                    chosen.add(line);
                    total += num(c.get("promotion_price")) * number;
                }
            }
            if (chosen.isEmpty()) throw fail(GENERIC);
            String[] dates = String.valueOf(((Map<?, ?>) chosen.get(0)).get("expiry_date")).split("-");
            String id = nextId();
            Rec o = add("order", Rec.of("kind", "good", "order_id", id, "good_id", g.s("id"), "type", g.s("type"),
                    "order_name", g.s("main_title"), "order_code", String.format("%08d", rnd.nextInt(100000000)),
                    "out_trade_no", "FC" + id, "user_id", r.uid(), "phone", r.p("phone"), "pay_type", "",
                    "order_state", "NOTPAY", "good_info", js(Map.of("combos", chosen)), "total_fee", total,
                    "deduction_fee", 0, "created_at", now(), "begin_time", dates[0], "end_time", dates.length > 1 ? dates[1] : dates[0]));
            goodsOrder(r, o);
        });
        on("GET:good/order", r -> goodsOrder(r, order(r)));
        on("pay/order", r -> {
            Rec e = event(r.p("activity_id"));
            long univ = e.n("univalence") >= 0 ? e.n("univalence") : r.n("univalence");
            long child = e.n("univalence_child") >= 0 ? e.n("univalence_child") : r.n("univalence_child");
            long number = r.n("number"), kids = r.n("number_child");
            if (number < 0 || kids < 0 || number + kids == 0) throw fail(GENERIC);
            Rec o = add("order", Rec.of("kind", "pay", "order_id", nextId(), "user_id", r.uid(), "deduction_fee", 0,
                    "activity_id", e.s("activityId"), "order_name", r.p("order_name").isEmpty() ? e.s("activityName") : r.p("order_name"),
                    "number", number, "number_child", kids, "univalence_child", child, "univalence", univ,
                    "total_fee", number * univ + kids * child, "phone", r.p("phone"),
                    "begin_time", r.n("begin_time") > 0 ? r.n("begin_time") : e.n("activityBeginTime"),
                    "end_time", r.n("end_time") > 0 ? r.n("end_time") : e.n("activityEndTime"),
                    "order_state", "NOTPAY", "type", "2", "created_at", now()));
            o.put("member_info", new ArrayList<>());
            payOrder(r, o);
        });
        on("pay/order_info", r -> payOrder(r, order(r)));
        on("pay/order_member_info", r -> {
            Rec o = order(r);
            List<Object> people = new ArrayList<>();
            for (org.w3c.dom.Element m : at(r.body, "member_info")) {
                org.w3c.dom.Element p = kids(m, null).isEmpty() ? dom("<r>" + m.getTextContent() + "</r>") : m;
                if (p == null) throw fail(GENERIC);
                Map<String, Object> person = new LinkedHashMap<>();
                for (String k : new String[]{"name", "id_card_number"}) person.put(k, at(p, k).isEmpty() ? "" : at(p, k).get(0).getTextContent().trim());
                people.add(person);
            }
            o.put("member_info", people);
        });
        on("pay/order_list user/order_list", r -> {
            String st = r.p("order_state");
            List<Rec> l = newest(filter("order", o -> o.s("user_id").equals(r.uid()) && (st.equals("not_pay") ? !o.s("order_state").equals("SUCCESS")
                    : !st.equals("history") || o.s("order_state").equals("SUCCESS"))), "created_at");
            r.data.f("order", map(r.page(l), o -> o.pick("type begin_time order_id order_name order_state created_at end_time total_fee user_id")));
        });
        on("pay/order_hint", r -> {
            long n = filter("order", o -> o.s("user_id").equals(r.uid()) && !o.s("order_state").equals("SUCCESS")).size();
            r.data.f("order_hint", n > 0).f("hint_content", n > 0 ? "您有" + n + "个订单未支付" : "");
        });
        on("pay/weixin_order good/weixin_order", r -> {
            Rec o = unpaid(r);
            Map<String, String> m = new TreeMap<>(Map.of("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_PARTNER_ID",
                    "prepayid", "wx" + o.s("order_id") + now(), "package", "Sign=WXPay",
                    "noncestr", Long.toHexString(rnd.nextLong()), "timestamp", String.valueOf(now() / 1000)));
            m.put("sign", sign(m));
            r.data.f("timestamp", m.get("timestamp")).f("sign", m.get("sign")).f("noncestr", m.get("noncestr"))
                    .f("partnerid", m.get("partnerid")).f("prepayid", m.get("prepayid")).f("package", m.get("package")).f("appid", m.get("appid"));
        });
        on("pay/alipay_order good/alipay_order", r -> {
            Rec o = unpaid(r);
            Rec v = Rec.of("out_trade_no", "FC" + o.s("order_id"), "subject", o.s("order_name"),
                    "total_fee", o.n("total_fee") - o.n("deduction_fee"), "body", o.s("order_name"), "service", "mobile.securitypay.pay",
                    "partner", "YOUR_ALIPAY_PARTNER", "_input_charset", "utf-8", "sign_type", "RSA", "sign", "",
                    "notify_url", "http://api.service.example:8887/carCircle/pay?type=alipay_notify", "payment_type", "1",
                    "seller_id", "YOUR_ALIPAY_SELLER", "it_b_pay", "30m");
            Map<String, String> m = new TreeMap<>();
            v.forEach((k, x) -> m.put(k, String.valueOf(x)));
            v.put("sign", sign(m));
            r.data.all(v);
        });
        on("pay/pay_deduction good/pay_deduction", r -> {
            Rec o = order(r);
            long fee = r.n("deduction_fee"), back = o.n("deduction_fee");
            Map<String, String> m = Map.of("order_id", r.p("order_id"), "deduction_fee", r.p("deduction_fee"), "nonce_str", r.p("nonce_str"));
            String result = !sign(m).equals(r.p("sign")) ? "SIGN_ERROR"
                    : o.s("order_state").equals("SUCCESS") ? "ORDER_PAID"
                    : fee <= 0 || fee > o.n("total_fee") || fee > cfg("deduction_fee_limit", 5000) ? "FEE_ERROR"
                    : fee > r.user.n("fund") + back ? "FUND_NOT_ENOUGH" : "SUCCESS";
            if (result.equals("SUCCESS")) {
                if (back > 0) fund(r.user, back, null);
                fund(r.user, -fee, "2");
                o.put("deduction_fee", fee);
                if (fee >= o.n("total_fee")) {
                    o.put("order_state", "SUCCESS");
                    o.put("pay_type", "fund");
                }
            }
            String nonce = Long.toHexString(rnd.nextLong());
            r.data.f("result_code", result).f("nonce_str", nonce).f("sign", sign(Map.of("result_code", result, "nonce_str", nonce)));
        });
        on("fund/fund", r -> r.data.f("deduction_fee_limit", cfg("deduction_fee_limit", 5000)).f("amount", r.user.n("fund")));
        on("fund/fund_records", r -> r.data.f("fund_records", map(r.page(newest(filter("fundrec", f -> f.s("userId").equals(r.uid())), "created_at")),
                f -> f.pick("id amount created_at type"))));
        on("fund/get_red_envelope", r -> {
            String today = String.valueOf(now() / 86400000L);
            long max = cfg("fund_max", 20000), amount = 0;
            String result = today.equals(r.user.s("redDay")) ? "RECEIVED" : r.user.n("fund") >= max ? "FUND_IS_MAX" : "SUCCESS";
            if (result.equals("SUCCESS")) {
                long lo = cfg("red_min", 100), hi = Math.max(lo, cfg("red_max", 500));
                amount = Math.min(max - r.user.n("fund"), lo + (long) rnd.nextInt((int) (hi - lo + 1)));
                fund(r.user, amount, "0");
                r.user.put("redDay", today);
            }
            r.data.f("result_code", result).f("amount", amount);
        });
        on("fund/redeem_red_envelope", r -> {
            Rec c = find("code", "code", r.p("code"));
            List<String> by = c == null ? null : c.l("redeemedBy");
            String result = c == null ? "CODE_NOT_FOUND" : now() < c.n("begin") ? "EXPIRY_NOT_START" : now() > c.n("end") ? "EXPIRY_END"
                    : by.contains(r.uid()) ? "USER_HAVE_REDEEMED" : by.size() >= c.n("count") ? "COUNT_IS_MAX" : "SUCCESS";
            if (result.equals("SUCCESS")) {
                by.add(r.uid());
                fund(r.user, c.n("amount"), "1");
            }
            r.data.f("result_code", result).f("amount", result.equals("SUCCESS") ? c.n("amount") : 0);
        });
        open("app/config", r -> r.data.all(config().pick("kefu_phone kefu_qq search_suggest good_cover_url recommend_activity_tag_id")));
        open("promotion/promotion", r -> r.data.f("ads", map(t("ad"), a -> a.pick("id image_url jump_url created_at updated_at"))));
        open("tag/tags", r -> r.data.f("tags", map(t("tag"), g -> g.pick("id tag_content color name type weight"))));
    }

    static Rec good(String id) {
        Rec g = find("good", "id", id);
        if (g == null) throw fail(GENERIC);
        return g;
    }

    static Rec order(Req r) {
        Rec o = find("order", "order_id", r.p("order_id"));
        if (o == null || !o.s("user_id").equals(r.uid())) throw fail(GENERIC);
        return o;
    }

    static Rec unpaid(Req r) {
        Rec o = order(r);
        if (o.s("order_state").equals("SUCCESS")) throw fail(GENERIC);
        return o;
    }

    static void goodsOrder(Req r, Rec o) {
        r.data.all(o.pick("order_id good_id type order_name order_code out_trade_no user_id phone pay_type"))
                .f("state", o.s("order_state")).all(o.pick("order_state good_info total_fee deduction_fee created_at"));
    }

    static void payOrder(Req r, Rec o) {
        r.data.all(o.pick("order_id user_id deduction_fee activity_id order_name number number_child univalence_child univalence total_fee phone begin_time end_time order_state"))
                .f("member_info", js(Map.of("member_info", o.l("member_info"))));
    }

    /** Changes a user's fund and, with a record type, writes a fund record. */
    static void fund(Rec u, long amount, String type) {
        u.put("fund", u.n("fund") + amount);
        if (type != null) add("fundrec", Rec.of("id", nextId(), "userId", u.s("userId"), "amount", amount, "created_at", now(), "type", type));
    }

    static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ================================================================ discover

    private static void discover() {
        open("scenic/search", r -> {
            String kw = r.p("keyword");
            double lng = dbl(r.p("longitude")), lat = dbl(r.p("latitude"));
            List<Rec> l = filter("address", a -> kw.isEmpty() || (a.s("name") + " " + a.s("short_name") + " " + a.s("address")).contains(kw));
            l.sort(Comparator.comparingDouble(a -> dist(lng, lat, a)));
            r.data.f("scenic", map(r.page(l), a -> {
                Rec v = a.pick("id name longitude latitude");
                v.put("distance", Math.round(dist(lng, lat, a)) / 1000.0);   // km, as the list shows it
                List<Object> photos = map(newest(filter("post", p -> p.s("address_id").equals(a.s("id")) && !p.s("image").isEmpty()), "creationDate"), p -> p.s("image"));
                photos.addAll(a.l("photo"));
                v.put("photo", photos);
                return v;
            }));
        });
        open("scenic/scenic_info", r -> {
            Rec a = find("address", "id", r.p("address_id"));
            if (a == null) throw fail(GENERIC);
            r.data.all(a.pick("id name short_name address longitude latitude information cover"));
        });
        open("recommend/get_selection", r -> r.data.f("theme", map(t("selection"), s -> s.pick("themeId themeName"))));
        open("recommend/get_theme_scenic", r -> r.data.f("scenic", map(r.page(filter("scenic", s ->
                        (r.p("themeId").isEmpty() || s.l("themeId").contains(r.p("themeId")))
                                && (r.p("cityCode").isEmpty() || s.s("city_code").equals(r.p("cityCode"))))),
                s -> s.pick("scenic_id scenic_name city_code city_name cover address longitude latitude tag"))));
        open("recommend/get_scenic_information", r -> {
            Rec s = find("scenic", "scenic_id", r.p("scenic_id"));
            if (s == null) throw fail(GENERIC);
            r.data.all(s.pick("scenic_id scenic_name city_code city_name introduction phone address longitude latitude picture tag"));
        });
        open("tour_route/search", r -> r.data.f("tour_routes", map(r.page(t("route")), x -> {
            Rec v = x.pick("id name cover");
            v.put("is_collected", "false");
            v.put("tour_route", x.s("tour_route"));
            return v;
        })));
        open("tour_route/discussion_timeline", r -> {
            long before = r.n("begintime") > 0 ? r.n("begintime") : Long.MAX_VALUE;
            List<Rec> l = newest(filter("discussion", d -> d.s("route_id").equals(r.p("id")) && d.n("creation_date") < before), "creation_date");
            r.data.f("discussions", map(l.subList(0, (int) Math.min(l.size(), r.n("limit") > 0 ? r.n("limit") : 10)), Actions::discussionView));
        });
        open("GET:tour_route/discussion", r -> r.data.all(discussionView(discussion(r.p("id")))));
        on("POST:tour_route/discussion", r -> {
            String route = r.p("route_id").isEmpty() ? r.p("id") : r.p("route_id"), img = r.p("image"), text = r.p("content");
            if (find("route", "id", route) == null || img.isEmpty() && text.isEmpty()) throw fail(GENERIC);
            String id = nextId();
            add("discussion", Rec.of("id", id, "route_id", route, "user_id", r.uid(),
                    "type", img.isEmpty() ? "0" : text.isEmpty() ? "1" : "2", "content", text, "image", img,
                    "photo_id", img.isEmpty() ? "" : id, "creation_date", now(), "address_id", r.p("address_id")));
            r.data.f("id", id);
        });
        on("DELETE:tour_route/discussion", r -> {
            Rec d = discussion(r.p("id"));
            if (!d.s("user_id").equals(r.uid())) throw fail(NOT_ADMIN);
            t("discussion").remove(d);
        });
        on("POST:tour_route/comment", r -> {
            Rec d = discussion(r.p("discussion_id").isEmpty() ? r.p("id") : r.p("discussion_id"));
            r.need("content");
            Rec c = add("comment", Rec.of("id", nextId(), "discussion_id", d.s("id"), "user_id", r.uid(),
                    "content", r.p("content"), "creation_date", now()));
            r.data.all(c.pick("id content"));
        });
        on("DELETE:tour_route/comment", r -> {
            Rec c = find("comment", "id", r.p("id"));
            if (c == null) throw fail(GENERIC);
            if (!c.s("user_id").equals(r.uid())) throw fail(NOT_ADMIN);
            t("comment").remove(c);
        });
    }

    static Rec discussion(String id) {
        Rec d = find("discussion", "id", id);
        if (d == null) throw fail(GENERIC);
        return d;
    }

    static Rec discussionView(Rec d) {
        Rec a = find("address", "id", d.s("address_id"));
        Rec v = d.pick("id route_id user_id");
        v.put("nickname", userField(d.s("user_id"), "nickname"));
        v.put("avatar", userField(d.s("user_id"), "avatar"));
        v.putAll(d.pick("type content photo_id image creation_date address_id"));
        v.put("address_name", a == null ? "" : a.s("name"));
        v.put("short_name", a == null ? "" : a.s("short_name"));
        List<Rec> cs = filter("comment", c -> c.s("discussion_id").equals(d.s("id")));
        v.put("comments", map(cs, c -> {
            Rec x = c.pick("id discussion_id user_id");
            x.put("nickname", userField(c.s("user_id"), "nickname"));
            x.putAll(c.pick("content creation_date"));
            return x;
        }));
        return v;
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Metres between (lng, lat) and the address; 0 when no position was given. */
    static double dist(double lng, double lat, Rec a) {
        double lng2 = dbl(a.s("longitude")), lat2 = dbl(a.s("latitude"));
        if (Double.isNaN(lng) || Double.isNaN(lat) || Double.isNaN(lng2) || Double.isNaN(lat2)) return 0;
        double p = Math.toRadians(lat2 - lat), q = Math.toRadians(lng2 - lng);
        double h = Math.pow(Math.sin(p / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(q / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ================================================================ small helpers

    static List<Rec> filter(String table, Predicate<Rec> p) {
        return t(table).stream().filter(p).collect(Collectors.toCollection(ArrayList::new));
    }

    static List<Rec> newest(List<Rec> l, String timeField) {
        l.sort(Comparator.comparingLong((Rec x) -> x.n(timeField)).reversed());
        return l;
    }

    static <T> List<Object> map(List<T> l, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T x : l) out.add(f.apply(x));
        return out;
    }

    static long cfg(String key, long def) {
        return config().containsKey(key) ? config().n(key) : def;
    }

    static String userField(String uid, String field) {
        Rec u = user(uid);
        return u == null ? "" : u.s(field);
    }
}
