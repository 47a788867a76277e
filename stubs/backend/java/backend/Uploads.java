/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): the
 * signed upload URLs it hands out (answer media, avatar, identity documents, report images), the
 * PUTs to them, with their Content-MD5 checked, and GET /media/<token> for what was stored.
 */
package backend;

import java.util.Base64;
import java.util.HexFormat;
import java.util.Map;

final class Uploads {
    private Uploads() {}

    /** A new slot of this kind, expecting this checksum (blank: any), and the URL that fills it, on the request's host. */
    static String sign(Backend.Request rq, Store store, String kind, String checksum, Map<String, Object> about) {
        String token = Store.token();
        Map<String, Object> slot = Store.obj("token", token, "kind", kind, "chk", checksum == null ? "" : checksum,
                "user", rq.user == null ? null : Store.s(rq.user, "id"), "signed", Store.now());
        slot.putAll(about);
        store.slots.put(token, slot);
        return rq.base() + "/upload/" + token;
    }

    static Object put(Backend backend, Backend.Request rq) {
        if (!rq.method.equals("PUT")) throw new Backend.Fail(405);
        Store store = backend.store;
        synchronized (store) {
            Map<String, Object> slot = store.slots.get(rq.path.substring("/upload/".length()));
            if (slot == null) throw new Backend.Fail(404, "no such upload");
            String header = rq.header("content-md5");
            String expected = Store.s(slot, "chk");
            if (!expected.isBlank() && !expected.equals(header)) throw new Backend.Fail(403, "checksum differs from the signed one");
            if (header != null && !matches(header, Store.md5(rq.body))) throw new Backend.Fail(400, "BadDigest");
            slot.put("size", (long) rq.body.length);
            slot.put("type", rq.header("content-type"));
            slot.put("uploaded", Store.now());
            slot.put("bytes", Base64.getEncoder().encodeToString(rq.body));
            if ("pic".equals(slot.get("kind"))) {
                Map<String, Object> user = store.userById(Store.s(slot, "user"));
                if (user != null) user.put("pic", rq.base() + "/media/" + slot.get("token"));
            }
        }
        return Backend.Raw.text("");
    }

    static Object get(Backend backend, Backend.Request rq) {
        Map<String, Object> slot = backend.store.slots.get(rq.path.substring("/media/".length()));
        if (slot == null || slot.get("bytes") == null) throw new Backend.Fail(404);
        String type = Store.s(slot, "type");
        return new Backend.Raw(type == null ? "application/octet-stream" : type, Base64.getDecoder().decode(Store.s(slot, "bytes")));
    }

    /** The app's checksum may be written in hex or in base64 (RFC 1864); either must match the body. */
    static boolean matches(String checksum, byte[] md5) {
        String c = checksum.trim();
        return c.equalsIgnoreCase(HexFormat.of().formatHex(md5)) || c.equals(Base64.getEncoder().encodeToString(md5));
    }

    static boolean uploaded(Map<String, Object> slot) { return slot != null && slot.get("uploaded") != null; }
}
