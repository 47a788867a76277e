/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): users
 * and sessions (sign-up, login with the SHA-256 of the password, ptokens), the user and profile
 * replies, settings, terms of use, onboarding acks, verification steps (e-mail, SMS code, documents),
 * pix key, avatar, push registrations, PDP questions, rankings and the feature flags.
 */
package backend;

import static backend.Store.b;
import static backend.Store.l;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.s;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Accounts {
    private Accounts() {}

    private static final String SHA256_HEX = "[0-9a-f]{64}";

    static void register(Backend be) {
        Store st = be.store;
        be.post("/", rq -> obj("f", st.flags));
        be.post("/auth", rq -> login(st, rq));
        be.post("/signup", rq -> signup(st, rq));
        be.post("/forgot", rq -> forgot(st, rq));
        be.post("/waitlist", rq -> {
            st.waitlist.add(obj("name", rq.need("name"), "email", rq.need("email"), "zipcode", rq.f("zipcode"), "at", Store.now()));
            return obj();
        });
        be.post("/user", rq -> refresh(st, rq));
        be.post("/profile", rq -> profile(st, rq.user));
        be.post("/account", rq -> editProfile(st, rq));
        be.post("/passwd", rq -> {
            checkPassword(rq);
            String next = rq.need("newpass");
            if (!next.matches(SHA256_HEX)) throw new Backend.Fail(400, "newpass");
            rq.user.put("passwd", next);
            rq.user.put("ptoken", Store.token());
            return obj("ptoken", rq.user.get("ptoken"));
        });
        be.post("/cancelaccount", rq -> {
            checkPassword(rq);
            rq.user.put("cancelled", true);
            rq.user.put("cancel_reason", rq.f("reason"));
            rq.user.remove("ptoken");
            return obj();
        });
        be.post("/tos", rq -> {
            String tos = rq.need("tos");
            if (!Set.of("accepted", "rejected").contains(tos)) throw new Backend.Fail(400, "tos");
            rq.user.put("tos", tos);
            if (tos.equals("rejected")) rq.user.remove("ptoken");
            return obj();
        });
        be.post("/settings", rq -> settings(rq));
        be.post("/ack_onboarding", rq -> ackOnboarding(rq));
        be.post("/pic", rq -> obj("url", Uploads.sign(rq, st, "pic", rq.need("c"), Map.of())));
        be.post("/pixkey", rq -> pixKey(rq));
        be.post("/vrf_email", rq -> vrfEmail(st, rq));
        be.post("/vrf_reset/email", rq -> {
            map(rq.user, "vrf").put("email", obj("status", "u"));
            return obj();
        });
        be.get("/vrf_email_confirm", rq -> confirmEmail(st, rq));
        be.post("/vrf_phone", rq -> vrfPhone(st, rq));
        be.post("/vrf_phone_check", rq -> {
            Map<String, Object> phone = map(map(rq.user, "vrf"), "phone");
            if (!"p".equals(s(phone, "status"))) throw new Backend.Fail(409, "no code pending");
            if (!rq.need("code").equals(s(phone, "code"))) throw new Backend.Fail(422, "wrong code");
            phone.remove("code");
            phone.put("status", "v");
            phone.put("z", Store.now());
            rq.user.put("phone", phone.get("phone"));
            return obj();
        });
        be.post("/vrf_docs_media", rq -> docsMedia(st, rq));
        be.post("/vrf_docs", rq -> docs(st, rq));
        be.post("/push", rq -> push(st, rq));
        be.post("/ack", rq -> {
            st.acks.add(obj("user", s(rq.user, "id"), "i", rq.need("i"), "m", rq.f("m"), "at", Store.now()));
            return obj();
        });
        be.post("/pdp", rq -> obj("pdp", nextPdp(st, rq.user)));
        be.post("/pdp_answer", rq -> pdpAnswer(st, rq));
        be.post("/r_city", rq -> ranking(st, rq, true));
        be.post("/r_global", rq -> ranking(st, rq, false));
    }

    // ---- sessions

    private static Object login(Store st, Backend.Request rq) {
        Map<String, Object> u = st.userByEmail(rq.need("email"));
        if (u == null) throw new Backend.Fail(404, "no such user");
        if (!rq.need("passwd").equalsIgnoreCase(s(u, "passwd"))) throw new Backend.Fail(401, "wrong password");
        u.put("ptoken", Store.token());
        u.put("last_login", Store.now());
        return user(st, u);
    }

    private static Object signup(Store st, Backend.Request rq) {
        String email = rq.need("email").trim(), passwd = rq.need("passwd"), name = rq.need("name").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !passwd.matches(SHA256_HEX)) throw new Backend.Fail(400, "email or passwd");
        if (st.userByEmail(email) != null) throw new Backend.Fail(402, "email already registered");
        int age = Store.age(rq.f("birthday"));
        if (age >= 0 && age < 18) throw new Backend.Fail(401, "below 18");
        String country = rq.f("country") == null ? "BR" : rq.f("country");
        Map<String, Object> u = obj("id", st.nextId("u"), "email", email, "passwd", passwd, "name", name,
                "country", country, "birthday", rq.f("birthday"), "gender", rq.f("gender"), "score", 0L,
                "courier", false, "tos", "accepted", "ptoken", Store.token(), "created", Store.now());
        u.put("settings", obj("nfpush", true, "nfmail", true, "obenabled", true));
        u.put("vrf", obj("email", obj("status", "u", "email", email), "phone", obj("status", "u"), "docs", obj("status", "u")));
        st.users.add(u);
        return user(st, u);
    }

    private static Object forgot(Store st, Backend.Request rq) {
        Map<String, Object> u = st.userByEmail(rq.need("email"));
        if (u == null) throw new Backend.Fail(404, "no such user");
        st.outbox.add(obj("to", u.get("email"), "kind", "password_reset", "token", Store.token(), "at", Store.now()));
        return obj("ok", 1);
    }

    private static void checkPassword(Backend.Request rq) {
        if (!rq.need("passwd").equalsIgnoreCase(s(rq.user, "passwd"))) throw new Backend.Fail(403, "wrong password");
    }

    // ---- the user

    private static Object refresh(Store st, Backend.Request rq) {
        Map<String, Object> u = rq.user;
        if (!"accepted".equals(s(u, "tos"))) throw new Backend.Fail(428, "terms of use pending");
        if (rq.f("lat") != null) u.put("last_location", List.of(rq.num("lat"), rq.num("lon")));
        u.put("ltest", rq.f("ltest"));
        u.put("root_detection", new ArrayList<>(rq.all("root_detection")));
        if (rq.f("tracking_consent_granted") != null) u.put("tracking_consent_granted", Boolean.valueOf(rq.f("tracking_consent_granted")));
        u.put("last_seen", Store.now());
        return user(st, u);
    }

    /** The User JSON (model/User.kt): required country, courier, email, id, name, ptoken, score. */
    static Map<String, Object> user(Store st, Map<String, Object> u) {
        Map<String, Object> vrf = map(u, "vrf");
        String email = s(map(vrf, "email"), "status"), phone = s(map(vrf, "phone"), "status"), docs = s(map(vrf, "docs"), "status");
        List<Object> withdraw = Store.values(st.flags, "withdraw");
        Map<String, Object> settings = map(u, "settings");
        Map<String, Object> json = obj("id", u.get("id"), "email", u.get("email"), "name", u.get("name"),
                "country", u.get("country"), "courier", obj("a", b(u, "courier")), "ptoken", u.get("ptoken"),
                "score", Store.d(u, "score", 0), "birthday", u.get("birthday"), "gender", u.get("gender"),
                "phone", u.get("phone"), "cpf", u.get("cpf"), "bank", u.get("bank"), "pic", u.get("pic"));
        int age = Store.age(s(u, "birthday"));
        if (age >= 0) json.put("age", age);
        json.put("s", Wallet.statement(st, u));
        if (u.get("pix") != null) json.put("pix", u.get("pix"));
        json.put("vrf", obj("email", shown(map(vrf, "email")), "phone", shown(map(vrf, "phone")), "docs", shown(map(vrf, "docs"))));
        json.put("can_vrf", obj("email", !"v".equals(email), "phone", !"v".equals(phone),
                "docs", "u".equals(docs) || "r".equals(docs) || docs == null));
        json.put("can_withdraw", obj("pix", withdraw.contains("pix") && u.get("pix") != null, "paypal", withdraw.contains("paypal")));
        json.put("ob", onboarding(u));
        json.put("obe", b(st.flags, "onboarding") && settings.get("obenabled") != Boolean.FALSE);
        json.put("assistive", obj("enforce_allow_galleries_on_vrf", b(u, "allow_gallery_on_vrf")));
        if (u.get("tracking_consent_granted") != null) json.put("tracking_consent_granted", u.get("tracking_consent_granted"));
        return json;
    }

    /** A verification step as the app sees it (the pending SMS code and upload tokens stay here). */
    private static Map<String, Object> shown(Map<String, Object> step) {
        Map<String, Object> out = new LinkedHashMap<>(step);
        out.remove("code");
        out.remove("uploads");
        if (out.get("status") == null) out.put("status", "u");
        return out;
    }

    private static Object profile(Store st, Map<String, Object> u) {
        long[] n = new long[6];
        for (Map<String, Object> a : st.answers) {
            if (!s(u, "id").equals(s(a, "user"))) continue;
            Missions.expireIfDue(a);
            switch (String.valueOf(a.get("status"))) {
                case "pending" -> n[0]++;
                case "approved" -> n[1]++;
                case "expired" -> n[2]++;
                case "aborted" -> n[3]++;
                case "rejected" -> n[4]++;
                case "engaged" -> n[5]++;
                default -> { }
            }
        }
        return obj("m", obj("p", n[0], "a", n[1], "e", n[2], "ab", n[3], "r", n[4], "n", n[5]),
                "p", Store.d(u, "score", 0), "pic", u.get("pic"));
    }

    private static Object editProfile(Store st, Backend.Request rq) {
        checkPassword(rq);
        String name = rq.need("name").trim();
        if (name.split("\\s+").length < 2) throw new Backend.Fail(400, "full name");
        int age = Store.age(rq.f("birthday"));
        if (age >= 0 && age < 18) throw new Backend.Fail(401, "below 18");
        rq.user.put("name", name);
        for (String k : List.of("gender", "birthday", "country")) if (rq.f(k) != null && !rq.f(k).isBlank()) rq.user.put(k, rq.f(k));
        return user(st, rq.user);
    }

    // ---- settings and onboarding

    private static Object settings(Backend.Request rq) {
        Map<String, Object> set = map(rq.user, "settings");
        if ("true".equals(rq.f("write"))) {
            for (String k : List.of("nfpush", "nfmail", "obenabled")) if (rq.f(k) != null) set.put(k, !"0".equals(rq.f(k)));
            return obj();
        }
        return obj("nfpush", set.get("nfpush") != Boolean.FALSE, "nfmail", set.get("nfmail") != Boolean.FALSE,
                "obenabled", set.get("obenabled") != Boolean.FALSE);
    }

    /** The tooltips of each onboarding part: slug of the part, then the JSON keys of its steps. */
    private static final Map<String, List<String>> TOOLTIPS = new LinkedHashMap<>();
    static {
        TOOLTIPS.put("m.e", List.of("e", "s", "h", "p", "r", "i", "b", "w"));
        TOOLTIPS.put("m.en", List.of("welcome"));
        TOOLTIPS.put("m.f", List.of("welcome"));
        TOOLTIPS.put("m.g", List.of("e", "t", "d", "p", "r", "i", "b", "w"));
        TOOLTIPS.put("m.l", List.of("tw", "tm", "tp", "r", "m", "f", "w"));
        TOOLTIPS.put("m.v", List.of("e", "t", "p", "r", "i", "b", "w"));
        TOOLTIPS.put("p", List.of("c", "l", "r", "s"));
        TOOLTIPS.put("w", List.of("w", "b", "l", "p", "t", "wb", "wd"));
    }

    /** The Onboarding JSON ({m, p, w}; 1 seen, 0 unseen, -1 skipped) from the user's acks, keyed by slug ("m.l.w"). */
    static Map<String, Object> onboarding(Map<String, Object> u) {
        Map<String, Object> acks = map(u, "ob"), m = new LinkedHashMap<>(), root = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> part : TOOLTIPS.entrySet()) {
            Map<String, Object> steps = new LinkedHashMap<>();
            for (String k : part.getValue()) {
                String slug = part.getKey() + "." + (k.equals("welcome") ? "w" : k);
                steps.put(k, l(acks, slug, 0));
            }
            if (part.getKey().startsWith("m.")) m.put(part.getKey().substring(2), steps);
            else root.put(part.getKey(), steps);
        }
        return obj("m", m, "p", root.get("p"), "w", root.get("w"));
    }

    private static Object ackOnboarding(Backend.Request rq) {
        Map<String, Object> acks = map(rq.user, "ob");
        if ("true".equals(rq.f("reset"))) acks.clear();
        String key = rq.f("key"), value = rq.f("value");
        if (key != null && !key.isBlank()) {
            if (!Set.of("1", "0", "-1").contains(value)) throw new Backend.Fail(400, "value");
            int dot = key.lastIndexOf('.');
            String part = dot < 0 ? "" : key.substring(0, dot), step = key.substring(dot + 1);
            List<String> steps = TOOLTIPS.get(part);
            if (steps == null || !(steps.contains(step) || step.equals("w") && steps.contains("welcome"))) throw new Backend.Fail(400, "key");
            acks.put(key, Long.parseLong(value));
        }
        return onboarding(rq.user);
    }

    // ---- pix key and verification

    private static Object pixKey(Backend.Request rq) {
        checkPassword(rq);
        String t = rq.need("t"), k = rq.need("k").trim();
        boolean ok = switch (t) {
            case "email" -> k.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            case "phone" -> k.replaceAll("[\\s()-]", "").matches("\\+?\\d{10,14}");
            case "cpf" -> k.replaceAll("\\D", "").length() == 11;
            case "random" -> k.matches("[0-9a-fA-F-]{32,36}");
            default -> false;
        };
        if (!ok) throw new Backend.Fail(400, "invalid key");
        if (t.equals("cpf") && !"v".equals(s(map(map(rq.user, "vrf"), "docs"), "status"))) throw new Backend.Fail(401, "documents not verified");
        Map<String, Object> pix = obj("t", t, "k", k, "z", Store.now());
        rq.user.put("pix", pix);
        return pix;
    }

    private static Object vrfEmail(Store st, Backend.Request rq) {
        String e = rq.need("e").trim();
        if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Backend.Fail(422, "invalid email");
        for (Map<String, Object> other : st.users)
            if (other != rq.user && e.equalsIgnoreCase(s(map(map(other, "vrf"), "email"), "email"))
                    && "v".equals(s(map(map(other, "vrf"), "email"), "status"))) throw new Backend.Fail(402, "email in use");
        String token = Store.token();
        map(rq.user, "vrf").put("email", obj("status", "p", "email", e, "z", Store.now(), "token", token));
        st.outbox.add(obj("to", e, "kind", "email_verification", "link", rq.base() + "/vrf_email_confirm?token=" + token, "at", Store.now()));
        return obj();
    }

    /** The link of the verification e-mail. */
    private static Object confirmEmail(Store st, Backend.Request rq) {
        String token = rq.need("token");
        for (Map<String, Object> u : st.users) {
            Map<String, Object> email = map(map(u, "vrf"), "email");
            if (token.equals(s(email, "token")) && "p".equals(s(email, "status"))) {
                email.put("status", "v");
                email.put("z", Store.now());
                return Backend.Raw.text("e-mail verified");
            }
        }
        throw new Backend.Fail(404, "unknown or used link");
    }

    private static Object vrfPhone(Store st, Backend.Request rq) {
        String phone = rq.need("phone").replaceAll("[\\s()-]", "");
        if (!phone.matches("\\+\\d{10,15}")) throw new Backend.Fail(400, "phone");
        String code = Store.digits(6);
        map(rq.user, "vrf").put("phone", obj("status", "p", "phone", phone, "z", Store.now(), "code", code));
        st.outbox.add(obj("to", phone, "kind", "sms", "code", code, "at", Store.now()));
        return obj();
    }

    private static final Map<String, List<String>> DOC_PHOTOS = Map.of("CNH", List.of("selfie", "cnh"), "RGCPF", List.of("selfie", "cpf", "rg"));

    private static Object docsMedia(Store st, Backend.Request rq) {
        List<String> photos = DOC_PHOTOS.get(rq.need("doctype"));
        if (photos == null) throw new Backend.Fail(400, "doctype");
        Map<String, Object> docs = map(map(rq.user, "vrf"), "docs"), uploads = new LinkedHashMap<>(), reply = new LinkedHashMap<>();
        for (String p : photos) {
            String url = Uploads.sign(rq, st, "vrf_" + p, rq.f("chk_" + p), Map.of());
            uploads.put(p, url.substring(url.lastIndexOf('/') + 1));
            reply.put("surl_" + p, url);
        }
        docs.put("uploads", uploads);
        return reply;
    }

    private static Object docs(Store st, Backend.Request rq) {
        String doctype = rq.need("doctype").toLowerCase();
        List<String> photos = DOC_PHOTOS.get(doctype.equals("cnh") ? "CNH" : doctype.equals("cpf") ? "RGCPF" : "");
        if (photos == null) throw new Backend.Fail(400, "doctype");
        String cpf = rq.need("cpf").replaceAll("\\D", "");
        if (cpf.length() != 11) throw new Backend.Fail(400, "cpf");
        Map<String, Object> docs = map(map(rq.user, "vrf"), "docs"), uploads = map(docs, "uploads");
        for (String p : photos)
            if (!Uploads.uploaded(st.slots.get(s(uploads, p)))) throw new Backend.Fail(409, "photo missing: " + p);
        docs.putAll(obj("status", b(st.service, "auto_verify_docs") ? "v" : "p", "cpf", cpf, "doctype", doctype,
                "fullname", rq.need("fullname"), "birth", rq.need("birth"), "z", Store.now()));
        rq.user.put("cpf", cpf);
        return obj();
    }

    // ---- push, PDP, ranking

    private static Object push(Store st, Backend.Request rq) {
        String t = rq.need("t"), uuid = rq.f("uuid");
        boolean unregister = rq.f("u") != null;
        st.pushes.removeIf(p -> t.equals(s(p, "t")) || uuid != null && uuid.equals(s(p, "uuid")) && s(rq.user, "id").equals(s(p, "user")));
        if (!unregister)
            st.pushes.add(obj("user", s(rq.user, "id"), "t", t, "uuid", uuid, "o", rq.f("o"), "p", rq.f("p"), "s", rq.f("s"), "at", Store.now()));
        return obj();
    }

    private static Map<String, Object> nextPdp(Store st, Map<String, Object> u) {
        Map<String, Object> answered = map(u, "pdp_answers");
        for (Map<String, Object> q : st.pdp) if (!answered.containsKey(s(q, "name"))) return q;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object pdpAnswer(Store st, Backend.Request rq) {
        Map<String, Object> q = Store.find(st.pdp, "name", rq.need("name"));
        if (q == null) throw new Backend.Fail(404, "no such question");
        String answer = rq.need("answer");
        List<Object> options = Store.values(q, "options");
        if (!answer.equals("null") && !answer.equals(s(q, "exclusive"))) {
            List<Object> picked = answer.startsWith("[") ? Store.GSON.fromJson(answer, List.class) : List.of(answer);
            if (picked.isEmpty() || !options.containsAll(picked) || picked.size() > l(q, "max_options", 1)) throw new Backend.Fail(400, "answer");
        }
        map(rq.user, "pdp_answers").put(s(q, "name"), answer);
        return obj();
    }

    /** Users by score; the city ranking keeps the caller's city. Collapsed: the top three, and the caller. */
    private static Object ranking(Store st, Backend.Request rq, boolean city) {
        List<Map<String, Object>> ranked = new ArrayList<>();
        for (Map<String, Object> u : st.users)
            if (!b(u, "cancelled") && (!city || String.valueOf(u.get("city")).equals(String.valueOf(rq.user.get("city"))))) ranked.add(u);
        ranked.sort((x, y) -> Double.compare(Store.d(y, "score", 0), Store.d(x, "score", 0)));
        boolean collapsed = "1".equals(rq.f("collapsed"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            Map<String, Object> u = ranked.get(i);
            boolean me = u == rq.user;
            if (i < (collapsed ? 3 : 50) || me)
                out.add(obj("name", shortName(s(u, "name")), "score", Store.d(u, "score", 0), "its_me", me));
        }
        return out;
    }

    private static String shortName(String name) {
        String[] parts = name.trim().split("\\s+");
        return parts.length < 2 ? parts[0] : parts[0] + " " + parts[parts.length - 1].charAt(0) + ".";
    }
}
