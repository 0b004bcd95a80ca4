/*
 * Stand-in for the WMS backend (the real server is not available here): a small working replacement
 * for runs and tests of the PDA app. JDK HTTP server + Gson, data in memory, loaded at start from
 * seed.json beside this file. Paths follow the app's Retrofit interfaces (src/main/java/app/request/Apis.kt,
 * app/api/ItemApi.kt, app/service/LoginService.kt); list filter q = JSON array of {field, op EQ|CONTAINS, value}.
 * Answers: {code, message, data}; code 0 = success, a refused rule = HTTP 200 with a non-zero code and a message;
 * bad login = HTTP 401 with a message; unknown or missing token = HTTP 403 with an empty body.
 * Run: main(port) on 127.0.0.1 (default 8080); tests: WmsServer.start(0) picks a free port.
 */
package wms.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

public final class WmsServer {

    /** A refused request: answered as {code, message} (HTTP 200, or the given HTTP status). */
    static final class Refuse extends RuntimeException {
        final int code;
        final int http;
        Refuse(int code, String message) { this(code, message, 200); }
        Refuse(int code, String message, int http) { super(message); this.code = code; this.http = http; }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JsonObject db;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private JsonObject user;

    WmsServer(JsonObject seed) { db = seed; }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WMS server replacement on http://127.0.0.1:" + s.getAddress().getPort() + "/");
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh seed data; the port is server.getAddress().getPort(). */
    public static HttpServer start(int port) throws IOException {
        WmsServer wms = new WmsServer(loadSeed());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", wms::handle);
        server.start();
        return server;
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = WmsServer.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/wms/server/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ───────────────────────── HTTP ─────────────────────────

    private synchronized void handle(HttpExchange ex) throws IOException {
        JsonObject snapshot = db.deepCopy();
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String[] p = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = body(ex);
            String m = ex.getRequestMethod();
            if (!(p[0].equals("auth") && p.length > 1 && p[1].equals("login"))) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                user = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
                if (user == null) {
                    ex.sendResponseHeaders(403, -1);
                    ex.close();
                    return;
                }
            }
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            answer.add("data", route(m, p, q, body));
        } catch (Refuse r) {
            db = snapshot;
            status = r.http;
            answer = new JsonObject();
            answer.addProperty("code", r.code);
            answer.addProperty("message", r.getMessage());
            answer.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            db = snapshot;
            status = 500;
            answer = new JsonObject();
            answer.addProperty("code", 500);
            answer.addProperty("message", "服务器内部错误：" + e);
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return s.isBlank() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private JsonElement route(String m, String[] p, Map<String, String> q, JsonObject b) {
        String r = m + " " + p[0] + (p.length > 1 ? " " + (isId(p[1]) ? "{}" : p[1]) : "")
                + (p.length > 2 ? " " + p[2].toLowerCase() : "");
        long id = p.length > 1 && isId(p[1]) ? Long.parseLong(p[1]) : 0;
        switch (r) {
            case "POST auth login": return login(b);
            case "GET auth profile": return profile(user);
            case "GET ai status": return GSON.toJsonTree(Map.of("available", false, "enabled", false,
                    "provider", "", "providerLabel", "", "model", ""));
            case "POST ai understand": return GSON.toJsonTree(Map.of("kind", "unavailable",
                    "message", "服务端没有可用的大模型，只能使用固定话术"));

            case "GET outbound-orders": return page(filter(arr("outboundOrders"), q, "orderNo", "thirdPartyOrderNo"), q);
            case "GET outbound-orders {}": return outbound(id);
            case "GET outbound-orders {} pick-locations": return pickLocations(outbound(id));
            case "POST outbound-orders {} pick": return pick(outbound(id), b);
            case "POST outbound-orders {} revert-pick": return revertPick(outbound(id));
            case "POST outbound-orders {} unshelve": return unshelve(outbound(id));
            case "POST outbound-orders {} pack": return pack(outbound(id));
            case "POST outbound-orders {} complete": return ship(outbound(id), b);

            case "GET receiving-orders": return page(filter(arr("receivingOrders"), q, "orderNo", "consignorOrderNo"), q);
            case "GET receiving-orders {}": return find("receivingOrders", id, "入库单");
            case "POST receiving-orders {} receive": return receive(find("receivingOrders", id, "入库单"));
            case "POST receiving-orders {} shelve": return shelve(find("receivingOrders", id, "入库单"), b);

            case "GET stocktakes": return GSON.toJsonTree(filter(arr("stocktakes"), q));
            case "POST stocktakes": return createStocktake();
            case "GET stocktakes {}": return detail("stocktakes", "stocktakeItems", "stocktakeId", id, "盘点单");
            case "GET stocktakes {} batches": return batches(id, Long.parseLong(q.get("specId")));
            case "POST stocktakes {} items": return addStocktakeItem(draft("stocktakes", id, "盘点单"), b);
            case "PUT stocktake-items {} count": return count(id, b);
            case "DELETE stocktake-items {}": return removeLine("stocktakeItems", "stocktakes", "stocktakeId", id, "盘点明细");
            case "POST stocktakes {} post": return post(draft("stocktakes", id, "盘点单"), b);

            case "GET transfers": return GSON.toJsonTree(filter(arr("transfers"), q));
            case "POST transfers": return createTransfer(b);
            case "GET transfers {}": return detail("transfers", "transferItems", "transferId", id, "移库单");
            case "POST transfers {} items": return addTransferItem(draft("transfers", id, "移库单"), b);
            case "PATCH transfer-items {}": return updateTransferItem(id, b);
            case "DELETE transfer-items {}": return removeLine("transferItems", "transfers", "transferId", id, "移库明细");
            case "POST transfers {} execute": return execute(draft("transfers", id, "移库单"));
            case "GET inventory movable-batches": return movable(Long.parseLong(q.get("specId")));

            case "GET locations": return page(rows(arr("locations"), l -> q.get("warehouseId") == null
                    || str(l, "warehouseId").equals(q.get("warehouseId"))), q);
            case "GET locations {}": return find("locations", id, "储位");
            case "GET inventory": return page(inventoryViews(q), q);
            case "GET products": return page(filter(arr("products"), q), q);
            case "GET products {}": return find("products", id, "商品");
            default:
                if (r.startsWith("GET unique-codes ") && p.length == 2) return uniqueCode(p[1]);
                throw new Refuse(404, "接口不存在：" + m + " /" + String.join("/", p), 404);
        }
    }

    // ───────────────────────── data helpers ─────────────────────────

    private static boolean isId(String s) { return s.matches("\\d+"); }
    private JsonArray arr(String name) { return db.getAsJsonArray(name); }
    private static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
    private static long lng(JsonObject o, String f) { String s = str(o, f); return s == null ? 0 : Long.parseLong(s); }
    private static int num(JsonObject o, String f) { String s = str(o, f); return s == null ? 0 : Integer.parseInt(s); }
    private static String now() { return LocalDateTime.now().format(TIME); }
    private long nextId() { long n = db.get("seq").getAsLong() + 1; db.addProperty("seq", n); return n; }

    private static List<JsonObject> rows(JsonArray a, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, long id, String what) {
        for (JsonObject o : rows(arr(table), x -> lng(x, "id") == id)) return o;
        throw new Refuse(404, what + "不存在（#" + id + "）");
    }

    private JsonObject draft(String table, long id, String what) {
        JsonObject o = find(table, id, what);
        if (!"DRAFT".equals(str(o, "status"))) throw new Refuse(409, what + "已不是草稿状态，不能修改");
        return o;
    }

    private static void need(boolean ok, String message) { if (!ok) throw new Refuse(400, message); }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("updatedAt", now());
    }

