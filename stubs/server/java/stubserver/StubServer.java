/*
 * STAND-IN for the app's backend, which can't be had: a small working server on the JDK alone
 * (com.sun.net.httpserver), written from what the app's callers send and what its handlers read.
 * It keeps real state in memory (users, sessions, SMS codes, cars and their read marks, posts,
 * bookings, uploaded images) on top of the seed data file, and answers every path the app calls.
 *
 * Start (from the repository root, Java 17 single-file launch):
 *     java stubs/server/java/stubserver/StubServer.java
 * In-process (tests): StubServer s = StubServer.start(0); ... s.port(), s.baseUrl(),
 *     s.lastSmsCode("13800000000"), s.bookings(), s.stop().   start(0) takes any free port.
 *
 * Settings: stubs/server/server.properties (port = 8089, qnak = stubak, qnsk = stubsk,
 * seed = stubs/server/seed.json), each overridable with -Dport=... -Dqnak=... -Dqnsk=... -Dseed=...
 * Seed: stubs/server/seed.json; a string "yyyy-MM-dd HH:mm" in it is read as epoch seconds
 * (Asia/Shanghai), "${base}" as this server's http://127.0.0.1:<port>/.
 * Seed logins: 13800000000 / 123456 (cars 苏D12345, 苏DA8Z66), 13900000001 / 654321,
 * 13700000002 / 111111 (no maintenance service: users[].carmaintain 0). Plates + engine numbers: 苏D12345 B6503521, 苏DA8Z66 C9876543,
 * 苏D6N321 E2025061, 苏D00000 F0000001 (no tickets), 苏D5K808 G5550808 (one ticket without a place: latitude02 1).
 *
 * Protocol: GET with URL-encoded query parameters (a POST form body is read too). Every reply is
 * {"error": n, "errormsg": "...", "result": ...}; error > 0 is a failure:
 *   1 not logged in, 2 wrong user name or password, 3 wrong or no verification code,
 *   4 engine number does not match the plate, 5 phone number already registered,
 *   6 plate too short or unknown, 7 no such item, 8 needs a registered user, 9 bad parameter.
 * Sessions: the first reply to a request without cookie sets "SID=..."; the app replays it.
 * An unknown SID is adopted as a new session. Registering on a guest session keeps its cars.
 * "_zip" encoding: "result" is a JSON string = Base64 (standard, no line breaks) of the GZIP of
 * the UTF-8 JSON text; always on 2/login(.php|_zip.php), changeuser(.php|_zip.php),
 * forgotpasswordverify.php, carmaintain/cardata.php, custom/regiondidchanged_zip.php.
 *
 * Reply fields chosen (the rest as each handler in src/main/java reads them):
 *   login reply: haswebview, webviewimage, webview, webviewsharetitle, webviewsharecontent,
 *     webviewshareimage, isregistered (bool), username, password, nickname, sex, birthday,
 *     avatar, homebackground, isnotify, isnotification, issms, isscorestatistics, weather{},
 *     aqi{aqi, quality, rank (0-based), total}, washing{score, scoredesc, desc, weathers[6]},
 *     contents[unread car tips], hasnotification, travelimagepath, carmaintain, hascarmaintain,
 *     curcarid, cars[{carid, carnumber, enginenumber, isvalid, updatetime, tickets[31 fields]}].
 *   registerverify.php {username, password, isregistered: 1}; forgotpassword.php {code 0 | 1};
 *   modifypassword.php / modifyusernameverify.php {username, password};
 *   post/updateprofile.php {nickname, sex, birthday}; post/profilefeedback.php {avatar,
 *   homebackground}; post/profile.php {userid, nickname, sex, avatar, homebackground,
 *   activities[]}; 2/loadimage.php [the user's tickets that have a photo].
 *   Posts and feed items (read into string maps by the app) carry every value as a JSON string:
 *   post {id, userid, username, nickname, sex, avatar, content, posttime, toid, tonickname};
 *   feed item {id, avatar, isread, fromusername, fromnickname, toid, tonickname, itemtitle,
 *   itemid, postid, posttime, forum (0 notification, 1 trip)}. Notification list "posts" and trip
 *   "characteristics" are JSON text inside a string.
 * Images: GET /img/<bucket>/<key>[?...] -> an uploaded image as uploaded, or for a key named in
 *   the seed (also "big_" + icon, brand imagepath + ".png") a placeholder PNG: one solid disc, a
 *   colour per bucket; else 404. POST /upload (multipart token, key, file): token = qnak ":"
 *   base64url(HMAC-SHA1(qnsk, policy)) ":" policy, policy = base64url JSON {scope, deadline,
 *   callbackUrl, callbackBody}; bad or expired token -> HTTP 401 {"error":401}; the image is
 *   stored under the last path segment of scope + key, "$(key)" in callbackBody is replaced, the
 *   callback is POSTed as a form and its reply is the upload's reply. GET /web/<page> (privacy.html,
 *   event.html) from the seed.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final List<String> BUCKETS = List.of("avatar", "carbrands", "carstore", "content", "homebackground",
            "notification", "other", "ticket", "ticketcategoryicon", "travelcontents", "travelinfo");
    static final int[] COLOURS = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B, 0xD81B60,
            0x6D4C41, 0x3949AB, 0xC0CA33, 0x546E7A};
    static final Set<String> IMAGE_FIELDS = Set.of("imagepath", "icon", "image", "avatar", "homebackground",
            "webviewimage", "webviewshareimage", "travelimagepath");
    static final Set<String> ZIPPED = Set.of("2/login.php", "2/login_zip.php", "changeuser.php", "changeuser_zip.php",
            "forgotpasswordverify.php", "carmaintain/cardata.php", "custom/regiondidchanged_zip.php");

    static final class User {
        int id, sex = 1, curcarid, carmaintain = 1;
        String username = "", password = "", nickname = "", avatar = "", homebackground = "";
        long birthday, activityRead, notificationsSeen;
        boolean registered, isnotify = true, isnotification = true, issms = true, isscorestatistics = true, seenMaintain;
        final List<Car> cars = new ArrayList<>();
        final Set<String> readContents = new HashSet<>();
    }

    static final class Car {
        int carid;
        String carnumber, enginenumber;
        long updatetime;
        final Set<String> read = new HashSet<>(), imageRead = new HashSet<>();
    }

    static final class Session {
        final String id;
        User user;
        String smsPurpose, smsPhone, smsCode;
        Session(String id) { this.id = id; }
    }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String qnak, qnsk, base;
    private final Map<String, Object> seed;
    private final Map<String, Map<String, Object>> cats, types, spots, seedCars = new HashMap<>(), travels, notifications;
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, User> registered = new HashMap<>(), guests = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsLog = new HashMap<>();
    private final List<Map<String, Object>> posts = new ArrayList<>(), bookings = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>(), placeholders = new ConcurrentHashMap<>();
    private final Set<String> seededKeys = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser, nextCar = 1, nextPost, nextBooking = 1;

    /** Starts a server on the given port (0 = any free port), with the settings described above. */
    public static StubServer start(int port) throws IOException {
        Properties props = settings();
        return new StubServer(port, props.getProperty("qnak", "stubak"), props.getProperty("qnsk", "stubsk"),
                props.getProperty("seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(settings().getProperty("port", "8089")));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** stubs/server/server.properties, overridden by the system properties of the same names. */
    private static Properties settings() throws IOException {
        Properties props = new Properties();
        Path file = Path.of("stubs/server/server.properties");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) { props.load(in); }
        }
        props.putAll(System.getProperties());
        return props;
    }

    @SuppressWarnings("unchecked")
    private StubServer(int port, String qnak, String qnsk, String seedPath) throws IOException {
        this.qnak = qnak;
        this.qnsk = qnsk;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = (Map<String, Object>) new Json(Files.readString(Path.of(seedPath)).replace("${base}", base)).value();
        collectImageKeys(seed, null);
        cats = index(list(seed, "categories"));
        types = index(list(seed, "tickettypes"));
        spots = index(list(seed, "spots"));
        travels = index(list(seed, "travels"));
        notifications = index(list(seed, "notifications"));
        for (Map<String, Object> c : list(seed, "cars")) seedCars.put(plate(str(c.get("carnumber"))), c);
        for (Map<String, Object> su : list(seed, "users")) {
            User u = new User();
            u.id = num(su.get("id"));
            u.registered = true;
            u.username = str(su.get("username"));
            u.password = str(su.get("password"));
            u.nickname = str(su.get("nickname"));
            u.sex = num(su.get("sex"));
            u.birthday = ((Number) su.get("birthday")).longValue();
            u.avatar = str(su.get("avatar"));
            u.homebackground = str(su.get("homebackground"));
            u.carmaintain = num(su.getOrDefault("carmaintain", 1));
            for (Object p : (List<Object>) su.get("cars")) addCar(u, seedCars.get(plate(str(p))));
            usersById.put(u.id, u);
            registered.put(u.username, u);
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (Map<String, Object> p : list(seed, "posts")) {
            posts.add(new LinkedHashMap<>(p));
            nextPost = Math.max(nextPost, num(p.get("id")) + 1);
        }
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    /** The last verification code "sent by SMS" to this phone number, or null. */
    public synchronized String lastSmsCode(String phone) { return smsLog.get(phone); }

    /** How many times the post with this id was reported (2/reportpost.php). */
    public synchronized int reportsOf(String postid) {
        return posts.stream().filter(x -> str(x.get("id")).equals(postid)).mapToInt(x -> num(x.getOrDefault("reports", 0L))).sum();
    }

    /** The bookings made so far, oldest first: {id, storeid, carid, contact, username, time}. */
    public synchronized List<Map<String, Object>> bookings() { return new ArrayList<>(bookings); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) image(ex, path.substring(5));
            else if (path.equals("/upload")) upload(ex);
            else if (path.startsWith("/web/")) web(ex, path.substring(5));
            else api(ex, path.substring(1));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", reply(500, String.valueOf(e), null, false));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> params = form(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String sid = null;
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : c.split(";")) if (part.trim().startsWith("SID=")) sid = part.trim().substring(4);
        }
        if (sid == null) {
            sid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
        }
        String body;
        synchronized (this) {
            Session s = sessions.computeIfAbsent(sid, Session::new);
            try {
                Object result = call(path, new Params(params), s);
                if (result == null) {
                    send(ex, 404, "application/json", reply(404, "no such path: " + path, null, false));
                    return;
                }
                body = reply(0, "", result, ZIPPED.contains(path));
            } catch (Fail f) {
                body = reply(f.code, f.getMessage(), null, false);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static String reply(int error, String msg, Object result, boolean zip) throws IOException {
        Object r = result == null ? new LinkedHashMap<>() : result;
        if (zip) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) { gz.write(Json.write(r).getBytes(StandardCharsets.UTF_8)); }
            r = Base64.getEncoder().encodeToString(bytes.toByteArray());
        }
        return Json.write(obj("error", error, "errormsg", msg, "result", r));
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Request parameters; a missing one reads as "". */
    static final class Params {
        final Map<String, String> m;
        Params(Map<String, String> m) { this.m = m; }
        String s(String k) { return m.getOrDefault(k, "").trim(); }
        boolean has(String k) { return m.containsKey(k); }
        long n(String k) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                throw new Fail(9, "参数错误：" + k);
            }
        }
        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                throw new Fail(9, "参数错误：" + k);
            }
        }
    }

    // ---------------------------------------------------------------- the app's paths

    private Object call(String path, Params p, Session s) {
        switch (path) {
            // ---- account
            case "2/login.php": case "2/login_zip.php": case "changeuser.php": case "changeuser_zip.php": {
                User u;
                if (!p.s("username").isEmpty()) {
                    u = registered.get(p.s("username"));
                    if (u == null || !u.password.equals(p.s("password"))) throw new Fail(2, "用户名或密码错误");
                } else {
                    String device = p.s("devicecode").isEmpty() ? "session:" + s.id : p.s("devicecode");
                    u = guests.computeIfAbsent(device, k -> newUser(false));
                }
                s.user = u;
                return loginReply(u);
            }
            case "register.php": {
                String phone = phone(p.s("username"));
                if (registered.containsKey(phone)) throw new Fail(5, "该手机号已注册");
                sms(s, "register", phone);
                return obj();
            }
            case "registerverify.php": {
                verify(s, "register", p.s("verificationcode"));
                String password = password(p.s("password"));
                if (registered.containsKey(s.smsPhone)) throw new Fail(5, "该手机号已注册");
                User u = newUser(true);
                u.username = s.smsPhone;
                u.password = password;
                u.nickname = "车主" + u.username.substring(u.username.length() - 4);
                registered.put(u.username, u);
                if (s.user != null && !s.user.registered) {
                    u.cars.addAll(s.user.cars);
                    u.curcarid = s.user.curcarid;
                    s.user.cars.clear();
                    s.user.curcarid = 0;
                }
                s.user = u;
                s.smsCode = null;
                return obj("username", u.username, "password", u.password, "isregistered", 1);
            }
            case "forgotpassword.php": {
                String phone = phone(p.s("username"));
                boolean known = registered.containsKey(phone);
                sms(s, known ? "forgot" : "register", phone);
                return obj("code", known ? 0 : 1);
            }
            case "forgotpasswordverify.php": {
                verify(s, "forgot", p.s("verificationcode"));
                User u = registered.get(s.smsPhone);
                u.password = password(p.s("password"));
                s.user = u;
                s.smsCode = null;
                return loginReply(u);
            }
            case "modifypassword.php": {
                User u = registeredUser(s);
                if (!u.password.equals(p.s("password"))) throw new Fail(2, "原密码不正确");
                u.password = password(p.s("newpassword"));
                return obj("username", u.username, "password", u.password);
            }
            case "modifyusername.php": {
                registeredUser(s);
                String phone = phone(p.s("newusername"));
                if (registered.containsKey(phone)) throw new Fail(5, "该手机号已注册");
                sms(s, "modifyusername", phone);
                return obj();
            }
            case "modifyusernameverify.php": {
                User u = registeredUser(s);
                verify(s, "modifyusername", p.s("verificationcode"));
                if (registered.containsKey(s.smsPhone)) throw new Fail(5, "该手机号已注册");
                registered.remove(u.username);
                u.username = s.smsPhone;
                registered.put(u.username, u);
                s.smsCode = null;
                return obj("username", u.username, "password", u.password);
            }
            case "post/updateprofile.php": {
                User u = registeredUser(s);
                if (p.has("nickname")) {
                    if (p.s("nickname").isEmpty()) throw new Fail(9, "昵称不能为空");
                    u.nickname = p.s("nickname");
                }
                if (p.has("sex")) u.sex = p.n("sex") == 0 ? 0 : 1;
                if (p.has("birthday")) u.birthday = p.n("birthday");
                return obj("nickname", u.nickname, "sex", u.sex, "birthday", u.birthday);
            }
            case "post/profilefeedback.php": {
                User u = registered.get(p.s("username"));
                if (u == null || !u.password.equals(p.s("password"))) throw new Fail(2, "用户名或密码错误");
                if (p.has("avatar")) u.avatar = p.s("avatar");
                if (p.has("homebackground")) u.homebackground = p.s("homebackground");
                return obj("avatar", u.avatar, "homebackground", u.homebackground);
            }
            case "post/profile.php": {
                User u = usersById.get((int) p.n("userid"));
                if (u == null || !u.registered) throw new Fail(7, "该用户不存在");
                return obj("userid", u.id, "nickname", u.nickname, "sex", u.sex, "avatar", u.avatar,
                        "homebackground", u.homebackground, "activities", feed(u, false));
            }
            case "user/1/activity/list.php": {
                if (p.has("userid")) {
                    User u = usersById.get((int) p.n("userid"));
                    if (u == null || !u.registered) throw new Fail(7, "该用户不存在");
                    return feed(u, false);
                }
                User u = user(s);
                return u.registered ? feed(u, true) : new ArrayList<>();
            }
            case "2/readactivity.php":
                user(s).activityRead = now();
                return obj();
            case "2/config.php": {
                User u = registeredUser(s);
                if (p.has("isnotify")) u.isnotify = p.s("isnotify").equals("1");
                if (p.has("isnotification")) u.isnotification = p.s("isnotification").equals("1");
                if (p.has("issms")) u.issms = p.s("issms").equals("1");
                if (p.has("isscorestatistics")) u.isscorestatistics = p.s("isscorestatistics").equals("1");
                return obj("isnotify", u.isnotify, "isnotification", u.isnotification, "issms", u.issms,
                        "isscorestatistics", u.isscorestatistics);
            }
            case "exit.php":
                return obj();
            // ---- cars and tickets
            case "ticket/1/car/add.php": {
                User u = user(s);
                String plate = plate(p.s("carnumber"));
                Map<String, Object> sc = seedCars.get(plate);
                if (plate.length() < 5 || sc == null) throw new Fail(6, "车牌号不正确，或暂无该车的信息");
                if (!str(sc.get("enginenumber")).equalsIgnoreCase(p.s("enginenumber"))) throw new Fail(4, "发动机号与车牌号不符");
                Car c = u.cars.stream().filter(x -> x.carnumber.equals(plate)).findFirst().orElse(null);
                if (c == null) c = addCar(u, sc);
                c.updatetime = now();
                u.curcarid = c.carid;
                return carJson(c);
            }
            case "ticket/1/info/list.php": {
                Car c = car(user(s), p.n("carid"));
                c.updatetime = now();
                return carJson(c);
            }
            case "2/selectcar.php": {
                User u = user(s);
                u.curcarid = car(u, p.n("id")).carid;
                return obj("curcarid", u.curcarid);
            }
            case "2/deletecar.php": {
                User u = user(s);
                Car c = car(u, p.n("carid"));
                u.cars.remove(c);
                if (u.curcarid == c.carid) u.curcarid = u.cars.isEmpty() ? 0 : u.cars.get(0).carid;
                return obj("curcarid", u.curcarid);
            }
            case "2/readticket.php": case "ticket/1/image/read.php": {
                String id = p.s("id");
                Car c = user(s).cars.stream().filter(x -> seedTicket(x, id) != null).findFirst()
                        .orElseThrow(() -> new Fail(7, "该违章不存在"));
                (path.startsWith("2/") ? c.read : c.imageRead).add(id);
                return ticketJson(c, seedTicket(c, id));
            }
            case "2/loadimage.php": {
                List<Object> out = new ArrayList<>();
                for (Car c : user(s).cars) {
                    for (Map<String, Object> t : list(seedCars.get(c.carnumber), "tickets")) {
                        if (!str(t.get("image")).isEmpty()) out.add(ticketJson(c, t));
                    }
                }
                return out;
            }
            case "2/readcontent.php": {
                String id = p.s("id");
                if (list(seed, "contents").stream().noneMatch(c -> str(c.get("id")).equals(id))) throw new Fail(7, "该内容不存在");
                user(s).readContents.add(id);
                return obj("id", id);
            }
            case "rank.php":
                return rank();
            case "aqis.php":
                return aqis();
            case "custom/regiondidchanged.php": case "custom/regiondidchanged_zip.php":
                return region(p.d("startlatitude"), p.d("endlatitude"), p.d("startlongitude"), p.d("endlongitude"));
            // ---- car maintenance
            case "carmaintain/info.php": {
                if (s.user != null && s.user.carmaintain == 0) return obj("carmaintain", 0);
                if (s.user != null) s.user.seenMaintain = true;
                List<Object> acts = new ArrayList<>();
                for (Map<String, Object> a : list(store(), "storeactivity")) acts.add(without(a, "details"));
                return obj("carmaintain", 1, "storeinfo", storeInfo(), "storeactivity", acts);
            }
            case "carmaintain/storedetails.php":
                if (!p.s("storeid").equals(str(store().get("id")))) throw new Fail(7, "该商家不存在");
                return obj("storeinfo", storeInfo(), "storedetails", store().get("storedetails"));
            case "carmaintain/activitydetails.php": {
                Map<String, Object> a = list(store(), "storeactivity").stream().filter(x -> str(x.get("id")).equals(p.s("id")))
                        .findFirst().orElseThrow(() -> new Fail(7, "该活动不存在"));
                return obj("storeactivity", without(a, "details"), "storeactivitydetails", a.get("details"));
            }
            case "carmaintain/cardata.php": {
                Map<String, Object> data = map(seed.get("cardata"));
                if (p.s("cardataversion").equals(str(data.get("cardataversion")))) return obj("cardataversion", data.get("cardataversion"));
                return data;
            }
            case "carmaintain/book.php": {
                if (!p.s("contact").matches("1\\d{10}")) throw new Fail(9, "请填写正确的手机号");
                if (!p.s("storeid").equals(str(store().get("id")))) throw new Fail(7, "该商家不存在");
                Map<String, Object> b = obj("id", nextBooking++, "storeid", p.s("storeid"), "carid", p.s("carid"),
                        "contact", p.s("contact"), "username", p.s("isloggedin").equals("1") ? p.s("username") : "", "time", now());
                bookings.add(b);
                return obj("bookid", b.get("id"), "bookcount", storeInfo().get("bookcount"));
            }
            // ---- travel
            case "travel/1/info/list.php":
                return obj("travelinfos0", travelList(p.s("status0")), "travelinfos1", travelList(p.s("status1")));
            case "travel/1/info/detail.php":
                return travelInfo(travel(p.s("travelinfoid")));
            case "travel/1/info/content/list.php": {
                Map<String, Object> t = travel(p.s("travelinfoid"));
                return obj("travelinfo", travelInfo(t), "travelinfocontents", t.get("contents"));
            }
            case "travel/1/info/plan/list.php": {
                Map<String, Object> t = travel(p.s("travelinfoid"));
                return obj("travelinfo", travelInfo(t), "planlist", t.get("plans"));
            }
            case "travel/1/post/list.php": {
                Map<String, Object> t = travel(p.s("travelinfoid"));
                return obj("travelinfo", travelInfo(t), "posts", postsOf(1, str(t.get("id"))));
            }
            case "travel/1/post/add.php":
                return addPost(s, 1, str(travel(p.s("travelinfoid")).get("id")), p);
            case "2/reportpost.php": {
                Map<String, Object> post = posts.stream().filter(x -> str(x.get("id")).equals(p.s("postid"))).findFirst()
                        .orElseThrow(() -> new Fail(7, "该评论不存在"));
                post.put("reports", num(post.getOrDefault("reports", 0L)) + 1);
                return obj("postid", post.get("id"));
            }
            // ---- notifications
            case "custom/notificationlist.php": {
                List<Map<String, Object>> all = new ArrayList<>(notifications.values());
                all.sort(Comparator.comparingLong((Map<String, Object> n) -> ((Number) n.get("timestamp")).longValue()).reversed());
                int npp = p.s("npp").isEmpty() ? 10 : (int) p.n("npp"), page = p.s("page").isEmpty() ? 0 : (int) p.n("page");
                List<Object> out = new ArrayList<>();
                for (int i = page * npp; i < Math.min(all.size(), (page + 1) * npp); i++) {
                    Map<String, Object> n = all.get(i);
                    List<Object> preview = new ArrayList<>();
                    for (Map<String, Object> post : postsOf(0, str(n.get("id")))) {
                        if (preview.size() < 3) preview.add(obj("avatar", post.get("avatar"), "nickname", post.get("nickname"),
                                "sex", post.get("sex"), "content", post.get("content")));
                    }
                    out.add(obj("id", n.get("id"), "timestamp", n.get("timestamp"), "imagepath", n.get("imagepath"),
                            "title", n.get("title"), "content", n.get("content"), "postcount", postsOf(0, str(n.get("id"))).size(),
                            "posts", Json.write(preview)));
                }
                if (s.user != null && !all.isEmpty()) s.user.notificationsSeen = ((Number) all.get(0).get("timestamp")).longValue();
                return out;
            }
            case "custom/notificationdetail.php": {
                Map<String, Object> n = notification(p.s("notificationid"));
                List<Map<String, Object>> ps = postsOf(0, str(n.get("id")));
                return obj("id", n.get("id"), "title", n.get("title"), "timestamp", n.get("timestamp"), "origin", n.get("origin"),
                        "imagepath", n.get("imagepath"), "contents", n.get("contents"), "postcount", ps.size(), "posts", ps);
            }
            case "notification/addpost.php":
                return addPost(s, 0, str(notification(p.s("notificationid")).get("id")), p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- users and SMS

    private User newUser(boolean isRegistered) {
        User u = new User();
        u.id = nextUser++;
        u.registered = isRegistered;
        usersById.put(u.id, u);
        return u;
    }

    private static User user(Session s) {
        if (s.user == null) throw new Fail(1, "请先登录");
        return s.user;
    }

    private static User registeredUser(Session s) {
        if (!user(s).registered) throw new Fail(8, "请先注册");
        return s.user;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(9, "手机号不正确");
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) throw new Fail(9, "密码长度不正确");
        return password;
    }

    private void sms(Session s, String purpose, String phone) {
        s.smsPurpose = purpose;
        s.smsPhone = phone;
        s.smsCode = String.format("%06d", random.nextInt(1000000));
        smsLog.put(phone, s.smsCode);
        // The code never reaches the phone, as it would through a real SMS service: it is only
        // printed to standard output and kept in smsLog, so a tester reads it from the console or
        // from lastSmsCode.
        System.out.println("SMS to " + phone + ": " + s.smsCode);
    }

    private static void verify(Session s, String purpose, String code) {
        if (s.smsCode == null || !purpose.equals(s.smsPurpose) || !s.smsCode.equals(code)) throw new Fail(3, "验证码不正确");
    }

    private Map<String, Object> loginReply(User u) {
        Map<String, Object> m = new LinkedHashMap<>(map(seed.get("webview")));
        m.putAll(obj("isregistered", u.registered, "username", u.username, "password", u.password, "nickname", u.nickname,
                "sex", u.sex, "birthday", u.birthday, "avatar", u.avatar, "homebackground", u.homebackground,
                "isnotify", u.isnotify, "isnotification", u.isnotification, "issms", u.issms,
                "isscorestatistics", u.isscorestatistics, "weather", seed.get("weather"), "aqi", aqi(), "washing", washing()));
        List<Object> contents = new ArrayList<>();
        for (Map<String, Object> c : list(seed, "contents")) if (!u.readContents.contains(str(c.get("id")))) contents.add(c);
        long newest = 0;
        for (Map<String, Object> n : notifications.values()) newest = Math.max(newest, ((Number) n.get("timestamp")).longValue());
        List<Object> cars = new ArrayList<>();
        for (Car c : u.cars) cars.add(carJson(c));
        m.putAll(obj("contents", contents, "hasnotification", newest > u.notificationsSeen,
                "travelimagepath", seed.get("travelimagepath"), "carmaintain", u.carmaintain, "hascarmaintain", !u.seenMaintain,
                "curcarid", u.curcarid, "cars", cars));
        return m;
    }

    /** The user's own posts and the replies to them, newest first; own = the user's own feed with read marks. */
    private List<Object> feed(User u, boolean own) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> post : newestFirst(posts)) {
            int from = num(post.get("userid")), to = num(post.get("toid"));
            if (from != u.id && to != u.id) continue;
            User f = usersById.get(from), t = usersById.get(to);
            boolean read = from == u.id || !own || ((Number) post.get("posttime")).longValue() <= u.activityRead;
            String itemid = str(post.get("itemid"));
            Map<String, Object> item = num(post.get("forum")) == 0 ? notifications.get(itemid) : travels.get(itemid);
            out.add(obj("id", str(post.get("id")), "avatar", f.avatar, "isread", read ? "1" : "0", "fromusername", f.username,
                    "fromnickname", f.nickname, "toid", str(post.get("toid")), "tonickname", t == null ? "" : t.nickname,
                    "itemtitle", str(item.get("title")), "itemid", itemid, "postid", str(post.get("id")),
                    "posttime", str(post.get("posttime")), "forum", str(post.get("forum"))));
        }
        return out;
    }

    // ---------------------------------------------------------------- cars, tickets, rank, map

    private Car addCar(User u, Map<String, Object> sc) {
        Car c = new Car();
        c.carid = nextCar++;
        c.carnumber = plate(str(sc.get("carnumber")));
        c.enginenumber = str(sc.get("enginenumber"));
        c.updatetime = now();
        u.cars.add(c);
        if (u.curcarid == 0) u.curcarid = c.carid;
        return c;
    }

    private static Car car(User u, long carid) {
        return u.cars.stream().filter(c -> c.carid == carid).findFirst().orElseThrow(() -> new Fail(7, "该车辆不存在"));
    }

    private Map<String, Object> seedTicket(Car c, String id) {
        return list(seedCars.get(c.carnumber), "tickets").stream().filter(t -> str(t.get("id")).equals(id)).findFirst().orElse(null);
    }

    private Map<String, Object> carJson(Car c) {
        List<Object> tickets = new ArrayList<>();
        for (Map<String, Object> t : list(seedCars.get(c.carnumber), "tickets")) tickets.add(ticketJson(c, t));
        return obj("carid", c.carid, "carnumber", c.carnumber, "enginenumber", c.enginenumber,
                "isvalid", seedCars.get(c.carnumber).get("isvalid"), "updatetime", c.updatetime, "tickets", tickets);
    }

    private Map<String, Object> ticketJson(Car c, Map<String, Object> t) {
        Map<String, Object> spot = spots.get(str(t.get("spot"))), type = types.get(str(t.get("type")));
        Map<String, Object> cat = cats.get(str(type.get("category")));
        String id = str(t.get("id")), image = str(t.get("image"));
        return obj("id", t.get("id"), "carid", c.carid, "carnumber", c.carnumber, "timestamp", t.get("time"),
                "locationid", spot.get("id"), "locationstr", spot.get("name"), "longitude02", spot.get("longitude02"),
                "latitude02", spot.get("latitude02"), "locationtypeid", spot.get("typeid"), "locationtypestr", spot.get("type"),
                "cityid", spot.get("cityid"), "citystr", spot.get("city"), "tickettypeid", type.get("id"),
                "tickettypestr", type.get("name"), "tickettypeshortstr", type.get("short"), "score", type.get("score"),
                "money", type.get("money"), "description", t.get("description"), "ticketcategoryid", cat.get("id"),
                "ticketcategorystr", cat.get("name"), "isprocessed", t.get("isprocessed"), "org", t.get("org"),
                "isread", c.read.contains(id) ? 1 : 0, "locationcount", spotCount(spot), "monitorseq", t.get("monitorseq"),
                "hasimage", image.isEmpty() ? 0 : 1, "imagepath", image, "aspect", t.get("aspect"),
                "imageisread", image.isEmpty() || c.imageRead.contains(id) ? 1 : 0);
    }

    private static int spotCount(Map<String, Object> spot) {
        int n = 0;
        for (Object v : map(spot.get("counts")).values()) n += num(v);
        return n;
    }

    /** Top five ticket categories, locations and cities over all seeded tickets. */
    private Map<String, Object> rank() {
        Map<String, int[]> byCat = new HashMap<>(), byCity = new HashMap<>();
        Map<String, Map<String, Integer>> byLoc = new HashMap<>();
        int total = 0;
        for (Map<String, Object> car : seedCars.values()) {
            for (Map<String, Object> t : list(car, "tickets")) {
                Map<String, Object> spot = spots.get(str(t.get("spot"))), type = types.get(str(t.get("type")));
                String cat = str(cats.get(str(type.get("category"))).get("name"));
                byCat.computeIfAbsent(cat, k -> new int[1])[0]++;
                int[] city = byCity.computeIfAbsent(str(spot.get("city")), k -> new int[2]);
                city[0]++;
                city[1] += num(type.get("money"));
                byLoc.computeIfAbsent(str(spot.get("name")), k -> new HashMap<>()).merge(cat, 1, Integer::sum);
                total++;
            }
        }
        List<Object> catList = new ArrayList<>(), locs = new ArrayList<>(), cities = new ArrayList<>();
        for (Map.Entry<String, int[]> e : top(byCat, (a, b) -> b.getValue()[0] - a.getValue()[0])) {
            catList.add(obj("name", e.getKey(), "count", e.getValue()[0], "percent", (double) e.getValue()[0] / total));
        }
        for (Map.Entry<String, Map<String, Integer>> e : top(byLoc, (a, b) -> sum(b.getValue()) - sum(a.getValue()))) {
            String main = Collections.max(e.getValue().entrySet(), Map.Entry.comparingByValue()).getKey();
            locs.add(obj("name", e.getKey(), "count", sum(e.getValue()), "mainticketcategorystr", main));
        }
        for (Map.Entry<String, int[]> e : top(byCity, (a, b) -> b.getValue()[0] != a.getValue()[0]
                ? b.getValue()[0] - a.getValue()[0] : b.getValue()[1] - a.getValue()[1])) {
            cities.add(obj("name", e.getKey(), "count", e.getValue()[0], "money", e.getValue()[1]));
        }
        return obj("ticketcategory", catList, "location", locs, "city", cities);
    }

    private static <V> List<Map.Entry<String, V>> top(Map<String, V> m, Comparator<Map.Entry<String, V>> order) {
        List<Map.Entry<String, V>> l = new ArrayList<>(m.entrySet());
        l.sort(order.thenComparing(Map.Entry::getKey));
        return l.subList(0, Math.min(5, l.size()));
    }

    private static int sum(Map<String, Integer> m) {
        return m.values().stream().mapToInt(Integer::intValue).sum();
    }

    /** Ticket spots inside the box with their category counts; status and icons follow the counts. */
    private Map<String, Object> region(double lat0, double lat1, double lng0, double lng1) {
        List<Object> locations = new ArrayList<>(), categories = new ArrayList<>();
        for (Map<String, Object> spot : spots.values()) {
            double lat = ((Number) spot.get("latitude02")).doubleValue(), lng = ((Number) spot.get("longitude02")).doubleValue();
            if (lat < lat0 || lat > lat1 || lng < lng0 || lng > lng1) continue;
            List<Map.Entry<String, Object>> counts = new ArrayList<>(map(spot.get("counts")).entrySet());
            counts.sort((a, b) -> num(b.getValue()) - num(a.getValue()));
            StringJoiner icons = new StringJoiner(",");
            for (Map.Entry<String, Object> e : counts) {
                Map<String, Object> cat = cats.get(e.getKey());
                icons.add(str(cat.get("icon")));
                categories.add(obj("locationid", spot.get("id"), "count", e.getValue(), "ticketcategorystr", cat.get("name"),
                        "icon", cat.get("icon")));
            }
            int count = spotCount(spot);
            locations.add(obj("id", spot.get("id"), "name", spot.get("name"), "latitude02", spot.get("latitude02"),
                    "longitude02", spot.get("longitude02"), "locationcount", count, "status", count >= 100 ? 2 : count >= 50 ? 1 : 0,
                    "iconarray", icons.toString()));
        }
        return obj("locations", locations, "ticketcategories", categories);
    }

    // ---------------------------------------------------------------- weather, AQI, washing

    /** The seeded cities by AQI, best first; rank is 0-based (the app shows rank + 1). */
    private List<Object> aqis() {
        List<Map<String, Object>> l = new ArrayList<>(list(seed, "aqis"));
        l.sort(Comparator.comparingInt(a -> num(a.get("aqi"))));
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            out.add(obj("rank", i, "city", l.get(i).get("city"), "province", l.get(i).get("province"), "aqi", l.get(i).get("aqi")));
        }
        return out;
    }

    private Map<String, Object> aqi() {
        List<Object> all = aqis();
        for (Object o : all) {
            Map<String, Object> a = map(o);
            if (a.get("city").equals(seed.get("city"))) {
                int v = num(a.get("aqi"));
                String quality = v <= 50 ? "优" : v <= 100 ? "良" : v <= 150 ? "轻度污染" : v <= 200 ? "中度污染" : v <= 300 ? "重度污染" : "严重污染";
                return obj("aqi", v, "quality", quality, "rank", a.get("rank"), "total", all.size());
            }
        }
        return obj("aqi", 0, "quality", "", "rank", 0, "total", all.size());
    }

    /** Washing index from the forecast: rain or snow soon costs most, mist or dust less. */
    private Map<String, Object> washing() {
        List<Map<String, Object>> days = list(seed, "forecast");
        int score = 100;
        String bad = null;
        List<Object> weathers = new ArrayList<>();
        LocalDate today = LocalDate.now(ZONE);
        for (int i = 0; i < days.size(); i++) {
            Map<String, Object> d = days.get(i);
            int index = num(d.get("weatherindex"));
            String week = "周" + "一二三四五六日".charAt(today.plusDays(i).getDayOfWeek().getValue() - 1);
            if (i < 4 && (index == 3 || index == 4)) score -= 40 - 10 * i;
            if (i < 4 && (index == 5 || index == 6)) score -= 20 - 5 * i;
            if (i < 4 && index >= 3 && bad == null) bad = (i == 0 ? "今天" : i == 1 ? "明天" : week) + "有" + str(d.get("weather"));
            weathers.add(obj("weatherindex", index, "tempmax", d.get("tempmax"), "tempmin", d.get("tempmin"), "week", week));
        }
        score = Math.max(0, score);
        String scoredesc = score >= 80 ? "非常适宜洗车" : score >= 60 ? "较适宜洗车" : score >= 40 ? "较不宜洗车" : "不宜洗车";
        String desc = bad == null ? "未来三天没有雨雪和雾霾，洗车后能保持较长时间"
                : bad + (score >= 60 ? "，洗车后能保持到那时" : "，洗车后容易弄脏");
        return obj("score", score, "scoredesc", scoredesc, "desc", desc, "weathers", weathers);
    }

    // ---------------------------------------------------------------- store, travel, posts

    private Map<String, Object> store() {
        return map(seed.get("store"));
    }

    private Map<String, Object> storeInfo() {
        Map<String, Object> st = store();
        long booked = bookings.stream().filter(b -> b.get("storeid").equals(str(st.get("id")))).count();
        return obj("id", st.get("id"), "imagepath", st.get("imagepath"), "icon", st.get("icon"), "name", st.get("name"),
                "isapproved", st.get("isapproved"), "bookcount", num(st.get("bookcount")) + booked, "description", st.get("description"));
    }

    private Map<String, Object> travel(String id) {
        Map<String, Object> t = travels.get(id);
        if (t == null) throw new Fail(7, "该活动不存在");
        return t;
    }

    private Map<String, Object> travelInfo(Map<String, Object> t) {
        Map<String, Object> info = without(without(t, "contents"), "plans");
        info.put("characteristics", Json.write(t.get("characteristics")));
        info.put("postcount", postsOf(1, str(t.get("id"))).size());
        return info;
    }

    private List<Object> travelList(String statuses) {
        List<String> wanted = Arrays.asList(statuses.split("-"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : travels.values()) {
            if (wanted.contains(str(t.get("status")))) out.add(obj("travelinfo", travelInfo(t)));
        }
        return out;
    }

    private Map<String, Object> notification(String id) {
        Map<String, Object> n = notifications.get(id);
        if (n == null) throw new Fail(7, "该通知不存在");
        return n;
    }

    private List<Map<String, Object>> postsOf(int forum, String itemid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> post : newestFirst(posts)) {
            if (num(post.get("forum")) == forum && str(post.get("itemid")).equals(itemid)) out.add(postJson(post));
        }
        return out;
    }

    private Map<String, Object> postJson(Map<String, Object> post) {
        User u = usersById.get(num(post.get("userid"))), to = usersById.get(num(post.get("toid")));
        return obj("id", str(post.get("id")), "userid", String.valueOf(u.id), "username", u.username, "nickname", u.nickname,
                "sex", String.valueOf(u.sex), "avatar", u.avatar, "content", post.get("content"), "posttime", str(post.get("posttime")),
                "toid", str(post.get("toid")), "tonickname", to == null ? "" : to.nickname);
    }

    private Map<String, Object> addPost(Session s, int forum, String itemid, Params p) {
        User u = registeredUser(s);
        if (p.s("content").isEmpty()) throw new Fail(9, "评论内容不能为空");
        long toid = p.s("toid").isEmpty() ? 0 : p.n("toid");
        if (toid != 0 && !usersById.containsKey((int) toid)) throw new Fail(7, "回复的用户不存在");
        Map<String, Object> post = obj("id", (long) nextPost++, "forum", (long) forum, "itemid", Long.parseLong(itemid),
                "userid", (long) u.id, "content", p.s("content"), "posttime", now(), "toid", toid);
        posts.add(post);
        return postJson(post);
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        out.sort(Comparator.comparingLong((Map<String, Object> x) -> ((Number) x.get("posttime")).longValue()).reversed());
        return out;
    }

    // ---------------------------------------------------------------- images, upload, web pages

    private void collectImageKeys(Object node, String key) {
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) collectImageKeys(e.getValue(), (String) e.getKey());
        } else if (node instanceof List) {
            for (Object o : (List<?>) node) collectImageKeys(o, key);
        } else if (node instanceof String && IMAGE_FIELDS.contains(key) && !((String) node).isEmpty()) {
            seededKeys.add((String) node);
        }
    }

    private void image(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? "" : rest.substring(0, slash), key = slash < 0 ? rest : rest.substring(slash + 1);
        byte[] bytes = uploads.get(bucket + "/" + key);
        if (bytes != null) {
            boolean png = bytes.length > 4 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            send(ex, 200, png ? "image/png" : "image/jpeg", bytes);
        } else if (seededKeys.contains(key) || seededKeys.contains(key.replaceFirst("^big_", ""))
                || seededKeys.contains(key.replaceFirst("\\.png$", ""))) {
            // For a key named in the seed, this serves a generated placeholder instead of a stored
            // picture, as a real image host would: one disc per bucket, so every seeded image in a
            // bucket looks the same whatever its key.
            send(ex, 200, "image/png", placeholders.computeIfAbsent(bucket, StubServer::placeholder));
        } else {
            send(ex, 404, "text/plain", "no such image");
        }
    }

    /** A 240 x 160 PNG: one solid disc in the bucket's colour on a light background. */
    private static byte[] placeholder(String bucket) {
        int w = 240, h = 160, i = BUCKETS.indexOf(bucket);
        int colour = COLOURS[i >= 0 ? i : Math.floorMod(bucket.hashCode(), COLOURS.length)];
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = (x - 120) * (x - 120) + (y - 80) * (y - 80) <= 60 * 60 ? colour : 0xF0F0F0;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeBytes(int4(data.length));
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        out.writeBytes(data);
        out.writeBytes(int4(crc.getValue()));
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private void upload(HttpExchange ex) throws Exception {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) continue;
                String content = part.substring(split + 4);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                        content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content);
            }
        }
        String[] token = parts.getOrDefault("token", "").split(":");
        Map<String, Object> policy = null;
        if (token.length == 3 && token[0].equals(qnak) && token[1].equals(sign(token[2]))) {
            policy = map(new Json(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8)).value());
        }
        if (policy == null || ((Number) policy.get("deadline")).longValue() < now() || !parts.containsKey("file")) {
            send(ex, 401, "application/json", Json.write(obj("error", 401, "errormsg", "bad upload token")));
            return;
        }
        String scope = str(policy.get("scope")), key = new String(parts.getOrDefault("key", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        // The file is held only in memory, unlike a real store, so every upload is lost when the
        // server stops or restarts.
        uploads.put(scope.substring(scope.lastIndexOf('/') + 1) + "/" + key, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        String callbackBody = str(policy.get("callbackBody")).replace("$(key)", URLEncoder.encode(key, StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(str(policy.get("callbackUrl"))).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) { out.write(callbackBody.getBytes(StandardCharsets.UTF_8)); }
        int code = c.getResponseCode();
        byte[] answer;
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) { answer = in.readAllBytes(); }
        send(ex, code, "application/json; charset=utf-8", answer);
    }

    private String sign(String encodedPolicy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(qnsk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
    }

    private void web(HttpExchange ex, String page) throws IOException {
        Object html = map(seed.get("web")).get(page);
        if (html == null) send(ex, 404, "text/plain", "no such page");
        else send(ex, 200, "text/html; charset=utf-8", (String) html);
    }

    // ---------------------------------------------------------------- small helpers

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String plate(String s) {
        return s.trim().toUpperCase(Locale.ROOT);
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> without(Map<String, Object> m, String key) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        copy.remove(key);
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    private static Map<String, Map<String, Object>> index(List<Map<String, Object>> l) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        for (Map<String, Object> o : l) m.put(str(o.get("id")), o);
        return m;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(str(o));
    }

    /** A small JSON reader (objects keep their order; integers read as Long) and writer. */
    static final class Json {
        private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (skip() != '}') {
                    String k = (String) value();
                    skip();
                    i++;
                    m.put(k, value());
                    if (skip() == ',') i++;
                }
                i++;
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (skip() != ']') {
                    l.add(value());
                    if (skip() == ',') i++;
                }
                i++;
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if ("nrtbf".indexOf(ch) >= 0) {
                            ch = "\n\r\t\b\f".charAt("nrtbf".indexOf(ch));
                        }
                    }
                    b.append(ch);
                }
                i++;
                String text = b.toString();
                if (text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
                    return LocalDateTime.parse(text, TIME).atZone(ZONE).toEpochSecond();
                }
                return text;
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                String sep = "";
                for (Object v : (List<?>) o) {
                    b.append(sep);
                    write(v, b);
                    sep = ",";
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(o);
            }
        }
    }
}
