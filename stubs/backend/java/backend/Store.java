/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): its
 * state, kept in memory as JSON-like maps and lists, seeded from stubs/backend/seed.json, plus the
 * small helpers the areas (Accounts, Missions, Wallet, Support) share. Every change a call makes
 * stays here until the process ends.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Store {
    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping()
            .create();
    /** The app's date format (CustomDateAdapter): GMT, no zone suffix. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Object> service, flags, forms, polygons, faq;
    final List<Map<String, Object>> users, transactions, missions, geogroups, chains, redeemCodes,
            answers, redZones, pdp, waitlist, reports, pushes, acks, outbox;
    /** Upload slots by token: what a signed URL may receive, and what it did receive. */
    final Map<String, Map<String, Object>> slots = new LinkedHashMap<>();
    private long seq;

    Store(Path seed) throws IOException {
        Map<String, Object> root = GSON.fromJson(Files.readString(seed), new TypeToken<Map<String, Object>>() {}.getType());
        service = map(root, "service");
        flags = map(root, "feature_flags");
        forms = map(root, "forms");
        polygons = map(root, "polygons");
        faq = map(root, "faq");
        users = list(root, "users");
        // a user with no onboarding acks of its own has seen the steps "onboarding_seen" lists
        Map<String, Object> seen = map(root, "onboarding_seen");
        for (Map<String, Object> u : users) u.computeIfAbsent("ob", k -> new LinkedHashMap<>(seen));
        transactions = list(root, "transactions");
        missions = list(root, "missions");
        geogroups = list(root, "geogroups");
        chains = list(root, "chains");
        redeemCodes = list(root, "redeem_codes");
        answers = list(root, "answers");
        redZones = list(root, "red_zones");
        pdp = list(root, "pdp");
        waitlist = list(root, "waitlist");
        reports = list(root, "reports");
        pushes = list(root, "push");
        acks = list(root, "acks");
        outbox = list(root, "outbox");
    }

    // ---- lookups

    Map<String, Object> userById(String id) { return find(users, "id", id); }

    Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : users)
            if (email != null && email.trim().equalsIgnoreCase(s(u, "email")) && !b(u, "cancelled")) return u;
        return null;
    }

    /** The user whose current ptoken this is, or null: no session. */
    Map<String, Object> session(String userId, String ptoken) {
        Map<String, Object> u = userById(userId);
        if (u == null || b(u, "cancelled") || ptoken == null || !ptoken.equals(s(u, "ptoken"))) return null;
        return u;
    }

    Map<String, Object> mission(String id) { return find(missions, "id", id); }

    Map<String, Object> answer(String aid) { return find(answers, "aid", aid); }

    static Map<String, Object> find(List<Map<String, Object>> in, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> m : in) if (value.equals(s(m, key))) return m;
        return null;
    }

    String nextId(String prefix) { return prefix + "-" + (1000 + ++seq); }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    // ---- time

    static String now() { return DATE.format(Instant.now()); }

    static String date(Instant at) { return DATE.format(at); }

    static Instant parseDate(String s) { return s == null ? null : Instant.from(DATE.parse(s)); }

    /** Age in whole years of a birthday as the app sends and reads it (yyyy-MM-dd); -1 if unreadable. */
    static int age(String birthday) {
        if (birthday == null) return -1;
        LocalDate born;
        try {
            born = LocalDate.parse(birthday.length() > 10 ? birthday.substring(0, 10) : birthday);
        } catch (RuntimeException e) {
            return -1;
        }
        return java.time.Period.between(born, LocalDate.now(ZoneOffset.UTC)).getYears();
    }

    // ---- money: amounts are kept in cents and shown in the user's currency

    static String money(long cents, String country) {
        String abs = String.format("%d.%02d", Math.abs(cents) / 100, Math.abs(cents) % 100);
        String sign = cents < 0 ? "-" : "";
        return "US".equals(country) ? sign + "$" + abs : sign + "R$ " + abs.replace('.', ',');
    }

    // ---- geometry: [lat, lon] pairs, metres

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- hashing

    static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- JSON-like access

    static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        if (v == null) return null;
        if (v instanceof Double d && d == Math.rint(d)) return Long.toString(d.longValue());
        return v.toString();
    }

    static long l(Map<String, Object> m, String k, long def) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String str) try { return Long.parseLong(str.trim()); } catch (NumberFormatException e) { return def; }
        return def;
    }

    static double d(Map<String, Object> m, String k, double def) {
        Object v = m == null ? null : m.get(k);
        if (v instanceof Number n) return n.doubleValue();
        return def;
    }

    static boolean b(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof Boolean bool ? bool : v != null && "true".equals(v.toString());
    }

    static Map<String, Object> map(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) { v = new LinkedHashMap<String, Object>(); m.put(k, v); }
        return (Map<String, Object>) v;
    }

    static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) { v = new ArrayList<Map<String, Object>>(); m.put(k, v); }
        return (List<Map<String, Object>>) v;
    }

    static List<Object> values(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    /** A map from alternating keys and values, leaving out null values (the app reads a missing key as null). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