    /** List filters: orderNo (exact), keyword (contains in the given fields), status, brand (= orderType), q (conditions). */
    private static List<JsonObject> filter(JsonArray all, Map<String, String> q, String... keywordFields) {
        JsonArray conds = q.get("q") == null ? new JsonArray() : JsonParser.parseString(q.get("q")).getAsJsonArray();
        return rows(all, o -> {
            if (q.get("orderNo") != null && !q.get("orderNo").equalsIgnoreCase(str(o, "orderNo"))) return false;
            if (q.get("status") != null && !q.get("status").equalsIgnoreCase(str(o, "status"))) return false;
            if (q.get("brand") != null && !q.get("brand").equalsIgnoreCase(str(o, "orderType"))) return false;
            String kw = q.get("keyword");
            if (kw != null && keywordFields.length > 0) {
                boolean hit = false;
                for (String f : keywordFields) hit |= str(o, f) != null && str(o, f).toLowerCase().contains(kw.toLowerCase());
                if (!hit) return false;
            }
            for (JsonElement c : conds) if (!matches(o, c.getAsJsonObject())) return false;
            return true;
        });
    }

    /** One condition {field, op EQ|CONTAINS, value}; a product also matches through its specs. */
    private static boolean matches(JsonObject o, JsonObject c) {
        String v = str(o, str(c, "field")), want = str(c, "value");
        boolean hit = v != null && want != null
                && ("CONTAINS".equals(str(c, "op")) ? v.toLowerCase().contains(want.toLowerCase()) : v.equalsIgnoreCase(want));
        if (!hit && o.has("specs")) for (JsonElement s : o.getAsJsonArray("specs")) hit |= matches(s.getAsJsonObject(), c);
        return hit;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        int size = Math.max(1, Integer.parseInt(q.getOrDefault("size", "20")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", all.size());
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("totalPages", (all.size() + size - 1) / size);
        return o;
    }

    private JsonObject detail(String table, String itemTable, String key, long id, String what) {
        JsonObject d = new JsonObject();
        d.add("order", find(table, id, what));
        JsonArray items = new JsonArray();
        rows(arr(itemTable), i -> lng(i, key) == id).forEach(items::add);
        d.add("items", items);
        return d;
    }

    private JsonObject spec(long specId) {
        for (JsonElement p : arr("products"))
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("specs"))
                if (lng(s.getAsJsonObject(), "id") == specId) {
                    JsonObject o = s.getAsJsonObject().deepCopy();
                    o.add("product", p.getAsJsonObject());
                    return o;
                }
        throw new Refuse(404, "商品规格不存在（#" + specId + "）");
    }

    private JsonObject location(long id) { return find("locations", id, "储位"); }

    // ───────────────────────── stock ─────────────────────────

    /** The stock row of one batch of a spec on a location; created with quantity 0 when asked. */
    private JsonObject stockRow(long specId, long locationId, String pd, String ed, boolean create) {
        for (JsonObject s : rows(arr("inventory"), s -> lng(s, "specId") == specId && lng(s, "locationId") == locationId
                && Objects.equals(str(s, "productionDate"), pd) && Objects.equals(str(s, "expiryDate"), ed))) return s;
        if (!create) return null;
        JsonObject s = new JsonObject();
        s.addProperty("inventoryId", nextId());
        s.addProperty("specId", specId);
        s.addProperty("productId", lng(spec(specId).getAsJsonObject("product"), "id"));
        s.addProperty("locationId", locationId);
        s.addProperty("productionDate", pd);
        s.addProperty("expiryDate", ed);
        s.addProperty("quantity", 0);
        s.addProperty("lockedQuantity", 0);
        arr("inventory").add(s);
        return s;
    }

    private void put(long specId, long locationId, String pd, String ed, int qty) {
        JsonObject s = stockRow(specId, locationId, pd, ed, true);
        s.addProperty("quantity", num(s, "quantity") + qty);
    }

    /** Takes qty of a spec off a location (one batch when dates are given, else oldest first); returns the takes. */
    private JsonArray take(long specId, long locationId, String pd, String ed, int qty) {
        boolean anyBatch = pd == null && ed == null;
        List<JsonObject> batches = rows(arr("inventory"), s -> lng(s, "specId") == specId && lng(s, "locationId") == locationId
                && num(s, "quantity") > 0 && (anyBatch || Objects.equals(str(s, "productionDate"), pd) && Objects.equals(str(s, "expiryDate"), ed)));
        batches.sort((a, b) -> String.valueOf(str(a, "productionDate")).compareTo(String.valueOf(str(b, "productionDate"))));
        int have = batches.stream().mapToInt(s -> num(s, "quantity")).sum();
        if (have < qty) throw new Refuse(400, "储位 " + str(location(locationId), "code") + " 库存不足（可用 " + have + "，需要 " + qty + "）");
        JsonArray takes = new JsonArray();
        for (JsonObject s : batches) {
            int n = Math.min(qty, num(s, "quantity"));
            if (n == 0) break;
            s.addProperty("quantity", num(s, "quantity") - n);
            qty -= n;
            JsonObject t = new JsonObject();
            t.addProperty("specId", specId);
            t.addProperty("locationId", locationId);
            t.addProperty("productionDate", str(s, "productionDate"));
            t.addProperty("expiryDate", str(s, "expiryDate"));
            t.addProperty("quantity", n);
            takes.add(t);
        }
        return takes;
    }

    private void putBack(JsonArray takes, Long toLocation) {
        for (JsonElement e : takes) {
            JsonObject t = e.getAsJsonObject();
            put(lng(t, "specId"), toLocation != null ? toLocation : lng(t, "locationId"),
                    str(t, "productionDate"), str(t, "expiryDate"), num(t, "quantity"));
        }
    }

    private JsonArray inventoryViews(Map<String, String> q) {
        JsonArray out = new JsonArray();
        String kw = q.get("keyword");
        for (JsonElement e : arr("inventory")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "quantity") <= 0) continue;
            JsonObject sp = spec(lng(s, "specId")), p = sp.getAsJsonObject("product"), loc = location(lng(s, "locationId"));
            if (q.get("locationId") != null && !q.get("locationId").equals(str(s, "locationId"))) continue;
            if (q.get("warehouseId") != null && !q.get("warehouseId").equals(str(loc, "warehouseId"))) continue;
            if (kw != null && !(kw.equalsIgnoreCase(str(p, "code")) || kw.equalsIgnoreCase(str(sp, "code"))
                    || kw.equalsIgnoreCase(str(sp, "barcode")))) continue;
            JsonObject v = s.deepCopy();
            v.addProperty("productId", lng(p, "id"));
            v.addProperty("specCode", str(sp, "code"));
            v.addProperty("specName", str(sp, "name"));
            v.addProperty("productName", str(p, "name"));
            v.addProperty("productCode", str(p, "code"));
            v.addProperty("barcode", str(sp, "barcode"));
            v.addProperty("locationCode", str(loc, "code"));
            out.add(v);
        }
        return out;
    }

