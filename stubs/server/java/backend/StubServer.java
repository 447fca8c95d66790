/*
 * Stands in for the app's backend, which can't be had: a small in-memory HTTP server (JDK
 * com.sun.net.httpserver + Gson) that answers every path the app calls, from its own state,
 * seeded from seed.json (class path "/seed.json", else stubs/server/data/seed.json).
 * Tests: StubServer s = StubServer.start(0); ApiHttpClient.API_URL = s.apiUrl(); ... s.stop();
 * On its own: java -cp <test-classes>:<gson.jar> backend.StubServer [port]   (8081 by default)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer implements HttpHandler {
    /** 种子数据里现成的登录账号 */
    public static final String LOGIN_PHONE = "13800000000";
    public static final String LOGIN_PASSWORD = "123456";
    public static final String LOGIN_UID = "10001";

    private static final Charset UTF8 = Charset.forName("UTF-8"), LATIN = Charset.forName("ISO-8859-1");
    private static final String[] TRADES = {"农业", "食品", "生物", "健康", "环保"};
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final int PAGE = 10;

    private final HttpServer server;
    private final List<JsonObject> users, groups, topics, insights, questions, replies, areas;
    private final Set<String> follows = new HashSet<String>(); // "关注者>被关注者"
    private final Map<String, String> codes = new HashMap<String, String>(); // 手机号 -> 验证码
    private final Map<String, byte[]> files = new HashMap<String, byte[]>(); // 上传的图片
    private final JsonObject version;
    private final Random random = new Random();

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/data/seed.json");
        JsonObject seed;
        try {
            seed = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
        } finally {
            in.close();
        }
        users = list(seed, "users");
        groups = list(seed, "groups");
        topics = list(seed, "topics");
        insights = list(seed, "insights");
        questions = list(seed, "questions");
        replies = list(seed, "replies");
        areas = list(seed, "areas");
        for (JsonElement f : seed.getAsJsonArray("follows"))
            follows.add(f.getAsJsonArray().get(0).getAsString() + ">" + f.getAsJsonArray().get(1).getAsString());
        version = seed.getAsJsonObject("version");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    /** 在 127.0.0.1 上启动，port 为 0 时取空闲端口 */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 供 ApiHttpClient.API_URL 使用的格式串 */
    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/%s";
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近发给该手机号的验证码（注册或找回密码），没有时为 null */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("backend stand-in: " + s.apiUrl());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI(); // "//app/x" 会被当成 authority "app" + 路径 "/x"
        String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                + uri.getPath()).replaceAll("/+", "/").replaceAll("^/|/$", "");
        int status = 200;
        byte[] out;
        String type = "application/json; charset=UTF-8";
        try {
            Map<String, Object> p = params(ex);
            synchronized (this) {
                out = files.get("/" + path);
                if (out != null) {
                    type = "image/jpeg";
                } else {
                    JsonElement r = answer(path, p);
                    if (r == null) {
                        status = 404;
                        r = fail("1", "未知接口: " + path);
                    }
                    out = r.toString().getBytes(UTF8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("1", String.valueOf(e)).toString().getBytes(UTF8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---------------------------------------------------------------- 请求参数

    /** 查询串、urlencoded 表单和 multipart 表单的参数；文件部分的值是 byte[] */
    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> p = new HashMap<String, Object>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        byte[] body = bo.toByteArray();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
            for (String part : new String(body, LATIN).split(Pattern.quote(b))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                byte[] v = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(LATIN);
                p.put(m.group(1), part.substring(0, h).contains("filename=") ? v : new String(v, UTF8));
            }
        } else {
            form(new String(body, UTF8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, Object> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String str(Map<String, Object> p, String k) {
        Object v = p.get(k);
        return v instanceof String ? ((String) v).trim() : "";
    }

    // ---------------------------------------------------------------- 各接口

    private JsonElement answer(String path, Map<String, Object> p) {
        String uid = str(p, "userId");
        JsonObject u = byId(uid);
        boolean zero = path.equals("app/attention/me") || path.equals("app/group/topic-list-find"); // 这两个从第 0 页起
        switch (path) {
            // ---- 账号
            case "app/login": {
                JsonObject a = find(users, "userName", str(p, "userName"));
                if (a == null || !s(a, "passWd").equals(str(p, "pwd"))) return fail("1", "用户名或密码错误");
                return ok(user(a), "登录成功");
            }
            case "app/login/social": {
                JsonObject a = find(users, "openId", str(p, "openId"));
                return a == null ? fail("2", "没有第三方登陆账户") : ok(user(a), "登录成功");
            }
            case "app/reg/social": {
                String openId = str(p, "openId");
                if (openId.isEmpty()) return fail("1", "缺少第三方账户");
                JsonObject a = find(users, "openId", openId);
                if (a == null) {
                    a = newUser(str(p, "nickName"), "", str(p, "avatar"));
                    a.addProperty("openId", openId);
                }
                return ok(user(a), "登录成功");
            }
            case "app/reg/verify": {
                String m = str(p, "mobile");
                if (m.isEmpty() || find(users, "userName", m) != null) return fail("1", "手机已注册");
                return ok(new JsonObject(), code(m));
            }
            case "app/reg": {
                String ph = str(p, "phone");
                if (ph.isEmpty() || find(users, "userName", ph) != null) return fail("1", "手机已注册");
                if (!str(p, "validate").equals(codes.get(ph))) return fail("3", "验证码错误");
                codes.remove(ph);
                JsonObject a = newUser(str(p, "nickName"), str(p, "trade"), str(p, "avatar"));
                a.addProperty("userName", ph);
                a.addProperty("passWd", str(p, "password"));
                return ok(user(a), "注册成功");
            }
            case "app/recover": {
                String ph = str(p, "account");
                return find(users, "userName", ph) == null ? fail("1", "该手机号未注册") : ok(new JsonObject(), code(ph));
            }
            case "app/password/reset": {
                String ph = str(p, "phone");
                JsonObject a = find(users, "userName", ph);
                if (a == null) return fail("1", "该手机号未注册");
                if (!str(p, "validate").equals(codes.get(ph))) return fail("3", "验证码错误");
                if (str(p, "password").isEmpty()) return fail("1", "密码不能为空");
                codes.remove(ph);
                a.addProperty("passWd", str(p, "password"));
                return ok(new JsonObject(), "密码重置成功");
            }
            // ---- 个人资料
            case "app/center/user":
                return u == null ? fail("1", "用户不存在") : ok(user(u), "查询成功");
            case "app/center/useravatar": {
                Object f = p.get("avatar");
                if (u == null || !(f instanceof byte[]) || ((byte[]) f).length == 0) return fail("1", "头像上传失败");
                String img = "/upload/avatar/" + uid + "_" + System.currentTimeMillis() + ".jpg";
                files.put(img, (byte[]) f);
                u.addProperty("image", img);
                return ok(new JsonObject(), img);
            }
            case "app/center/setindustry": {
                String t = str(p, "industryid");
                if (u == null || trade(t).isEmpty()) return fail("1", "行业不存在");
                u.addProperty("industryId", t);
                return ok(new JsonObject(), "修改成功");
            }
            case "app/center/usernick":
                if (u == null || str(p, "userNick").isEmpty()) return fail("1", "昵称不能为空");
                name(u, str(p, "userNick"));
                return ok(new JsonObject(), "修改成功");
            case "app/center/setdesc":
                if (u == null) return fail("1", "用户不存在");
                u.addProperty("singleDescription", str(p, "desc"));
                return ok(new JsonObject(), "修改成功");
            case "app/center/find":
                return wrap(where(users, catalog(p, o -> s(o, "industryId"), "recommend").and(o -> !s(o, "userId").equals(uid))),
                        p, zero, this::user, false);
            case "app/center/find-name": {
                String n = str(p, "name");
                return wrap(where(users, o -> s(o, "contactName").contains(n) || s(o, "nickName").contains(n)), p, zero, this::user, false);
            }
            // ---- 关注
            case "app/attention/me-all":
                return page(following(uid), p, zero, this::user);
            case "app/attention/me":
                return wrap(following(uid), p, zero, this::user, false);
            case "app/attention/fans":
                return wrap(where(users, o -> follows.contains(s(o, "userId") + ">" + uid)), p, zero, this::user, false);
            case "app/attention/new": {
                String to = str(p, "toUser");
                if (u == null || byId(to) == null || to.equals(uid)) return fail("1", "关注失败");
                follows.add(uid + ">" + to);
                return ok(new JsonObject(), "关注成功");
            }
            case "app/attention/un":
                if (u == null) return fail("1", "取消关注失败");
                follows.remove(uid + ">" + str(p, "unId"));
                return ok(new JsonObject(), "取消关注成功");
            // ---- 群组
            case "app/group/list":
                return page(where(groups, g -> uid.isEmpty() || has(g, "members", uid)), p, zero, g -> group(g, uid));
            case "app/group/list-find":
                return wrap(where(groups, catalog(p, g -> s(g, "groupTrade"), "recommend")), p, zero, g -> group(g, uid), false);
            case "app/group/list-name": {
                String n = str(p, "name");
                return wrap(where(groups, g -> s(g, "groupSubject").contains(n)), p, zero, g -> group(g, uid), false);
            }
            case "app/group/group-my":
                return wrap(where(groups, g -> has(g, "members", uid)), p, zero, g -> group(g, ""), false);
            case "app/group/groupbyid": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                return g == null ? fail("1", "群组不存在") : ok(group(g, uid), "查询成功");
            }
            case "app/group/users": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                return page(g == null ? new ArrayList<JsonObject>() : where(users, o -> has(g, "members", s(o, "userId"))), p, zero, this::user);
            }
            case "app/group/new": {
                String creater = str(p, "creater"), name = str(p, "groupName");
                if (byId(creater) == null || name.isEmpty()) return fail("1", "创建失败");
                String id = String.valueOf(next(groups, "groupId"));
                JsonObject g = new JsonObject();
                g.addProperty("groupId", id);
                g.addProperty("groupSubject", name);
                g.addProperty("groupDesc", str(p, "groupDesc"));
                g.addProperty("avatar", "");
                g.addProperty("creater", creater);
                g.addProperty("isApply", "1".equals(str(p, "isApply")) ? "1" : "0");
                g.addProperty("groupTrade", trade(str(p, "trade")).isEmpty() ? "1" : str(p, "trade"));
                g.addProperty("recommend", "0");
                g.add("members", new JsonArray());
                g.getAsJsonArray("members").add(creater);
                g.add("applicants", new JsonArray());
                if (p.get("avatar") instanceof byte[]) {
                    g.addProperty("avatar", "/upload/group/" + id + ".jpg");
                    files.put(s(g, "avatar"), (byte[]) p.get("avatar"));
                }
                groups.add(g);
                return ok(group(g, creater), "创建成功");
            }
            case "app/group/update": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                if (g == null) return fail("1", "群组不存在");
                g.addProperty("isApply", "1".equals(str(p, "isApply")) ? "1" : "0");
                return ok(new JsonObject(), "修改成功");
            }
            case "app/group/join": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                if (g == null || u == null) return fail("1", "加入失败");
                if (has(g, "members", uid)) return ok(new JsonObject(), "已是群成员");
                if ("1".equals(s(g, "isApply"))) {
                    if (!has(g, "applicants", uid)) g.getAsJsonArray("applicants").add(uid);
                    return ok(new JsonObject(), "已提交申请");
                }
                g.getAsJsonArray("members").add(uid);
                return ok(new JsonObject(), "已加入");
            }
            case "app/group/del-users": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                if (g == null) return fail("1", "群组不存在");
                for (String id : str(p, "users").split(",")) {
                    g.getAsJsonArray("members").remove(new JsonPrimitive(id.trim()));
                    g.getAsJsonArray("applicants").remove(new JsonPrimitive(id.trim()));
                }
                return ok(new JsonObject(), "删除成功");
            }
            case "app/group/pass": {
                JsonObject g = find(groups, "groupId", str(p, "groupId"));
                if (g == null || !g.getAsJsonArray("applicants").remove(new JsonPrimitive(uid))) return fail("1", "没有该用户的申请");
                g.getAsJsonArray("members").add(uid);
                return ok(new JsonObject(), "审核通过");
            }
            // ---- 话题
            case "app/group/topic-list":
                return page(newest(where(topics, t -> s(t, "groupId").equals(str(p, "groupId")))), p, zero, this::topic);
            case "app/group/topic-list-find":
                return page(newest(where(topics, catalog(p, t -> s(find(groups, "groupId", s(t, "groupId")), "groupTrade"), "isRecommend"))),
                        p, zero, this::topic);
            case "app/group/topic-new": {
                String desc = str(p, "topicDesc"), op = str(p, "operUser");
                if (find(groups, "groupId", str(p, "groupId")) == null || byId(op) == null || desc.isEmpty()) return fail("1", "发布失败");
                JsonObject t = new JsonObject();
                t.addProperty("topicId", next(topics, "topicId"));
                t.addProperty("groupId", Long.valueOf(str(p, "groupId")));
                t.addProperty("operUser", Long.valueOf(op));
                t.addProperty("topicDesc", desc);
                t.addProperty("addTime", System.currentTimeMillis());
                t.addProperty("isRecommend", "0");
                topics.add(t);
                return ok(new JsonObject(), "发布成功");
            }
            case "app/group/topic-my":
                return wrap(newest(where(topics, t -> s(t, "operUser").equals(uid))), p, zero, this::topic, true);
            case "app/group/topic-ats":
                return wrap(feed(topics, "operUser", uid), p, zero, this::topic, true);
            case "app/group/topic-info": {
                JsonObject t = find(topics, "topicId", str(p, "topicId"));
                return t == null ? fail("1", "话题不存在") : ok(topic(t), "查询成功");
            }
            case "app/group/topic-reply":
                return reply(topics, "topicId", str(p, "commonId"), uid, str(p, "topicUser"), str(p, "replyContent"), "");
            case "app/group/topic-reply-list":
                return wrap(repliesTo("topicId", str(p, "topicId")), p, zero, this::byUser, true);
            // ---- 见解
            case "app/insight/list-find":
                return wrap(newest(where(insights, catalog(p, o -> s(o, "industryId"), "isRecommend"))), p, zero, this::insight, true);
            case "app/insight/detail":
                return detail(insights, "blogId", str(p, "blogId"), this::insight);
            case "app/insight/reply":
                return reply(insights, "blogId", str(p, "blogId"), uid, str(p, "toUser"), str(p, "replyContent"), str(p, "title"));
            case "app/insight/replies":
                return wrap(repliesTo("blogId", str(p, "blogId")), p, zero, this::byUser, true);
            case "app/insight/my":
                return wrap(newest(where(insights, o -> s(o, "createBy").equals(uid))), p, zero, this::insight, true);
            case "app/insight/dynamic":
                return wrap(feed(insights, "createBy", uid), p, zero, this::insight, true);
            // ---- 问答
            case "app/question/list-find":
                return wrap(newest(where(questions, catalog(p, o -> s(o, "industryId"), "isRecommend"))), p, zero, this::byUser, true);
            case "app/question/detail":
                return detail(questions, "questionId", str(p, "questionId"), this::byUser);
            case "app/question/reply":
                return reply(questions, "questionId", str(p, "questionId"), uid, str(p, "questionUser"), str(p, "content"), str(p, "title"));
            case "app/question/replies":
                return wrap(repliesTo("questionId", str(p, "questionId")), p, zero, this::byUser, true);
            case "app/question/my":
                return wrap(newest(where(questions, o -> s(o, "userId").equals(uid))), p, zero, this::byUser, true);
            case "app/question/dynamic":
                return wrap(feed(questions, "userId", uid), p, zero, this::byUser, true);
            // ---- 地区
            case "app/center/arealist": {
                String parent = str(p, "areaId").isEmpty() ? "0" : str(p, "areaId");
                return page(where(areas, a -> s(a, "parentId").equals(parent)), p, zero, a -> a);
            }
            case "app/center/setarea": {
                JsonObject a = find(areas, "areaId", str(p, "areaId"));
                if (u == null || a == null) return fail("1", "地区不存在");
                u.addProperty("areaId", s(a, "areaId"));
                return ok(new JsonObject(), "设置成功");
            }
            case "app/lat": {
                double x = Double.parseDouble(str(p, "lnt")), y = Double.parseDouble(str(p, "lat"));
                JsonObject best = null;
                double d = Double.MAX_VALUE;
                for (JsonObject a : where(areas, a -> !"0".equals(s(a, "parentId")))) {
                    double dx = Double.parseDouble(s(a, "lng")) - x, dy = Double.parseDouble(s(a, "lat")) - y;
                    if (dx * dx + dy * dy < d) {
                        d = dx * dx + dy * dy;
                        best = a;
                    }
                }
                return best == null ? fail("1", "定位失败") : ok(best.deepCopy(), s(best, "areaName"));
            }
            case "app/version":
                return ok(version.deepCopy(), "最新版本 " + s(version, "versionName"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- 应答形状

    private static JsonObject ok(JsonObject o, String msg) {
        o.addProperty("success", "true");
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        o.addProperty("message", msg); // model.Result 直接从应答里读 code 和 message
        return o;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg); // model.Result 直接从应答里读 code 和 message
        return o;
    }

    /** 分页：有 page 参数时每页 10 条（zero 时第 0 页为首页，否则 page<=1 为首页），没有时全部 */
    private static JsonArray page(List<JsonObject> l, Map<String, Object> p, boolean zero, Function<JsonObject, JsonObject> f) {
        int from = 0, to = l.size();
        if (!str(p, "page").isEmpty()) {
            int n = Integer.parseInt(str(p, "page"));
            from = Math.min(l.size(), Math.max(0, zero ? n : n - 1) * PAGE);
            to = Math.min(l.size(), from + PAGE);
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : l.subList(from, to)) a.add(f.apply(o));
        return a;
    }

    /** {data:[...], num: 总数}；strNum 时 num 为数字串 */
    private static JsonObject wrap(List<JsonObject> l, Map<String, Object> p, boolean zero, Function<JsonObject, JsonObject> f, boolean strNum) {
        JsonObject o = new JsonObject();
        o.add("data", page(l, p, zero, f));
        if (strNum) o.addProperty("num", String.valueOf(l.size()));
        else o.addProperty("num", l.size());
        return o;
    }

    /** {data: 对象, relevantNum: "回复数"} */
    private JsonElement detail(List<JsonObject> l, String key, String id, Function<JsonObject, JsonObject> f) {
        JsonObject item = find(l, key, id);
        if (item == null) return fail("1", "内容不存在");
        JsonObject o = new JsonObject();
        o.add("data", f.apply(item));
        o.addProperty("relevantNum", String.valueOf(repliesTo(key, id).size()));
        return o;
    }

    private JsonObject user(JsonObject s) {
        JsonObject u = s.deepCopy();
        for (String k : Arrays.asList("passWd", "openId", "recommend", "areaId")) u.remove(k);
        String id = s(u, "userId");
        JsonObject a = find(areas, "areaId", s(s, "areaId"));
        u.addProperty("avatar", s(u, "image"));
        u.addProperty("trade", trade(s(u, "industryId")));
        u.addProperty("areaName", s(a, "areaName"));
        u.addProperty("attentionNum", following(id).size());
        u.addProperty("fansNum", follows.stream().filter(f -> f.endsWith(">" + id)).count());
        u.addProperty("emobId", id);
        u.addProperty("emobPwd", id);
        return u;
    }

    /** 群组；uid 为提问者：applyStatus 0 表示其申请待审核，isMember/isAdmin 也按其计算 */
    private JsonObject group(JsonObject s, String uid) {
        JsonObject g = s.deepCopy();
        for (String k : Arrays.asList("members", "applicants", "recommend")) g.remove(k);
        String id = s(g, "groupId");
        g.addProperty("emobGroupId", id);
        g.addProperty("topicNum", where(topics, t -> s(t, "groupId").equals(id)).size());
        g.addProperty("applyStatus", has(s, "applicants", uid) ? 0 : 1);
        g.addProperty("isMember", has(s, "members", uid) ? "1" : "0");
        g.addProperty("isAdmin", uid.equals(s(g, "creater")) ? "1" : "0");
        return g;
    }

    private JsonObject topic(JsonObject s) {
        JsonObject t = s.deepCopy(), owner = byId(s(t, "operUser"));
        t.addProperty("ownerName", s(owner, "contactName"));
        t.addProperty("ownerAvatar", s(owner, "image"));
        return t;
    }

    private JsonObject insight(JsonObject s) {
        return authored(s, "createBy");
    }

    /** 问答和回复：作者在 userId */
    private JsonObject byUser(JsonObject s) {
        return authored(s, "userId");
    }

    /** 补上作者名和头像 */
    private JsonObject authored(JsonObject s, String author) {
        JsonObject o = s.deepCopy(), a = byId(s(o, author));
        o.addProperty("userName", s(a, "contactName"));
        o.addProperty("avatar", s(a, "image"));
        return o;
    }

    // ---------------------------------------------------------------- 状态

    private JsonElement reply(List<JsonObject> l, String key, String id, String uid, String toUser, String content, String title) {
        if (find(l, key, id) == null || byId(uid) == null || content.isEmpty()) return fail("1", "回复失败");
        JsonObject r = new JsonObject();
        r.addProperty("replyId", next(replies, "replyId"));
        r.addProperty(key, Long.valueOf(id));
        r.addProperty("userId", uid);
        r.addProperty("toUser", toUser);
        r.addProperty("replyContent", content);
        r.addProperty("title", title);
        r.addProperty("addTime", System.currentTimeMillis());
        replies.add(r);
        return ok(new JsonObject(), "回复成功");
    }

    /** 某条内容的回复，新的在前 */
    private List<JsonObject> repliesTo(String key, String id) {
        return newest(where(replies, r -> !id.isEmpty() && s(r, key).equals(id)));
    }

    private List<JsonObject> following(String uid) {
        return where(users, o -> follows.contains(uid + ">" + s(o, "userId")));
    }

    /** 动态：本人和他关注的人发布的，新的在前 */
    private List<JsonObject> feed(List<JsonObject> l, String author, String uid) {
        return newest(where(l, o -> s(o, author).equals(uid) || follows.contains(uid + ">" + s(o, author))));
    }

    private JsonObject newUser(String nick, String trade, String image) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(next(users, "userId"));
        u.addProperty("userId", id);
        name(u, nick.isEmpty() ? "用户" + id : nick);
        u.addProperty("image", image);
        u.addProperty("singleDescription", "");
        u.addProperty("industryId", trade(trade).isEmpty() ? "" : trade);
        u.addProperty("areaId", "");
        users.add(u);
        return u;
    }

    private static void name(JsonObject u, String n) {
        char c = Character.toUpperCase(n.charAt(0));
        u.addProperty("nickName", n);
        u.addProperty("contactName", n);
        u.addProperty("firstLetters", c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
    }

    private String code(String phone) {
        if (!codes.containsKey(phone)) codes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return codes.get(phone);
    }

    private Predicate<JsonObject> catalog(Map<String, Object> p, Function<JsonObject, String> trade, String recKey) {
        String t = str(p, "trade");
        if ("1".equals(str(p, "recommend"))) return o -> "1".equals(s(o, recKey));
        return o -> t.isEmpty() || t.equals(trade.apply(o));
    }

    private static String trade(String id) {
        return id.matches("[1-5]") ? TRADES[id.charAt(0) - '1'] : "";
    }

    private JsonObject byId(String id) {
        return find(users, "userId", id);
    }

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> f) {
        return l.stream().filter(f).collect(Collectors.toList());
    }

    private static List<JsonObject> newest(List<JsonObject> l) {
        l.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        return l;
    }

    private static JsonObject find(List<JsonObject> l, String k, String v) {
        for (JsonObject o : l) if (!v.isEmpty() && s(o, k).equals(v)) return o;
        return null;
    }

    private static boolean has(JsonObject o, String k, String v) {
        return o.getAsJsonArray(k).contains(new JsonPrimitive(v));
    }

    private static long next(List<JsonObject> l, String k) {
        long m = 0;
        for (JsonObject o : l) m = Math.max(m, o.get(k).getAsLong());
        return m + 1;
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static List<JsonObject> list(JsonObject seed, String k) {
        List<JsonObject> l = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }
}
