// Stand-in for the app's own servers, which are not here (main API, content, offline web apps,
// locale pack, code push, public files): one small HTTP server on loopback. Its state (users and
// passwords, captchas, sessions, catalog nodes, dashboards, messages, push devices, web apps and
// their code, code-push packages and reports, locales, files, contents) is kept in memory, loaded
// from replacement-server.json beside this file, and each answer is computed from the request and
// that state. The app reaches it when the system property nebula.server names it
// (com.tortarix.support.config.model.Hosts).
package com.tortarix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ReplacementServer {

    private static final String DATA = "replacement-server.json";
    private static final String TOKEN_HEADER = "TORTARIX-APP-TOKEN";
    private static final String JWT = "retailer-staff-jwt";
    private static final String CSRF_HEADER = "NativePages-CSRF";
    private static final int CONTENT_SUCCEED = 2;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject data;
    private final byte[] locales;
    private final Map<String, JsonObject> packages = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Long> captchaSentAt = new HashMap<>();
    private final Map<String, JsonObject> contents = new HashMap<>();
    private final Map<String, byte[]> contentFiles = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();

    /** Starts a server on 127.0.0.1; port 0 takes a free one. */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    private ReplacementServer(int port) throws IOException {
        InputStream in = ReplacementServer.class.getResourceAsStream(DATA);
        if (in == null) {
            in = new FileInputStream("stubs/com/tortarix/stubserver/" + DATA);
        }
        try {
            data = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        locales = data.get("locales").toString().getBytes(UTF_8);
        for (Map.Entry<String, JsonElement> deployment : data.getAsJsonObject("code_push").entrySet()) {
            for (JsonElement release : deployment.getValue().getAsJsonArray()) {
                packages.put(packageHash(release.getAsJsonObject()), release.getAsJsonObject());
            }
        }
        for (JsonElement e : data.getAsJsonArray("contents")) {
            JsonObject content = e.getAsJsonObject().deepCopy();
            byte[] bytes = bytes(content);
            content.remove(content.has("base64") ? "base64" : "text");
            content.addProperty("md5", hex("MD5", bytes));
            content.addProperty("status", CONTENT_SUCCEED);
            contents.put(content.get("urid").getAsString(), content);
            contentFiles.put(content.get("path").getAsString(), bytes);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "replacement-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    /** The value for the host setting, e.g. "http://127.0.0.1:41234". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Each request answered so far, as "METHOD uri -> status". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The code-push status reports received, each with its form fields and "kind" deploy or download. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The captcha last sent (by text message) to a phone number, or null. */
    public synchronized String captchaSentTo(String phone) {
        return captchas.get(phone);
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Answer header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Headers headers;
        final byte[] body;
        final Map<String, String> query;
        final Map<String, String> form;
        final String base;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = exchange.getRequestBody().readAllBytes();
            query = decode(exchange.getRequestURI().getRawQuery());
            String type = headers.getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(new String(body, UTF_8)) : Collections.<String, String>emptyMap();
            base = "http://" + headers.getFirst("Host");
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = answer(new Request(exchange));
        } catch (RuntimeException | IOException e) {
            answer = json(500, message(e.toString()));
        }
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
        answer.headers.forEach(exchange.getResponseHeaders()::add);
        if (answer.type != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.type);
        }
        boolean empty = answer.body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(answer.status, empty ? -1 : answer.body.length);
        if (!empty) {
            exchange.getResponseBody().write(answer.body);
        }
        exchange.close();
    }

    private synchronized Answer answer(Request r) throws IOException {
        switch (r.method + " " + r.path) {
            case "GET /updateCheck": return updateCheck(r);
            case "POST /reportStatus/deploy":
            case "POST /reportStatus/download": return report(r);
            case "GET /locales.json": return locales(r);
            case "POST /nebula_mobile/captcha.json": return captcha(r);
            case "POST /nebula_mobile/fast_mobile_auth.json": return auth(r);
            case "POST /nebula_mobile/logout.json": return logout(r);
            case "PUT /user_info/change_pwd.json": return changePassword(r);
            case "GET /app_catalog/nodes.json": return nodes(r, null);
            case "GET /tortarix_catalog/apps/data.json": return catalogApps(r);
            case "GET /dashboard/base_interfaces/load_dashboards.json":
                return user(r) == null ? signInFirst() : json(200, data.get("dashboards"));
            case "GET /notification/messages.json": return messages(r);
            case "GET /notification/messages/unread_count.json": return unreadCount(r);
            case "POST /notification/devices.json":
            case "POST /notification/devices/unregister.json": return device(r);
            case "GET /api/rbj/global/app_version/app_update": return appUpdate(r);
            case "POST /content_node/contents.json": return upload(r);
            default: break;
        }
        Matcher m;
        boolean get = r.method.equals("GET") || r.method.equals("HEAD");
        if (get && (m = match("/app_catalog/nodes/(\\d+)/children\\.json", r.path)) != null) {
            return nodes(r, Integer.valueOf(m.group(1)));
        }
        if (r.method.equals("POST") && (m = match("/v1/mobile/web_apps/([^/]+)\\.json", r.path)) != null) {
            return webApps(r, m.group(1));
        }
        if (get && (m = match("/packages/([0-9a-f]+)\\.zip", r.path)) != null && packages.containsKey(m.group(1))) {
            return new Answer(200, "application/zip", zip(packages.get(m.group(1))));
        }
        if (get && (m = match("/content_node/contents/(.+)\\.json", r.path)) != null) {
            JsonObject content = contents.get(m.group(1));
            return content == null ? json(404, message("没有这个内容")) : json(200, content);
        }
        if (get && (m = match("/content_node/contents/(.+)/access", r.path)) != null && contents.containsKey(m.group(1))) {
            return contentFile(r, contents.get(m.group(1)).get("path").getAsString());
        }
        if (get && r.path.startsWith("/content/")) {
            return contentFile(r, r.path.substring("/content".length()));
        }
        JsonObject file = data.getAsJsonObject("files").getAsJsonObject(r.path);
        if (get && file != null) {
            return new Answer(200, file.get("type").getAsString(), bytes(file));
        }
        return json(404, message("Not found: " + r.method + " " + r.path));
    }

    // code push: the newest release of the deployment for the app version, unless the client runs it

    private Answer updateCheck(Request r) throws IOException {
        JsonElement releases = data.getAsJsonObject("code_push").get(String.valueOf(r.query.get("deploymentKey")));
        if (releases == null) {
            return json(404, message("Unknown deployment key"));
        }
        String appVersion = r.query.get("appVersion");
        JsonObject release = null;
        for (JsonElement e : releases.getAsJsonArray()) {
            if (e.getAsJsonObject().get("appVersion").getAsString().equals(appVersion)) {
                release = e.getAsJsonObject();
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("appVersion", appVersion);
        info.addProperty("isAvailable", false);
        if (release != null) {
            String hash = packageHash(release);
            String label = release.get("label").getAsString();
            info.addProperty("label", label);
            info.addProperty("packageHash", hash);
            if (!hash.equals(r.query.get("packageHash")) && !label.equals(r.query.get("label"))) {
                info.addProperty("isAvailable", true);
                info.add("description", release.get("description"));
                info.add("isMandatory", release.get("isMandatory"));
                info.addProperty("downloadURL", r.base + "/packages/" + hash + ".zip");
                info.addProperty("packageSize", zip(release).length);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("updateInfo", info);
        return json(200, answer);
    }

    private Answer report(Request r) {
        if (!data.getAsJsonObject("code_push").has(String.valueOf(r.form.get("deploymentKey")))) {
            return json(404, message("Unknown deployment key"));
        }
        JsonObject report = new JsonObject();
        report.addProperty("kind", r.path.substring("/reportStatus/".length()));
        r.form.forEach(report::addProperty);
        reports.add(report);
        return new Answer(200, "text/plain", "OK".getBytes(UTF_8));
    }

    private static String packageHash(JsonObject release) {
        StringBuilder files = new StringBuilder();
        for (Map.Entry<String, JsonElement> file : files(release).entrySet()) {
            files.append(file.getKey()).append('\0').append(file.getValue().getAsString()).append('\0');
        }
        return hex("SHA-256", files.toString().getBytes(UTF_8));
    }

    private static byte[] zip(JsonObject release) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, JsonElement> file : files(release).entrySet()) {
                ZipEntry entry = new ZipEntry(file.getKey());
                entry.setTime(315532800000L);
                zip.putNextEntry(entry);
                zip.write(file.getValue().getAsString().getBytes(UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static Map<String, JsonElement> files(JsonObject release) {
        Map<String, JsonElement> files = new TreeMap<>();
        for (Map.Entry<String, JsonElement> file : release.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), file.getValue());
        }
        return files;
    }

    // locale pack, with its MD5 as ETag

    private Answer locales(Request r) {
        String etag = "\"" + hex("MD5", locales) + "\"";
        if (etag.equals(r.headers.getFirst("If-None-Match"))) {
            return new Answer(304, null, new byte[0]).header("ETag", etag);
        }
        return new Answer(200, "application/json; charset=utf-8", locales).header("ETag", etag);
    }

    // offline web apps: a code the client holds with the same md5 comes back without its source

    private Answer webApps(Request r, String backend) {
        JsonObject apps = data.getAsJsonObject("web_apps").getAsJsonObject(backend);
        if (apps == null) {
            return json(404, message("Unknown web app backend " + backend));
        }
        Map<String, String> held = new HashMap<>();
        JsonElement codes = r.json().get("webCodes");
        if (codes != null && codes.isJsonArray()) {
            for (JsonElement code : codes.getAsJsonArray()) {
                held.put(string(code.getAsJsonObject(), "name"), string(code.getAsJsonObject(), "md5"));
            }
        }
        JsonObject answer = apps.deepCopy();
        JsonArray sources = new JsonArray();
        for (JsonElement e : apps.getAsJsonArray("web_sources")) {
            String name = string(e.getAsJsonObject(), "name");
            String source = string(e.getAsJsonObject(), "source");
            String md5 = hex("MD5", source.getBytes(UTF_8));
            JsonObject out = new JsonObject();
            out.addProperty("name", name);
            if (!md5.equalsIgnoreCase(held.get(name))) {
                out.addProperty("md5", md5);
                out.addProperty("source", source);
            }
            sources.add(out);
        }
        answer.add("web_sources", sources);
        return json(200, answer);
    }

    // sign in by phone and captcha or by account and password; the session goes by its token

    private Answer captcha(Request r) {
        String phone = r.form.get("login");
        if (account("phone", phone) == null) {
            return json(404, message("该手机号未注册"));
        }
        int interval = data.get("captcha_interval").getAsInt();
        Long sentAt = captchaSentAt.get(phone);
        long wait = sentAt == null ? 0 : sentAt + interval * 1000L - System.currentTimeMillis();
        if (wait > 0) {
            return json(404, message(String.format("请%d秒后再获取验证码", (wait + 999) / 1000)));
        }
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        captchaSentAt.put(phone, System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("interval", interval);
        return json(200, answer);
    }

    private Answer auth(Request r) {
        JsonObject body = r.json();
        String login = string(body, "login");
        String password = string(body, "password");
        String channel = string(body, "channel");
        JsonObject account;
        if ("phone".equals(channel)) {
            account = account("phone", login);
            if (account == null) {
                return json(404, message("该手机号未注册"));
            }
            if (password == null || !password.equals(captchas.get(login))) {
                return json(404, message("验证码错误"));
            }
            captchas.remove(login);
        } else if ("account".equals(channel)) {
            account = account("name", login);
            if (account == null) {
                return json(404, message("用户不存在"));
            }
            if (!account.get("password").getAsString().equals(password)) {
                JsonObject error = message("密码错误");
                error.addProperty("code", "wrong_password");
                return json(404, error);
            }
        } else {
            return json(404, message("不支持的登录方式: " + channel));
        }
        String token = newToken();
        String csrf = newToken();
        sessions.put(token, account);
        JsonObject home = new JsonObject();
        home.add("action", action("web", object("path", data.get("home_path").getAsString())));
        JsonArray actions = new JsonArray();
        actions.add(action("RecordToken", object("token", token, "csrf", csrf)));
        actions.add(action("RecordInfo", contextInfo(account)));
        actions.add(action("Bundle", home));
        JsonObject sequence = new JsonObject();
        sequence.add("actions", actions);
        return json(200, action("Sequence", sequence))
                .header("Set-Cookie", JWT + "=" + token + "; Path=/")
                .header(CSRF_HEADER, csrf);
    }

    private JsonObject contextInfo(JsonObject account) {
        JsonObject org = data.getAsJsonObject("orgs").getAsJsonObject(account.get("org").getAsString());
        JsonObject info = new JsonObject();
        info.add("user", account.get("user"));
        info.add("org", org.get("org"));
        info.add("org_config", org.get("org_config"));
        info.add("menu", org.get("menu"));
        JsonArray roles = new JsonArray();
        for (JsonElement role : account.getAsJsonArray("roles")) {
            roles.add(data.getAsJsonObject("roles").get(role.getAsString()));
        }
        info.add("role", roles);
        JsonArray shops = account.getAsJsonArray("shops");
        info.addProperty("shop_size", shops.size());
        if (shops.size() == 1) {
            info.addProperty("shop_id", shops.get(0).getAsString());
            info.add("shop", data.getAsJsonObject("shops").get(shops.get(0).getAsString()));
        }
        return info;
    }

    private Answer logout(Request r) {
        for (String token : tokens(r)) {
            sessions.remove(token);
        }
        return json(200, message("已退出")).header("Set-Cookie", JWT + "=; Path=/; Max-Age=0");
    }

    private Answer changePassword(Request r) {
        JsonObject account = user(r);
        if (account == null) {
            return signInFirst();
        }
        String newPassword = r.form.get("new_password");
        if (!account.get("password").getAsString().equals(r.form.get("old_password"))) {
            return json(422, message("原密码错误"));
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return json(422, message("新密码不能为空"));
        }
        account.addProperty("password", newPassword);
        return json(200, action("nop", new JsonObject()));
    }

    // catalog, messages and devices of the signed-in user

    private Answer nodes(Request r, Integer parent) {
        if (user(r) == null) {
            return signInFirst();
        }
        JsonArray nodes = new JsonArray();
        boolean known = parent == null;
        for (JsonElement e : data.getAsJsonArray("catalog_nodes")) {
            JsonObject node = e.getAsJsonObject();
            known |= parent != null && node.get("id").getAsInt() == parent;
            if (isChild(node, parent)) {
                JsonObject out = node.deepCopy();
                out.remove("parent_id");
                nodes.add(out);
            }
        }
        return known ? json(200, nodes) : json(404, message("没有这个目录"));
    }

    private Answer catalogApps(Request r) {
        if (user(r) == null) {
            return signInFirst();
        }
        String id = r.query.get("id");
        Integer parent = id != null && id.matches("\\d+") ? Integer.valueOf(id) : null;
        String title = "全部应用";
        JsonArray datas = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("catalog_nodes")) {
            JsonObject node = e.getAsJsonObject();
            if (parent != null && node.get("id").getAsInt() == parent) {
                title = node.get("label").getAsString();
            }
            if (isChild(node, parent)) {
                boolean folder = node.get("type").getAsString().equals("AppCatalog::Folder");
                JsonObject params = new JsonObject();
                params.addProperty("node_type", folder ? "node" : "app");
                params.add("id", node.get("id"));
                JsonObject out = object("name", node.get("label").getAsString(), "url", node.get("url").getAsString());
                out.add("params", params);
                out.add("image", node.get("image"));
                datas.add(out);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("datas", datas);
        JsonArray titles = new JsonArray();
        titles.add(title);
        answer.add("titles", titles);
        return json(200, answer);
    }

    private static boolean isChild(JsonObject node, Integer parent) {
        JsonElement parentId = node.get("parent_id");
        return parent == null ? parentId == null : parentId != null && parentId.getAsInt() == parent;
    }

    private Answer messages(Request r) {
        JsonObject account = user(r);
        if (account == null) {
            return signInFirst();
        }
        List<JsonObject> mine = messagesOf(account);
        int perPage = r.query.containsKey("per_page") ? Integer.parseInt(r.query.get("per_page")) : 20;
        String lastId = r.query.get("last_id");
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject message : mine) {
            int id = message.get("id").getAsInt();
            if (lastId == null || ("false".equals(r.query.get("before")) ? id > Integer.parseInt(lastId) : id < Integer.parseInt(lastId))) {
                page.add(message);
            }
        }
        // the newest perPage, or after last_id with before=false the oldest perPage, oldest first
        page = "false".equals(r.query.get("before")) && lastId != null
                ? page.subList(0, Math.min(perPage, page.size()))
                : page.subList(Math.max(0, page.size() - perPage), page.size());
        JsonArray items = new JsonArray();
        for (JsonObject message : page) {
            JsonObject out = message.deepCopy();
            out.remove("user");
            items.add(out);
            if ("true".equals(r.query.get("read"))) {
                message.addProperty("read", true);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", mine.size());
        answer.add("items", items);
        return json(200, answer);
    }

    private Answer unreadCount(Request r) {
        JsonObject account = user(r);
        if (account == null) {
            return signInFirst();
        }
        int count = 0;
        for (JsonObject message : messagesOf(account)) {
            count += message.get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return json(200, answer);
    }

    private List<JsonObject> messagesOf(JsonObject account) {
        String name = account.getAsJsonObject("user").get("name").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            if (name.equals(string(e.getAsJsonObject(), "user"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparingInt(message -> message.get("id").getAsInt()));
        return mine;
    }

    private Answer device(Request r) {
        JsonObject account = user(r);
        if (account == null) {
            return signInFirst();
        }
        JsonObject body = r.json();
        String token = string(body, "token");
        if (token == null) {
            return json(422, message("缺少 token"));
        }
        if (r.path.endsWith("/unregister.json")) {
            devices.remove(token);
        } else {
            devices.put(token, account.getAsJsonObject("user").get("name").getAsString());
        }
        return json(200, body);
    }

    // app upgrade: forced 0 (optional) or 1 (forced) when a newer version is out, else 2 (none)

    private Answer appUpdate(Request r) {
        String version = r.query.get("app_version");
        JsonObject latest = null;
        for (JsonElement e : data.getAsJsonArray("app_versions")) {
            JsonObject candidate = e.getAsJsonObject();
            if (candidate.get("app_name").getAsString().equals(r.query.get("app_name"))
                    && candidate.get("app_type").getAsString().equals(r.query.get("app_type"))
                    && (latest == null || compareVersions(string(candidate, "app_version"), string(latest, "app_version")) > 0)) {
                latest = candidate;
            }
        }
        JsonObject answer = new JsonObject();
        if (latest != null && version != null && compareVersions(string(latest, "app_version"), version) > 0) {
            String file = string(latest, "file");
            JsonObject stored = data.getAsJsonObject("files").getAsJsonObject(file);
            answer.add("forced", latest.get("forced"));
            answer.addProperty("download_url", r.base + file);
            answer.add("version_log", latest.get("version_log"));
            answer.add("app_version", latest.get("app_version"));
            answer.addProperty("file_size", stored == null ? 0 : bytes(stored).length);
        } else {
            answer.addProperty("forced", 2);
            answer.addProperty("app_version", version);
        }
        return json(200, answer);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // contents: multipart upload, lookup by URID, files by path (with Range)

    private Answer upload(Request r) {
        Map<String, byte[]> parts = multipart(r);
        String urid = text(parts, "content[urid]");
        String path = text(parts, "content[path]");
        String md5 = text(parts, "content[md5]");
        byte[] file = parts.get("content[file]");
        if (urid == null || path == null || file == null) {
            return json(422, message("缺少 content[urid], content[path] 或 content[file]"));
        }
        if (contents.containsKey(urid)) {
            return new Answer(500, "text/plain; charset=utf-8", ("Content " + urid + " is already exist").getBytes(UTF_8));
        }
        String actual = hex("MD5", file);
        if (md5 != null && !md5.equalsIgnoreCase(actual)) {
            return json(422, message("md5 不一致"));
        }
        JsonObject content = object("original_filename", text(parts, "content[original_filename]"),
                "md5", actual, "path", path, "urid", urid);
        content.addProperty("status", CONTENT_SUCCEED);
        contents.put(urid, content);
        contentFiles.put(path, file);
        return json(201, content);
    }

    private Answer contentFile(Request r, String path) {
        byte[] file = contentFiles.get(path);
        if (file == null) {
            return json(404, message("没有这个文件"));
        }
        String type = URLConnection.guessContentTypeFromName(path);
        type = type == null ? "application/octet-stream" : type;
        Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(r.headers.getFirst("Range")));
        if (range.find() && Integer.parseInt(range.group(1)) < file.length) {
            int from = Integer.parseInt(range.group(1));
            byte[] rest = new byte[file.length - from];
            System.arraycopy(file, from, rest, 0, rest.length);
            return new Answer(206, type, rest).header("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        return new Answer(200, type, file);
    }

    private static Map<String, byte[]> multipart(Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.headers.getFirst("Content-Type")));
        if (!boundary.find()) {
            return parts;
        }
        for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (name.find() && part.endsWith("\r\n")) {
                parts.put(name.group(1), part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1));
            }
        }
        return parts;
    }

    private static byte[] bytes(JsonObject file) {
        return file.has("base64") ? Base64.getDecoder().decode(file.get("base64").getAsString())
                : file.get("text").getAsString().getBytes(UTF_8);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), UTF_8) : null;
    }

    // helpers

    private JsonObject account(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (value != null && value.equals(string(e.getAsJsonObject().getAsJsonObject("user"), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<String> tokens(Request r) {
        List<String> tokens = new ArrayList<>();
        tokens.add(r.headers.getFirst(TOKEN_HEADER));
        tokens.add(r.headers.getFirst(JWT));
        Matcher cookie = Pattern.compile("(?:^|;\\s*)" + JWT + "=([^;]*)").matcher(String.valueOf(r.headers.getFirst("Cookie")));
        tokens.add(cookie.find() ? cookie.group(1) : null);
        tokens.removeIf(token -> token == null || token.isEmpty());
        return tokens;
    }

    private JsonObject user(Request r) {
        for (String token : tokens(r)) {
            if (sessions.containsKey(token)) {
                return sessions.get(token);
            }
        }
        return null;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static Answer signInFirst() {
        return json(401, message("请先登录"));
    }

    private static Answer json(int status, JsonElement body) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static JsonObject message(String text) {
        return object("message", text);
    }

    private static JsonObject action(String name, JsonObject args) {
        JsonObject action = new JsonObject();
        action.addProperty("action", name);
        action.add("args", args);
        return action;
    }

    private static JsonObject object(String... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return values;
    }

    private static String hex(String algorithm, byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