    private JsonObject page(JsonArray a, Map<String, String> q) { return page(rows(a, x -> true), q); }

    // ───────────────────────── auth, master data ─────────────────────────

    private JsonObject login(JsonObject b) {
        // The login screen takes the organisation's code or its name.
        for (JsonObject u : rows(arr("users"), u -> (Objects.equals(str(u, "orgCode"), str(b, "orgCode"))
                || Objects.equals(str(org(u), "orgName"), str(b, "orgCode")))
                && Objects.equals(str(u, "username"), str(b, "username")) && Objects.equals(str(u, "password"), str(b, "password")))) {
            String token = UUID.randomUUID().toString();
            tokens.put(token, u);
            JsonObject d = new JsonObject();
            d.addProperty("token", token);
            d.add("profile", profile(u));
            d.add("organization", org(u));
            return d;
        }
        throw new Refuse(401, "组织代码、用户名或密码错误", 401);
    }

    private JsonObject org(JsonObject u) {
        return rows(arr("orgs"), o -> Objects.equals(str(o, "orgCode"), str(u, "orgCode"))).get(0);
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", lng(u, "id"));
        p.addProperty("username", str(u, "username"));
        p.addProperty("realName", str(u, "realName"));
        p.addProperty("orgCode", str(u, "orgCode"));
        p.addProperty("orgName", str(org(u), "orgName"));
        return p;
    }

