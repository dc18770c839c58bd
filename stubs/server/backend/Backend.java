/*
 * Stand-in for the app's backend (api.shop.example over TLS on 443, and the plain-HTTP hosts on 80:
 * api.ordering.example and the portals), for tests and the start script. Its state lives in memory,
 * seeded from the *.json files beside this class; every answer is computed from that state.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;

public class Backend {

    /** The session-invalid code, the app's Response.CODE_SUCCESS_LOGIN_CHECK_API. */
    public static final int CODE_SESSION_INVALID = 401;
    /** A login that is live on another device (Response.CODE_SUCCESS_LOGIN_CHECK). */
    public static final int CODE_LOGIN_ELSEWHERE = 201;

    /** One endpoint: computes the envelope's data from the request, or throws Fail. */
    public interface Handler {
        Object handle(Request request) throws Fail;
    }

    /** A refused request: its code and message go into the envelope. */
    public static class Fail extends Exception {
        public final int code;

        public Fail(String message) {
            this(500, message);
        }

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A page answered as it is, outside the envelope (the web reports, the portals). */
    public static class Page {
        final String mime;
        final byte[] body;

        public Page(String mime, byte[] body) {
            this.mime = mime;
            this.body = body;
        }

        public static Page html(String title, String body) {
            return new Page("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(UTF8));
        }
    }

    static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static Backend instance;

    public final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Boolean> open = new HashMap<String, Boolean>();
    private NanoHTTPD tls;
    private NanoHTTPD plain;

    /** Starts the server once per JVM (both ports) and gives it. */
    public static synchronized Backend start() {
        if (instance == null) {
            Backend backend = new Backend();
            backend.listen();
            instance = backend;
        }
        return instance;
    }

    private Backend() {
        store.load("shop-data.json");
        Accounts.register(this);
        Orders.register(this);
        Chains.register(this);
        Waiters.register(this);
        Printing.register(this);
        Shops.register(this);
        Stats.register(this);
        Purchases.register(this);
        Foods.register(this);
    }

    /** Adds an endpoint that needs a live session (the request's token). */
    public void on(String path, Handler handler) {
        handlers.put(normalize(path), handler);
        open.put(normalize(path), false);
    }

    /** Adds an endpoint that anyone may call (login, register, uploads, pages). */
    public void onOpen(String path, Handler handler) {
        handlers.put(normalize(path), handler);
        open.put(normalize(path), true);
    }

    /** Repeated slashes collapse and case does not count: the app spells some paths two ways. */
    static String normalize(String path) {
        return path.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
    }

    private void listen() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"));
            ks.load(in, "changeit".toCharArray());
            in.close();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            tls = new Http(443);
            tls.makeSecure(NanoHTTPD.makeSSLSocketFactory(ks, kmf), null);
            tls.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            plain = new Http(80);
            plain.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            PrinterDevice.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend could not start", e);
        }
    }

    /** Answers one request: the envelope {code, message, data, token}, or a page. */
    synchronized NanoHTTPD.Response answer(Request request) {
        String path = normalize(request.path);
        Handler handler = handlers.get(path);
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        if (handler == null) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", "no such path");
        }
        try {
            if (!open.get(path)) {
                request.session = store.session(request.param("token"));
                if (request.session == null)
                    throw new Fail(CODE_SESSION_INVALID, "登录已失效，请重新登录");
            }
            Object data = handler.handle(request);
            if (data instanceof Page) {
                Page page = (Page) data;
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, page.mime,
                        new java.io.ByteArrayInputStream(page.body), page.body.length);
            }
            envelope.put("code", 200);
            envelope.put("message", "");
            // A String result travels as JSON text inside data, as the app's Gson reads it.
            envelope.put("data", data instanceof String ? GSON.toJson(data) : data);
            if (request.replyToken != null)
                envelope.put("token", request.replyToken);
        } catch (Fail fail) {
            envelope.put("code", fail.code);
            envelope.put("message", fail.getMessage());
            envelope.put("data", fail.code == 500 || fail.code == CODE_LOGIN_ELSEWHERE ? null : fail.getMessage());
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json; charset=utf-8",
                GSON.toJson(envelope));
    }

    /**
     * Answers "Expect: 100-continue" as an HTTP/1.1 server does, so that the client sends its body at once
     * instead of after its wait runs out (NanoHTTPD does not do this itself).
     */
    private static void continueIfAsked(NanoHTTPD.IHTTPSession session) throws IOException {
        if (!"100-continue".equalsIgnoreCase(session.getHeaders().get("expect")))
            return;
        try {
            java.lang.reflect.Field field = session.getClass().getDeclaredField("outputStream");
            field.setAccessible(true);
            java.io.OutputStream out = (java.io.OutputStream) field.get(session);
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(UTF8));
            out.flush();
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    private class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                continueIfAsked(session);
                return answer(Request.read(session));
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", String.valueOf(e));
            }
        }
    }
}
