// Stand-in for the school platform server (gateway, file server, big-data report) the launcher calls; only the paths the app calls, answered from the JSON files of a data folder.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * java stubs/server/AppServer.java [port] [dataDir]: listens on 127.0.0.1 (default port 8090, data folder
 * stubs/server/data). Errors are JSON {"code":status,"message":text} with that HTTP status; a request without a
 * valid "Authorization: Bearer token" (issued at login, kept in sessions.json) gets 401, except login and the
 * public paths. Reports it receives go to records/*.json, crash logs to logs/crash/, uploads to files/.
 */
public class AppServer {
    static Path dir;
    static final Object LOCK = new Object();
    static final List<Route> ROUTES = new ArrayList<>();

    record Req(HttpExchange ex, String method, String path, Map<String, String> q, byte[] raw, Map<String, Object> user) {
        String body() {
            return new String(raw, StandardCharsets.UTF_8);
        }

        Map<String, Object> json() {
            return obj(parse(body()));
        }
    }

    interface Handler {
        Object run(Req r, Matcher m) throws Exception;
    }

    record Route(String method, Pattern pattern, boolean open, Handler handler) {
    }

    static class Err extends RuntimeException {
        final int status;

        Err(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static void on(String method, String regex, boolean open, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(regex), open, handler));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        routes();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AppServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("AppServer on http://127.0.0.1:" + port + " data " + dir.toAbsolutePath());
    }