    private JsonObject uniqueCode(String code) {
        for (JsonObject c : rows(arr("uniqueCodes"), c -> code.equalsIgnoreCase(str(c, "code")))) return c;
        throw new Refuse(404, "唯一码不存在：" + code);
    }

    // ───────────────────────── outbound ─────────────────────────

    private JsonObject outbound(long id) { return find("outboundOrders", id, "出库单"); }

    private static String state(JsonObject o) { return String.valueOf(str(o, "status")); }

    private static void requireStatus(JsonObject o, String action, String... allowed) {
        for (String s : allowed) if (s.equals(state(o))) return;
        throw new Refuse(409, "出库单 " + str(o, "orderNo") + " 当前状态 " + state(o) + "，不能" + action);
    }

    private static JsonObject line(JsonObject order, long itemId) {
        for (JsonElement e : order.getAsJsonArray("items")) if (lng(e.getAsJsonObject(), "id") == itemId) return e.getAsJsonObject();
        throw new Refuse(400, "明细不属于该出库单（#" + itemId + "）");
    }

    private static int picked(JsonObject order, JsonObject line) {
        int n = num(line, "pickedQuantity");
        for (JsonElement c : order.getAsJsonArray("itemCodes"))
            if (lng(c.getAsJsonObject(), "itemId") == lng(line, "id")) n += num(c.getAsJsonObject(), "quantity");
        return n;
    }

