/*
 * Replacement of the app's backend, which cannot be had here: a JDK HttpServer on 127.0.0.1:8090
 * with JSON by Jackson and its state in memory, loaded from stubs/server/data.json. It serves only
 * the endpoints the app calls; each area's endpoints are registered by a *Routes class.
 * Business errors answer HTTP 400 with {"code": -9..9, "msg": ...}.
 */
package com.neusoft.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class BackendServer {

    public static final int PORT = 8090;
    public static final ObjectMapper JSON = new ObjectMapper();
    /** RSA private key matching the app's PasswordUtil public key. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAJCUuCDJ946hpvvfCuHg1jlFonThscgFqmsCB8TJszZQiajE4U6BOji6QG1VUAlvg1V+1Ce1uVYpeI5UclqEoiBzkiwCgrnGhiHRzeG0plCRQodD4ebss2Sk3SzNMLAMG49y5T6O29fV6oR5FiiDfEmXp2HqgN9L3G1L290+TYYVAgMBAAECgYA2CvEciIH5laEmSsP1lKZeuBG2oNpkSwHdh9/Bhidv6QDbzePuBU3vAGeutpH5RO6RmZvR0BKcC1pd0WEBRsyWwzYU21eCEZ4bZEJ4lSpaahuLYCx3FsyA2ukOvHy8e3vfPy3laaqT+RecB/7g0lhb+pKyjxhGuAE0JWeeCq7fbQJBAJls+ZPPgc+Nwl/uFULMj12DXhPaKziO2i4RY+7RMvfu5rsIhESR/xMrzhX5XUoIm1ji081pj0bAwdLvWmeF7asCQQDxPfP000lCMyUeO1WGSr9OSnKFINpXUT2BBxqgMxCaUhrrCR/pv8LBhCXdPDLjfyF4b4p3+ouCpdodr2Sv1Rs/AkEAhht4KFhYaljKD1onYWU255F9eTLZVq2fTmdLB6P6vjcnnVK7csh+wn4mvJRkk+LkDxTt9/4OC9VPVpZ7WkP50wJASAPii7d3KxfxgLDduxUdPtXikfNYurA52Aay4BfeYPMZrggvSqxAC1zToNOTrW4KI9XIVECq3Pl9v1bYi9TmKQJAR6OopA30ASpLPUXk5hFY5zaG9uC7T/YFiuVqyZZ6BCl0qBB4cTke2YRCGSt3fNjMXrgXhseFo+c6abKFaIskSw==";

    private static BackendServer instance;

    /** The whole state: data.json as loaded, changed in place by the endpoints. */
    public ObjectNode data;
    /** session id -> account */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request: its path groups, body and the signed-in account (null without a session). */
    public static class Call {
        public final HttpExchange exchange;
        public final Matcher path;
        public final byte[] body;
        public final String account;

        Call(HttpExchange exchange, Matcher path, byte[] body, String account) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
            this.account = account;
        }

        /** Path group i, URL-decoded. */
        public String group(int i) {
            try {
                return URLDecoder.decode(path.group(i), "UTF-8");
            } catch (Exception e) {
                throw new IllegalArgumentException(e);
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonNode json() throws IOException {
            return body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        }

        /** A field of an application/x-www-form-urlencoded body. */
        public String form(String name) throws IOException {
            for (String pair : text().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
            return null;
        }
    }

    public static class Reply {
        final int status;
        final String body;
        final String contentType;
        String cookie;

        Reply(int status, String body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static class Route {
        final Pattern pattern;
        final boolean needsSession;
        final Handler handler;

        Route(Pattern pattern, boolean needsSession, Handler handler) {
            this.pattern = pattern;
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    /** Starts the server once per JVM, with a fresh copy of data.json. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
            instance.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            instance.server.createContext("/", instance::serve);
            CoreRoutes.register(instance);
            InsuranceRoutes.register(instance);
            HomeRoutes.register(instance);
            FaceRoutes.register(instance);
            YunRoutes.register(instance);
            instance.server.start();
        }
        instance.reset();
        return instance;
    }

    /** Reloads data.json and drops every session. */
    public void reset() throws IOException {
        data = (ObjectNode) JSON.readTree(new File("stubs/server/data.json"));
        sessions.clear();
    }

    /**
     * Registers a handler for paths matching regex (groups become Call.group). Paths ending in
     * ".do" need a session.
     */
    public void route(String regex, Handler handler) {
        routes.add(new Route(Pattern.compile(regex), regex.endsWith("\\.do"), handler));
    }

    public static Reply ok(Object body) throws IOException {
        if (body instanceof String) {
            return new Reply(200, (String) body, "text/plain; charset=utf-8");
        }
        return new Reply(200, JSON.writeValueAsString(body), "application/json; charset=utf-8");
    }

    public static Reply error(int code, String msg) {
        ObjectNode node = JSON.createObjectNode().put("code", code).put("msg", msg);
        return new Reply(400, node.toString(), "application/json; charset=utf-8");
    }

    public static Reply status(int status, String body) {
        return new Reply(status, body, "text/plain; charset=utf-8");
    }

    /** Signs the account in: the reply sets the session cookie. */
    public Reply login(String account, Object body) throws IOException {
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        Reply reply = ok(body);
        reply.cookie = "JSESSIONID=" + session + "; Path=/";
        return reply;
    }

    /** The elements of data[key] whose field equals value. */
    public List<ObjectNode> find(String key, String field, String value) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode node : data.withArray(key)) {
            if (value != null && value.equals(node.path(field).asText(null))) {
                found.add((ObjectNode) node);
            }
        }
        return found;
    }

    /** The account's person with this id, or null. */
    public ObjectNode ownPerson(String account, String id) {
        for (ObjectNode person : find("persons", "id", id)) {
            if (person.path("account").asText().equals(account)) {
                return person;
            }
        }
        return null;
    }

    public ArrayNode array(String key) {
        return data.withArray(key);
    }

    /** Plain text of an RSA cipher text (Base64) made with the app's public key. */
    public static String decrypt(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getRawPath();
            reply = status(404, "no such path: " + path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (m.matches()) {
                    String account = sessions.get(String.valueOf(cookie(exchange, "JSESSIONID")));
                    if (route.needsSession && account == null) {
                        reply = error(-2, "请先登录");
                    } else {
                        synchronized (this) {
                            reply = route.handler.handle(new Call(exchange, m, body, account));
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            reply = status(500, String.valueOf(e));
        }
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", reply.cookie);
        }
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
