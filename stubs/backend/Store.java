// Stand-in for the fleet service's data (backend stand-in, see Backend): an in-memory Gson JSON tree seeded from
// stubs/backend/seed.json, with the small JSON helpers the handlers share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    private static final Pattern REL_TIME = Pattern.compile("now(?:([+-]\\d+)([smhd]))?(:date)?");
    private final JsonObject root;

    Store(JsonObject root) {
        this.root = root;
    }

    /**
     * Reads the seed: the class-path resource backend/seed.json if present, else the file named by the system
     * property backend.seed (default stubs/backend/seed.json, relative to the project root = working directory).
     */
    static Store load() {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/seed.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.json")));
            // Seed times written relative to now are turned into absolute local times once, here
            // at load, so the same seed gives different dates on each start; values added later
            // are never rewritten.
            return new Store(resolveTimes(JsonParser.parseString(text)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in: cannot read seed.json", e);
        }
    }

    /** The whole tree (collections are arrays, single records are objects). */
    public JsonObject root() {
        return root;
    }

    public synchronized JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public synchronized JsonObject get(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    public List<JsonObject> all(String name) {
        return where(name, o -> true);
    }

    public JsonObject find(String name, String field, Object value) {
        if (value == null) return null;
        // Matches by text, so a number 5 in the record equals the value 5 or "5"; a record without
        // the field reads as "" and matches nothing but an empty value.
        List<JsonObject> l = where(name, o -> String.valueOf(value).equals(s(o, field)));
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized JsonObject add(String name, JsonObject o) {
        list(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, String field, Object value) {
        JsonObject o = find(name, field, value);
        return o != null && list(name).remove(o);
    }

    /** A test's settlement of a fee order (new API outSkdNo / old OrderNo): marks it PAID. Returns false if unknown. */
    public synchronized boolean settleOrder(String orderNo) {
        JsonObject o = find("orders", "outSkdNo", orderNo);
        if (o == null) return false;
        o.addProperty("status", "PAID");
        o.addProperty("completeTime", now());
        for (JsonObject p : where("payments", x -> orderNo.equals(s(x, "orderNo")))) p.addProperty("status", "PAID");
        return true;
    }

    // ---- JSON helpers ----

    /** First non-null of the given keys, as text ("" if none). */
    static String s(JsonObject o, String... keys) {
        if (o == null) return "";
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    static long n(JsonObject o, String... keys) {
        String v = s(o, keys);
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(JsonObject o, String... keys) {
        String v = s(o, keys);
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean has(JsonObject o, String... keys) {
        return !s(o, keys).isEmpty();
    }

    static JsonObject o(JsonObject o, String... keys) {
        if (o != null) for (String k : keys) if (o.has(k) && o.get(k).isJsonObject()) return o.getAsJsonObject(k);
        return new JsonObject();
    }

    static JsonArray a(JsonObject o, String... keys) {
        if (o != null) for (String k : keys) if (o.has(k) && o.get(k).isJsonArray()) return o.getAsJsonArray(k);
        return new JsonArray();
    }

    /** Text values of an array (primitives as strings, objects as JSON). */
    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return out;
    }

    static List<JsonObject> objs(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(tree(i));
        return a;
    }

    /** Builds an object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number x) return new JsonPrimitive(x);
        if (v instanceof Boolean x) return new JsonPrimitive(x);
        if (v instanceof Iterable<?> x) return arr(x);
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** Items of page index (1-based; 0 means 1) of the given size (0 = all). */
    static <T> List<T> page(List<T> l, long index, long size) {
        if (size <= 0) return l;
        int from = (int) Math.min(l.size(), (Math.max(index, 1) - 1) * size);
        return l.subList(from, (int) Math.min(l.size(), from + size));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long millis(String time) {
        if (time == null || time.isEmpty()) return 0;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(time).getTime();
            } catch (Exception ignored) {
            }
        }
        try {
            long v = Long.parseLong(time); // epoch seconds or millis
            return v < 100_000_000_000L ? v * 1000 : v;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The client's 6-number time [yy, MM, dd, HH, mm, ss]. */
    static JsonArray t6(String time) {
        JsonArray a = new JsonArray();
        long m = millis(time);
        if (m == 0) return a;
        String[] p = new SimpleDateFormat("yy-MM-dd-HH-mm-ss").format(new Date(m)).split("-");
        for (String x : p) a.add(Integer.parseInt(x));
        return a;
    }

    private static JsonElement resolveTimes(JsonElement e) {
        if (e.isJsonObject()) {
            for (var en : e.getAsJsonObject().entrySet()) en.setValue(resolveTimes(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveTimes(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL_TIME.matcher(e.getAsString());
            if (m.matches()) {
                long off = 0;
                // "now-90m" gives the local time 90 minutes back, since the offset is -90 times
                // 60000 ms; "now+1d:date" keeps only the first 10 characters (yyyy-MM-dd) of this
                // time tomorrow; a bare "now" has no offset.
                if (m.group(1) != null) {
                    long unit = switch (m.group(2)) {
                        case "s" -> 1000L;
                        case "m" -> 60_000L;
                        case "h" -> 3_600_000L;
                        default -> 86_400_000L;
                    };
                    off = Long.parseLong(m.group(1)) * unit;
                }
                String t = time(System.currentTimeMillis() + off);
                return new JsonPrimitive(m.group(3) != null ? t.substring(0, 10) : t);
            }
        }
        return e;
    }
}