    /** Suggested location per line: the location holding the most of the line's spec. */
    private JsonObject pickLocations(JsonObject order) {
        JsonObject m = new JsonObject();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject line = e.getAsJsonObject();
            rows(arr("inventory"), s -> lng(s, "specId") == lng(line, "specId") && num(s, "quantity") > 0).stream()
                    .max((a, b) -> num(a, "quantity") - num(b, "quantity"))
                    .ifPresent(s -> m.addProperty(str(line, "id"), lng(s, "locationId")));
        }
        return m;
    }

    private JsonObject pick(JsonObject order, JsonObject b) {
        requireStatus(order, "拣货", "APPROVED", "PICKING");
        JsonArray takes = order.has("picks") ? order.getAsJsonArray("picks") : new JsonArray();
        if (b.has("codes") && b.get("codes").isJsonArray()) for (JsonElement e : b.getAsJsonArray("codes")) {
            JsonObject pc = e.getAsJsonObject(), uc = uniqueCode(str(pc, "code"));
            need(!uc.get("used").getAsBoolean(), "唯一码 " + str(uc, "code") + " 已被使用");
            need(str(pc, "locationId") != null, "唯一码 " + str(uc, "code") + " 未指定储位");
            JsonObject line = null;
            for (JsonElement l : order.getAsJsonArray("items")) {
                JsonObject x = l.getAsJsonObject();
                if (lng(x, "specId") == lng(uc, "specId") && picked(order, x) + num(uc, "quantity") <= num(x, "quantity")) { line = x; break; }
            }
            need(line != null, "唯一码 " + str(uc, "code") + " 不属于该出库单待拣的商品");
            takes.addAll(take(lng(uc, "specId"), lng(pc, "locationId"), null, null, num(uc, "quantity")));
            JsonObject code = new JsonObject();
            code.addProperty("id", nextId());
            code.addProperty("itemId", lng(line, "id"));
            code.addProperty("code", str(uc, "code"));
            code.addProperty("locationId", lng(pc, "locationId"));
            code.addProperty("quantity", num(uc, "quantity"));
            order.getAsJsonArray("itemCodes").add(code);
            uc.addProperty("used", true);
            uc.addProperty("usedInOrderId", lng(order, "id"));
        }
        if (b.has("items") && b.get("items").isJsonArray()) for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject pi = e.getAsJsonObject(), line = line(order, lng(pi, "itemId"));
            int qty = num(pi, "quantity");
            need(qty > 0, "拣货数量必须大于 0");
            need(picked(order, line) + qty <= num(line, "quantity"), "拣货数量超过待拣数量（明细 #" + lng(line, "id") + "）");
            takes.addAll(take(lng(line, "specId"), lng(pi, "locationId"), null, null, qty));
            line.addProperty("pickedQuantity", num(line, "pickedQuantity") + qty);
        }
        order.add("picks", takes);
        setStatus(order, "PICKING");
        return order;
    }

    private JsonObject revertPick(JsonObject order) {
        requireStatus(order, "撤销拣货", "PICKING");
        if (order.has("picks")) putBack(order.getAsJsonArray("picks"), null);
        order.remove("picks");
        for (JsonElement c : order.getAsJsonArray("itemCodes")) {
            JsonObject uc = uniqueCode(str(c.getAsJsonObject(), "code"));
            uc.addProperty("used", false);
            uc.add("usedInOrderId", JsonNull.INSTANCE);
        }
        order.add("itemCodes", new JsonArray());
        for (JsonElement l : order.getAsJsonArray("items")) l.getAsJsonObject().addProperty("pickedQuantity", 0);
        setStatus(order, "APPROVED");
        return order;
    }

    private JsonObject unshelve(JsonObject order) {
        requireStatus(order, "下架", "PICKING");
        for (JsonElement l : order.getAsJsonArray("items"))
            need(picked(order, l.getAsJsonObject()) >= num(l.getAsJsonObject(), "quantity"), "出库单 " + str(order, "orderNo") + " 还没有拣完，不能下架");
        // 残次品单下架后直接完结
        setStatus(order, "DEFECTIVE".equalsIgnoreCase(str(order, "orderType")) ? "COMPLETED" : "UNSHELVING");
        return order;
    }

    private JsonObject pack(JsonObject order) {
        need(!"DEFECTIVE".equalsIgnoreCase(str(order, "orderType")), "残次品单没有打包环节");
        requireStatus(order, "打包", "UNSHELVING");
        setStatus(order, "PACKING");
        return order;
    }

    private JsonObject ship(JsonObject order, JsonObject b) {
        requireStatus(order, "发货", "PACKING");
        order.addProperty("plateNo", str(b, "plateNo"));
        if (str(b, "remark") != null) order.addProperty("remark", str(b, "remark"));
        setStatus(order, "COMPLETED");
        return order;
    }

    // ───────────────────────── receiving ─────────────────────────

    private JsonObject receive(JsonObject order) {
        need(List.of("INITIAL", "PARTIALLY_RECEIVED").contains(state(order)), "入库单 " + str(order, "orderNo") + " 当前状态 " + state(order) + "，不能收货");
        for (JsonElement l : order.getAsJsonArray("items")) l.getAsJsonObject().addProperty("receivedQuantity", num(l.getAsJsonObject(), "quantity"));
        order.addProperty("actualDate", LocalDate.now().toString());
        setStatus(order, "RECEIVED");
        return order;
    }

    private JsonObject shelve(JsonObject order, JsonObject b) {
        need("RECEIVED".equals(state(order)), "入库单 " + str(order, "orderNo") + " 当前状态 " + state(order) + "，不能上架");
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject si = e.getAsJsonObject(), line = null;
            for (JsonElement l : order.getAsJsonArray("items")) if (lng(l.getAsJsonObject(), "id") == lng(si, "itemId")) line = l.getAsJsonObject();
            need(line != null, "明细不属于该入库单（#" + lng(si, "itemId") + "）");
            if (!line.has("itemLocations") || line.get("itemLocations").isJsonNull()) line.add("itemLocations", new JsonArray());
            for (JsonElement le : si.getAsJsonArray("locations")) {
                JsonObject sl = le.getAsJsonObject();
                int qty = num(sl, "quantity");
                long loc = lng(location(lng(sl, "locationId")), "id");
                need(qty > 0, "上架数量必须大于 0");
                need(num(line, "shelvedQuantity") + qty <= num(line, "quantity"), "上架数量超过待上架数量（明细 #" + lng(line, "id") + "）");
                put(lng(line, "specId"), loc, str(line, "productionDate"), str(line, "expiryDate"), qty);
                line.addProperty("shelvedQuantity", num(line, "shelvedQuantity") + qty);
                JsonObject il = null;
                for (JsonElement x : line.getAsJsonArray("itemLocations")) if (lng(x.getAsJsonObject(), "locationId") == loc) il = x.getAsJsonObject();
                if (il == null) {
                    il = new JsonObject();
                    il.addProperty("locationId", loc);
                    line.getAsJsonArray("itemLocations").add(il);
                }
                il.addProperty("quantity", num(il, "quantity") + qty);
            }
        }
        boolean done = true;
        for (JsonElement l : order.getAsJsonArray("items")) done &= num(l.getAsJsonObject(), "shelvedQuantity") >= num(l.getAsJsonObject(), "quantity");
        if (done) setStatus(order, "SHELVED");
        return order;
    }

    // ───────────────────────── stocktake ─────────────────────────

    private JsonObject newOrder(String table, String prefix) {
        JsonObject o = new JsonObject();
        long id = nextId();
        o.addProperty("id", id);
        o.addProperty("orgCode", str(user, "orgCode"));
        o.addProperty("referenceNo", prefix + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", id % 100000));
        o.addProperty("status", "DRAFT");
        o.addProperty("operator", str(user, "username"));
        o.addProperty("createdAt", now());
        o.addProperty("updatedAt", now());
        arr(table).add(o);
        return o;
    }

    private JsonObject createStocktake() { return newOrder("stocktakes", "ST"); }

    private JsonArray batches(long stocktakeId, long specId) {
        find("stocktakes", stocktakeId, "盘点单");
        spec(specId);
        JsonArray out = new JsonArray();
        for (JsonObject s : rows(arr("inventory"), s -> lng(s, "specId") == specId && num(s, "quantity") > 0)) {
            JsonObject b = s.deepCopy();
            b.addProperty("systemQuantity", num(s, "quantity"));
            out.add(b);
        }
        return out;
    }

    private JsonObject addStocktakeItem(JsonObject order, JsonObject b) {
        long specId = lng(b, "specId"), loc = lng(location(lng(b, "locationId")), "id");
        JsonObject sp = spec(specId);
        String pd = str(b, "productionDate"), ed = str(b, "expiryDate");
        need(rows(arr("stocktakeItems"), i -> lng(i, "stocktakeId") == lng(order, "id") && lng(i, "specId") == specId
                && lng(i, "locationId") == loc && Objects.equals(str(i, "productionDate"), pd) && Objects.equals(str(i, "expiryDate"), ed)).isEmpty(),
                "该储位的这个批次已在盘点单中");
        JsonObject stock = stockRow(specId, loc, pd, ed, false);
        JsonObject i = new JsonObject();
        i.addProperty("id", nextId());
        i.addProperty("stocktakeId", lng(order, "id"));
        i.addProperty("specId", specId);
        i.addProperty("productId", lng(sp.getAsJsonObject("product"), "id"));
        i.addProperty("locationId", loc);
        i.addProperty("inventoryId", stock == null ? null : lng(stock, "inventoryId"));
        i.addProperty("productionDate", pd);
        i.addProperty("expiryDate", ed);
        i.addProperty("systemQuantity", stock == null ? 0 : num(stock, "quantity"));
        i.add("countQuantity", JsonNull.INSTANCE);
        arr("stocktakeItems").add(i);
        return i;
    }

    private JsonObject count(long itemId, JsonObject b) {
        JsonObject i = find("stocktakeItems", itemId, "盘点明细");
        draft("stocktakes", lng(i, "stocktakeId"), "盘点单");
        need(str(b, "countQuantity") == null || num(b, "countQuantity") >= 0, "实盘数量不能为负数");
        i.add("countQuantity", b.has("countQuantity") ? b.get("countQuantity") : JsonNull.INSTANCE);
        return i;
    }

    private JsonElement removeLine(String table, String orders, String key, long itemId, String what) {
        JsonObject i = find(table, itemId, what);
        draft(orders, lng(i, key), orders.equals("stocktakes") ? "盘点单" : "移库单");
        arr(table).remove(i);
        return JsonNull.INSTANCE;
    }

    private JsonObject post(JsonObject order, JsonObject b) {
        List<JsonObject> items = rows(arr("stocktakeItems"), i -> lng(i, "stocktakeId") == lng(order, "id"));
        need(!items.isEmpty(), "盘点单没有明细，不能过账");
        boolean diff = false;
        for (JsonObject i : items) {
            need(str(i, "countQuantity") != null, "还有未录入实盘数量的明细，不能过账");
            diff |= num(i, "countQuantity") != num(i, "systemQuantity");
        }
        String reason = str(b, "reason");
        need(!diff || reason != null && !reason.isBlank(), "存在差异，过账需要填写原因");
        for (JsonObject i : items)
            stockRow(lng(i, "specId"), lng(i, "locationId"), str(i, "productionDate"), str(i, "expiryDate"), true)
                    .addProperty("quantity", num(i, "countQuantity"));
        order.addProperty("postReason", reason);
        order.addProperty("postedAt", now());
        setStatus(order, "POSTED");
        return order;
    }

    // ───────────────────────── transfer ─────────────────────────

    private JsonObject createTransfer(JsonObject b) {
        JsonObject o = newOrder("transfers", "TR");
        o.addProperty("reason", str(b, "reason"));
        if (b.has("items") && b.get("items").isJsonArray()) for (JsonElement e : b.getAsJsonArray("items")) addTransferItem(o, e.getAsJsonObject());
        return detail("transfers", "transferItems", "transferId", lng(o, "id"), "移库单");
    }

    private int available(long specId, long loc, String pd, String ed) {
        boolean anyBatch = pd == null && ed == null;
        return rows(arr("inventory"), s -> lng(s, "specId") == specId && lng(s, "locationId") == loc
                && (anyBatch || Objects.equals(str(s, "productionDate"), pd) && Objects.equals(str(s, "expiryDate"), ed)))
                .stream().mapToInt(s -> num(s, "quantity") - num(s, "lockedQuantity")).sum();
    }

    private JsonObject addTransferItem(JsonObject order, JsonObject b) {
        long specId = lng(b, "specId"), from = lng(location(lng(b, "fromLocationId")), "id"), to = lng(b, "toLocationId");
        JsonObject sp = spec(specId);
        if (to != 0) location(to);
        need(to != from, "目标储位不能与来源储位相同");
        String pd = str(b, "productionDate"), ed = str(b, "expiryDate");
        int qty = num(b, "quantity"), avail = available(specId, from, pd, ed);
        need(qty > 0, "移库数量必须大于 0");
        need(qty <= avail, "来源储位库存不足（可用 " + avail + "）");
        JsonObject i = new JsonObject();
        i.addProperty("id", nextId());
        i.addProperty("transferId", lng(order, "id"));
        i.addProperty("specId", specId);
        i.addProperty("productId", lng(sp.getAsJsonObject("product"), "id"));
        i.addProperty("fromLocationId", from);
        i.addProperty("toLocationId", to);
        i.addProperty("productionDate", pd);
        i.addProperty("expiryDate", ed);
        i.addProperty("quantity", qty);
        i.addProperty("availableQuantity", avail);
        arr("transferItems").add(i);
        return i;
    }

    private JsonObject updateTransferItem(long itemId, JsonObject b) {
        JsonObject i = find("transferItems", itemId, "移库明细");
        draft("transfers", lng(i, "transferId"), "移库单");
        if (str(b, "toLocationId") != null) {
            long to = lng(location(lng(b, "toLocationId")), "id");
            need(to != lng(i, "fromLocationId"), "目标储位不能与来源储位相同");
            i.addProperty("toLocationId", to);
        }
        if (str(b, "quantity") != null) {
            int qty = num(b, "quantity"), avail = available(lng(i, "specId"), lng(i, "fromLocationId"), str(i, "productionDate"), str(i, "expiryDate"));
            need(qty > 0, "移库数量必须大于 0");
            need(qty <= avail, "来源储位库存不足（可用 " + avail + "）");
            i.addProperty("quantity", qty);
        }
        return i;
    }

    private JsonObject execute(JsonObject order) {
        List<JsonObject> items = rows(arr("transferItems"), i -> lng(i, "transferId") == lng(order, "id"));
        need(!items.isEmpty(), "移库单没有明细，不能执行");
        for (JsonObject i : items) {
            need(lng(i, "toLocationId") != 0, "还有明细未指定目标储位");
            putBack(take(lng(i, "specId"), lng(i, "fromLocationId"), str(i, "productionDate"), str(i, "expiryDate"), num(i, "quantity")),
                    lng(i, "toLocationId"));
        }
        order.addProperty("executedAt", now());
        setStatus(order, "COMPLETED");
        return order;
    }

    private JsonArray movable(long specId) {
        spec(specId);
        JsonArray out = new JsonArray();
        for (JsonObject s : rows(arr("inventory"), s -> lng(s, "specId") == specId && num(s, "quantity") > 0)) {
            JsonObject m = s.deepCopy();
            m.addProperty("availableQuantity", num(s, "quantity") - num(s, "lockedQuantity"));
            out.add(m);
        }
        return out;
    }
}
