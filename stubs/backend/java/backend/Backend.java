/*
 * A stand-in for the app's backend, written for tests and the start (not the real service): a small
 * HTTPS server on the JDK's com.sun.net.httpserver that answers every call of the app's Retrofit
 * interfaces (app/pinion/network/*Interface.kt; spec in notes/endpoints.md), the PUT uploads to the
 * signed URLs it hands out, and GET /country_code/ of the IP-country service. It listens on the
 * loopback address only, port 443 by default, under the key made by stubs/backend/make-tls.sh; the
 * app's own host names reach it through a hosts file (-Djdk.net.hosts.file). State: Store.
 *
 * Alone: bash stubs/backend/start.sh [port]. In tests: Backend.shared(), one instance per JVM.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** An answer other than 200 JSON: thrown by a handler, sent as is. */
    static final class Fail extends RuntimeException {
        final int code;
        final String body;

        Fail(int code, String body) {
            super(code + " " + body, null, false, false);
            this.code = code;
            this.body = body;
        }

        Fail(int code) { this(code, ""); }
    }

    /** What arrived: method, path, host, headers (lower-case names), query and form fields, body, session user. */
    static final class Request {
        final String method, path, host;
        final Map<String, List<String>> headers = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final byte[] body;
        Map<String, Object> user;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v));
            String h = header("host");
            host = h == null ? "localhost" : h.replaceFirst(":443$", "");
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            parse(ex.getRequestURI().getRawQuery());
            String type = header("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** A form field, or null when absent. */
        String f(String k) {
            List<String> v = form.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String k) { return form.getOrDefault(k, List.of()); }

        /** A field the call can't do without: 400 when absent or blank. */
        String need(String k) {
            String v = f(k);
            if (v == null || v.isBlank()) throw new Fail(400, "missing " + k);
            return v;
        }

        Double num(String k) {
            try { return f(k) == null ? null : Double.valueOf(f(k)); } catch (NumberFormatException e) { throw new Fail(400, "bad " + k); }
        }

        /** Base of the URLs this server hands out: the host the request came to, so they stay on the app's hosts. */
        String base() { return "https://" + host; }
    }

    interface Handler { Object handle(Request rq) throws Exception; }

    private record Route(String method, boolean session, Handler handler) {}

    /** Calls that carry no user/ptoken headers. */
    private static final Set<String> OPEN = Set.of("/", "/signup", "/auth", "/forgot", "/waitlist", "/report_faq_articles", "/report_end");

    /** Calls that take the session when its headers name one and go on without it otherwise: support, from the login screen too. */
    private static final Set<String> EITHER = Set.of("/report_faq_categories", "/report_start");

    private static Backend shared;

    final Store store;
    private final HttpsServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Request> last = new ConcurrentHashMap<>();
    /** What the next call to a path answers instead (the back office's "fail"). */
    private final Map<String, Fail> failNext = new ConcurrentHashMap<>();
    /** Paths whose next call loses its connection unanswered (the back office's "drop"). */
    private final Set<String> dropNext = ConcurrentHashMap.newKeySet();

    public Backend(int port, Path seed, Path keystore, char[] password) throws Exception {
        store = new Store(seed);
        SSLContext tls = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) { ks.load(in, password); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        tls.init(kmf.getKeyManagers(), null, null);
        server = bind(port);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; }));
        server.createContext("/", this::serve);
        Accounts.register(this);
        Missions.register(this);
        Wallet.register(this);
        Support.register(this);
        server.start();
    }

    /** Binds the loopback address; while another process holds the port, tries again for up to three minutes. */
    private static HttpsServer bind(int port) throws Exception {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        for (int attempt = 1; ; attempt++) {
            try {
                return HttpsServer.create(at, 64);
            } catch (BindException e) {
                if (attempt >= 90) throw new IllegalStateException("port " + port + " stays taken: is another backend stand-in running?", e);
                Thread.sleep(2000);
            }
        }
    }

    void post(String path, Handler h) { routes.put(path, new Route("POST", !OPEN.contains(path), h)); }

    void get(String path, Handler h) { routes.put(path, new Route("GET", !OPEN.contains(path), h)); }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Request rq = new Request(ex);
            last.put(rq.path, rq);
            if (dropNext.remove(rq.path)) { ex.close(); return; }
            Object reply;
            synchronized (store) { reply = dispatch(rq); }
            if (reply instanceof Raw raw) { type = raw.type; out = raw.bytes; }
            else out = Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Fail f) {
            code = f.code;
            type = "text/plain; charset=utf-8";
            out = f.body.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** A reply that is not JSON: plain text, or stored bytes. */
    record Raw(String type, byte[] bytes) {
        static Raw text(String s) { return new Raw("text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    private Object dispatch(Request rq) throws Exception {
        if (rq.path.equals("/country_code/") && rq.method.equals("GET"))
            return Raw.text(Store.s(store.service, "ip_country") + "\n");
        if (rq.path.startsWith("/upload/")) return Uploads.put(this, rq);
        if (rq.path.startsWith("/media/")) return Uploads.get(this, rq);
        Route route = routes.get(rq.path);
        if (route == null) throw new Fail(404, "no such call: " + rq.path);
        if (!route.method.equals(rq.method)) throw new Fail(405);
        Fail failure = failNext.remove(rq.path);
        if (failure != null) throw failure;
        gate(rq);
        if (route.session) {
            rq.user = store.session(rq.header("user"), rq.header("ptoken"));
            if (rq.user == null && !EITHER.contains(rq.path)) throw new Fail(419, "session expired");
        }
        return route.handler.handle(rq);
    }

    /** Service-wide answers the app logs out on: maintenance (418), lockdown (423), a version below the minimum (426). */
    private void gate(Request rq) {
        String mode = Store.s(store.service, "mode");
        if ("maintenance".equals(mode)) throw new Fail(418, "maintenance");
        if ("lockdown".equals(mode)) throw new Fail(423, "lockdown");
        String vc = rq.header("vc") != null ? rq.header("vc") : rq.f("vc");
        long min = Store.l(store.service, "min_vc", 0);
        if (min > 0 && (vc == null || vc.isBlank() || Long.parseLong(vc.trim()) < min)) throw new Fail(426, "upgrade required");
    }

    // ---- the process-wide instance that tests share, and what they may ask of it (JDK types only:
    //      tests under Robolectric reach this class through the system class loader)

    /** Starts the stand-in once per JVM (port: -Dbackend.port, default 443) and returns it. */
    public static synchronized Backend shared() throws Exception {
        if (shared == null) shared = start(Integer.getInteger("backend.port", 443));
        return shared;
    }

    static Backend start(int port) throws Exception {
        Path seed = Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        Path keystore = Path.of(System.getProperty("backend.keystore", "build-aar/backend-tls/server.p12"));
        return new Backend(port, seed, keystore, System.getProperty("backend.keystore.password", "changeit").toCharArray());
    }

    /** The form fields (query and body) of the last request to this path, or an empty map. */
    public static Map<String, List<String>> lastForm(String path) {
        Request rq = shared == null ? null : shared.last.get(path);
        return rq == null ? Map.of() : rq.form;
    }

    /** The headers (lower-case names) of the last request to this path, or an empty map. */
    public static Map<String, List<String>> lastHeaders(String path) {
        Request rq = shared == null ? null : shared.last.get(path);
        return rq == null ? Map.of() : rq.headers;
    }

    /**
     * What a back office would do, for tests: "review" aid approve|reject, "settle" transactionId
     * paid|refused, "verify_docs" userId v|r, "mode" open|maintenance|lockdown, "min_vc" n,
     * "flag" name value, "outbox" (the e-mails and SMS sent, as JSON), "answers" userId (that user's answers, as JSON),
     * "transactions" userId (that user's, as JSON), "uploads" aid (what that answer's signed URLs received: qn, qtype, size).
     * "user" email (the user's state, as JSON), "fail" path code (the next call to that path answers that code),
     * "drop" path (the next call to that path has its connection closed unanswered, as a lost network does).
     */
    public static String admin(String action, String... args) {
        Backend b = shared;
        if (b == null) throw new IllegalStateException("not started");
        synchronized (b.store) {
            switch (action) {
                case "review" -> Missions.review(b.store, b.store.answer(args[0]), "approve".equals(args[1]));
                case "settle" -> Wallet.settle(b.store, args[0], "paid".equals(args[1]));
                case "verify_docs" -> Store.map(Store.map(b.store.userById(args[0]), "vrf"), "docs").put("status", args[1]);
                case "mode" -> b.store.service.put("mode", args[0]);
                case "min_vc" -> b.store.service.put("min_vc", Long.parseLong(args[0]));
                case "flag" -> b.store.flags.put(args[0], args[1].startsWith("[") ? Store.GSON.fromJson(args[1], List.class) : Boolean.valueOf(args[1]));
                case "outbox" -> { return Store.GSON.toJson(b.store.outbox); }
                case "answers" -> { return Store.GSON.toJson(b.store.answers.stream().filter(a -> args[0].equals(a.get("user"))).toList()); }
                case "transactions" -> { return Store.GSON.toJson(b.store.transactions.stream().filter(x -> args[0].equals(x.get("user"))).toList()); }
                case "uploads" -> { return Store.GSON.toJson(b.store.slots.values().stream().filter(x -> args[0].equals(x.get("aid")) && x.get("uploaded") != null)
                        .map(x -> Store.obj("qn", x.get("qn"), "qtype", x.get("qtype"), "size", x.get("size"))).toList()); }
                case "user" -> { return Store.GSON.toJson(b.store.userByEmail(args[0])); }
                case "fail" -> b.failNext.put(args[0], new Fail(Integer.parseInt(args[1]), "failed by the back office"));
                case "drop" -> b.dropNext.add(args[0]);
                default -> throw new IllegalArgumentException(action);
            }
        }
        return "ok";
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        shared = b;
        System.out.println("backend stand-in: https on the loopback address, port " + b.port()
                + "; point the app's hosts at it with a hosts file (stubs/backend/hosts)");
        Thread.currentThread().join();
    }
}
