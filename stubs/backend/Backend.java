// Stand-in for the fleet service's servers: the new "umcp" API (/api/umcp/app/xrcl/<path>), the old API
// (/json/GZIP/<Method>, [/xrcl]/Service/Services.svc/json/<Method>, /basic/Json/<Method>, /POI/Json/<Method>), the
// vendor update / pay-order / address paths, the video servers' paths and the stored images (/photo/PreviewImage.ashx),
// all on one loopback port (JDK HttpServer + Gson). Answers are computed from the request and an in-memory store seeded
// from stubs/backend/seed.json (see Store); it is for runs and tests only.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;

import static backend.Store.*;

public final class Backend {
    /** One request received: HTTP method, path (with query), body text, its loginKey header (null without). */
    public record Request(String method, String path, String body, String loginKey) {}

    /** A handler's refusal: becomes ErrCode/Info (new API), the status field (old API) or code/message (video). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Ctx c) throws Exception;
    }

    /** What a handler sees: the parsed body, the session's user (null on open routes) and the backend. */
    static final class Ctx {
        final Backend be;
        final Store st;
        final String route;
        final JsonElement body;
        JsonObject user;
        String key;

        Ctx(Backend be, String route, JsonElement body) {
            this.be = be;
            this.st = be.store;
            this.route = route;
            this.body = body;
        }

        JsonObject b() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        List<JsonObject> items() {
            return body != null && body.isJsonArray() ? objs(body.getAsJsonArray()) : List.of();
        }

        /** The user's company cars; a session of a login by car sees that car only. */
        List<JsonObject> cars() {
            if (user != null && user.has("soid")) return List.of(user);
            long company = user == null ? -1 : n(user, "companyId");
            return st.where("cars", car -> company < 0 || n(car, "companyId") == company);
        }

        JsonObject car(String field, Object value) {
            for (JsonObject car : cars()) if (String.valueOf(value).equals(s(car, field))) return car;
            return null;
        }
    }

    private static final Map<String, Handler> NEW = new HashMap<>();
    private static final Map<String, Handler> OLD = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final Map<String, String> OLD_NAMES = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private static final Map<String, Handler> VIDEO = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    static final Set<String> NEW_OPEN = Set.of("getRsaPublicKey", "login", "register", "resetPassword", "getSmsCode", "smsLogin", "authLogin");
    static final Set<String> OLD_OPEN = Set.of("GetLoginInfo", "LoginByCode", "LoginOut", "RestPassword", "GetUserNameByMobile", "SaveRegister",
            "Login", "UserRegisterAuth", "GetCodeByLogName", "GetIdentifyingCode", "GetSMSCode", "GetParamConfig", "GetUpdateUrl", "RecData",
            "Bs_GetAddrByParam");
    /** Old methods whose status is intReturn (the <Method>Result field carries the value). */
    static final Set<String> OLD_INTRETURN = Set.of("GetCars", "GetLastGPS", "GetLocation", "getHistoryData", "AddSuggestion", "GetVideoServer", "GetVideoInfo", "BindWX", "WebPayOrder",
            "GetInterestPoints", "SaveInterestPoint", "GetMyMaps", "SaveMyMap");
    /** Old answers the handler writes whole (no status field added). */
    static final Set<String> OLD_RAW = Set.of("RecData", "GetUpdateUrl", "Bs_GetAddrByParam");

    static {
        NewApi.register(NEW);
        OldApi.register(OLD);
        for (String m : OLD.keySet()) OLD_NAMES.put(m, m);
        VideoApi.register(VIDEO);
        VmsApi.register(VIDEO);
    }

