// Stand-in for the app's API server (the Rushng/... endpoints): a small working replacement on the JDK HTTP
// server (127.0.0.1), state in memory, seed data read from /apiserver/seed.json on the class path. It checks the
// Sign and Token headers the way the app makes them, and pushes class commands and speaker messages into the
// chat rooms of the in-process IM stand-in (io.rong.imlib.ChatRoomHub).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.rong.imlib.ChatRoomHub;
import io.rong.message.TextMessage;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Requests come in through exchange. A GET returns bytes from the files map: seed pictures drawn
 * as plain PNGs, the APK read from the class path, and uploads. A POST to a registered route is
 * parsed as JSON or multipart and has its MD5 checked against the Sign header; the Token header is
 * resolved to a user, and the route's handler then runs while holding the instance's lock. The
 * result is wrapped as Status/Code/Message/Data, and a Fail becomes a Status-false reply that
 * still uses HTTP 200. All state sits in maps that load fills from the seed and reset clears and
 * refills, and the static helpers reach that state through the last instance started. Class
 * messages are appended to the class's Messages array and some are also published to its chat
 * room, while orders stay unpaid until markPaid, which also posts a message.
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RND = new SecureRandom();
    private static volatile ApiServer current;
    private static Integer versionCode, forceUpdateCode;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String resourceBase;
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();    // UserId -> user
    private final Map<String, String> tokens = new HashMap<>();             // AccessToken -> UserId
    private final Map<String, String> smsCodes = new HashMap<>();           // Mobile -> last code sent
    private final Map<String, byte[]> files = new HashMap<>();              // resource path -> bytes
    private final Map<String, JsonObject> coteries = new LinkedHashMap<>();
    private final Map<String, JsonObject> classes = new LinkedHashMap<>();  // XiaokeId -> class (+ Messages)
    private final Map<String, Set<String>> joined = new HashMap<>();        // XiaokeId -> users who opened it
    private final Map<String, JsonObject> asks = new LinkedHashMap<>();     // XiaokeAskId -> question
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();   // PrepayId -> order
    private final Set<String> favorites = new HashSet<>();                  // userId|ObjectType|ObjectId
    private final List<JsonObject> topics = new ArrayList<>();
    private int seq = 1000;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        resourceBase = "http://127.0.0.1:" + server.getAddress().getPort();
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        load();
        routes();
        server.createContext("/", this::exchange);
        server.setExecutor(pool);
    }

    /** Starts a server on port (0 = any free port); the static test helpers act on the last one started. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            current = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBaseUrl() {
        return resourceBase + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("API server at " + s.getBaseUrl());
    }

    // ---- helpers for tests ----

    public static String lastSmsCode(String mobile) {
        ApiServer s = current;
        if (s == null) {
            return null;
        }
        synchronized (s) {
            return s.smsCodes.get(mobile);
        }
    }

    /** Overrides the seed's VersionCode / ForceUpdateCode in GetLatestAppVersion replies. */
    public static void setLatestVersion(int versionCode, int forceUpdateCode) {
        ApiServer.versionCode = versionCode;
        ApiServer.forceUpdateCode = forceUpdateCode;
    }

    /** Marks the order with this PrepayId paid (what the pay service's notification would do). */
    public static boolean markPaid(String prepayId) {
        ApiServer s = current;
        if (s == null) {
            return false;
        }
        synchronized (s) {
            JsonObject o = s.orders.get(prepayId);
            if (o == null || o.get("Paid").getAsBoolean()) {
                return false;
            }
            o.addProperty("Paid", true);
            JsonObject c = s.classes.get(str(o, "XiaokeId"));
            if (c != null) {
                JsonObject u = s.users.get(str(o, "UserId"));
                JsonObject content = new JsonObject();
                content.addProperty("Content", str(u, "NickName") + " 打赏了一个红包");
                s.push(c, u, s.store(c, s.message(c, u, 4, content)));
            }
            return true;
        }
    }

    /** The stored coterie topics (copies), oldest first. */
    public static List<JsonObject> topics() {
        ApiServer s = current;
        List<JsonObject> list = new ArrayList<>();
        if (s != null) {
            synchronized (s) {
                for (JsonObject t : s.topics) {
                    list.add(t.deepCopy());
                }
            }
        }
        return list;
    }

    /** Puts all state back as the seed has it (for tests that end or mute a class, answer its questions or set the version). */
    public static void reset() {
        ApiServer s = current;
        synchronized (s) {
            for (Map<?, ?> m : Arrays.asList(s.users, s.tokens, s.smsCodes, s.files, s.coteries, s.classes, s.joined,
                    s.asks, s.orders)) {
                m.clear();
            }
            s.favorites.clear();
            s.topics.clear();
            versionCode = null;
            forceUpdateCode = null;
            try {
                s.load();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // ---- seed ----

    private void load() throws IOException {
        for (JsonElement e : seed.getAsJsonArray("Pictures")) {
            files.put(e.getAsString(), picture(e.getAsString()));
        }
        String apk = str(seed.getAsJsonObject("Version"), "FileAddress");
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver" + apk.substring(apk.lastIndexOf('/')))) {
            files.put(apk, in.readAllBytes());
        }
        for (JsonElement e : seed.getAsJsonArray("Users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            users.put(str(u, "UserId"), u);
            tokens.put(str(u, "AccessToken"), str(u, "UserId"));
        }
        for (JsonElement e : seed.getAsJsonArray("Coteries")) {
            coteries.put(str(e.getAsJsonObject(), "CoterieId"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("Xiaoke")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            classes.put(str(c, "XiaokeId"), c);
            for (JsonElement m : c.getAsJsonArray("Messages")) {
                JsonObject content = m.getAsJsonObject().getAsJsonObject("Content");
                JsonObject u = users.get(str(content, "Sender"));
                for (String key : new String[]{"PictureUrl", "VoiceUrl"}) {
                    if (content.has(key)) {
                        content.addProperty(key, abs(str(content, key)));
                    }
                }
                content.addProperty("Portrait", abs(str(u, "Portrait")));
                content.addProperty("IsSpeaker", speaker(c, u));
                content.addProperty("IsAuthentication", bool(u, "IsAuthentication"));
                if (bool(content, "isAsk") && c.get("XiaokeStatus").getAsInt() != 2) {
                    ask(c, u, str(content, "Text"), m.getAsJsonObject().get("Timestamp").getAsLong());
                }
            }
        }
    }

    /** A small plain-coloured PNG standing for a seed picture (portraits, boards). */
    private static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- endpoints ----

    private void routes() {
        route("Rushng/Common/SupportedDomains", false, q -> seed.get("Domains"));
        route("Rushng/Common/SendCode", false, q -> {
            String mobile = str(q.body, "Mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail(1, "请输入正确的手机号");
            }
            String code = String.format(Locale.ROOT, "%06d", RND.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("SMS to " + mobile + ": " + code);
            return true;
        });
        route("Rushng/Pass/MobileLogin", false, q -> {
            String mobile = str(q.body, "Mobile");
            useCode(mobile, str(q.body, "VerifyCode"));
            JsonObject u = find("Mobile", mobile);
            return login(u != null ? u : newUser("用户" + mobile.substring(7), mobile));
        });
        route("Rushng/Pass/VisitorLogin", false, q -> {
            String identity = need(q.body, "VisitorIdentity");
            JsonObject u = find("VisitorIdentity", identity);
            if (u == null) {
                u = newUser("游客" + (seq + 1), "");
                u.addProperty("VisitorIdentity", identity);
            }
            return login(u);
        });
        route("Rushng/Pass/WeChatLogin", false, q -> {
            // The WeChat stand-in's codes read "<account>.<one-time part>": the account is the WeChat user.
            String account = need(q.body, "Code").split("\\.")[0];
            JsonObject u = find("WeChatAccount", account);
            if (u == null) {
                u = newUser("微信用户" + (seq + 1), "");
                u.addProperty("WeChatAccount", account);
            }
            return login(u);
        });
        route("Rushng/Common/BindingMobile", true, q -> {
            String mobile = str(q.body, "Mobile");
            useCode(mobile, str(q.body, "Code"));
            JsonObject other = find("Mobile", mobile);
            if (other != null && other != q.user) {
                throw new Fail(3, "该手机号已绑定其他账号");
            }
            q.user.addProperty("Mobile", mobile);
            return true;
        });
        route("Rushng/User/GetUserHomeInfo", true, q -> pick(q.user, "UserId", "NickName", "Portrait", "Mobile",
                "IsTeacher", "TeacherName", "TeacherRank", "TeacherIntro", "TeacherPortrait", "IsAuthentication"));
        route("Rushng/Authorize/VerifyAccessToken", false, q -> {
            JsonObject u = user(str(q.body, "AccessToken"));
            if (u == null) {
                throw new Fail(-30, "AccessToken 已失效，请重新登录");
            }
            return str(u, "UserId");
        });
        route("Rushng/Common/GetLatestAppVersion", false, q -> {
            JsonObject v = seed.getAsJsonObject("Version").deepCopy();
            if (versionCode != null) {
                v.addProperty("VersionCode", String.valueOf(versionCode));
                v.addProperty("ForceUpdateCode", String.valueOf(forceUpdateCode));
            }
            v.addProperty("FileCheckCode", new BigInteger(1, digest(files.get(str(v, "FileAddress")))).toString(16));
            return v;
        });
        route("Rushng/Common/UploadFile", true, q -> {
            List<String> paths = new ArrayList<>();
            for (Part p : q.parts) {
                if ("Files".equals(p.name)) {
                    int dot = p.filename.lastIndexOf('.');
                    String path = "/Upload/" + hex(8) + (dot >= 0 ? p.filename.substring(dot).toLowerCase(Locale.ROOT) : "");
                    files.put(path, p.data);
                    paths.add(path);
                }
            }
            if (paths.isEmpty()) {
                throw new Fail(1, "没有收到文件");
            }
            return paths;
        });

        // small class
        route("Rushng/Xiaoke/GetXiaokeHomeInfo", true, q -> {
            JsonObject c = xiaoke(q), u = q.user, t = c.getAsJsonObject("Teacher");
            String id = str(c, "XiaokeId"), uid = str(u, "UserId");
            boolean isSpeaker = speaker(c, u);
            if (!isSpeaker) {
                joined.computeIfAbsent(id, k -> new HashSet<>()).add(uid);
            }
            JsonObject e = pick(c, "AppKey", "XiaokeId", "XiaokeTitle", "XiaokeIntro", "BeginTime", "XiaokeStatus",
                    "IsMute", "IsEnable", "ChatRoomId");
            e.addProperty("Timestamp", System.currentTimeMillis());
            e.addProperty("JoinCount", String.valueOf(c.get("JoinCount").getAsInt() + joined.getOrDefault(id, Set.of()).size()));
            e.addProperty("IsFavorite", favorites.contains(uid + "|3|" + id));
            e.addProperty("IsSpeaker", isSpeaker);
            e.addProperty("RongToken", uid);
            e.addProperty("UserId", uid);
            e.addProperty("UserNickName", str(u, "NickName"));
            e.addProperty("UserPortrait", abs(str(u, "Portrait")));
            e.addProperty("IsAuthentication", bool(u, "IsAuthentication"));
            e.addProperty("TeacherId", str(c, "SpeakerId"));
            e.addProperty("TeacherName", str(t, "Name"));
            e.addProperty("TeacherPortrait", abs(str(t, "Portrait")));
            e.addProperty("TeacherRank", str(t, "Rank"));
            e.addProperty("TeacherIntro", str(t, "Intro"));
            return e;
        });
        route("Rushng/Xiaoke/GetChatMessageByDoing", true, q -> {
            // Newest page first (page 1 = the latest messages), each page in time order.
            long before = number(q.body, "Timestamp", Long.MAX_VALUE);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement m : xiaoke(q).getAsJsonArray("Messages")) {
                if (m.getAsJsonObject().get("Timestamp").getAsLong() <= before) {
                    list.add(m);
                }
            }
            int size = (int) number(q.body, "PageSize", 20), end = list.size() - (page(q) - 1) * size;
            return end <= 0 ? List.of() : list.subList(Math.max(0, end - size), end);
        });
        route("Rushng/Xiaoke/GetChatMessageByDone", true, q -> {
            // Oldest page first, each page in time order.
            List<JsonElement> list = new ArrayList<>();
            xiaoke(q).getAsJsonArray("Messages").forEach(list::add);
            int size = (int) number(q.body, "PageSize", 20), start = (page(q) - 1) * size;
            return start >= list.size() ? List.of() : list.subList(start, Math.min(list.size(), start + size));
        });
        route("Rushng/Xiaoke/ReceiveChatTextMessage", true, q -> {
            // The app sends the text over IM itself, so it is only stored here.
            JsonObject c = open(q);
            String text = need(q.body, "Text");
            boolean isAsk = Boolean.parseBoolean(str(q.body, "IsAsk"));
            JsonObject content = new JsonObject();
            content.addProperty("Text", text);
            content.addProperty("isAsk", isAsk);
            JsonObject m = store(c, message(c, q.user, isAsk ? 5 : 0, content));
            if (isAsk) {
                ask(c, q.user, text, m.get("Timestamp").getAsLong());
            }
            return true;
        });
        route("Rushng/Xiaoke/ReceiveChatPictureMessage", true, q -> {
            JsonObject c = open(q), content = new JsonObject();
            content.addProperty("PictureUrl", abs(need(q.body, "PictureUrl")));
            push(c, q.user, store(c, message(c, q.user, 1, content)));
            return true;
        });
        route("Rushng/Xiaoke/ReceiveChatVoiceMessage", true, q -> {
            JsonObject c = open(q), content = new JsonObject();
            content.addProperty("VoiceUrl", abs(need(q.body, "VoiceUrl")));
            content.addProperty("Duration", str(q.body, "Duration"));
            push(c, q.user, store(c, message(c, q.user, 2, content)));
            return true;
        });
        route("Rushng/Xiaoke/ReceiveCommand", true, q -> {
            JsonObject c = speakerOnly(xiaoke(q), q.user);
            String command = str(q.body, "Command");
            switch (command) {
                case "1":
                    if (c.get("XiaokeStatus").getAsInt() == 2) {
                        throw new Fail(4, "小课已结束");
                    }
                    c.addProperty("XiaokeStatus", 0);
                    break;
                case "2":
                    c.addProperty("XiaokeStatus", 2);
                    break;
                case "3":
                case "4":
                    c.addProperty("IsMute", "3".equals(command));
                    break;
                default:
                    throw new Fail(1, "未知的命令 Command=" + command);
            }
            JsonObject content = new JsonObject();
            content.addProperty("Command", command);
            push(c, q.user, message(c, q.user, 3, content));
            return true;
        });
        route("Rushng/Xiaoke/GetXiaokeAskList", true, q -> openAsks(speakerOnly(xiaoke(q), q.user), page(q),
                (int) number(q.body, "PageSize", 10)));
        route("Rushng/Xiaoke/IgnoreAsk", true, q -> {
            JsonObject a = openAsk(q, "XaokeAskId");
            a.addProperty("State", "ignored");
            return true;
        });
        route("Rushng/Xiaoke/ToAnswer", true, q -> {
            // The answer becomes a speaker message; the reply is the first page of the questions still open.
            JsonObject a = openAsk(q, "XiaokeAskId"), c = classes.get(str(a, "XiaokeId")), content = new JsonObject();
            content.addProperty("AskTips", "回答" + str(a, "AskPersonName") + "的提问");
            content.addProperty("AskContent", str(a, "AskContent"));
            content.addProperty("VoiceUrl", abs(need(q.body, "VoiceIds")));
            content.addProperty("Duration", str(q.body, "VoiceDuration"));
            a.addProperty("State", "answered");
            push(c, q.user, store(c, message(c, q.user, 5, content)));
            return openAsks(c, 1, 10);
        });
        route("Rushng/Common/ToFavorite", true, q -> {
            String key = str(q.user, "UserId") + "|" + str(q.body, "ObjectType") + "|" + need(q.body, "ObjectId");
            String operate = str(q.body, "Operate");
            if (!"1".equals(operate) && !"2".equals(operate)) {
                throw new Fail(1, "Operate 参数错误");
            }
            if ("1".equals(operate)) {
                favorites.add(key);
            } else {
                favorites.remove(key);
            }
            return true;
        });
        route("Rushng/Xiaoke/RedPacket", true, q -> {
            JsonObject c = xiaoke(q);
            if (speaker(c, q.user)) {
                throw new Fail(6, "主讲人不能给自己发红包");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(str(q.body, "Money"));
            } catch (NumberFormatException e) {
                throw new Fail(1, "红包金额不正确");
            }
            if (money.signum() <= 0) {
                throw new Fail(1, "红包金额不正确");
            }
            JsonObject o = order(q, money);
            o.addProperty("XiaokeId", str(c, "XiaokeId"));
            return pay(o);
        });
        route("Rushng/Xiaoke/GetRedPacketRankingList", true, q -> {
            String id = str(xiaoke(q), "XiaokeId");
            Map<String, BigDecimal> sums = new HashMap<>();
            for (JsonObject o : orders.values()) {
                if (id.equals(str(o, "XiaokeId")) && o.get("Paid").getAsBoolean()) {
                    sums.merge(str(o, "UserId"), new BigDecimal(str(o, "Money")), BigDecimal::add);
                }
            }
            List<Map.Entry<String, BigDecimal>> ranked = new ArrayList<>(sums.entrySet());
            ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : ranked) {
                JsonObject r = pick(users.get(e.getKey()), "UserId", "NickName");
                r.addProperty("TotalMoney", e.getValue().toPlainString());
                list.add(r);
            }
            return list;
        });

        // coterie
        route("Rushng/Coterie/GetXiaokeList", true, q -> {
            String id = str(coterie(q), "CoterieId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : classes.values()) {
                if (id.equals(str(c, "CoterieId"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("XiaoKeId", str(c, "XiaokeId"));
                    e.addProperty("Title", str(c, "XiaokeTitle"));
                    e.addProperty("XiaoKeImage", str(c, "XiaoKeImage"));
                    e.addProperty("BeginTime", str(c, "BeginTime"));
                    e.addProperty("JoinCount", c.get("JoinCount").getAsInt() + joined.getOrDefault(str(c, "XiaokeId"), Set.of()).size());
                    list.add(e);
                }
            }
            return list;
        });
        route("Rushng/Coterie/CreateCoterieDynamic", true, q -> {
            String coterieId = str(coterie(q), "CoterieId"), content = str(q.body, "Content"), type = str(q.body, "CoterieObjectType");
            JsonElement att = q.body.get("AttachmentContents");
            List<String> items = new ArrayList<>();
            if (att != null && att.isJsonArray()) {
                att.getAsJsonArray().forEach(e -> items.add(e.isJsonPrimitive() ? e.getAsString() : ""));
            } else if (att != null && !att.isJsonNull() && !(att.isJsonPrimitive() && att.getAsString().isEmpty())) {
                throw new Fail(5, "附件格式不正确 AttachmentContents=" + att);
            }
            boolean ok;
            switch (type) {
                case "0":
                    ok = items.isEmpty() && !content.isEmpty();
                    break;
                case "1":
                    ok = !items.isEmpty() && items.size() <= 20 && items.stream().allMatch(p -> files.containsKey(p) && p.matches("(?i).*\\.(jpe?g|png|gif|webp|bmp)"));
                    break;
                case "2":
                    ok = items.size() == 1 && classes.containsKey(items.get(0)) && coterieId.equals(str(classes.get(items.get(0)), "CoterieId"));
                    break;
                case "3":
                    ok = items.size() == 1 && files.containsKey(items.get(0)) && number(q.body, "VoiceDuration", 0) > 0;
                    break;
                case "4":
                    ok = items.size() == 1 && items.get(0).matches("(?i)https?://\\S+");
                    break;
                default:
                    throw new Fail(1, "未知的话题类型 CoterieObjectType=" + type);
            }
            if (!ok) {
                throw new Fail(5, "话题内容与类型不符 CoterieObjectType=" + type);
            }
            JsonObject t = new JsonObject();
            t.addProperty("TopicId", "t" + (++seq));
            t.addProperty("CoterieId", coterieId);
            t.addProperty("UserId", str(q.user, "UserId"));
            t.addProperty("Content", content);
            t.addProperty("CoterieObjectType", Integer.parseInt(type));
            t.add("AttachmentContents", GSON.toJsonTree(items));
            t.addProperty("VoiceDuration", str(q.body, "VoiceDuration"));
            t.addProperty("CreateDate", date(System.currentTimeMillis()));
            topics.add(t);
            return true;
        });
        route("Rushng/PaymentTest/CreateCoterieSubscribeOrder", true, q -> {
            JsonObject c = coterie(q), o = order(q, new BigDecimal(str(c, "Price")));
            o.addProperty("CoterieId", str(c, "CoterieId"));
            return pay(o);
        });
    }

    // ---- state helpers ----

    private JsonObject newUser(String nickName, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("UserId", "u" + (++seq));
        u.addProperty("NickName", nickName);
        u.addProperty("Portrait", "");
        u.addProperty("Mobile", mobile);
        users.put(str(u, "UserId"), u);
        return u;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) {
            if (!value.isEmpty() && value.equals(str(u, key))) {
                return u;
            }
        }
        return null;
    }

    /** A new AccessToken replaces the user's previous one; Data in WechatEntity keys. */
    private JsonObject login(JsonObject u) {
        tokens.remove(str(u, "AccessToken"));
        u.addProperty("AccessToken", hex(16));
        u.addProperty("RefreshToken", hex(16));
        tokens.put(str(u, "AccessToken"), str(u, "UserId"));
        JsonObject w = pick(u, "UserId", "AccessToken", "RefreshToken", "Mobile", "Portrait");
        w.addProperty("Name", str(u, "NickName"));
        return w;
    }

    private JsonObject user(String token) {
        JsonObject u = token == null ? null : users.get(tokens.get(token));
        return u != null && token.equals(str(u, "AccessToken")) ? u : null;
    }

    private void useCode(String mobile, String code) {
        if (mobile.isEmpty() || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new Fail(2, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    private JsonObject xiaoke(Req q) {
        JsonObject c = classes.get(str(q.body, "XiaokeId"));
        if (c == null) {
            throw new Fail(1, "小课不存在 XiaokeId=" + str(q.body, "XiaokeId"));
        }
        return c;
    }

    private JsonObject coterie(Req q) {
        JsonObject c = coteries.get(str(q.body, "CoterieId"));
        if (c == null) {
            throw new Fail(1, "圈子不存在 CoterieId=" + str(q.body, "CoterieId"));
        }
        return c;
    }

    private static boolean speaker(JsonObject c, JsonObject u) {
        return str(c, "SpeakerId").equals(str(u, "UserId"));
    }

    private static JsonObject speakerOnly(JsonObject c, JsonObject u) {
        if (!speaker(c, u)) {
            throw new Fail(6, "只有主讲人可以操作");
        }
        return c;
    }

    /** The class of the request, when the user may post in it now. */
    private JsonObject open(Req q) {
        JsonObject c = xiaoke(q);
        if (c.get("XiaokeStatus").getAsInt() == 2) {
            throw new Fail(4, "本小课已结束");
        }
        if (c.get("IsMute").getAsBoolean() && !speaker(c, q.user)) {
            throw new Fail(7, "当前已禁言");
        }
        return c;
    }

    private JsonObject message(JsonObject c, JsonObject u, int type, JsonObject content) {
        content.addProperty("Sender", str(u, "UserId"));
        content.addProperty("Portrait", abs(str(u, "Portrait")));
        content.addProperty("IsSpeaker", speaker(c, u));
        content.addProperty("IsAuthentication", bool(u, "IsAuthentication"));
        JsonObject m = new JsonObject();
        m.addProperty("Timestamp", System.currentTimeMillis());
        m.addProperty("MessageType", type);
        m.add("Content", content);
        return m;
    }

    private JsonObject store(JsonObject c, JsonObject m) {
        c.getAsJsonArray("Messages").add(m);
        return m;
    }

    private void push(JsonObject c, JsonObject sender, JsonObject m) {
        ChatRoomHub.publish(str(c, "ChatRoomId"), str(sender, "UserId"), new TextMessage(GSON.toJson(m)), true);
    }

    private void ask(JsonObject c, JsonObject u, String text, long time) {
        JsonObject a = new JsonObject();
        a.addProperty("XiaokeAskId", "ask" + (++seq));
        a.addProperty("XiaokeId", str(c, "XiaokeId"));
        a.addProperty("AskContent", text);
        a.addProperty("AskPersonId", str(u, "UserId"));
        a.addProperty("AskPersonName", str(u, "NickName"));
        a.addProperty("AskDate", date(time));
        a.addProperty("State", "open");
        asks.put(str(a, "XiaokeAskId"), a);
    }

    private JsonObject openAsk(Req q, String key) {
        JsonObject a = asks.get(str(q.body, key));
        if (a == null || !"open".equals(str(a, "State"))) {
            throw new Fail(1, "问题不存在或已处理 " + key + "=" + str(q.body, key));
        }
        speakerOnly(classes.get(str(a, "XiaokeId")), q.user);
        return a;
    }

    private List<JsonObject> openAsks(JsonObject c, int page, int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : asks.values()) {
            if (str(c, "XiaokeId").equals(str(a, "XiaokeId")) && "open".equals(str(a, "State"))) {
                list.add(pick(a, "XiaokeAskId", "AskContent", "AskPersonId", "AskPersonName", "AskDate"));
            }
        }
        int start = (page - 1) * size;
        return start >= list.size() ? List.of() : list.subList(start, Math.min(list.size(), start + size));
    }

    /** A new unpaid WeChat-pay order of the user. */
    private JsonObject order(Req q, BigDecimal money) {
        if (!"5".equals(str(q.body, "PaymentType"))) {
            throw new Fail(1, "不支持的支付方式 PaymentType=" + str(q.body, "PaymentType"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("OrderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        o.addProperty("PrepayId", "wx" + hex(14));
        o.addProperty("UserId", str(q.user, "UserId"));
        o.addProperty("Money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        o.addProperty("Paid", false);
        orders.put(str(o, "PrepayId"), o);
        return o;
    }

    /** PayEntity for an order: the parameters the WeChat app needs, signed with the merchant key. */
    private JsonObject pay(JsonObject o) {
        JsonObject cfg = seed.getAsJsonObject("Pay"), p = new JsonObject();
        p.addProperty("AppId", str(cfg, "AppId"));
        p.addProperty("PartnerId", str(cfg, "PartnerId"));
        p.addProperty("PrepayId", str(o, "PrepayId"));
        p.addProperty("NonceStr", hex(16));
        p.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("Package", "Sign=WXPay");
        p.addProperty("SignType", "MD5");
        String signed = "appid=" + str(p, "AppId") + "&noncestr=" + str(p, "NonceStr") + "&package=Sign=WXPay&partnerid="
                + str(p, "PartnerId") + "&prepayid=" + str(p, "PrepayId") + "&timestamp=" + str(p, "TimeStamp") + "&key=" + str(cfg, "Key");
        p.addProperty("PaySign", md5(signed).toUpperCase(Locale.ROOT));
        JsonObject e = new JsonObject();
        e.addProperty("OrderNo", str(o, "OrderNo"));
        e.addProperty("TotalFee", str(o, "Money"));
        e.add("PaymentParam", p);
        return e;
    }

    private String abs(String path) {
        return path.startsWith("/") ? resourceBase + path : path;
    }

    private static int page(Req q) {
        return (int) Math.max(1, number(q.body, "PageIndex", 1));
    }

    // ---- HTTP ----

    private interface Handler {
        Object handle(Req q);
    }

    private static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    private static class Req {
        JsonObject body = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        JsonObject user;
    }

    private static class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void route(String path, boolean login, Handler handler) {
        routes.put("/" + path, new Route(login, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path);
                }
                if (data == null) {
                    send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, mime(path), data);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            Req q = new Req();
            String signed;
            JsonObject reply = new JsonObject();
            try {
                if (raw.length > 2 && raw[0] == '-' && raw[1] == '-') {
                    // multipart upload: the form fields are signed as key-sorted "lowercasekey=value&..."
                    Map<String, String> fields = multipart(raw, q.parts);
                    fields.forEach(q.body::addProperty);
                    signed = mapToString(fields);
                } else {
                    signed = new String(raw, StandardCharsets.UTF_8);
                    if (!signed.trim().isEmpty()) {
                        q.body = JsonParser.parseString(signed).getAsJsonObject();
                    }
                }
            } catch (RuntimeException e) {
                throw new Fail(1, "请求格式错误: " + e.getMessage());
            }
            synchronized (this) {
                if (!md5(signed).equals(ex.getRequestHeaders().getFirst("Sign"))) {
                    throw new Fail(-1, "Sign 签名校验失败");
                }
                q.user = user(ex.getRequestHeaders().getFirst("Token"));
                if (route.login && q.user == null) {
                    throw new Fail(-30, "Token 无效，请重新登录");
                }
                reply.add("Data", GSON.toJsonTree(route.handler.handle(q)));
            }
            reply.addProperty("Status", true);
            reply.addProperty("Code", 0);
            reply.addProperty("Message", "Success");
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", false);
            reply.addProperty("Code", f.code);
            reply.addProperty("Message", f.getMessage());
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Splits a multipart/form-data body: returns the fields, adds the files to parts. */
    private static Map<String, String> multipart(byte[] raw, List<Part> parts) {
        String s = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n" + s.substring(0, s.indexOf("\r\n"));
        Map<String, String> fields = new LinkedHashMap<>();
        int pos = delimiter.length() - 2;
        while (!s.startsWith("--", pos)) {
            int headEnd = s.indexOf("\r\n\r\n", pos), end = s.indexOf(delimiter, headEnd);
            String head = s.substring(pos + 2, headEnd);
            byte[] data = s.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            String name = attribute(head, "name"), filename = attribute(head, "filename");
            if (filename == null) {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                parts.add(new Part(name, new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data));
            }
            pos = end + delimiter.length();
        }
        return fields;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** The app's signed text for form fields: keys sorted with the Chinese collator, "lowercasekey=value" joined by '&'. */
    private static String mapToString(Map<String, String> map) {
        String[] keys = map.keySet().toArray(new String[0]);
        Arrays.sort(keys, Collator.getInstance(Locale.CHINA));
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            sb.append(sb.length() > 0 ? "&" : "").append(k.toLowerCase()).append('=').append(map.get(k));
        }
        return sb.toString();
    }

    private static String mime(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.matches(".*\\.jpe?g") ? "image/jpeg" : p.endsWith(".apk")
                ? "application/vnd.android.package-archive" : p.endsWith(".amr") ? "audio/amr" : p.endsWith(".mp3")
                ? "audio/mpeg" : "application/octet-stream";
    }

    // ---- small utilities ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return Boolean.parseBoolean(str(o, key));
    }

    private static long number(JsonObject o, String key, long fallback) {
        try {
            return Long.parseLong(str(o, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String need(JsonObject o, String key) {
        String v = str(o, key);
        if (v.isEmpty()) {
            throw new Fail(1, "缺少参数 " + key);
        }
        return v;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                r.add(k, o.get(k).deepCopy());
            }
        }
        return r;
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        return String.format(Locale.ROOT, "%032x", new BigInteger(1, digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RND.nextBytes(b);
        return String.format(Locale.ROOT, "%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }
}
