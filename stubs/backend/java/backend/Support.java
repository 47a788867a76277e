/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): the
 * support area. FAQ categories and articles come from the seed; a report is opened with its fields
 * and one signed upload URL per image checksum (by the session's user, or logged out by the typed
 * e-mail), and closed by /report_end once its images are in.
 */
package backend;

import static backend.Store.list;
import static backend.Store.map;
import static backend.Store.obj;
import static backend.Store.s;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Support {
    private Support() {}

    static void register(Backend be) {
        Store st = be.store;
        be.get("/report_faq_categories", rq -> list(st.faq, "categories"));
        be.get("/report_faq_articles", rq -> list(map(st.faq, "articles"), rq.need("category")));
        be.post("/report_start", rq -> start(st, rq));
        be.post("/report_end", rq -> end(st, rq));
    }

    private static Object start(Store st, Backend.Request rq) {
        // without a session, the report is the typed e-mail's
        String user = rq.user != null ? s(rq.user, "id") : rq.need("e");
        String supid = st.nextId("sup");
        Map<String, Object> fields = new LinkedHashMap<>();
        rq.form.forEach((k, v) -> fields.put(k, v.size() == 1 ? v.get(0) : v));
        List<String> links = new ArrayList<>(), slots = new ArrayList<>();
        for (String chk : rq.all("chk")) {
            String url = Uploads.sign(rq, st, "report", chk, obj("supid", supid));
            links.add(url);
            slots.add(url.substring(url.lastIndexOf('/') + 1));
        }
        st.reports.add(obj("supid", supid, "user", user, "fields", fields, "slots", slots,
                "status", "open", "at", Store.now()));
        return obj("supid", supid, "sl", links);
    }

    /** 404 for an unknown report, 409 while fewer images arrived than nimgs says. */
    private static Object end(Store st, Backend.Request rq) {
        Map<String, Object> report = Store.find(st.reports, "supid", rq.need("supid"));
        if (report == null) throw new Backend.Fail(404, "no such report");
        long nimgs = Long.parseLong(rq.need("nimgs"));
        long arrived = Store.values(report, "slots").stream().filter(t -> Uploads.uploaded(st.slots.get(String.valueOf(t)))).count();
        if (arrived < nimgs) throw new Backend.Fail(409, arrived + " of " + nimgs + " images arrived");
        report.put("nimgs", nimgs);
        report.put("status", "sent");
        report.put("ended", Store.now());
        return obj();
    }
}