    final Store store;
    private final HttpServer server;
    final AudioSocket audio;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final KeyPair rsa;
    private final List<Request> requests = new ArrayList<>();
    final Map<String, String> newKeys = new ConcurrentHashMap<>();
    final Map<String, String> oldKeys = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private Backend(int port) throws Exception {
        store = Store.load();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        rsa = g.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
        audio = new AudioSocket(store);
    }

    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot start", e);
        }
    }

    public void stop() {
        server.stop(0);
        audio.close();
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** A test's payment of a fee order: marks it PAID (nothing the app can call does this). */
    public boolean settleOrder(String orderNo) {
        synchronized (store) {
            return store.settleOrder(orderNo);
        }
    }

    /** The last SMS code sent to a mobile number (null if none). */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Forgets every session key, so the next call with one gets the "expired" answer. */
    public void expireSessions() {
        newKeys.clear();
        oldKeys.clear();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(b.baseUrl());
        Thread.currentThread().join();
    }

    // ---- sessions and RSA ----

    String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Decrypts a Base64 RSA/ECB/PKCS1Padding ciphertext made with publicKey() (128-byte blocks); null if it is not one. */
    String decrypt(String b64) {
        try {
            byte[] in = Base64.getDecoder().decode(b64.trim());
            if (in.length == 0 || in.length % 128 != 0) return null;
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < in.length; i += 128) sb.append(new String(c.doFinal(in, i, 128), StandardCharsets.UTF_8));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    String newSession(Map<String, String> keys, JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, s(user, "guid"));
        return key;
    }

    JsonObject userOf(Map<String, String> keys, String key) {
        String guid = key == null || key.isEmpty() ? null : keys.get(key);
        JsonObject u = guid == null ? null : store.find("users", "guid", guid);
        return u != null || guid == null ? u : store.find("cars", "guid", guid); // the car of a login by car
    }

    /** A 6-digit code for the mobile, remembered for the check. */
    String sendSms(String mobile) {
        // No message goes to the mobile here; the code is only kept in smsCodes, where checkSms
        // compares it and a test reads it through smsCode().
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }

    void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail(5003, "验证码错误");
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(new Request(ex.getRequestMethod(), ex.getRequestURI().toString(), text, ex.getRequestHeaders().getFirst("loginKey")));
            }
            if (path.endsWith("/PreviewImage.ashx")) { // stored images (photos named in answers): ?imgUrl=<imgUrl>[&...]
                String q = ex.getRequestURI().getQuery(), url = q == null || !q.startsWith("imgUrl=") ? "" : q.substring(7).split("&")[0];
                JsonObject img;
                synchronized (store) {
                    img = store.find("images", "imgUrl", url);
                }
                if (img == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "image/jpeg", Base64.getMimeDecoder().decode(s(img, "imgContent")));
                return;
            }
            if (path.startsWith("/files/")) { // downloads named in answers (APK, video files, voice files)
                byte[] name = path.getBytes(StandardCharsets.UTF_8), bytes = new byte[name.length + 4]; // binary: a few bytes, then the path
                System.arraycopy(name, 0, bytes, 4, name.length);
                send(ex, 200, "application/octet-stream", bytes);
                return;
            }
            JsonElement body;
            try {
                body = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            } catch (Exception e) {
                body = form(ex.getRequestURI().getRawQuery(), text);
            }
            JsonElement out;
            synchronized (store) {
                out = route(path, body, ex.getRequestHeaders().getFirst("loginKey"));
            }
            if (out == null) {
                System.err.println("backend stand-in: no route for " + path);
                send(ex, 404, "application/json; charset=utf-8", obj("ErrCode", 404, "Info", "no route " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A form post and its query as one object (the scan-code login posts a form to the address in the QR code). */
    private static JsonElement form(String query, String text) {
        JsonObject o = new JsonObject();
        for (String part : ((query == null ? "" : query) + "&" + text).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) o.addProperty(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return o.size() == 0 ? JsonNull.INSTANCE : o;
    }

    /** Web login by QR code, for the old session: loginStatus 0 scanned, 1 confirmed (with the passwords), 2 cancelled. */
    private JsonElement scanLogin(JsonElement body, String loginKey) {
        JsonObject b = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject u = userOf(oldKeys, loginKey);
        if (u == null) return obj("Suc", false, "ErrCode", -1, "Info", "登录已失效");
        if (!s(b, "appid").equals("v8_qrcode") || s(b, "qrCode").isEmpty()) return obj("Suc", false, "ErrCode", 1, "Info", "二维码已失效");
        long status = n(b, "loginStatus");
        if (status == 1 && !s(b, "password").equals(s(u, "password"))) return obj("Suc", false, "ErrCode", 2, "Info", "密码错误");
        store.add("qrLogins", obj("qrCode", s(b, "qrCode"), "user", s(u, "guid"), "loginStatus", status, "time", now()));
        return obj("Suc", true, "ErrCode", 0, "Info", status == 1 ? "登录成功" : status == 2 ? "已取消登录" : "", "Data", obj("Title", "车联网网页版", "logoUrl", ""));
    }

    private JsonElement route(String path, JsonElement body, String loginKeyHeader) {
        String lower = path.toLowerCase();
        int i = path.indexOf("/api/umcp/app/xrcl/");
        if (i >= 0) return newApi(path.substring(i + "/api/umcp/app/xrcl/".length()).replaceAll("^/|/$", ""), body, loginKeyHeader);
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (last.equalsIgnoreCase("scanLogin")) return scanLogin(body, loginKeyHeader);
        if (last.isEmpty() && lower.endsWith("/json/gzip/")) return OldApi.reportForm(new Ctx(this, "ReportForm", body), loginKeyHeader);
        if (lower.contains("/json/gzip/") || lower.contains("/services.svc/json/") || lower.contains("/basic/json/") || lower.contains("/poi/json/") || last.equals("Bs_GetAddrByParam")) {
            String method = lower.contains("/basic/json/") && last.equalsIgnoreCase("PayOrder") ? "WebPayOrder" : OLD_NAMES.get(last);
            JsonElement out = method == null ? null : oldApi(method, body);
            return out != null && lower.contains("/basic/json/") ? wcfDates(out.deepCopy()) : out;
        }
        Handler h = VIDEO.get(last);
        if (h == null) return null;
        Ctx c = new Ctx(this, last, body);
        JsonObject out;
        try {
            out = h.handle(c).getAsJsonObject();
        } catch (Fail f) {
            out = obj("code", f.code, "message", f.getMessage());
        } catch (Exception e) {
            out = obj("code", 500, "message", String.valueOf(e));
        }
        if (!out.has("code")) out.addProperty("code", 200);
        if (!out.has("message")) out.addProperty("message", "成功");
        if (!out.has("ErrCode")) out.addProperty("ErrCode", 0);
        return out;
    }

    private JsonElement newApi(String route, JsonElement body, String loginKey) {
        Handler h = NEW.get(route);
        if (h == null) return null;
        Ctx c = new Ctx(this, route, body);
        if (!NEW_OPEN.contains(route)) {
            c.user = userOf(newKeys, c.key = loginKey);
            if (c.user == null) {
                JsonObject out = fail(5001, "登陆凭证失效，请重新登陆");
                if (route.equals("report/getReportForm")) out.addProperty("code", 2);
                return out;
            }
        }
        try {
            JsonElement out = h.handle(c);
            return out.isJsonObject() && out.getAsJsonObject().has("ErrCode") ? out : ok(out);
        } catch (Fail f) {
            return fail(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return fail(500, String.valueOf(e));
        }
    }

    /** The oldest API (/basic/Json/) is a WCF service: it writes a car's ServiceDate as "/Date(<millis>+0800)/". */
    private static JsonElement wcfDates(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(Backend::wcfDates);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) {
            if (p.getKey().equals("ServiceDate") && p.getValue().isJsonPrimitive() && !p.getValue().getAsString().isEmpty())
                p.setValue(new JsonPrimitive("/Date(" + millis(p.getValue().getAsString()) + "+0800)/"));
            else wcfDates(p.getValue());
        }
        return e;
    }

    private JsonElement oldApi(String method, JsonElement body) {
        Ctx c = new Ctx(this, method, body);
        JsonObject b = c.b();
        boolean intReturn = OLD_INTRETURN.contains(method);
        String status = intReturn ? "intReturn" : method + "Result";
        JsonObject out;
        if (!OLD_OPEN.contains(method)) {
            String key = s(b, "LoginKey", "loginKey", "strLoginKey");
            if (key.isEmpty()) key = s(o(b, "info"), "LoginKey");
            c.user = userOf(oldKeys, key);
            if (c.user == null) {
                out = obj(status, -1, "ErrCode", 0, "errorMsg", "登录已失效", "msg", "登录已失效");
                if (method.equals("WebPayOrder")) out.addProperty("PayOrderResult", -1);
                return out;
            }
        }
        try {
            out = OLD.get(method).handle(c).getAsJsonObject();
            if (!OLD_RAW.contains(method) && !out.has(status)) out.addProperty(status, 1);
        } catch (Fail f) {
            out = obj(status, f.code, "errorMsg", f.getMessage(), "msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = obj(status, 0, "errorMsg", String.valueOf(e), "msg", String.valueOf(e));
        }
        if (!out.has("ErrCode")) out.addProperty("ErrCode", 0);
        return out;
    }

    // ---- new-API envelopes ----

    static JsonObject ok(JsonElement data) {
        return ok(data, data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0, null);
    }

    static JsonObject ok(JsonElement data, int total, String info) {
        return obj("Suc", true, "ErrCode", 0, "Info", info == null ? "" : info, "Data", data, "Total", total, "PowerOpt", null);
    }

    static JsonObject fail(int code, String info) {
        return obj("Suc", false, "ErrCode", code, "Info", info, "Data", null, "Total", 0, "PowerOpt", null);
    }
}
