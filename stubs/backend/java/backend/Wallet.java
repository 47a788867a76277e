/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): the
 * wallet. Transactions are kept in cents; "successful" ones (credit, refund, bonus, withdraw) make
 * the balance, "pending" ones are answers under review (credits) and withdrawals not yet paid,
 * "other" ones are shown only (a rejected answer, a refused withdrawal). An approved answer credits
 * the balance; a withdrawal (/pix, /paypal) takes all of it.
 */
package backend;

import static backend.Store.l;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.s;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Wallet {
    private Wallet() {}

    static void register(Backend be) {
        Store st = be.store;
        be.post("/wallet_pending", rq -> list(st, rq, "pending"));
        be.post("/wallet_successful", rq -> list(st, rq, "successful"));
        be.post("/wallet_other", rq -> list(st, rq, "other"));
        be.post("/pix", rq -> withdraw(st, rq, "pix"));
        be.post("/paypal", rq -> withdraw(st, rq, "paypal"));
    }

    private static List<Map<String, Object>> of(Store st, Map<String, Object> user, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.transactions)
            if (s(user, "id").equals(s(t, "user")) && (kind == null || kind.equals(s(t, "kind")))) out.add(t);
        out.sort(Comparator.comparing((Map<String, Object> t) -> s(t, "at")).reversed());
        return out;
    }

    /** Pending lists whole; the other two by skip and limit. Entries: {id, type, name, amount, at}. */
    private static Object list(Store st, Backend.Request rq, String kind) {
        List<Map<String, Object>> all = of(st, rq.user, kind);
        int skip = 0, limit = all.size();
        if (!kind.equals("pending")) {
            skip = (int) Math.max(0, Long.parseLong(rq.f("skip") == null ? "0" : rq.f("skip")));
            limit = (int) Math.max(0, Long.parseLong(rq.f("limit") == null ? "20" : rq.f("limit")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + limit)))
            out.add(obj("id", t.get("id"), "type", t.get("type"), "name", t.get("name"),
                    "amount", Store.money(l(t, "cents", 0), s(rq.user, "country")), "at", t.get("at")));
        return out;
    }

    static long balance(Store st, Map<String, Object> user) {
        long cents = 0;
        for (Map<String, Object> t : of(st, user, null)) {
            boolean out = "withdraw".equals(s(t, "type"));
            if ("successful".equals(s(t, "kind"))) cents += out ? -l(t, "cents", 0) : l(t, "cents", 0);
            else if ("pending".equals(s(t, "kind")) && out) cents -= l(t, "cents", 0);
        }
        return cents;
    }

    /** The UserStatement JSON (s): b balance and wl limits required. */
    static Map<String, Object> statement(Store st, Map<String, Object> u) {
        String country = s(u, "country");
        long earned = 0, withdrawn = 0, pending = 0, count = 0;
        Map<String, Object> lastWithdraw = null;
        for (Map<String, Object> t : of(st, u, null)) {
            long c = l(t, "cents", 0);
            boolean out = "withdraw".equals(s(t, "type"));
            if (out && !"other".equals(s(t, "kind"))) {
                withdrawn += c;
                count++;
                if (lastWithdraw == null) lastWithdraw = t;
            } else if ("successful".equals(s(t, "kind"))) earned += c;
            else if ("pending".equals(s(t, "kind"))) pending += c;
        }
        long min = minimum(st, country);
        return obj("b", Store.money(balance(st, u), country),
                "wl", obj("pix", Store.money(min, country), "paypal", Store.money(min, country)),
                "te", Store.money(earned, country), "wn", count, "tw", Store.money(withdrawn, country),
                "lw", lastWithdraw == null ? null : Store.money(l(lastWithdraw, "cents", 0), country),
                "lwd", lastWithdraw == null ? null : lastWithdraw.get("at"),
                "pa", Store.money(pending, country));
    }

    private static long minimum(Store st, String country) {
        return l(map(st.service, "withdraw_min_cents"), "US".equals(country) ? "US" : "BR", 0);
    }

    /** Checks in the order the app's messages go: e-mail verified (414), documents verified (415), the minimum (413). */
    private static Object withdraw(Store st, Backend.Request rq, String method) {
        Map<String, Object> u = rq.user, vrf = map(u, "vrf");
        if (!Store.values(st.flags, "withdraw").contains(method)) throw new Backend.Fail(403, method + " is off");
        if (!"v".equals(s(map(vrf, "email"), "status"))) throw new Backend.Fail(414, "e-mail not verified");
        if (!"v".equals(s(map(vrf, "docs"), "status"))) throw new Backend.Fail(415, "documents not verified");
        if (method.equals("pix") && u.get("pix") == null) throw new Backend.Fail(409, "no pix key");
        long cents = balance(st, u);
        if (cents <= 0 || cents < minimum(st, s(u, "country"))) throw new Backend.Fail(413, "below the minimum");
        boolean first = true;
        for (Map<String, Object> t : of(st, u, null)) if ("withdraw".equals(s(t, "type"))) first = false;
        String name = method.equals("pix") ? "Pix " + s(map(u, "pix"), "k") : "PayPal " + s(u, "email");
        st.transactions.add(obj("id", st.nextId("tx"), "user", s(u, "id"), "kind", "pending", "type", "withdraw",
                "name", name, "cents", cents, "at", Store.now()));
        return obj("ask_for_review", method.equals("pix") && first);
    }

    /** A withdrawal paid (stays out of the balance) or refused (the money comes back as a refund). */
    static void settle(Store st, String id, boolean paid) {
        Map<String, Object> t = Store.find(st.transactions, "id", id);
        if (t == null || !"pending".equals(s(t, "kind")) || !"withdraw".equals(s(t, "type"))) throw new IllegalArgumentException(id);
        t.put("kind", paid ? "successful" : "other");
        if (!paid)
            st.transactions.add(obj("id", st.nextId("tx"), "user", t.get("user"), "kind", "other", "type", "refund",
                    "name", t.get("name"), "cents", t.get("cents"), "at", Store.now()));
    }
}
