/*
 * A stand-in for the app's backend, written for tests and the start (not the real service):
 * missions of each kind (virtual "v", near "n", explorer "e"), geo groups and chains, redeem codes,
 * and answering one: engage (an answer id and token), start (the form), media upload URLs, sending
 * the answers (debriefing4), rating, aborting. A sent answer waits for review (a pending credit in
 * the wallet) unless its mission says "review": "approve" or "reject"; Backend.admin("review", ...)
 * reviews it later.
 */
package backend;

import static backend.Store.b;
import static backend.Store.d;
import static backend.Store.l;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.s;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Missions {
    private Missions() {}

    /** The keys of a seeded mission that go to the app as they are (model/Mission.kt). */
    private static final List<String> WIRE = List.of("id", "t", "name", "title", "instructions", "g", "card_color", "ttl",
            "estimated", "locid", "cid", "exid", "arl", "f", "location", "radius", "address", "photos", "emoji", "sponsor",
            "reward", "v", "ptk", "vloc", "r");
    private static final Set<String> DONE = Set.of("pending", "approved", "rejected");

    static void register(Backend be) {
        Store st = be.store;
        be.post("/virtual", rq -> list(st, rq, "v"));
        be.post("/near", rq -> list(st, rq, "n"));
        be.post("/explorer", rq -> list(st, rq, "e"));
        be.post("/geogroups", rq -> geogroups(st, rq));
        be.post("/chains", rq -> chains(st, rq));
        be.post("/mission", rq -> single(st, rq));
        be.post("/redeem", rq -> redeem(st, rq));
        be.post("/engage_geogroup", rq -> engageGroup(st, rq));
        be.post("/get_explorer_polygon", rq -> {
            Object p = st.polygons.get(rq.need("polygon_id"));
            if (p == null) throw new Backend.Fail(404, "no such polygon");
            return p;
        });
        be.post("/get_red_zones", rq -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> z : st.redZones)
                if (rq.need("mission").equals(s(z, "mission")) && Instant.now().isBefore(Store.parseDate(s(z, "until")))) out.add(z.get("center"));
            return out;
        });
        be.post("/engage", rq -> engage(st, rq));
        be.post("/start", rq -> start(st, rq));
        be.post("/sign_media_url", rq -> {
            Map<String, Object> a = engaged(st, rq);
            String qtype = rq.need("qtype");
            if (!Set.of("photo", "video", "audio").contains(qtype)) throw new Backend.Fail(400, "qtype");
            String name = qtype.equals("video") ? rq.f("vidName") : qtype.equals("audio") ? rq.f("audioName") : null;
            return obj("surl", Uploads.sign(rq, st, "answer", rq.f("chk"),
                    obj("aid", a.get("aid"), "qn", rq.need("qn"), "qtype", qtype, "name", name)));
        });
        be.post("/debriefing4", rq -> send(st, rq));
        be.post("/rating4", rq -> {
            Map<String, Object> a = own(st, rq);
            long r = Long.parseLong(rq.need("r"));
            if (r < 1 || r > 5) throw new Backend.Fail(400, "r");
            a.put("rating", r);
            return obj();
        });
        be.post("/abort", rq -> {
            Map<String, Object> a = own(st, rq);
            expireIfDue(a);
            if (!"engaged".equals(s(a, "status"))) return false;
            a.put("status", "aborted");
            a.put("ended", Store.now());
            return true;
        });
    }

    // ---- what a user sees

    static void expireIfDue(Map<String, Object> a) {
        String until = s(a, "expires");
        if ("engaged".equals(s(a, "status")) && until != null && Instant.now().isAfter(Store.parseDate(until))) a.put("status", "expired");
    }

    private static List<Map<String, Object>> answersOf(Store st, Map<String, Object> user, Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : st.answers)
            if (s(user, "id").equals(s(a, "user")) && s(m, "id").equals(s(a, "mission"))) { expireIfDue(a); out.add(a); }
        return out;
    }

    private static long maxAnswers(Map<String, Object> m) {
        return "e".equals(s(m, "t")) ? l(map(m, "ex"), "b", 1) : l(m, "max_answers", 1);
    }

    /** The Mission JSON for this user: the seeded keys, pay in the user's currency, and the user's own status. */
    static Map<String, Object> json(Store st, Map<String, Object> m, Map<String, Object> user, Double lat, Double lon) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : WIRE) if (m.get(k) != null) out.put(k, m.get(k));
        String country = s(user, "country");
        out.put("pay", Store.money(l(m, "pay_cents", 0), country));
        out.put("cy", "US".equals(country) ? "USD" : "BRL");
        if (m.get("ttl") != null) out.put("ttlf", l(m, "ttl", 0) + " min");
        List<Object> at = Store.values(m, "location");
        if (lat != null && lon != null && at.size() == 2) {
            double metres = Store.metres(lat, lon, ((Number) at.get(0)).doubleValue(), ((Number) at.get(1)).doubleValue());
            out.put("dis", metres < 1000 ? Math.round(metres) + " m" : String.format("%.1f km", metres / 1000));
        }
        if (m.get("ex") != null) out.put("ex", m.get("ex"));
        Map<String, Object> form = map(st.forms, String.valueOf(m.get("form")));
        out.put("canGoBack", b(form, "cangoback"));
        out.put("canResume", b(form, "canresume"));
        List<Map<String, Object>> mine = answersOf(st, user, m);
        long answered = mine.stream().filter(a -> DONE.contains(s(a, "status"))).count();
        if ("e".equals(s(m, "t"))) out.put("a", answered);
        String status = "ready";
        Map<String, Object> latest = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        if (latest != null && !Set.of("aborted", "expired", "approved").contains(s(latest, "status"))) status = s(latest, "status");
        out.put("status", status);
        if (status.equals("engaged")) {
            out.put("aid", latest.get("aid"));
            out.put("atoken", latest.get("atoken"));
            out.put("expiry", latest.get("expires"));
        }
        out.put("ava", answered >= maxAnswers(m) || status.equals("pending") ? "done" : "ready");
        return out;
    }

    private static boolean finished(Map<String, Object> json) { return "done".equals(json.get("ava")) && "ready".equals(json.get("status")); }

    private static double nearMetres(Store st) { return d(st.service, "near_km", 30) * 1000; }

    private static double distance(Map<String, Object> m, double lat, double lon) {
        List<Object> at = Store.values(m, "location");
        if (at.size() != 2) return Double.MAX_VALUE;
        return Store.metres(lat, lon, ((Number) at.get(0)).doubleValue(), ((Number) at.get(1)).doubleValue());
    }

    /** Stand-alone missions of a kind (not in a group or chain); near and explorer ones around lat/lon, nearest first. */
    private static Object list(Store st, Backend.Request rq, String type) {
        Double lat = rq.num("lat"), lon = rq.num("lon");
        if (!type.equals("v") && (lat == null || lon == null)) throw new Backend.Fail(400, "lat/lon");
        List<Map<String, Object>> picked = new ArrayList<>();
        for (Map<String, Object> m : st.missions) {
            if (!type.equals(s(m, "t")) || m.get("group") != null || m.get("chain") != null || b(m, "redeem_only")) continue;
            if (!type.equals("v")) {
                double reach = type.equals("e") ? Math.max(nearMetres(st), d(map(m, "ex"), "opra", 0)) : nearMetres(st);
                if (distance(m, lat, lon) > reach) continue;
            }
            picked.add(m);
        }
        if (!type.equals("v")) picked.sort(Comparator.comparingDouble(m -> distance(m, lat, lon)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : picked) {
            Map<String, Object> json = json(st, m, rq.user, lat, lon);
            if (!finished(json)) out.add(json);
        }
        return out;
    }

    private static List<Map<String, Object>> membersOf(Store st, String key, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.missions) if (id.equals(s(m, key))) out.add(m);
        out.sort(Comparator.comparingLong(m -> l(m, "step", 0)));
        return out;
    }

    private static Object geogroups(Store st, Backend.Request rq) {
        double lat = rq.num("lat"), lon = rq.num("lon");
        Map<String, Object> accepted = map(rq.user, "groups");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.geogroups) {
            List<Map<String, Object>> members = membersOf(st, "group", s(g, "id"));
            if (members.isEmpty() || distance(members.get(0), lat, lon) > nearMetres(st)) continue;
            long cents = 0, points = 0;
            List<Map<String, Object>> missions = new ArrayList<>();
            for (Map<String, Object> m : members) {
                cents += l(m, "pay_cents", 0);
                points += l(m, "g", 0);
                missions.add(json(st, m, rq.user, lat, lon));
            }
            Map<String, Object> json = new LinkedHashMap<>(g);
            json.put("status", accepted.containsKey(s(g, "id")) ? "accepted" : "published");
            if (g.get("ttl") != null) json.put("ttlf", l(g, "ttl", 0) + " min");
            if (g.get("tta") != null) json.put("ttaf", l(g, "tta", 0) + " min");
            json.put("total_pay", Store.money(cents, s(rq.user, "country")));
            json.put("total_g", points);
            json.put("missions", missions);
            out.add(json);
        }
        return out;
    }

    private static Object chains(Store st, Backend.Request rq) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.chains) {
            long cents = 0, points = 0;
            List<Map<String, Object>> missions = new ArrayList<>();
            for (Map<String, Object> m : membersOf(st, "chain", s(c, "id"))) {
                cents += l(m, "pay_cents", 0);
                points += l(m, "g", 0);
                missions.add(json(st, m, rq.user, null, null));
            }
            out.add(obj("title", c.get("title"), "card_color", c.get("card_color"),
                    "total_pay", Store.money(cents, s(rq.user, "country")), "total_g", points, "missions", missions));
        }
        return out;
    }

    /** One mission (from a push or a link): 404 unknown, 400 wrong location id, 427 a near one without a location, 403 done. */
    private static Object single(Store st, Backend.Request rq) {
        Map<String, Object> m = st.mission(rq.need("mid"));
        if (m == null) throw new Backend.Fail(404, "no such mission");
        String lid = rq.f("lid");
        if (lid != null && !lid.isBlank() && l(m, "locid", 0) != Long.parseLong(lid.trim())) throw new Backend.Fail(400, "locid");
        if ("n".equals(s(m, "t")) && rq.f("lat") == null) throw new Backend.Fail(427, "location needed");
        Map<String, Object> json = json(st, m, rq.user, rq.num("lat"), rq.num("lon"));
        if ("done".equals(json.get("ava"))) throw new Backend.Fail(403, "cannot engage");
        return json;
    }

    private static Object redeem(Store st, Backend.Request rq) {
        String code = rq.need("redeem").trim().toUpperCase();
        Map<String, Object> entry = Store.find(st.redeemCodes, "code", code);
        Map<String, Object> m = entry == null ? null : st.mission(s(entry, "mission"));
        if (m == null) throw new Backend.Fail(404, "invalid code");
        List<Object> usedBy = Store.values(entry, "used_by");
        if (usedBy.contains(s(rq.user, "id"))) throw new Backend.Fail(410, "already used");
        Double lat = rq.num("lat"), lon = rq.num("lon");
        if ("n".equals(s(m, "t"))) {
            if (lat == null || lon == null) throw new Backend.Fail(427, "location needed");
            if (!b(m, "arl") && distance(m, lat, lon) > l(m, "radius", 0))
                throw new Backend.Fail(412, "This code only works within " + l(m, "radius", 0) + " m of " + s(m, "address") + ".");
        }
        usedBy.add(s(rq.user, "id"));
        entry.put("used_by", usedBy);
        Map<String, Object> json = json(st, m, rq.user, lat, lon);
        json.put("r", obj("t", entry.get("t"), "p", entry.get("p")));
        return json;
    }

    private static Object engageGroup(Store st, Backend.Request rq) {
        Map<String, Object> g = Store.find(st.geogroups, "id", rq.need("geogroup"));
        if (g == null) throw new Backend.Fail(404, "no such group");
        rq.num("lat");
        map(rq.user, "groups").put(s(g, "id"), Store.now());
        for (Map<String, Object> m : membersOf(st, "group", s(g, "id"))) {
            List<Map<String, Object>> mine = answersOf(st, rq.user, m);
            if (mine.stream().noneMatch(a -> "engaged".equals(s(a, "status")) || DONE.contains(s(a, "status")))) newAnswer(st, rq, m);
        }
        return obj();
    }

    // ---- answering

    private static Map<String, Object> newAnswer(Store st, Backend.Request rq, Map<String, Object> m) {
        Map<String, Object> a = obj("aid", st.nextId("a"), "atoken", Store.token(), "user", s(rq.user, "id"), "mission", s(m, "id"),
                "locid", rq.f("locid") == null ? m.get("locid") : rq.f("locid"), "cid", rq.f("cid"), "exid", rq.f("exid"),
                "status", "engaged", "engaged", Store.now(),
                "expires", Store.date(Instant.now().plus(Duration.ofMinutes(l(m, "ttl", 60)))));
        st.answers.add(a);
        return a;
    }

    /** The reply to /engage and /start: the Form JSON (model/form/Form.kt); /start adds the questions. */
    private static Map<String, Object> form(Store st, Map<String, Object> m, Map<String, Object> a, boolean questions) {
        Map<String, Object> f = map(st.forms, String.valueOf(m.get("form")));
        return obj("missionId", m.get("id"), "locid", m.get("locid"), "cid", m.get("cid"), "exid", m.get("exid"),
                "aid", a.get("aid"), "atoken", a.get("atoken"), "cangoback", b(f, "cangoback"), "canresume", b(f, "canresume"),
                "sponsor", m.get("sponsor"), "questions", questions ? Store.values(f, "questions") : null);
    }

    private static Object engage(Store st, Backend.Request rq) {
        Map<String, Object> m = st.mission(rq.need("mission"));
        if (m == null || b(m, "closed")) throw new Backend.Fail(403, "not available");
        Double lat = rq.num("lat"), lon = rq.num("lon");
        List<Map<String, Object>> mine = answersOf(st, rq.user, m);
        for (Map<String, Object> a : mine) if ("engaged".equals(s(a, "status"))) return form(st, m, a, false);
        long answered = mine.stream().filter(a -> DONE.contains(s(a, "status"))).count();
        if (answered >= maxAnswers(m) && !"e".equals(s(m, "t"))) throw new Backend.Fail(409, "already answered");
        switch (String.valueOf(m.get("t"))) {
            case "n" -> {
                boolean there = lat != null && lon != null && distance(m, lat, lon) <= l(m, "radius", 0);
                if (!b(m, "arl") && !there)
                    throw new Backend.Fail(412, "Reserve this mission at " + s(m, "address") + ", within " + l(m, "radius", 0) + " m.");
                if (b(m, "geofence") && lat != null && lon != null && !there) throw new Backend.Fail(451, "outside the mission's area");
            }
            case "e" -> {
                Map<String, Object> ex = map(m, "ex");
                if (!b(ex, "a") || l(ex, "s", 1) <= 0) throw new Backend.Fail(403, "no slots");
                if (answered >= maxAnswers(m)) throw new Backend.Fail(410, "answer limit reached");
                String hours = String.valueOf(ex.getOrDefault("h", "0")).replaceAll("\\D", "");
                Instant hold = Instant.now().minus(Duration.ofHours(hours.isEmpty() ? 0 : Long.parseLong(hours)));
                for (Map<String, Object> a : mine)
                    if (DONE.contains(s(a, "status")) && Store.parseDate(s(a, "sent")).isAfter(hold)) throw new Backend.Fail(410, "on hold");
                if (lat != null && lon != null)
                    for (Map<String, Object> z : st.redZones) {
                        List<Object> c = Store.values(z, "center");
                        if (s(m, "id").equals(s(z, "mission")) && Instant.now().isBefore(Store.parseDate(s(z, "until")))
                                && Store.metres(lat, lon, ((Number) c.get(1)).doubleValue(), ((Number) c.get(0)).doubleValue()) <= l(ex, "e", 0))
                            throw new Backend.Fail(428, "red zone");
                    }
            }
            default -> { }
        }
        return form(st, m, newAnswer(st, rq, m), false);
    }

    /** The caller's answer named by aid, with its token: 403 otherwise. */
    private static Map<String, Object> own(Store st, Backend.Request rq) {
        Map<String, Object> a = st.answer(rq.need("aid"));
        if (a == null || !s(rq.user, "id").equals(s(a, "user")) || !rq.need("atoken").equals(s(a, "atoken"))
                || (rq.f("mission") != null && !rq.f("mission").equals(s(a, "mission")))) throw new Backend.Fail(403, "no such answer");
        return a;
    }

    /** The caller's answer, still open: 409 when already sent, 403 when aborted or expired. */
    private static Map<String, Object> engaged(Store st, Backend.Request rq) {
        Map<String, Object> a = own(st, rq);
        expireIfDue(a);
        if (DONE.contains(s(a, "status"))) throw new Backend.Fail(409, "already answered");
        if (!"engaged".equals(s(a, "status"))) throw new Backend.Fail(403, "answer " + s(a, "status"));
        return a;
    }

    private static Object start(Store st, Backend.Request rq) {
        Map<String, Object> a = engaged(st, rq);
        Map<String, Object> m = st.mission(s(a, "mission"));
        Double lat = rq.num("lat"), lon = rq.num("lon");
        if (b(m, "geofence") && lat != null && lon != null && distance(m, lat, lon) > l(m, "radius", 0))
            throw new Backend.Fail(451, "outside the mission's area");
        a.put("started", Store.now());
        return form(st, m, a, true);
    }

    private static Object send(Store st, Backend.Request rq) {
        Map<String, Object> a = own(st, rq);
        expireIfDue(a);
        if (!"engaged".equals(s(a, "status"))) throw new Backend.Fail(403, "answer " + s(a, "status"));
        Map<String, Object> m = st.mission(s(a, "mission"));
        for (String k : List.of("answers", "deltaq", "ccq", "qnav", "qnavd")) {
            String raw = rq.f(k);
            Object parsed = raw;
            try { if (raw != null && raw.startsWith("[")) parsed = Store.GSON.fromJson(raw, List.class); } catch (RuntimeException e) { parsed = raw; }
            a.put(k, parsed);
        }
        Double lat = rq.num("lat"), lon = rq.num("lon");
        if (lat != null) a.put("sent_location", List.of(lat, lon));
        a.put("status", "pending");
        a.put("sent", Store.now());
        st.transactions.add(obj("id", st.nextId("tx"), "user", a.get("user"), "kind", "pending", "type", "credit",
                "name", m.get("name"), "cents", l(m, "pay_cents", 0), "at", Store.now(), "answer", a.get("aid")));
        if ("e".equals(s(m, "t"))) {
            Map<String, Object> ex = map(m, "ex");
            ex.put("s", Math.max(0, l(ex, "s", 1) - 1));
            if (lat != null && lon != null)
                st.redZones.add(obj("mission", m.get("id"), "exid", a.get("exid"), "center", List.of(lon, lat),
                        "until", Store.date(Instant.now().plusSeconds(l(ex, "d", 3600)))));
        }
        if (m.get("review") != null && !"manual".equals(m.get("review"))) review(st, a, "approve".equals(m.get("review")));
        return obj();
    }

    /** Approving credits the answer's pay to the wallet and its points to the score; rejecting drops the pending credit. */
    static void review(Store st, Map<String, Object> a, boolean approve) {
        if (a == null || !"pending".equals(s(a, "status"))) throw new IllegalArgumentException("not a pending answer");
        a.put("status", approve ? "approved" : "rejected");
        a.put("reviewed", Store.now());
        Map<String, Object> t = Store.find(st.transactions, "answer", s(a, "aid"));
        if (t != null) {
            t.put("kind", approve ? "successful" : "other");
            if (!approve) t.put("type", "rejected");
            t.put("at", Store.now());
        }
        if (approve) {
            Map<String, Object> user = st.userById(s(a, "user"));
            user.put("score", d(user, "score", 0) + l(st.mission(s(a, "mission")), "g", 0));
        }
    }
}
