package com.syveno.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.example.detection.DetectionUtils;
import com.example.detection.dto.FindTcResultDto;
import com.syveno.utils.domain.SequenceInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
 * token, and hands back what the phone lacks. An unknown token gets the expired-token code. A
 * shared folder's results reach the user it was shared with; uploaded files are kept and served
 * back. The kit catalogue, the readers, the messages, notices, samples, tasks, standard cards,
 * products and trace codes are the server's own data, added through its entry methods; the
 * documents are a small PDF that it writes.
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
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, double[]> standardCards = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> traceCodes = new ConcurrentHashMap<>();
    private long version;
    /** The last sample number given out. */
    private int serialNumber;

    /** The kit of the catalogue: batch SN20260001, fitted curve concentration = 10 x T/C. */
    public static final String KIT_NUMBER = "SN20260001";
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
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = file(path);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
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
            case "api/user/changeHead.do": {
                JsonObject user = userById(uid);
                if (user == null || !files.containsKey(text(request, "headId"))) return result(FAILED, "no such picture");
                user.addProperty("portraitUrl", url() + "files/" + text(request, "headId"));
                return result(SUCCESS, "saved");
            }
            case "api/user/getUserSetting.do": {
                JsonObject user = userById(uid);
                if (user == null) return result(ACCOUNT_NOT_EXIST, "no such account");
                if (request.has("syncIndex") && !request.get("syncIndex").isJsonNull()) user.add("syncIndex", request.get("syncIndex"));
                JsonObject answer = result(SUCCESS, "");
                answer.add("syncIndex", user.has("syncIndex") ? user.get("syncIndex") : new JsonPrimitive(0));
                return answer;
            }
            case "api/user/loginOut.do":
            case "api/loggps/report.do":
            case "api/logdebug/insert.do":
            case "api/logerrormessage/insert.do":
            case "api/feedback.do":
            case "qy/api/sys/push/registerPush.do":
            case "qy/api/sys/push/updateStatus.do":
                return result(SUCCESS, "");
            case "api/sysMessage/readMessage.do": {
                for (JsonObject message : list("message", uid)) {
                    if (text(message, "id").equals(text(request, "messageId"))) message.addProperty("status", 1);
                }
                return result(SUCCESS, "read");
            }
            case "api/wx/getLoginConfig.do": {
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("appid", "wx-animal-detection");
                answer.addProperty("scope", "snsapi_userinfo");
                answer.addProperty("state", newId());
                return answer;
            }
            case "api/farmInfo/checkUserIsSalesman.do": {
                JsonObject user = userById(uid);
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("userIdentity", user != null && "1".equals(text(user, "platform")) ? "salesman" : "normal");
                return answer;
            }
            case "api/dict/query.do":
                return dict(text(request, "type"), text(request, "pid"));
            case "api/adginfo/view.do": {
                JsonObject info = traceCodes.get(text(request, "zsm"));
                if (info == null) return result(FAILED, "The trace code does not exist");
                JsonObject answer = info.deepCopy();
                answer.addProperty("resultCode", SUCCESS);
                return answer;
            }
            case "api/expert/listExpert.do": {
                String key = text(request, "searchKey");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject user : users.values()) {
                    if (!text(user, "uid").equals(uid) && (text(user, "nickname") + text(user, "mobile")).contains(key)) {
                        JsonObject expert = new JsonObject();
                        expert.addProperty("id", text(user, "uid"));
                        expert.addProperty("nickname", text(user, "nickname").isEmpty() ? text(user, "mobile") : text(user, "nickname"));
                        expert.addProperty("mobile", text(user, "mobile"));
                        found.add(expert);
                    }
                }
                return page(request, found, "userList");
            }
            case "api/work/listExtraHistory.do": {
                List<String> infos = new ArrayList<>();
                for (JsonObject folder : list("sync:commitWdList", uid)) {
                    String info = text(folder, "extraInfo");
                    if (text(folder, "type").equals(text(request, "type")) && !info.isEmpty() && !infos.contains(info)) infos.add(info);
                }
                JsonObject answer = result(SUCCESS, "");
                answer.add("infos", gson.toJsonTree(infos));
                return answer;
            }
            case "api/standard/health.do":
                return health(request);
            case "api/detectionResult/calculationById.do":
                return calculation(text(request, "detectionResultId"));
            case "api/sync/listBySerialNumber.do": {
                JsonObject answer = result(SUCCESS, "");
                JsonArray kits = new JsonArray();
                if (request.has("sequences") && request.getAsJsonArray("sequences").contains(kit().get("id"))) kits.add(kit());
                answer.add("sequenceList", kits);
                return answer;
            }
            case "api/customerInfo/GCJ02ToAddress.do": {
                String[] point = text(request, "gps").split(",");
                if (point.length != 2) return result(FAILED, "no coordinates");
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("gpsAddress", String.format(Locale.ROOT, "%.4f° N, %.4f° E", Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim())));
                return answer;
            }
            case "qy/api/jc/farmInfo/listBreedType.do":
                return names("breedTypes", BREED_TYPES);
            case "qy/api/jc/visitRecord/listVisitType.do":
                return names("visitTypes", VISIT_TYPES);
            case "qy/api/jc/result/detect.do":
                return companyDetection(uid, request.getAsJsonObject("entity"));
            case "qy/api/workflowTask/listWaiting.do":
            case "qy/api/workflowTask/listHistory.do": {
                int status = path.endsWith("listWaiting.do") ? 0 : 1;
                List<JsonObject> tasks = new ArrayList<>();
                for (JsonObject task : list("qy/api/workflowTask/", uid)) {
                    if (task.get("status").getAsInt() == status) tasks.add(task);
                }
                return page(request, tasks, "entityList");
            }
            case "api/sysInformationPublicity/listByPage.do":
                return page(request, "notice", "", "entityList");
            case "yk/api/api/jc/sample/selectById.do": {
                JsonObject answer = result(SUCCESS, "");
                JsonArray items = new JsonArray();
                for (JsonObject sample : list("qy/api/jc/sample/", uid)) {
                    if (text(sample, "id").equals(text(request, "id"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", text(sample, "id"));
                        item.addProperty("name", text(sample, "name"));
                        item.addProperty("ybNumber", text(sample, "serialNumber"));
                        items.add(item);
                    }
                }
                answer.add("entityList", items);
                return answer;
            }
            case "api/datashare/listUser.do":
            case "api/datashare/listWork.do":
            case "api/datashare/listProject.do":
            case "api/datashare/listData.do":
                return sharedWithMe(path.substring(path.lastIndexOf('/') + 1), uid, request);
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
            case "api/sysMessage/getCount.do": {
                int unread = 0;
                for (JsonObject message : list("message", uid)) {
                    if (message.get("status").getAsInt() == 0) unread++;
                }
                return String.valueOf(unread);
            }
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
            case "api/sync/sync.do":
                return accepted(uid, request);
            case "api/sampleGroup/getSerialnumber.do": {
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("serialNumber", String.format(Locale.ROOT, "S%06d", ++serialNumber));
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
                answer.addProperty("helpDocumentUrl", url() + "docs/help.pdf");
                answer.addProperty("adImageUrl", url() + "images/ad.png");
                answer.addProperty("adClickUrl", url() + "docs/help.pdf");
                return answer;
            }
            case "qy/api/getAppHomeInfo.do":
            case "qy/api/rms/appmenu/query.do":
                return menu();
            case "api/resultShare/shareWorkDirectory.do":
                request.addProperty("createTime", now());
                list("share", uid).add(request);
                markShared(uid, text(request, "workDirectoryId"), 1);
                return result(SUCCESS, "shared");
            case "api/resultShare/latestShare.do": {
                JsonObject answer = result(SUCCESS, "");
                Map<String, JsonObject> contacts = new LinkedHashMap<>();
                List<JsonObject> shares = list("share", uid);
                for (int i = shares.size() - 1; i >= 0; i--) {
                    JsonObject share = shares.get(i);
                    if (contacts.containsKey(text(share, "toUserMobile"))) continue;
                    JsonObject contact = new JsonObject();
                    JsonObject to = users.get(text(share, "toUserMobile"));
                    contact.addProperty("mobile", text(share, "toUserMobile"));
                    contact.addProperty("shareToUserName", to == null || text(to, "nickname").isEmpty() ? text(share, "toUserMobile") : text(to, "nickname"));
                    contact.addProperty("createTime", text(share, "createTime"));
                    contacts.put(text(share, "toUserMobile"), contact);
                }
                answer.add("shareList", gson.toJsonTree(contacts.values()));
                return answer;
            }
            case "api/resultShare/cancelShareWorkDirectory.do": {
                String folder = text(request, "workDirectoryId");
                if (!list("share", uid).removeIf(share -> text(share, "workDirectoryId").equals(folder))) return result(FAILED, "not shared");
                markShared(uid, folder, 0);
                return result(SUCCESS, "stopped");
            }
            default:
                return records(path, uid, request);
        }
    }

    private JsonObject register(JsonObject request) {
        String mobile = text(request, "mobile");
        if (mobile.isEmpty() || text(request, "password").isEmpty()) return result(EMPTY, "mobile and password needed");
        if (!text(request, "code").equals(codes.get(mobile))) return result(FAILED, "wrong verification code");
        if (users.containsKey(mobile)) return result(FAILED, "account exists");
        addUser(mobile, text(request, "password"), "0");
        JsonObject user = users.get(mobile);
        user.addProperty("nickname", text(request, "nickname"));
        user.addProperty("userType", 0);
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
        return page(request, list(resource, uid), field);
    }

    /** The page of the rows that the request asks for, under the field that its DTO reads. */
    private JsonObject page(JsonObject request, List<JsonObject> rows, String field) {
        JsonObject answer = result(SUCCESS, "");
        answer.add(field, gson.toJsonTree(slice(request, rows)));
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
        kit.addProperty("ext5", "[{\"name\":\"Manual\",\"url\":\"" + url() + "docs/manual.pdf\"}]");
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

    /** The company's menu: one item for each screen that the menu opens, in both languages. */
    private static final String[][][] MENU = {
            {{"客户管理", "Customers"}, {"养殖场", "Farms", "1"}, {"拜访记录", "Visits", "2"}, {"客户", "Customers", "3"}},
            {{"检测", "Detection"}, {"检测任务", "Detection tasks", "4"}, {"试剂盒", "Kits", "5"}, {"检测仪", "Readers", "7"},
                    {"检测目录", "Detection folders", "9"}, {"他人分享", "Shared with me", "11"}},
            {{"采样", "Sampling"}, {"野外采样", "Field sampling", "12"}, {"样品处理", "Sample processing", "13"},
                    {"样品查看", "Processed samples", "14"}, {"采样点与路线", "Sampling points", "15"}, {"本地样品", "Local samples", "24"}},
            {{"工单", "Work orders"}, {"工单任务", "Workflow tasks", "17"}, {"已处理的任务", "Processed tasks", "18"}, {"任务历史", "Task history", "20"}},
            {{"服务", "Services"}, {"产品", "Products", "6"}, {"消息", "Messages", "8"}, {"专家服务", "Expert service", "10"}}};

    private JsonObject menu() {
        JsonObject answer = result(SUCCESS, "");
        JsonArray groups = new JsonArray();
        for (String[][] items : MENU) {
            JsonObject group = new JsonObject();
            group.addProperty("name", items[0][0]);
            group.addProperty("eName", items[0][1]);
            JsonArray menus = new JsonArray();
            for (int i = 1; i < items.length; i++) {
                JsonObject menu = new JsonObject();
                menu.addProperty("id", items[i][2]);
                menu.addProperty("name", items[i][0]);
                menu.addProperty("eName", items[i][1]);
                menu.addProperty("type", Integer.parseInt(items[i][2]));
                menu.addProperty("flag", 1);
                menu.addProperty("display", 0);
                menus.add(menu);
            }
            group.add("menus", menus);
            groups.add(group);
        }
        answer.add("groups", groups);
        answer.add("images", new JsonArray());
        answer.add("infos", gson.toJsonTree(list("notice", "")));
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
        String resource = path.substring(0, slash).replace("yk/api/api/jc/sample/", "qy/api/jc/sample/");
        String action = path.substring(slash);
        String field = fields.get(resource);
        if (field == null) return null;
        List<JsonObject> list = list(resource, uid);
        JsonObject record = request.has("entity") && request.get("entity").isJsonObject() ? request.getAsJsonObject("entity") : request;
        if (action.startsWith("list") && resource.equals("qy/api/jc/result/")) {
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject r : list) {
                if (text(r, "sourceId").equals(text(request, "id"))) results.add(r);
            }
            return page(request, results, field);
        } else if (action.startsWith("list")) {
            return page(request, resource, uid, field);
        } else if (action.startsWith("save") || action.startsWith("update")) {
            String id = text(record, "id");
            list.removeIf(r -> !id.isEmpty() && text(r, "id").equals(id));
            JsonObject saved = record.deepCopy();
            if (id.isEmpty()) saved.addProperty("id", newId());
            saved.addProperty("userId", uid);
            saved.addProperty("permission", "update,delete,view");
            saved.addProperty("createTime", now());
            if (saved.has("contactAge")) {
                String age = text(saved, "contactAge").trim();
                saved.add("contactAge", age.matches("\\d+") ? new JsonPrimitive(Integer.parseInt(age)) : JsonNull.INSTANCE);
            }
            if (resource.equals("qy/api/jc/farmInfo/")) {
                saved.add("breedTypesList", named(BREED_TYPES, text(saved, "dictIds")));
            }
            if (resource.equals("qy/api/jc/visitRecord/")) {
                JsonArray images = new JsonArray();
                for (String image : text(saved, "images").split(",")) {
                    if (files.containsKey(image)) images.add(url() + "files/" + image);
                }
                saved.add("imgUrlList", images);
                for (JsonObject customer : list("qy/api/jc/customerInfo/", uid)) {
                    if (text(customer, "id").equals(text(saved, "customerInfoId"))) saved.addProperty("visitCustomerName", text(customer, "name"));
                }
                for (String[] type : VISIT_TYPES) {
                    if (type[0].equals(text(saved, "dictId"))) saved.addProperty("visitTypeName", type[1]);
                }
            }
            list.add(0, saved);
            return result(SUCCESS, "saved");
        } else if (action.startsWith("delete")) {
            String id = text(record, "id");
            return list.removeIf(r -> text(r, "id").equals(id)) ? result(SUCCESS, "deleted") : result(FAILED, "no such record");
        }
        return null;
    }

    /** A file that the server serves: an upload, a document, or the splash ad's picture. */
    private byte[] file(String path) {
        if (path.startsWith("files/")) return files.get(path.substring(6));
        if (path.startsWith("docs/")) return pdf("Animal Detection - " + path.substring(5).replace(".pdf", ""));
        if (path.equals("images/ad.png")) {
            try {
                return Files.readAllBytes(Paths.get("src/main/res/mipmap/splash_logo.png"));
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** A one-page PDF that says the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 16 Tf 24 100 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static final String[][] BREED_TYPES = {{"breed-1", "Sows"}, {"breed-2", "Fattening pigs"}, {"breed-3", "Piglets"}};
    private static final String[][] VISIT_TYPES = {{"visit-1", "On site"}, {"visit-2", "By phone"}};
    private static final String[][] DICT = {{"wk_animal_type_and_info", "", "animal-1", "Pig"}, {"wk_animal_type_and_info", "", "animal-2", "Cattle"},
            {"wk_animal_type_and_info_group", "animal-1", "group-1", "Sows"}, {"wk_animal_type_and_info_group", "animal-1", "group-2", "Piglets"},
            {"wk_animal_type_and_info_group", "animal-2", "group-3", "Calves"}, {"wk_food_sample_source", "", "source-1", "Farm"},
            {"wk_food_sample_source", "", "source-2", "Market"}, {"wk_sample_type", "", "type-1", "Serum"}, {"wk_sample_type", "", "type-2", "Blood"}};

    private JsonObject names(String field, String[][] names) {
        JsonObject answer = result(SUCCESS, "");
        answer.add(field, named(names, null));
        return answer;
    }

    /** The names as id and name items: all of them, or those whose ids the comma-joined ids hold. */
    private static JsonArray named(String[][] names, String ids) {
        List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
        JsonArray list = new JsonArray();
        for (String[] name : names) {
            if (wanted != null && !wanted.contains(name[0])) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", name[0]);
            item.addProperty("name", name[1]);
            list.add(item);
        }
        return list;
    }

    private JsonObject dict(String type, String pid) {
        JsonArray list = new JsonArray();
        for (String[] entry : DICT) {
            if (entry[0].equals(type) && (pid.isEmpty() || entry[1].equals(pid))) {
                JsonObject item = new JsonObject();
                item.addProperty("type", entry[0]);
                item.addProperty("pid", entry[1]);
                item.addProperty("id", entry[2]);
                item.addProperty("name", entry[3]);
                list.add(item);
            }
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("list", list);
        return answer;
    }

    /** The kit of the catalogue as the app's detection reads it. */
    private static SequenceInfo sequence(JsonObject kit) {
        JsonObject fields = kit.deepCopy();
        fields.remove("id");
        return new Gson().fromJson(fields, SequenceInfo.class);
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The chart of a synced result: its reader's curve worked out with its kit. */
    private JsonObject calculation(String resultId) {
        for (List<JsonObject> results : records.getOrDefault("sync:commitResultList", new HashMap<>()).values()) {
            for (JsonObject r : results) {
                if (text(r, "id").equals(resultId) && !text(r, "originalData").isEmpty()) {
                    JsonObject answer = result(SUCCESS, "");
                    answer.add("calculationResult", gson.toJsonTree(detect(text(r, "originalData"))));
                    return answer;
                }
            }
        }
        return result(FAILED, "no raw data for this result");
    }

    /** The reader's curve, as hex text, worked out with the catalogue's kit by the app's own detection. */
    private FindTcResultDto detect(String originalData) {
        return DetectionUtils.detect(hex(originalData), sequence(kit()), "en");
    }

    /**
     * A reader's check with a standard card: an unknown card is refused; a known one is named,
     * and the reader's reading of it passes when its T/C stands within the card's range.
     */
    private JsonObject health(JsonObject request) {
        double[] range = standardCards.get(text(request, "serialNumber"));
        if (range == null) return result(FAILED, "No standard card for this reader");
        if (text(request, "originalData").isEmpty()) return result(SUCCESS, "Standard card " + text(request, "serialNumber"));
        FindTcResultDto found = detect(text(request, "originalData"));
        double tc = found.getTc() == null ? 0 : found.getTc();
        String reading = String.format(Locale.ROOT, "T/C %.3f, expected %.3f to %.3f", tc, range[0], range[1]);
        return found.isStatus() && tc >= range[0] && tc <= range[1] ? result(SUCCESS, "The reader passed: " + reading) : result(FAILED, "The reader failed: " + reading);
    }

    /** A company's detection: worked out from the reader's curve with the catalogue's kit and kept. */
    private JsonObject companyDetection(String uid, JsonObject entity) {
        if (entity == null || !KIT_NUMBER.equals(text(entity, "sequenceNumberId"))) return result(FAILED, "unknown kit");
        FindTcResultDto found = detect(text(entity, "data"));
        JsonObject kept = new JsonObject();
        kept.addProperty("id", newId());
        kept.addProperty("sourceId", text(entity, "sourceId"));
        kept.addProperty("detection", text(entity, "detection"));
        kept.addProperty("concentration", found.getConcentration());
        kept.addProperty("tc", String.valueOf(found.getTc()));
        kept.addProperty("testProject", text(kit(), "testProject"));
        kept.addProperty("sequenceNumber", KIT_NUMBER);
        kept.addProperty("createTime", now());
        list("qy/api/jc/result/", uid).add(0, kept);
        JsonObject answer = result(SUCCESS, "");
        answer.add("entity", kept);
        return answer;
    }

    /** A folder's share, as the sharer's synced folder says it: the next sync brings the change down. */
    private synchronized void markShared(String uid, String folderId, int state) {
        for (JsonObject folder : list("sync:commitWdList", uid)) {
            if (text(folder, "id").equals(folderId)) {
                folder.addProperty("shareState", state);
                folder.addProperty("version", ++version);
            }
        }
    }

    /** What others shared with this user's phone number: the sharers, their folders, the kits, the results. */
    private JsonObject sharedWithMe(String what, String uid, JsonObject request) {
        JsonObject me = userById(uid);
        String mobile = me == null ? "" : text(me, "mobile");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject sharer : users.values()) {
            String from = text(sharer, "uid");
            if (what.equals("listWork.do") && !from.equals(text(request, "pid"))) continue;
            if (what.equals("listData.do") && !text(request, "userId").isEmpty() && !from.equals(text(request, "userId"))) continue;
            for (JsonObject share : list("share", from)) {
                String folder = text(share, "workDirectoryId");
                if (!text(share, "toUserMobile").equals(mobile)) continue;
                if (what.equals("listUser.do")) {
                    found.put(from, info(from, text(sharer, "nickname").isEmpty() ? text(sharer, "mobile") : text(sharer, "nickname")));
                    continue;
                }
                if (what.equals("listWork.do")) {
                    for (JsonObject f : list("sync:commitWdList", from)) {
                        if (text(f, "id").equals(folder)) found.put(folder, info(folder, text(f, "name")));
                    }
                    continue;
                }
                if (what.equals("listProject.do") && !folder.equals(text(request, "pid"))) continue;
                if (what.equals("listData.do") && !text(request, "workId").isEmpty() && !folder.equals(text(request, "workId"))) continue;
                for (JsonObject r : list("sync:commitResultList", from)) {
                    if (!text(r, "directoryId").equals(folder) || "1".equals(text(r, "deleteFlag"))) continue;
                    JsonObject kit = kit();
                    if (!text(kit, "id").equals(text(r, "reagentSequence"))) continue;
                    if (what.equals("listProject.do")) {
                        found.put(text(kit, "id"), info(text(kit, "id"), text(kit, "testProject")));
                    } else if (text(request, "projectId").isEmpty() || text(request, "projectId").equals(text(kit, "id"))) {
                        found.put(text(r, "id"), sharedResult(r, kit));
                    }
                }
            }
        }
        return page(request, new ArrayList<>(found.values()), what.equals("listData.do") ? "datas" : "infos");
    }

    private static JsonObject info(String id, String name) {
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        info.addProperty("name", name);
        return info;
    }

    private static JsonObject sharedResult(JsonObject r, JsonObject kit) {
        JsonObject data = new JsonObject();
        data.addProperty("id", text(r, "id"));
        data.addProperty("detection", text(r, "detection"));
        data.addProperty("concentration", text(r, "concentration"));
        data.addProperty("tc", text(r, "tc"));
        data.addProperty("createTime", text(r, "createTime"));
        data.addProperty("cxTime", String.valueOf(kit.get("cxTime").getAsInt()));
        data.addProperty("ybxsbs", String.valueOf(kit.get("ybxsbs").getAsInt()));
        data.addProperty("rangeMin", String.valueOf(kit.get("rangeMin").getAsFloat()));
        data.addProperty("rangeMax", String.valueOf(kit.get("rangeMax").getAsFloat()));
        for (String field : new String[]{"reference", "testProject", "testTarget", "unit", "description"}) {
            data.addProperty(field, text(kit, field));
        }
        data.addProperty("serialNumber", text(kit, "sequenceNumber"));
        data.addProperty("icon", "");
        return data;
    }

    /** A message to a user, unread. */
    public void addMessage(String mobile, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", newId());
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("msgType", 0);
        message.addProperty("status", 0);
        message.addProperty("createTime", now());
        list("message", text(users.get(mobile), "uid")).add(0, message);
    }

    /** A notice to every company user, for the menu's ticker and the announcements. */
    public void addNotice(String title, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", newId());
        notice.addProperty("infoTitle", title);
        notice.addProperty("infoContent", content);
        notice.addProperty("infoType", 1);
        notice.addProperty("url", "");
        notice.addProperty("createTime", now());
        list("notice", "").add(0, notice);
    }

    /** A product of the company's catalogue. */
    public void addProduct(String name, String code) {
        JsonObject product = new JsonObject();
        product.addProperty("id", newId());
        product.addProperty("testProject", name);
        product.addProperty("code", code);
        product.add("details", new JsonArray());
        product.add("attachments", new JsonArray());
        list("product", "").add(product);
    }

    /** A sample that a company user's field sampling took. */
    public void addSample(String mobile, String name, String serialNumber, String pointName) {
        JsonObject sample = new JsonObject();
        sample.addProperty("id", newId());
        sample.addProperty("name", name);
        sample.addProperty("serialNumber", serialNumber);
        sample.addProperty("source", pointName);
        sample.addProperty("pointName", pointName);
        sample.addProperty("collector", mobile);
        sample.addProperty("comPany", "");
        sample.addProperty("collectTime", now());
        sample.addProperty("createTime", now());
        sample.addProperty("permission", "update,delete,view");
        sample.addProperty("status", 0);
        list("qy/api/jc/sample/", text(users.get(mobile), "uid")).add(sample);
    }

    /** A sampling point of a company user. */
    public void addSamplingPoint(String mobile, String name, String location) {
        JsonObject point = new JsonObject();
        point.addProperty("id", newId());
        point.addProperty("name", name);
        point.addProperty("location", location);
        point.addProperty("userName", mobile);
        point.addProperty("permission", "update,delete,view");
        point.addProperty("updateTime", now());
        list("yk/api/api/jc/point/", text(users.get(mobile), "uid")).add(point);
    }

    /** A workflow task of a company user: status 0 waits to be handled, 1 is done. */
    public void addWorkflowTask(String mobile, String name, int status) {
        JsonObject task = new JsonObject();
        task.addProperty("id", newId());
        task.addProperty("name", name);
        task.addProperty("departmentName", "Quality");
        task.addProperty("description", name);
        task.addProperty("userName", mobile);
        task.addProperty("permission", "update,delete,view");
        task.addProperty("status", status);
        task.addProperty("createTime", now());
        list("qy/api/workflowTask/", text(users.get(mobile), "uid")).add(task);
    }

    /** A detection task of a company user, as the server's own task form makes it. */
    public void addDetectionTask(String mobile, String name) {
        JsonObject task = new JsonObject();
        task.addProperty("id", newId());
        task.addProperty("name", name);
        task.addProperty("remark", "");
        task.addProperty("userId", text(users.get(mobile), "uid"));
        task.addProperty("permission", "update,delete,view");
        task.addProperty("createTime", now());
        list("qy/api/jc/task/", text(users.get(mobile), "uid")).add(task);
    }

    /** A standard card, and the T/C range that a sound reader reads from it. */
    public void addStandardCard(String serialNumber, double tcMin, double tcMax) {
        standardCards.put(serialNumber, new double[]{tcMin, tcMax});
    }

    /** A trace code of a veterinary product. */
    public void addTraceCode(String code, String product, String maker) {
        JsonObject info = new JsonObject();
        info.addProperty("zsm", code);
        info.addProperty("cpmc", product);
        info.addProperty("scqy", maker);
        traceCodes.put(code, info);
    }

    /** A field of an account, as the user's profile or the company's setting of it has it. */
    public void setUserField(String mobile, String field, String value) {
        users.get(mobile).addProperty(field, value);
    }

    /** The sync upload: the user's changes, sealed with the key of the token that names the file. */
    private JsonObject upload(String path, byte[] body, String boundary) {
        if (path.startsWith("api/upload/")) {
            List<String> ids = new ArrayList<>();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (int name = text.indexOf("filename=\""); name >= 0; name = text.indexOf("filename=\"", name + 1)) {
                int start = text.indexOf("\r\n\r\n", name) + 4;
                String id = newId();
                files.put(id, text.substring(start, text.indexOf("\r\n--" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1));
                ids.add(id);
            }
            if (ids.isEmpty()) return result(FAILED, "no file");
            JsonObject answer = result(SUCCESS, "");
            answer.addProperty("id", String.join(",", ids));
            answer.addProperty("url", url() + "files/" + ids.get(0));
            return answer;
        }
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
        return accepted(token[0], request);
    }

    /** A sync taken in: its result waits under the id that the answer gives, for syncData.do. */
    private JsonObject accepted(String uid, JsonObject request) {
        String requestId = newId();
        syncResults.put(requestId, sync(uid, request));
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
                {"commitSampleNumberList", "localSampleNumberVersion", "updateSampleNumberList", "commitSampleNumberSuccessIds", "serverSPNumberVersion"},
                {"commitSampleGroupList", "localSampleGroupVersion", "updateSgList", "commitSgSuccessIds", "serverSgVersion"},
                {"commitSgSubList", "localSgSubVersion", "updateSgSubList", "commitSgSubSuccessIds", "serverSgSubVersion"}};
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("success", true);
        for (String[] kind : kinds) {
            List<JsonObject> kept = list("sync:" + kind[0], uid);
            JsonArray success = new JsonArray();
            JsonArray marked = new JsonArray();
            if (request.has(kind[0]) && request.get(kind[0]).isJsonArray()) {
                for (JsonElement e : request.getAsJsonArray(kind[0])) {
                    JsonObject record = e.getAsJsonObject();
                    String id = text(record, "id");
                    kept.removeIf(r -> text(r, "id").equals(id));
                    record.addProperty("version", ++version);
                    kept.add(record);
                    success.add(id);
                    // A folder shared before it arrived: the share marks it, and the phone hears of it.
                    if (kind[0].equals("commitWdList") && !"1".equals(text(record, "shareState"))
                            && list("share", uid).stream().anyMatch(share -> text(share, "workDirectoryId").equals(id))) {
                        record.addProperty("shareState", 1);
                        marked.add(id);
                    }
                }
            }
            long local = request.has(kind[1]) && !request.get(kind[1]).isJsonNull() ? request.get(kind[1]).getAsLong() : -1;
            JsonArray newer = new JsonArray();
            for (JsonObject r : kept) {
                if (r.get("version").getAsLong() > local && !success.contains(r.get("id")) || marked.contains(r.get("id"))) newer.add(r);
            }
            answer.add(kind[2], newer);
            answer.add(kind[3], success);
            answer.addProperty(kind[4], version);
        }
        return answer;
    }
}