    static void routes() {
        // ---- account
        on("POST", "/api/v1/platform/login", true, (r, m) -> {
            Map<String, Object> b = r.json();
            String name = str(b.get("userName")), pwd = str(b.get("password"));
            for (Object o : list(load("users", "[]"))) {
                Map<String, Object> u = obj(o);
                if (!name.equalsIgnoreCase(str(u.get("accountName")))) continue;
                if (!pwd.equalsIgnoreCase(str(u.get("password")))) throw new Err(400, "用户名或密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                synchronized (LOCK) {
                    Map<String, Object> sessions = obj(load("sessions", "{}"));
                    Map<String, Object> session = new LinkedHashMap<>(Map.of("userId", u.get("userId"), "deviceId", str(b.get("deviceId")), "since", now()));
                    if (b.get("code") != null) session.put("code", b.get("code")); // 扫码登录: the QR's code and operator
                    if (b.get("operatorId") != null) session.put("operatorId", b.get("operatorId"));
                    sessions.put(token, session);
                    save("sessions", sessions);
                }
                Map<String, Object> account = new LinkedHashMap<>(u);
                account.remove("password");
                account.remove("securityQuestions");
                account.put("accessToken", token);
                account.put("timestampDTO", Map.of("dateTime", now()));
                return account;
            }
            throw new Err(400, "用户名或密码错误");
        });
        on("GET", "/api/v1/platform/users/(\\d+)/logout", false, (r, m) -> {
            long userId = self(r, m.group(1));
            synchronized (LOCK) {
                Map<String, Object> sessions = obj(load("sessions", "{}"));
                sessions.values().removeIf(v -> num(obj(v).get("userId")) == userId);
                save("sessions", sessions);
            }
            return Map.of("userId", Long.parseLong(m.group(1)), "loginStatus", 2);
        });
        on("GET", "/api/v1/users/(\\d+)", false, (r, m) -> {
            Map<String, Object> u = userById(list(load("users", "[]")), Long.parseLong(m.group(1)));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", u.get("userId"));
            e.put("mobile", u.get("phone"));
            e.put("securityQuestions", u.getOrDefault("securityQuestions", List.of()));
            return e;
        });
        // an avatar path relative to data/files is answered as this server's URL
        on("GET", "/api/v1/users/avatars", false, (r, m) -> {
            List<Object> avatars = list(obj(load("avatars", "{}")).getOrDefault(r.q.get("roles"), List.of()));
            for (Object a : avatars) {
                String path = str(obj(a).get("path"));
                if (!path.contains("://")) obj(a).put("path", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/" + path);
            }
            return avatars;
        });
        on("POST", "/api/v1/users/(\\d+)/avatars", false, (r, m) -> {
            Map<String, Object> b = r.json();
            synchronized (LOCK) {
                List<Object> users = list(load("users", "[]"));
                Map<String, Object> u = userById(users, self(r, m.group(1)));
                u.put("avatarPath", b.get("avatarPath"));
                u.put("avatarMd5", b.get("avatarMd5"));
                save("users", users);
            }
            return b;
        });
        // ---- password and security questions (passwords arrive as PasswordEncryptor text, are kept as MD5)
        on("PATCH", "/api/v1/users/(\\d+)/password", false, (r, m) -> {
            Map<String, Object> b = r.json();
            synchronized (LOCK) {
                List<Object> users = list(load("users", "[]"));
                Map<String, Object> u = userById(users, self(r, m.group(1)));
                if (!md5(decrypt(b.get("logonPassword"))).equalsIgnoreCase(str(u.get("password")))) throw new Err(400, "原密码不正确");
                u.put("password", md5(decrypt(b.get("newLogonPassword"))));
                save("users", users);
            }
            return Map.of("userId", Long.parseLong(m.group(1)));
        });
        // the code a user asks for to complete his info with a phone number: kept in records/sms.json, as the SMS it sends
        on("GET", "/api/v1/users/(\\d+)/completed/code", false, (r, m) -> {
            String mobile = r.q.getOrDefault("mobile", "");
            if (!mobile.matches("\\d{11}")) throw new Err(400, "手机号码不正确");
            Map<String, Object> sms = new LinkedHashMap<>(Map.of("userId", self(r, m.group(1)), "mobile", mobile,
                    "code", String.format("%06d", new Random().nextInt(1000000)), "sentAt", now()));
            synchronized (LOCK) {
                List<Object> all = list(load("records/sms", "[]"));
                all.add(sms);
                save("records/sms", all);
            }
            return Map.of("mobile", mobile);
        });
        // a fill-in with a mobile carries the last code sent to that mobile for the user; without one, three security questions
        on("PATCH", "/api/v1/users/(\\d+)/completed", false, (r, m) -> {
            Map<String, Object> b = r.json();
            if (b.get("mobile") != null) {
                String code = null;
                for (Object o : list(load("records/sms", "[]"))) {
                    if (str(obj(o).get("userId")).equals(m.group(1)) && str(obj(o).get("mobile")).equals(str(b.get("mobile")))) code = str(obj(o).get("code"));
                }
                if (!str(b.get("verifyCode")).equals(code)) throw new Err(400, "手机验证码不正确");
            } else if (list(b.getOrDefault("securityQuestions", List.of())).size() != 3) throw new Err(400, "请设置三个密保问题");
            synchronized (LOCK) {
                List<Object> users = list(load("users", "[]"));
                Map<String, Object> u = userById(users, self(r, m.group(1)));
                if (b.get("mobile") != null) u.put("phone", b.get("mobile"));
                if (b.get("securityQuestions") != null) u.put("securityQuestions", b.get("securityQuestions"));
                u.put("password", md5(decrypt(b.get("newPassword"))));
                u.put("completed", true);
                save("users", users);
            }
            return Map.of("completed", true);
        });
        on("GET", "/api/v1/users/questions", true, (r, m) -> {
            List<Object> out = new ArrayList<>();
            for (Object q : list(userByName(list(load("users", "[]")), r.q.get("logonName")).getOrDefault("securityQuestions", List.of()))) {
                out.add(obj(q).get("question"));
            }
            if (out.isEmpty()) throw new Err(400, "用户未设置安全问题");
            return out;
        });
        // right answers (in question order) give a reset token for PUT /api/v1/users/password
        on("POST", "/api/v1/users/questions/verify", true, (r, m) -> {
            List<Object> answers = list(parse(r.body()));
            synchronized (LOCK) {
                List<Object> users = list(load("users", "[]"));
                Map<String, Object> u = userByName(users, r.q.get("logonName"));
                List<Object> qs = list(u.getOrDefault("securityQuestions", List.of()));
                if (qs.isEmpty()) throw new Err(400, "用户未设置安全问题");
                for (int i = 0; i < qs.size(); i++) {
                    if (i >= answers.size() || !str(obj(qs.get(i)).get("answer")).equals(str(answers.get(i)))) throw new Err(400, "回答错误");
                }
                String token = UUID.randomUUID().toString();
                u.put("resetToken", token);
                save("users", users);
                return token;
            }
        });
        on("PUT", "/api/v1/users/password", true, (r, m) -> {
            Map<String, Object> b = r.json();
            synchronized (LOCK) {
                List<Object> users = list(load("users", "[]"));
                Map<String, Object> u = userByName(users, r.q.get("logonName"));
                if (str(b.get("token")).isEmpty() || !str(b.get("token")).equals(str(u.remove("resetToken")))) throw new Err(400, "验证已失效，请重新验证");
                u.put("password", md5(decrypt(b.get("newPassword"))));
                save("users", users);
            }
            return Map.of("logonName", r.q.get("logonName"));
        });
        // ---- remote assist: the assist a teacher published for the user (data/assists.json by user id), or nothing
        on("GET", "/api/v1/users/(\\d+)/devices/([^/]+)/assists", false, (r, m) -> {
            Object assist = obj(load("assists", "{}")).get(String.valueOf(self(r, m.group(1))));
            return assist != null ? assist : "";
        });
        // ---- apps
        on("GET", "/api/v1/users/(\\d+)/apps/?", false, (r, m) -> {
            List<Object> apps = list(obj(load("apps", "{}")).getOrDefault(String.valueOf(self(r, m.group(1))), List.of()));
            // a download path of this server's file store becomes its full address
            for (Object o : apps) {
                if (str(obj(o).get("downloadUrl")).startsWith("/")) obj(o).put("downloadUrl", "http://" + r.ex.getRequestHeaders().getFirst("Host") + obj(o).get("downloadUrl"));
            }
            return Map.of("applications", apps);
        });
        on("GET", "/api/v1/platform/(student|teacher)/(\\d+)/app/security/info", false, (r, m) -> {
            Object info = obj(load("security", "{}")).get(String.valueOf(self(r, m.group(2))));
            return info != null ? info : parse("{\"version\":0,\"blackListDTO\":{\"blacklist\":\"\",\"removedList\":\"\"},"
                    + "\"userAppConfigurationsDTO\":{\"configurations\":[]},\"userFirewallAppsDTO\":{\"applications\":[]},"
                    + "\"userSchoolFirewallBlacklistDTO\":{\"firewallBlacklist\":[]}}");
        });
        on("POST", "/api/v1/users/(\\d+)/devices/([^/]+)/tasks/result", false, (r, m) -> record("tasks_result", r, m));
        on("POST", "/api/v1/users/(\\d+)/devices/([^/]+)/apps/changes", false, (r, m) -> record("apps_changes", r, m));
        on("GET", "/api/v1/applications/([^/]+)/versions/(\\d+)/info", false, (r, m) -> {
            for (Object apps : obj(load("apps", "{}")).values()) {
                for (Object o : list(apps)) {
                    Map<String, Object> a = obj(o);
                    if ((m.group(1).equals(str(a.get("id"))) || m.group(1).equals(a.get("packageName")))
                            && m.group(2).equals(str(a.get("versionCode")))) return a;
                }
            }
            throw new Err(404, "应用版本不存在");
        });
        on("GET", "/api/v1/appLock/support", false, (r, m) -> load("applock", "[]"));
        // ---- messages, notices, classes, firewall, control policy
        on("GET", "/api/v1/pub/notice/(\\d+)", true, (r, m) -> {
            long time = Long.parseLong(r.q.getOrDefault("time", "0"));
            List<Object> out = new ArrayList<>();
            for (Object o : list(obj(load("messages", "{}")).getOrDefault(m.group(1), List.of()))) {
                if (num(obj(o).get("updateTime")) > time) out.add(o);
            }
            return out;
        });
        on("GET", "/api/v1/pub/platform/user/note/?", true, (r, m) -> {
            Object note = obj(load("notes", "{}")).get(r.q.get("schoolId"));
            if (note == null) throw new Err(404, "没有用户须知");
            return note;
        });
        // a font's fontUri relative to data/files is answered as this server's URL
        on("GET", "/api/v1/pub/platform/fonts/app", true, (r, m) -> {
            List<Object> fonts = list(load("fonts", "[]"));
            for (Object f : fonts) {
                String uri = str(obj(f).get("fontUri"));
                if (!uri.contains("://")) obj(f).put("fontUri", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/" + uri);
            }
            return fonts;
        });
        on("GET", "/api/v1/pub/versionChange/(\\d+)/(\\d+)/(\\d+)", true, (r, m) -> {
            Map<String, Object> res = obj(load("resources", "{}"));
            long version = Long.parseLong(m.group(3)), newest = version;
            List<String> codes = new ArrayList<>();
            for (Object o : list(res.getOrDefault("changes", List.of()))) {
                long v = num(obj(o).get("version"));
                if (v > version) {
                    codes.add(str(obj(o).get("dataCode")));
                    newest = Math.max(newest, v);
                }
            }
            return Map.of("dataCodes", String.join(",", codes), "intervalTime", num(res.getOrDefault("intervalTime", 300)), "version", newest);
        });
        on("GET", "/api/v1/pub/network/whitelist", true, (r, m) -> Map.of("networks", load("firewall", "[]")));
        on("GET", "/api/v1/platform/dateTime", true, (r, m) -> Map.of("dateTime", now()));
        on("GET", "/api/v1/platform/users/(\\d+)/(\\d+)/members", false, (r, m) -> {
            if (!m.group(1).equals(str(r.user.get("schoolId")))) throw new Err(403, "无权访问其他学校的数据");
            return members(m.group(2));
        });
        on("GET", "/api/v1/schools/teacher/students/grade/class", false, (r, m) -> {
            Map<String, Object> u = userById(list(load("users", "[]")), Long.parseLong(r.q.getOrDefault("userId", "0")));
            List<String> ids = Arrays.asList(str(u.get("classIds")).split(","));
            List<Object> out = new ArrayList<>();
            for (Object o : list(load("classes", "[]"))) {
                if (ids.contains(str(obj(o).get("classId")))) out.add(o);
            }
            return out;
        });
        on("GET", "/api/v1/config/policy", false, (r, m) -> load("policy", "{}"));
        // ---- control of a teacher's classes (data/control.json)
        on("GET", "/api/v1/curfews/(\\d+)", false, (r, m) ->
                section("curfews").getOrDefault(teacherOf(r, m.group(1)), Map.of("beginTime", 0, "endTime", 0, "version", 0)));
        on("POST", "/api/v1/curfews/(\\d+)", false, (r, m) -> putVersioned("curfews", teacherOf(r, m.group(1)), r.json(), "beginTime", "endTime"));
        on("GET", "/api/v1/forbidden/switches/(\\d+)", false, (r, m) -> {
            String type = r.q.getOrDefault("switchType", "1");
            return section("switches").getOrDefault(teacherOf(r, m.group(1)) + "-" + type, Map.of("switchType", num(type), "status", 2, "version", 0));
        });
        on("POST", "/api/v1/forbidden/switches/(\\d+)", false, (r, m) -> {
            Map<String, Object> b = r.json();
            return putVersioned("switches", teacherOf(r, m.group(1)) + "-" + num(b.get("switchType")), b, "switchType", "status");
        });
        on("GET", "/api/v1/forbidden/applications", false, (r, m) -> obj(load("control", "{}")).getOrDefault("applications", List.of()));
        on("GET", "/api/v1/forbidden/(\\d+)/detail", false, (r, m) -> {
            String classId = teacherOf(r, m.group(1));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("curfew", section("curfews").getOrDefault(classId, Map.of("beginTime", 0, "endTime", 0, "version", 0)));
            e.put("forbiddenSwitch", section("switches").getOrDefault(classId + "-1", Map.of("switchType", 1, "status", 2, "version", 0)));
            e.put("applications", obj(load("control", "{}")).getOrDefault("applications", List.of()));
            e.put("auth", Map.of("hasControlAuth", true));
            return e;
        });
        // the control in force for one student (the student himself or a teacher): curfew and periods of his classes
        on("GET", "/api/v1/forbidden/(\\d+)/fullDetail", false, (r, m) -> {
            Map<String, Object> student = userById(list(load("users", "[]")), Long.parseLong(m.group(1)));
            if (num(r.user.get("userType")) != 2 && num(r.user.get("userId")) != num(student.get("userId"))) {
                throw new Err(403, "无权查看该学生的管控");
            }
            List<String> classIds = Arrays.asList(str(student.get("classIds")).split(","));
            Map<String, Object> c = obj(load("control", "{}")), names = new HashMap<>();
            for (Object o : list(load("classes", "[]"))) names.put(str(obj(o).get("classId")), obj(o).get("className"));
            Map<String, Object> curfews = obj(c.getOrDefault("curfews", Map.of())), switches = obj(c.getOrDefault("switches", Map.of()));
            List<Object> fullCurfews = new ArrayList<>(), affectPeriods = new ArrayList<>(), fullPeriods = new ArrayList<>();
            for (String id : classIds) {
                if (curfews.get(id) == null) continue;
                Map<String, Object> f = new LinkedHashMap<>(obj(curfews.get(id)));
                f.put("className", names.get(id));
                fullCurfews.add(f);
            }
            for (Object o : list(c.getOrDefault("periods", List.of()))) {
                Map<String, Object> p = obj(o);
                String id = str(p.get("classId"));
                if (!classIds.contains(id)) continue;
                fullPeriods.add(p);
                Object sw = switches.get(id + "-1");
                if (num(p.get("status")) == 1 && sw != null && num(obj(sw).get("status")) == 1) affectPeriods.add(p);
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("affectCurfew", fullCurfews.isEmpty() ? null : fullCurfews.get(0));
            e.put("fullCurfews", fullCurfews);
            e.put("apps", c.getOrDefault("applications", List.of()));
            e.put("affectPeriods", affectPeriods);
            e.put("fullPeriods", fullPeriods);
            return e;
        });
        on("GET", "/api/v1/forbidden/periods", false, (r, m) -> {
            String classId = teacherOf(r, r.q.getOrDefault("classId", "")), pkg = r.q.getOrDefault("packageName", "");
            List<Object> out = new ArrayList<>();
            for (Object o : list(obj(load("control", "{}")).getOrDefault("periods", List.of()))) {
                if (classId.equals(str(obj(o).get("classId"))) && pkg.equals(obj(o).get("packageName"))) out.add(o);
            }
            return out;
        });
        on("POST", "/api/v1/forbidden/periods", false, (r, m) -> {
            Map<String, Object> b = r.json();
            teacherOf(r, str(b.get("classId")));
            synchronized (LOCK) {
                Map<String, Object> c = obj(load("control", "{}"));
                List<Object> periods = list(c.computeIfAbsent("periods", k -> new ArrayList<>()));
                long id = 1;
                for (Object o : periods) id = Math.max(id, num(obj(o).get("id")) + 1);
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("id", id);
                for (String f : List.of("classId", "className", "packageName", "beginTime", "endTime")) p.put(f, b.get(f));
                p.put("status", 1);
                p.put("version", 1);
                periods.add(p);
                save("control", c);
                return p;
            }
        });
        on("PUT", "/api/v2/forbidden/periods/(\\d+)", false, (r, m) -> {
            Map<String, Object> b = r.json();
            synchronized (LOCK) {
                Map<String, Object> c = obj(load("control", "{}"));
                Map<String, Object> p = period(r, c, m.group(1), num(b.get("version")));
                if (num(b.get("needCheck")) == 1 && num(b.get("status")) == 1) {
                    for (Object o : list(c.get("periods"))) {
                        Map<String, Object> other = obj(o);
                        if (other != p && num(other.get("status")) == 1 && str(other.get("classId")).equals(str(p.get("classId")))
                                && Objects.equals(other.get("packageName"), p.get("packageName"))
                                && dayTime(other.get("beginTime")) < dayTime(b.get("endTime")) && dayTime(b.get("beginTime")) < dayTime(other.get("endTime"))) {
                            return Map.of("code", 409, "stuList", members(str(p.get("classId"))));
                        }
                    }
                }
                for (String f : List.of("beginTime", "endTime", "status")) p.put(f, b.get(f));
                p.put("version", num(p.get("version")) + 1);
                save("control", c);
                return Map.of("code", 200, "stuList", List.of());
            }
        });
        on("DELETE", "/api/v1/forbidden/periods/(\\d+)", false, (r, m) -> {
            synchronized (LOCK) {
                Map<String, Object> c = obj(load("control", "{}"));
                list(c.get("periods")).remove(period(r, c, m.group(1), num(r.q.get("version"))));
                save("control", c);
                return Map.of("code", 200);
            }
        });
        // ---- device, signature, logs
        on("POST", "/api/v1/users/(\\d+)/devices", false, (r, m) -> record("devices", r, m));
        on("POST", "/api/v1/users/(\\d+)/clients/?", false, (r, m) -> record("clients", r, m));
        on("GET", "/api/v1/admin/platform/getAccessory", false, (r, m) -> {
            Map<String, Object> all = obj(load("accessories", "{}"));
            return all.getOrDefault(r.q.getOrDefault("model", ""), all.getOrDefault("default", List.of()));
        });
        on("POST", "/api/v1/admin/platform/signForDevice", false, (r, m) -> {
            Map<String, Object> b = r.json();
            if (!str(b.get("contactPhoneNumber")).matches("\\d{11}")) throw new Err(400, "联系人手机号不正确");
            if (num(b.get("userId")) != num(r.user.get("userId"))) throw new Err(403, "不能为其他用户签收");
            b.put("receivedAt", now());
            synchronized (LOCK) {
                List<Object> all = list(load("signatures", "[]"));
                all.add(b);
                save("signatures", all);
            }
            return Map.of("deviceStatus", 1);
        });
        on("GET", "/api/v1/admin/platform/getSignInStatus", false, (r, m) -> {
            String userId = r.q.getOrDefault("userId", ""), deviceId = r.q.getOrDefault("deviceId", "");
            int signed = 0;
            for (Object o : list(load("signatures", "[]"))) {
                if (userId.equals(str(obj(o).get("userId"))) && deviceId.equals(obj(o).get("deviceNumber"))) signed = 1;
            }
            Map<String, Object> u = userById(list(load("users", "[]")), Long.parseLong(userId.isEmpty() ? "0" : userId));
            return Map.of("deviceStatus", signed, "signInStatus", Boolean.TRUE.equals(u.get("signInRequired")) ? 1 : 0,
                    "partsStatus", u.getOrDefault("partsStatus", 0));
        });
        on("POST", "/api/v1/users/(\\d+)/devices/([^/]+)/logs/crash", false, (r, m) -> {
            self(r, m.group(1));
            Map<String, Object> b = r.json();
            Path file = dir.resolve("logs/crash/" + m.group(1) + "/" + safe(m.group(2)) + "-" + System.currentTimeMillis() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, json(b));
            return Map.of("file", dir.relativize(file).toString());
        });
        on("POST", "/XHFileServer/file/upload/([^/]+)", true, (r, m) -> upload(r, m.group(1)));
        on("GET", "/files/(.+)", true, (r, m) -> {
            Path file = dir.resolve("files").resolve(m.group(1)).normalize();
            if (!file.startsWith(dir.resolve("files")) || !Files.isRegularFile(file)) throw new Err(404, "文件不存在");
            return Files.readAllBytes(file);
        });
        on("POST", "/api/v1/xueqing/upload/homework/?", true, (r, m) -> record("bigdata_reports", r, m));
    }

    // ---------------------------------------------------------------- handling

    static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = request(ex);
            Object result = null;
            boolean pathFound = false;
            for (Route route : ROUTES) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathFound = true;
                if (!route.method.equals(r.method)) continue;
                if (!route.open && r.user == null) throw new Err(401, "登录已失效，请重新登录");
                result = route.handler.run(r, m);
                pathFound = false;
                break;
            }
            if (pathFound) throw new Err(405, "不支持的请求方法");
            if (result == null) throw new Err(404, "接口不存在: " + r.path);
            if (result instanceof byte[] bytes) {
                out = bytes;
                type = "application/octet-stream";
            } else if (result instanceof String s) {
                out = s.getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                out = json(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Err e) {
            status = e.status;
            out = json(Map.of("code", e.status, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = e instanceof NumberFormatException || e instanceof IndexOutOfBoundsException || e instanceof ClassCastException ? 400 : 500;
            out = json(Map.of("code", status, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    static Req request(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(dec(pair.substring(0, eq)), dec(pair.substring(eq + 1)));
            }
        }
        Map<String, Object> user = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) {
            Object session = obj(load("sessions", "{}")).get(auth.substring(7));
            if (session != null) user = userById(list(load("users", "[]")), num(obj(session).get("userId")));
        }
        return new Req(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), q, ex.getRequestBody().readAllBytes(), user);
    }

    /**
     * The user id of the path, which must be the caller's own.
     */
    static long self(Req r, String pathUserId) {
        if (num(r.user.get("userId")) != Long.parseLong(pathUserId)) throw new Err(403, "无权访问其他用户的数据");
        return Long.parseLong(pathUserId);
    }

    /**
     * The students of a class: [{id, name}].
     */
    static List<Object> members(String classId) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(load("users", "[]"))) {
            Map<String, Object> u = obj(o);
            if (num(u.get("userType")) == 1 && Arrays.asList(str(u.get("classIds")).split(",")).contains(classId)) {
                out.add(Map.of("id", u.get("userId"), "name", u.get("userName")));
            }
        }
        return out;
    }

    /**
     * The class id, when the caller is a teacher of that class; else 403 (the app then drops its control rights).
     */
    static String teacherOf(Req r, String classId) {
        if (num(r.user.get("userType")) != 2 || !Arrays.asList(str(r.user.get("classIds")).split(",")).contains(classId)) {
            throw new Err(403, "没有该班级的管控权限");
        }
        return classId;
    }

    static Map<String, Object> section(String name) {
        return obj(obj(load("control", "{}")).getOrDefault(name, new LinkedHashMap<>()));
    }

    /**
     * Replaces control.json section[key] with the given fields of the body, when the body's version is the stored one.
     */
    static Object putVersioned(String name, String key, Map<String, Object> body, String... fields) throws IOException {
        synchronized (LOCK) {
            Map<String, Object> c = obj(load("control", "{}"));
            Map<String, Object> sec = obj(c.computeIfAbsent(name, k -> new LinkedHashMap<>()));
            long version = sec.get(key) == null ? 0 : num(obj(sec.get(key)).get("version"));
            if (num(body.get("version")) != version) throw new Err(409, "数据已被修改，请刷新后重试");
            Map<String, Object> next = new LinkedHashMap<>();
            for (String f : fields) next.put(f, body.get(f));
            next.put("version", version + 1);
            sec.put(key, next);
            save("control", c);
            return next;
        }
    }

    /**
     * A stored period the caller may change, at the given version.
     */
    static Map<String, Object> period(Req r, Map<String, Object> control, String id, long version) {
        for (Object o : list(control.getOrDefault("periods", List.of()))) {
            Map<String, Object> p = obj(o);
            if (!id.equals(str(p.get("id")))) continue;
            teacherOf(r, str(p.get("classId")));
            if (num(p.get("version")) != version) throw new Err(409, "数据已被修改，请刷新后重试");
            return p;
        }
        throw new Err(404, "课时不存在");
    }

    /**
     * A period's time of day (periods repeat daily, whatever date their time stamp carries).
     */
    static long dayTime(Object time) {
        return Math.floorMod(num(time), 24 * 60 * 60 * 1000L);
    }

    static Map<String, Object> userByName(List<Object> users, String name) {
        for (Object o : users) {
            if (str(obj(o).get("accountName")).equalsIgnoreCase(String.valueOf(name))) return obj(o);
        }
        throw new Err(404, "用户不存在");
    }

    /**
     * The app's password encryption undone: base64url of (text bytes XOR java.util.Random(seed) bytes) + 8-byte seed.
     */
    static String decrypt(Object text) {
        byte[] all = Base64.getUrlDecoder().decode(str(text));
        if (all.length <= 8) throw new Err(400, "密码格式错误");
        Random rand = new Random(java.nio.ByteBuffer.wrap(all, all.length - 8, 8).getLong());
        byte[] key = new byte[1];
        for (int i = 0; i < all.length - 8; i++) {
            rand.nextBytes(key);
            all[i] ^= key[0];
        }
        return new String(all, 0, all.length - 8, StandardCharsets.UTF_8);
    }

    static String md5(String s) throws Exception {
        return String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    static Map<String, Object> userById(List<Object> users, long userId) {
        for (Object o : users) {
            if (num(obj(o).get("userId")) == userId) return obj(o);
        }
        throw new Err(404, "用户不存在");
    }

    /**
     * Keeps a report (JSON body, path ids, query) in data/records/name.json.
     */
    static Object record(String name, Req r, Matcher m) throws IOException {
        if (m.groupCount() > 0 && m.group(1).matches("\\d+") && r.path.startsWith("/api/v1/users/")) self(r, m.group(1));
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("path", r.path);
        rec.put("query", new TreeMap<>(r.q));
        rec.put("osDisplay", r.ex.getRequestHeaders().getFirst("osDisplay"));
        rec.put("receivedAt", now());
        rec.put("body", parse(r.body()));
        synchronized (LOCK) {
            List<Object> all = list(load("records/" + name, "[]"));
            all.add(rec);
            save("records/" + name, all);
        }
        Object body = rec.get("body");
        return Map.of("count", body instanceof List<?> l ? l.size() : 1);
    }

    /**
     * A multipart upload (part "file", optional part "path"): kept under data/files/code/path/md5/name, so each
     * distinct content has its own address; answers its URL.
     */
    static Object upload(Req r, String code) throws Exception {
        String ct = String.valueOf(r.ex.getRequestHeaders().getFirst("Content-Type"));
        int b = ct.indexOf("boundary=");
        if (b < 0) throw new Err(400, "需要 multipart/form-data");
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        String fileName = null, sub = "", content = null;
        for (String part : text.split("--" + ct.substring(b + 9).replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head), value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (name.group(1).equals("file") && file.find()) {
                fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                content = value;
            } else if (name.group(1).equals("path")) {
                sub = value;
            }
        }
        if (fileName == null || content.isEmpty()) throw new Err(400, "没有上传文件");
        byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
        String md5 = HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(bytes));
        String rel = safe(code) + "/" + (sub.isEmpty() ? "" : sub.replaceAll("[^\\w/.-]", "_").replace("..", "_") + "/") + md5 + "/" + safe(fileName);
        Path target = dir.resolve("files").resolve(rel);
        Files.createDirectories(target.getParent());
        Files.write(target, bytes);
        return "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/" + rel;
    }

    // ---------------------------------------------------------------- data files

    static Object load(String name, String empty) {
        synchronized (LOCK) {
            try {
                Path p = dir.resolve(name + ".json");
                return parse(Files.exists(p) ? Files.readString(p) : empty);
            } catch (IOException e) {
                throw new Err(500, "读取数据失败: " + name);
            }
        }
    }

    static void save(String name, Object value) throws IOException {
        Path p = dir.resolve(name + ".json");
        Files.createDirectories(p.getParent());
        // Written beside the file and moved over it, so a reader never sees it half written.
        Path part = Files.createTempFile(p.getParent(), p.getFileName().toString(), ".part");
        Files.writeString(part, json(value) + "\n");
        Files.move(part, p, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String safe(String s) {
        return s.replaceAll("[^\\w.-]", "_");
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        if (!(o instanceof Map)) throw new Err(400, "需要 JSON 对象");
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        if (!(o instanceof List)) throw new Err(400, "需要 JSON 数组");
        return (List<Object>) o;
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : String.valueOf(o);
    }

    static long num(Object o) {
        return o instanceof Number n ? n.longValue() : o == null || str(o).isEmpty() ? 0 : Long.parseLong(str(o));
    }

    // ---------------------------------------------------------------- minimal JSON

    static Object parse(String s) {
        int[] i = {0};
        Object v = value(s, i);
        ws(s, i);
        if (i[0] != s.length()) throw new Err(400, "JSON 格式错误");
        return v;
    }

    static void ws(String s, int[] i) {
        while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++;
    }

    static Object value(String s, int[] i) {
        ws(s, i);
        if (i[0] >= s.length()) throw new Err(400, "JSON 格式错误");
        char c = s.charAt(i[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            i[0]++;
            ws(s, i);
            if (s.charAt(i[0]) == '}') { i[0]++; return m; }
            do {
                ws(s, i);
                String key = string(s, i);
                ws(s, i);
                if (s.charAt(i[0]++) != ':') throw new Err(400, "JSON 格式错误");
                m.put(key, value(s, i));
                ws(s, i);
            } while (s.charAt(i[0]++) == ',');
            if (s.charAt(i[0] - 1) != '}') throw new Err(400, "JSON 格式错误");
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            i[0]++;
            ws(s, i);
            if (s.charAt(i[0]) == ']') { i[0]++; return l; }
            do {
                l.add(value(s, i));
                ws(s, i);
            } while (s.charAt(i[0]++) == ',');
            if (s.charAt(i[0] - 1) != ']') throw new Err(400, "JSON 格式错误");
            return l;
        }
        if (c == '"') return string(s, i);
        int b = i[0];
        while (i[0] < s.length() && ",]} \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String t = s.substring(b, i[0]);
        return switch (t) {
            case "true" -> true;
            case "false" -> false;
            case "null" -> null;
            default -> t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
        };
    }

    static String string(String s, int[] i) {
        if (s.charAt(i[0]++) != '"') throw new Err(400, "JSON 格式错误");
        StringBuilder b = new StringBuilder();
        char c;
        while ((c = s.charAt(i[0]++)) != '"') {
            if (c != '\\') { b.append(c); continue; }
            c = s.charAt(i[0]++);
            switch (c) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                default -> b.append(c);
            }
        }
        return b.toString();
    }

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    static void write(StringBuilder b, Object o) {
        if (o instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                quote(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (o instanceof List<?> l) {
            b.append('[');
            String sep = "";
            for (Object e : l) {
                b.append(sep);
                write(b, e);
                sep = ",";
            }
            b.append(']');
        } else if (o instanceof String s) {
            quote(b, s);
        } else if (o instanceof Double d && d == Math.rint(d) && !d.isInfinite()) {
            b.append(d.longValue());
        } else {
            b.append(o);
        }
    }

    static void quote(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        b.append('"');
    }
}
