// Part of the backend stand-in (the app's REST servers): HTTP plumbing, form/multipart/JSON bodies, routes, JSON answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Http implements HttpHandler {
    static final int OPEN = 0, ANY_SESSION = 1, SIGNED_IN = 2;

    interface Fn {
        Object call(Req r);
    }

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Err bad(String message) {
        return new Err(400, message);
    }

    /** One call: its parameters (query and body) and, when its token is known, the user. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        Store.User user;
        String token;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = s(key);
            if (v.isEmpty()) throw bad(key.replace('_', ' ') + " is required");
            return v;
        }

        double d(String key) {
            try {
                return Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw bad(key.replace('_', ' ') + " must be a number");
            }
        }

        int i(String key, int def) {
            try {
                return s(key).isEmpty() ? def : (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                throw bad(key.replace('_', ' ') + " must be a number");
            }
        }
    }

    private final Map<String, Object[]> routes = new HashMap<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    Http(Store store) {
        this.store = store;
    }

    void on(String path, int auth, Fn fn) {
        routes.put(path, new Object[]{auth, fn});
    }

    /** Runs a route with the given parameters as the signed-in user behind token (used by the socket events). */
    Object call(String path, String token, Map<String, String> params) {
        Req r = new Req();
        r.p.putAll(params);
        return run(path, token, r);
    }

    private Object run(String path, String token, Req r) {
        Object[] route = routes.get(path);
        if (route == null) throw new Err(404, "No such endpoint: " + path);
        r.token = token;
        Store.Session session = token == null ? null : store.sessions.get(token);
        int auth = (Integer) route[0];
        if (auth > OPEN && (session == null || auth == SIGNED_IN && !session.full)) {
            throw new Err(401, "Your session has expired, please sign in again");
        }
        r.user = session == null ? null : session.user;
        return ((Fn) route[1]).call(r);
    }

    @Override
    public void handle(HttpExchange ex) {
        int code = 200;
        Object out;
        try {
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            body(ex, r.p);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null || auth.trim().isEmpty() ? null : auth.trim().replaceAll(".*\\s", "");
            synchronized (store) {
                out = run(ex.getRequestURI().getPath().replaceAll("^/+|/+$", ""), token, r);
            }
        } catch (Err e) {
            code = e.code;
            out = Store.m("status", false, "message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = Store.m("status", false, "message", "Server error: " + e);
        }
        try {
            boolean html = out instanceof String;
            byte[] bytes = (html ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    private static void body(HttpExchange ex, Map<String, String> into) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = read(ex.getRequestBody());
        if (bytes.length == 0 || type == null) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(bytes, StandardCharsets.UTF_8), into);
        } else if (type.startsWith("application/json")) {
            JsonElement json = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
            if (json.isJsonObject()) flatten(json.getAsJsonObject(), into);
        } else if (type.startsWith("multipart/")) {
            // Parts as text, byte for byte; a file part gives its file name.
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(bytes, StandardCharsets.ISO_8859_1).split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0 || !part.contains("name=\"")) continue;
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*?[^e]name=\"([^\"]*)\".*", "$1");
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                into.put(name, head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** A JSON object's members as parameters: plain values as text, nested values as JSON. */
    static void flatten(JsonObject json, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                into.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
    }

    private static byte[] read(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
