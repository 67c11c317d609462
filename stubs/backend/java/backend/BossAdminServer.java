package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, the ASMX web service at
 * {@code http://<name>.example/bossadmin.asmx/<Method>} (the app uses several names for it), and
 * for its image folder {@code http://demo-server.example/images/<file>}.
 *
 * A small HTTP server on loopback that the app reaches through the JVM's http.proxyHost and
 * http.proxyPort: each request line then holds the absolute URL, the method is the last part of
 * the path, and any host name is accepted. A POST to a method is a form; the reply is the ASMX
 * envelope that ExtractfromReply.parseData cuts, around the payload that {@link BossAdmin}
 * computes from the request and its in-memory tables (seeded from backend/seed.json). A GET of a
 * path with an images folder in it serves the stored image named by its last part.
 */
public final class BossAdminServer {

    private static final String ENVELOPE_HEAD =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">";

    private final HttpServer server;
    private final ExecutorService pool;
    private final BossAdmin admin = new BossAdmin();

    private BossAdminServer(HttpServer server) {
        this.server = server;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the seed data loaded. */
    public static BossAdminServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BossAdminServer s = new BossAdminServer(http);
        s.reset();
        http.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Puts every table back to the seed data. */
    public synchronized void reset() {
        admin.load();
    }

    /**
     * Runs a method on a form body as a POST would, and returns the payload inside the envelope,
     * or null for a method the service does not have.
     */
    public synchronized String call(String method, String formBody) {
        try {
            String payload = admin.run(method, form(formBody));
            // org.json writes '/' as "\/"; the service writes it plain (both read the same)
            return payload == null ? null : payload.replace("\\/", "/");
        } catch (Exception e) {
            throw new IllegalStateException(method + ": " + e, e);
        }
    }

    private synchronized byte[] image(String file) {
        return admin.images.get(file);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String lower = path == null ? "" : path.toLowerCase();
            String last = lower.isEmpty() ? "" : path.substring(path.lastIndexOf('/') + 1);
            if (lower.contains("/bossadmin.asmx/") && "POST".equals(ex.getRequestMethod())) {
                String payload = call(last, new String(body, StandardCharsets.UTF_8));
                if (payload == null) {
                    send(ex, 500, "text/plain; charset=utf-8", "Unknown web method " + last);
                } else {
                    send(ex, 200, "text/xml; charset=utf-8", ENVELOPE_HEAD + payload + "</string>");
                }
            } else if (lower.contains("/images/") && "GET".equals(ex.getRequestMethod())
                    && image(last) != null) {
                send(ex, 200, last.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", image(last));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    /**
     * Splits a form body into its fields. Some screens URL-encode their values and others send
     * them raw (base64 with '+', '/' and line breaks, names with spaces or '&'). A body is taken
     * as URL-encoded, and decoded, only when it holds nothing that URLEncoder leaves out: letters,
     * digits, ".-*_+=&" and %XX escapes. A raw body is cut at each '&' that starts a new
     * "name=" field, so a raw value keeps any other '&' in it.
     */
    static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return fields;
        }
        boolean encoded = urlEncoded(body);
        String last = null;
        for (String part : body.split("&", -1)) {
            int eq = part.indexOf('=');
            String name = eq < 0 ? part : part.substring(0, eq);
            if (!encoded && last != null && (eq < 0 || !name.matches("[A-Za-z_][A-Za-z0-9_]*"))) {
                fields.put(last, fields.get(last) + "&" + part);
                continue;
            }
            String value = eq < 0 ? "" : part.substring(eq + 1);
            if (encoded) {
                name = URLDecoder.decode(name, StandardCharsets.UTF_8);
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
            fields.put(name, value);
            last = name;
        }
        return fields;
    }

    static boolean urlEncoded(String body) {
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '%') {
                if (i + 2 >= body.length() || Character.digit(body.charAt(i + 1), 16) < 0
                        || Character.digit(body.charAt(i + 2), 16) < 0) {
                    return false;
                }
                i += 2;
            } else if (!(c < 128 && (Character.isLetterOrDigit(c) || ".-*_+=&".indexOf(c) >= 0))) {
                return false;
            }
        }
        return true;
    }

    /** Starts the server (port from the first argument, 0 or none for a free one) and keeps it running. */
    public static void main(String[] args) throws Exception {
        BossAdminServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }
}
