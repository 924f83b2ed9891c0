package com.syveno.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's backend (not to be had here): one HTTP server on 127.0.0.1 that keeps
 * its data in memory and answers the paths that the app posts to, in the shapes of the app's
 * DTOs. Accounts are registered with a verification code (printed, as no SMS goes out) and log in
 * with the password they were registered with; the records that the company's screens save come
 * back in their lists; the sync takes the phone's changes, sealed with the AES key of the user's
 * token, and hands back what the phone lacks. An unknown token gets the expired-token code. The kit
 * catalogue and the readers are the server's own data: one kit and one reader.
 *
 * Run: java ... com.syveno.backend.BackendServer [port], or start(port) from a test.
 */
public class BackendServer {

    static final String SUCCESS = "100000";
    static final String ACCOUNT_NOT_EXIST = "100001";
    static final String PASSWORD_WRONG = "100002";
    static final String EMPTY = "100003";
    static final String FAILED = "100009";
    static final String TOKEN_EXPIRED = "400002";
    static final String NO_UPDATE = "400006";

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, List<JsonObject>>> records = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> syncResults = new ConcurrentHashMap<>();
    private long version;

    /** The kit of the catalogue: batch SN2026001, fitted curve concentration = 10 x T/C. */
    public static final String KIT_NUMBER = "SN2026001";
    /** The reader that the server knows: its Bluetooth address and DNA. */
    public static final String READER_ADDRESS = "00:11:22:33:44:55";
    public static final String READER_DNA = "A1B2C3D4E5F60718";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new BackendServer().start(port);
        System.out.println("backend on http://127.0.0.1:" + port + "/");
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring(1);
        byte[] body = read(exchange.getRequestBody());
        Object answer;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                answer = upload(path, body, type.substring(type.indexOf("boundary=") + 9));
            } else {
                JsonObject request = body.length == 0 ? new JsonObject() : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                answer = answer(path, request);
            }
        } catch (RuntimeException e) {
            answer = result(FAILED, e.toString());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = (answer instanceof String ? (String) answer : gson.toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream stream = exchange.getResponseBody();
        stream.write(out);
        stream.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonObject result(String code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("resultCode", code);
        result.addProperty("resultMessage", message);
        return result;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private List<JsonObject> list(String resource, String uid) {
        return records.computeIfAbsent(resource, k -> new ConcurrentHashMap<>()).computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** The answer to a JSON request, or null for a path that the server doesn't serve. */
    Object answer(String path, JsonObject request) {
        String uid = text(request, "uid");
        switch (path) {
            case "api/user/getCode.do": {
                String mobile = text(request, "mobile");
                if (mobile.isEmpty()) return result(EMPTY, "mobile needed");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("verification code for " + mobile + ": " + code);
                return result(SUCCESS, "sent");
            }
            case "api/user/register.do":
                return register(request);
            case "api/user/forgetPassword.do": {
                JsonObject user = users.get(text(request, "mobile"));
                if (user == null) return result(ACCOUNT_NOT_EXIST, "no such account");
                if (!text(request, "code").equals(codes.get(text(request, "mobile")))) return result(FAILED, "wrong code");
                user.addProperty("password", text(request, "password"));
                return result(SUCCESS, "reset");
            }
            case "api/login.do":
                return login(request);
            case "api/user/getInfo.do": {
                JsonObject user = userById(uid);
                if (user == null) return result(ACCOUNT_NOT_EXIST, "no such account");
                JsonObject info = user.deepCopy();
                info.remove("password");
                for (Map.Entry<String, JsonElement> e : result(SUCCESS, "").entrySet()) info.add(e.getKey(), e.getValue());
                return info;
            }
            case "api/user/changInfo.do": {
                JsonObject user = userById(uid);
                if (user == null) return result(ACCOUNT_NOT_EXIST, "no such account");
                for (String field : new String[]{"nickname", "sex", "birthday", "company", "contact", "email", "userAddress"}) {
                    if (request.has(field)) user.add(field, request.get(field));
                }
                return result(SUCCESS, "saved");
            }
            case "api/user/loginOut.do":
            case "api/sysMessage/readMessage.do":
            case "api/loggps/report.do":
            case "api/logdebug/insert.do":
            case "api/feedback.do":
                return result(SUCCESS, "");
            case "api/token/getToken.do": {
                if (userById(uid) == null) return result(TOKEN_EXPIRED, "log in again");
                String token = newId();
                String key = newId().substring(0, 16);
                tokens.put(token, new String[]{uid, key});
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("token", token);
                answer.addProperty("key", key);
                answer.addProperty("expireSeconds", "7200");
                return answer;
            }
            case "api/update.do":
                return result(NO_UPDATE, "latest");
            case "api/sysMessage/getCount.do":
                return String.valueOf(list("message", uid).size());
            case "api/sysMessage/listByPage.do":
                return page(request, "message", uid, "listpage");
            case "api/salesproduct/list.do":
                return page(request, "product", "", "products");
            case "api/sync/listBySequenceNumber.do":
            case "api/sync/listBySequenceNumberOrStandardNumber.do":
                return kits(request);
            case "api/equipment/getInfoByBluetoothNumber.do": {
                if (!READER_ADDRESS.equalsIgnoreCase(text(request, "bluetoothNumber"))) return result(FAILED, "unknown reader");
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("deviceNumber", READER_DNA);
                return answer;
            }
            case "api/sync/syncDataGzip.do":
            case "api/sync/syncData.do": {
                JsonObject done = syncResults.get(text(request, "requestId"));
                return done == null ? result(FAILED, "no such sync") : done;
            }
            case "qy/api/jc/result/listSequenceForDetect.do": {
                JsonObject answer = result(SUCCESS, "");
                JsonArray list = new JsonArray();
                JsonObject kit = kit();
                kit.addProperty("id", kit.get("id").getAsString());
                list.add(kit);
                answer.add("entityList", list);
                return answer;
            }
            case "api/sysRunMessage/getRunMessage.do": {
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("platformName", "Animal Detection");
                answer.addProperty("platformEName", "Animal Detection");
                answer.addProperty("minTValue", 30000);
                answer.addProperty("minVariance", 5);
                answer.addProperty("cCheckRatio", "0.3");
                answer.add("devicePermissions", new JsonArray());
                return answer;
            }
            case "qy/api/getAppHomeInfo.do":
            case "qy/api/rms/appmenu/query.do":
                return menu();
            case "api/resultShare/shareWorkDirectory.do":
                request.addProperty("createTime", now());
                list("share", uid).add(request);
                return result(SUCCESS, "shared");
            case "api/resultShare/latestShare.do": {
                JsonObject answer = result(SUCCESS, "");
                JsonArray shares = new JsonArray();
                for (JsonObject share : list("share", uid)) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("mobile", text(share, "toUserMobile"));
                    contact.addProperty("shareToUserName", text(share, "toUserMobile"));
                    contact.addProperty("createTime", text(share, "createTime"));
                    shares.add(contact);
                }
                answer.add("shareList", shares);
                return answer;
            }
            case "api/resultShare/cancelShareWorkDirectory.do":
                list("share", uid).clear();
                return result(SUCCESS, "stopped");
            default:
                return records(path, uid, request);
        }
    }

    private JsonObject register(JsonObject request) {
        String mobile = text(request, "mobile");
        if (mobile.isEmpty() || text(request, "password").isEmpty()) return result(EMPTY, "mobile and password needed");
        if (!text(request, "code").equals(codes.get(mobile))) return result(FAILED, "wrong verification code");
        if (users.containsKey(mobile)) return result(FAILED, "account exists");
        JsonObject user = new JsonObject();
        user.addProperty("uid", newId());
        user.addProperty("username", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", text(request, "password"));
        user.addProperty("nickname", text(request, "nickname"));
        user.addProperty("userType", 0);
        user.addProperty("exteraMenu", 0);
        user.addProperty("platform", "0");
        users.put(mobile, user);
        codes.remove(mobile);
        return withUser(user);
    }

    /** An account made on the server's side: a farmer's (platform "0") or a company's ("1"). */
    public void addUser(String mobile, String password, String platform) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", newId());
        user.addProperty("username", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        user.addProperty("exteraMenu", 0);
        user.addProperty("platform", platform);
        users.put(mobile, user);
    }

    private JsonObject login(JsonObject request) {
        String name = text(request, "username");
        if (name.isEmpty() || text(request, "password").isEmpty()) return result(EMPTY, "account and password needed");
        JsonObject user = users.get(name);
        if (user == null) return result(ACCOUNT_NOT_EXIST, "no such account");
        if (!text(user, "password").equals(text(request, "password"))) return result(PASSWORD_WRONG, "wrong password");
        return withUser(user);
    }

    private static JsonObject withUser(JsonObject user) {
        JsonObject answer = result(SUCCESS, "");
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password")) answer.add(e.getKey(), e.getValue());
        }
        return answer;
    }

    private JsonObject userById(String uid) {
        for (JsonObject user : users.values()) {
            if (text(user, "uid").equals(uid) && !uid.isEmpty()) return user;
        }
        return null;
    }

    private JsonObject page(JsonObject request, String resource, String uid, String field) {
        JsonObject answer = result(SUCCESS, "");
        answer.add(field, gson.toJsonTree(slice(request, list(resource, uid))));
        return answer;
    }

    private static List<JsonObject> slice(JsonObject request, List<JsonObject> all) {
        int limit = request.has("limit") && request.get("limit").getAsInt() > 0 ? request.get("limit").getAsInt() : all.size();
        int page = request.has("page") && request.get("page").getAsInt() > 0 ? request.get("page").getAsInt() : 1;
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    JsonObject kit() {
        JsonObject kit = new JsonObject();
        kit.addProperty("id", "kit-" + KIT_NUMBER);
        kit.addProperty("sequenceNumber", KIT_NUMBER);
        kit.addProperty("testProject", "Porcine fever antibody");
        kit.addProperty("testSample", "Serum");
        kit.addProperty("testTarget", "Pig");
        kit.addProperty("unit", "IU/mL");
        kit.addProperty("reference", "<5");
        kit.addProperty("expireMonth", 12);
        kit.addProperty("cStart", 60);
        kit.addProperty("cEnd", 0);
        kit.addProperty("ctWidth", 0);
        kit.addProperty("cSugges", 1000);
        kit.addProperty("rangeMin", 0);
        kit.addProperty("rangeMax", 100);
        kit.addProperty("cutoffMin", 0.2);
        kit.addProperty("cutoffMax", 0.4);
        kit.addProperty("cxTime", 10);
        kit.addProperty("ybxsbs", 1);
        kit.addProperty("standardCurve", "0|10|0|0");
        kit.addProperty("xLog", 0);
        kit.addProperty("yLog", 0);
        kit.addProperty("bjb0", 0);
        kit.addProperty("ext1", "2");
        kit.addProperty("ext6", "0,1,1");
        kit.addProperty("deleteFlag", 0);
        kit.addProperty("version", 1);
        return kit;
    }

    private JsonObject kits(JsonObject request) {
        JsonObject answer = result(SUCCESS, "");
        JsonArray list = new JsonArray();
        if (KIT_NUMBER.equals(text(request, "sequenceNumber"))) list.add(kit());
        answer.add("sequenceList", list);
        return answer;
    }

    private JsonObject menu() {
        JsonObject answer = result(SUCCESS, "");
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("name", "检测");
        group.addProperty("eName", "Detection");
        JsonArray menus = new JsonArray();
        String[][] items = {{"任务", "Tasks", "1"}, {"客户", "Customers", "2"}, {"养殖场", "Farms", "3"}, {"设备", "Readers", "4"}};
        for (String[] item : items) {
            JsonObject menu = new JsonObject();
            menu.addProperty("id", item[2]);
            menu.addProperty("name", item[0]);
            menu.addProperty("eName", item[1]);
            menu.addProperty("type", Integer.parseInt(item[2]));
            menu.addProperty("flag", 0);
            menu.addProperty("display", 1);
            menus.add(menu);
        }
        group.add("menus", menus);
        groups.add(group);
        answer.add("groups", groups);
        answer.add("images", new JsonArray());
        answer.add("infos", new JsonArray());
        return answer;
    }

    /** The company's records: paths ending list.do, save.do, update.do or delete.do, by resource. */
    private Object records(String path, String uid, JsonObject request) {
        Map<String, String> fields = new HashMap<>();
        fields.put("qy/api/jc/farmInfo/", "farmInfos");
        fields.put("qy/api/jc/customerInfo/", "customers");
        fields.put("qy/api/jc/visitRecord/", "visitRecordList");
        fields.put("qy/api/jc/task/", "entityList");
        fields.put("qy/api/jc/result/", "entityList");
        fields.put("qy/api/workflowTask/", "entityList");
        fields.put("qy/api/jc/sample/", "entityList");
        fields.put("yk/api/api/jc/point/", "entityList");
        int slash = path.lastIndexOf('/') + 1;
        String resource = path.substring(0, slash);
        String action = path.substring(slash);
        String field = fields.get(resource);
        if (field == null) return null;
        List<JsonObject> list = list(resource, uid);
        JsonObject record = request.has("entity") && request.get("entity").isJsonObject() ? request.getAsJsonObject("entity") : request;
        if (action.startsWith("list")) {
            return page(request, resource, uid, field);
        } else if (action.startsWith("save") || action.startsWith("update")) {
            String id = text(record, "id");
            list.removeIf(r -> !id.isEmpty() && text(r, "id").equals(id));
            JsonObject saved = record.deepCopy();
            if (id.isEmpty()) saved.addProperty("id", newId());
            saved.addProperty("userId", uid);
            saved.addProperty("permission", "update,delete");
            saved.addProperty("createTime", now());
            list.add(0, saved);
            return result(SUCCESS, "saved");
        } else if (action.startsWith("delete")) {
            String id = text(record, "id");
            return list.removeIf(r -> text(r, "id").equals(id)) ? result(SUCCESS, "deleted") : result(FAILED, "no such record");
        }
        return null;
    }

    /** The sync upload: the user's changes, sealed with the key of the token that names the file. */
    private JsonObject upload(String path, byte[] body, String boundary) {
        if (!path.equals("api/sync/syncByGZip.do")) return result(SUCCESS, "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        if (name < 0) return result(FAILED, "no file");
        String file = text.substring(name + 10, text.indexOf('"', name + 10));
        String[] token = tokens.get(file.replace(".wr", ""));
        if (token == null) return result(TOKEN_EXPIRED, "token expired");
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        byte[] sealed = text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        JsonObject request;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(token[1].getBytes(StandardCharsets.UTF_8), "AES"));
            request = new JsonParser().parse(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return result(FAILED, "cannot open the upload");
        }
        String requestId = newId();
        syncResults.put(requestId, sync(token[0], request));
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("requestId", requestId);
        return answer;
    }

    /** Keeps each list of committed records, and answers with the records newer than the phone's. */
    private synchronized JsonObject sync(String uid, JsonObject request) {
        String[][] kinds = {{"commitWdList", "localWdVersion", "updateWdList", "commitWdSuccessIds", "serverWdVersion"},
                {"commitRsUserList", "localRsUserVersion", "updateRsUserList", "commitRsUserSuccessIds", "serverRsUserVersion"},
                {"commitResultList", "localResultVersion", "updateResultList", "commitResultSuccessIds", "serverResultVersion"},
                {"commitEquipmentUserList", "localEquipmentUserVersion", "updateEquipmentUserList", "commitEquipmentUserSuccessIds", "serverEquipmentUserVersion"},
                {"commitSampleNumberList", "localSampleNumberVersion", "updateSampleNumberList", "commitSampleNumberSuccessIds", "serverSPNumberVersion"}};
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        for (String[] kind : kinds) {
            List<JsonObject> kept = list("sync:" + kind[0], uid);
            JsonArray success = new JsonArray();
            if (request.has(kind[0]) && request.get(kind[0]).isJsonArray()) {
                for (JsonElement e : request.getAsJsonArray(kind[0])) {
                    JsonObject record = e.getAsJsonObject();
                    String id = text(record, "id");
                    kept.removeIf(r -> text(r, "id").equals(id));
                    record.addProperty("version", ++version);
                    kept.add(record);
                    success.add(id);
                }
            }
            long local = request.has(kind[1]) && !request.get(kind[1]).isJsonNull() ? request.get(kind[1]).getAsLong() : -1;
            JsonArray newer = new JsonArray();
            for (JsonObject r : kept) {
                if (r.get("version").getAsLong() > local && !success.contains(r.get("id"))) newer.add(r);
            }
            answer.add(kind[2], newer);
            answer.add(kind[3], success);
            answer.addProperty(kind[4], version);
        }
        return answer;
    }
}
