// Stand-in for the app's backend game server (the real one is not available): an in-memory HTTP
// server on 127.0.0.1 that answers the app's requests with the {"code","msg","data"} envelope.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class GameServer {
    public static final int OK = 100, REFUSED = 101, ERROR = 500;
    /** Map item types, as the app's MarkType reads them. */
    static final int PLAYER = 1, SHOP = 2, BOX = 3, SECRET = 4, BARRAGE = 5, DIG = 6;
    /** Dig result types, as DigDialog reads them. */
    static final int FOUND_EMPTY = 0, FOUND_BOX = 1, FOUND_PART = 2, FOUND_SECRET = 3;
    static final double VIEW_METRES = 1000, DIG_METRES = 80, NEARBY_METRES = 5000;
    static final int DIG_MILLIS = 5000, FAST_DIG_MILLIS = 2000, SIGN_INTEGRAL = 10;
    /** Request code of the coupon list (ShopManager.discountCoupon). */
    public static final String COUPON_LIST = "10031";

    static class Refusal extends RuntimeException {
        Refusal(String msg) { super(msg); }
    }

    static class User {
        long id;
        String account, password, phone, name, sign, head;
        int sex, visible = 1, integral, signDay, boxNum, keyNum;
        LocalDate lastSign;
        Double lat, lng;
        Set<Long> friends = new HashSet<>();
        Map<String, Integer> items = new LinkedHashMap<>();
        Map<String, JSONObject> seen = new HashMap<>();
        List<JSONObject> pushes = new ArrayList<>(), coupons = new ArrayList<>(), orders = new ArrayList<>();
    }

    /** A thing on the map: shop, box, secret, barrage point or dig point. */
    static class Thing {
        long id;
        int type, subType, keyNum, itemNum;
        double lat, lng;
        String name, content, itemName;
        User owner;
        boolean friendOnly, hide;
        List<String> barrages = new ArrayList<>();
    }

    static class Apply { long id; User from, to; }

    static class Message { long id; User to; String title, content; long date; boolean read; }

    private final Map<String, Function<JSONObject, Object>> routes = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Long, Thing> things = new LinkedHashMap<>();
    private final Map<Long, Apply> applies = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<JSONObject> treasures = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONObject config = new JSONObject(new LinkedHashMap<>());
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private String caller;
    private long seq;

    public static GameServer start(int port) throws IOException {
        GameServer s = new GameServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.config.put("news_url", s.url() + "files/news.html");
        s.config.put("shop_url", s.url() + "files/shop.html");
        s.config.put("share_url", s.url());
        s.config.put("sign_content", "每日签到可得" + SIGN_INTEGRAL + "积分");
        s.config.put("version", 1);
        return s;
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("GameServer listening on " + s.url());
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    private GameServer() {
        // account
        routes.put("sms/send", p -> { sendSms(need(p, "phone")); return null; });
        routes.put("register", p -> register(need(p, "phone"), need(p, "code"), need(p, "account"), need(p, "password"), need(p, "name")));
        routes.put("login", p -> login(byAccount(need(p, "account")), need(p, "password")));
        routes.put("login/verify", p -> { checkCode(need(p, "telephone"), need(p, "checkcode")); return login(registered(byPhone(p.getString("telephone"))), null); });
        routes.put("login/byToken", p -> login(sessions.get(caller), null));
        routes.put("10029", p -> { sessions.values().remove(me(p)); return ""; });
        routes.put("10004", p -> foundPassword(need(p, "account")));
        routes.put("10005", p -> { checkCode(need(p, "account"), need(p, "code")); verifiedPhones.add(p.getString("account")); return null; });
        routes.put("10006", p -> resetPassword(need(p, "account"), need(p, "password")));
        routes.put("password/find", p -> { checkCode(need(p, "tel"), need(p, "check")); verifiedPhones.add(p.getString("tel")); return resetPassword(p.getString("tel"), need(p, "newPwd")); });
        routes.put("familyaddr/modify", p -> bindPhone(p.containsKey("id") ? me(p) : sessions.get(caller), need(p, "phone"), need(p, "authCode")));
        // profile and settings
        routes.put("10009", p -> { me(p); return userJson(other(p.getString("other_id"))); });
        routes.put("10025", p -> editUser(me(p), p));
        routes.put("10034", p -> signIn(me(p)));
        routes.put("10036", p -> new JSONObject(new LinkedHashMap<>(config)));
        routes.put("help/info", p -> json("we_chat", config.get("we_chat"), "web_site", config.get("web_site"), "qq", config.get("qq"), "phone", config.get("phone")));
        routes.put("10054", p -> json("version", config.getIntValue("version"), "downloadUrl", url() + "apk/ChenHuiWan.apk"));
        routes.put("10007", p -> { me(p); return null; });
        routes.put("10000", p -> { User u = me(p); List<JSONObject> l = new ArrayList<>(u.pushes); u.pushes.clear(); return l; });
        // map
        routes.put("10008", p -> { User u = me(p); u.lng = p.getDouble("x"); u.lat = p.getDouble("y"); return sync(u); });
        routes.put("10030", p -> sync(me(p)));
        routes.put("10058", p -> { User u = me(p); u.seen.clear(); return sync(u); });
        routes.put("10010", p -> { me(p); return json("time", DIG_MILLIS); });
        routes.put("10011", p -> { me(p); return json("time", FAST_DIG_MILLIS); });
        routes.put("10012", p -> dig(me(p)));
        routes.put("10023", p -> openBox(me(p), thing(p.getString("box_id"), BOX, "宝箱不存在")));
        routes.put("10013", p -> bury(me(p), need(p, "content"), "1".equals(p.getString("friend")), "1".equals(p.getString("hide"))));
        routes.put("10020", p -> { me(p); return secretJson(thing(p.getString("secret_id"), SECRET, "秘密不存在")); });
        routes.put("10022", p -> reBury(me(p), thing(p.getString("secret_id"), SECRET, "秘密不存在")));
        routes.put("10021", p -> { me(p); things.remove(thing(p.getString("secret_id"), SECRET, "秘密不存在").id); return null; });
        routes.put("10027", p -> { me(p); return thing(p.getString("barrage_id"), BARRAGE, "弹幕点不存在").barrages; });
        routes.put("10026", p -> { me(p); Thing t = thing(p.getString("barrage_id"), BARRAGE, "弹幕点不存在"); t.barrages.add(need(p, "content")); return t.barrages; });
        routes.put("treasure/map", p -> treasureMap(me(p)));
        // friends
        routes.put("10014", p -> applyFriend(me(p), need(p, "name")));
        routes.put("10015", p -> applyList(me(p)));
        routes.put("10016", p -> { Apply a = apply(me(p), p.getString("apply_id")); a.from.friends.add(a.to.id); a.to.friends.add(a.from.id); notify(a.from, a.to.name + "同意了你的好友申请", a.to.name + "已成为你的好友"); return null; });
        routes.put("10017", p -> { apply(me(p), p.getString("apply_id")); return null; });
        routes.put("10018", p -> nearby(me(p)));
        routes.put("10019", p -> { User u = me(p), o = other(p.getString("del_id")); u.friends.remove(o.id); o.friends.remove(u.id); return null; });
        routes.put("10028", p -> { User u = me(p); List<JSONObject> l = new ArrayList<>(); for (long f : u.friends) l.add(person(users.get(f), u)); return l; });
        routes.put("10035", p -> search(me(p), p.getString("name") == null ? "" : p.getString("name")));
        // coupons, orders, messages
        routes.put(COUPON_LIST, p -> me(p).coupons);
        routes.put("10056", p -> orders(me(p), p.getIntValue("state"), p.getIntValue("offset"), p.getIntValue("count")));
        routes.put("10046", p -> updateOrder(me(p), need(p, "order_num"), p.getString("comment"), p.getString("scores")));
        routes.put("message/list", p -> messageList(me(p)));
        routes.put("message/detail", p -> { Message m = message(me(p), p.getString("msg_id")); m.read = true; return m.content; });
        routes.put("message/clear", p -> { User u = me(p); messages.removeIf(m -> m.to == u); return null; });
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] bytes;
            synchronized (this) {
                String name = path.substring(path.indexOf('/') + 1);
                bytes = path.startsWith("files/") || path.startsWith("apk/") ? files.get(name)
                        : path.startsWith("head/") ? headImage(name) : null;
            }
            String mime = URLConnection.guessContentTypeFromName(path);
            send(ex, bytes == null ? 404 : 200, mime == null ? "application/octet-stream" : mime,
                    bytes == null ? new byte[0] : bytes);
            return;
        }
        int status = 200;
        Map<String, Object> env = new LinkedHashMap<>();
        synchronized (this) {
            caller = ex.getRemoteAddress().getAddress().getHostAddress();
            try {
                Object data;
                if (type.startsWith("multipart/form-data")) {
                    data = upload(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
                } else {
                    Function<JSONObject, Object> route = routes.get(path);
                    if (route == null) {
                        status = 404;
                        throw new Refusal("不支持的请求：" + path);
                    }
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    data = route.apply(text.startsWith("{") ? JSON.parseObject(text) : form(text));
                }
                env.put("code", OK);
                env.put("msg", "成功");
                env.put("data", data);
            } catch (Refusal r) {
                env.put("code", REFUSED);
                env.put("msg", r.getMessage());
                env.put("data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                env.put("code", ERROR);
                env.put("msg", "服务器错误：" + e);
                env.put("data", null);
            }
            System.out.println("[GameServer] " + path + " -> " + env.get("code") + " " + env.get("msg"));
        }
        send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject form(String text) {
        JSONObject p = new JSONObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** Stores the file part of a multipart/form-data body and answers the URL it is served at. */
    private String upload(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int part = text.indexOf(delimiter);
        while (part >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", part);
            int next = text.indexOf("\r\n" + delimiter, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(part, headEnd);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String fileName = head.substring(fn + 10, head.indexOf('"', fn + 10));
                int dot = fileName.lastIndexOf('.');
                String name = (++seq) + (dot >= 0 ? fileName.substring(dot) : ".jpg");
                byte[] bytes = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, bytes, 0, bytes.length);
                files.put(name, bytes);
                return url() + "files/" + name;
            }
            part = text.indexOf(delimiter, next);
        }
        throw new Refusal("没有收到图片");
    }

    // ---- accounts and profile ----

    private String register(String phone, String code, String account, String password, String name) {
        checkCode(phone, code);
        for (User o : users.values()) {
            if (account.equals(o.account)) throw new Refusal("用户名已存在");
            if (phone.equals(o.phone)) throw new Refusal("该手机号已注册");
        }
        User u = new User();
        u.id = ++seq;
        u.account = account;
        u.password = password;
        u.phone = phone;
        u.name = name;
        users.put(u.id, u);
        smsCodes.remove(phone);
        return "";
    }

    private JSONObject login(User u, String password) {
        if (u == null || password != null && !password.equals(u.password)) {
            throw new Refusal(password == null ? "登录已失效，请重新登录" : "用户名或密码错误");
        }
        sessions.put(caller, u);
        return userJson(u);
    }

    private void sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // No text message is sent: the code is only kept in smsCodes and printed to the console,
        // where a real SMS service would deliver it to the phone, so tests read it back through
        // smsCode.
        System.out.println("[GameServer SMS] to " + phone + ": 验证码 " + code);
    }

    private void checkCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw new Refusal("验证码错误");
    }

    private JSONObject foundPassword(String account) {
        User u = byAccount(account);
        if (u == null) throw new Refusal("账号不存在");
        if (u.phone == null) throw new Refusal("该账号未绑定手机");
        sendSms(u.phone);
        return json("phone", u.phone);
    }

    private String resetPassword(String phone, String password) {
        User u = byAccount(phone);
        if (u == null || !verifiedPhones.remove(u.phone)) throw new Refusal("请先验证手机");
        smsCodes.remove(u.phone);
        u.password = password;
        return "";
    }

    private String bindPhone(User u, String phone, String code) {
        if (u == null) throw new Refusal("请先登录");
        checkCode(phone, code);
        User other = byPhone(phone);
        if (other != null && other != u) throw new Refusal("该手机号已被绑定");
        smsCodes.remove(phone);
        u.phone = phone;
        return "";
    }

    private String editUser(User u, JSONObject p) {
        if (p.containsKey("sex")) u.sex = p.getIntValue("sex");
        if (p.containsKey("head")) u.head = p.getString("head");
        if (p.containsKey("sign")) u.sign = p.getString("sign");
        if (p.containsKey("name")) u.name = p.getString("name");
        if (p.containsKey("is_visible")) u.visible = p.getIntValue("is_visible");
        return "";
    }

    private JSONObject signIn(User u) {
        LocalDate today = LocalDate.now();
        if (today.equals(u.lastSign)) throw new Refusal("今天已经签到过了");
        u.signDay = today.minusDays(1).equals(u.lastSign) ? u.signDay + 1 : 1;
        u.lastSign = today;
        u.integral += SIGN_INTEGRAL;
        return json("integral", "" + u.integral, "sign_day", "" + u.signDay);
    }

    private JSONObject userJson(User u) {
        long unread = messages.stream().filter(m -> m.to == u && !m.read).count();
        return json("id", u.id, "name", u.name, "sex", u.sex, "sign", u.sign, "head", head(u),
                "is_visible", u.visible, "integral", "" + u.integral, "signDay", "" + u.signDay,
                "hasSign", LocalDate.now().equals(u.lastSign), "boxName", "" + u.boxNum, "box_num", "" + u.boxNum,
                "keyNum", "" + u.keyNum, "messageNum", "" + unread);
    }

    private String head(User u) {
        return u.head == null || u.head.isEmpty() ? url() + "head/" + u.id : u.head;
    }

    /** The player's uploaded head image, or a plain disc (blue for men, pink for women). */
    private byte[] headImage(String id) {
        User u = users.get(parseId(id));
        if (u == null) return null;
        String prefix = url() + "files/";
        if (u.head != null && u.head.startsWith(prefix) && files.containsKey(u.head.substring(prefix.length()))) {
            return files.get(u.head.substring(prefix.length()));
        }
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                if ((x - 48) * (x - 48) + (y - 48) * (y - 48) <= 48 * 48) img.setRGB(x, y, u.sex == 0 ? 0xFF4A90D9 : 0xFFE86A92);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }

    // ---- map ----

    /** What changed on the player's map since the last answer: items within sight added, moved or gone. */
    private JSONObject sync(User u) {
        Map<String, JSONObject> now = new LinkedHashMap<>();
        if (u.lat != null) {
            for (User o : users.values()) {
                if (o != u && o.visible != 0 && o.lat != null && metres(u, o.lat, o.lng) <= VIEW_METRES) {
                    now.put(PLAYER + "-" + o.id, json("id", o.id, "type", PLAYER, "latitude", o.lat, "longitude", o.lng,
                            "name", o.name, "sex", o.sex, "head", head(o)));
                }
            }
            for (Thing t : things.values()) {
                if (canSee(u, t) && metres(u, t.lat, t.lng) <= VIEW_METRES) {
                    JSONObject item = json("id", t.id, "type", t.type, "latitude", t.lat, "longitude", t.lng);
                    if (t.type == SHOP) {
                        item.put("name", t.name);
                        item.put("sub_type", t.subType);
                    }
                    now.put(t.type + "-" + t.id, item);
                }
            }
        }
        List<JSONObject> add = new ArrayList<>(), update = new ArrayList<>(), del = new ArrayList<>();
        for (Map.Entry<String, JSONObject> e : now.entrySet()) {
            JSONObject old = u.seen.get(e.getKey());
            if (old == null) add.add(e.getValue());
            else if (!old.equals(e.getValue())) update.add(e.getValue());
        }
        for (Map.Entry<String, JSONObject> e : u.seen.entrySet()) {
            if (!now.containsKey(e.getKey())) del.add(e.getValue());
        }
        u.seen = now;
        return json("add", add, "update", update, "del", del);
    }

    private boolean canSee(User u, Thing t) {
        return t.type != SECRET || !t.friendOnly || t.owner == u || t.owner.friends.contains(u.id);
    }

    private JSONObject dig(User u) {
        if (u.lat == null) throw new Refusal("还没有定位到你的位置");
        Thing found = null;
        double best = DIG_METRES;
        for (Thing t : things.values()) {
            boolean diggable = t.type == BOX || t.type == DIG || t.type == SECRET && t.owner != u && canSee(u, t);
            double d = metres(u, t.lat, t.lng);
            if (diggable && d <= best) {
                best = d;
                found = t;
            }
        }
        if (found == null) return json("type", FOUND_EMPTY);
        if (found.type == BOX) return json("type", FOUND_BOX, "id", found.id);
        if (found.type == SECRET) {
            notify(found.owner, "你埋下的秘密被" + u.name + "挖到了", found.content);
            return json("type", FOUND_SECRET, "id", found.id);
        }
        things.remove(found.id);
        u.items.merge(found.itemName, found.itemNum, Integer::sum);
        return json("type", FOUND_PART, "id", found.id);
    }

    private JSONObject openBox(User u, Thing box) {
        things.remove(box.id);
        u.boxNum++;
        u.keyNum += box.keyNum;
        if (box.itemName != null) u.items.merge(box.itemName, box.itemNum, Integer::sum);
        return json("box_num", "" + u.boxNum, "key_num", "" + u.keyNum, "item_num", "" + box.itemNum, "item_name", box.itemName);
    }

    private long bury(User u, String content, boolean friendOnly, boolean hide) {
        if (u.lat == null) throw new Refusal("还没有定位到你的位置");
        Thing t = place(SECRET, u.lat, u.lng);
        t.owner = u;
        t.content = content;
        t.friendOnly = friendOnly;
        t.hide = hide;
        return t.id;
    }

    private JSONObject reBury(User u, Thing secret) {
        if (u.lat == null) throw new Refusal("还没有定位到你的位置");
        secret.lat = u.lat;
        secret.lng = u.lng;
        return secretJson(secret);
    }

    private JSONObject secretJson(Thing t) {
        JSONObject j = json("isHide", t.hide ? 1 : 0, "content", t.content);
        if (!t.hide) {
            j.put("forMeName", t.owner.name);
            j.put("sign", t.owner.sign);
            j.put("head", head(t.owner));
            j.put("forMeId", "" + t.owner.id);
        }
        return j;
    }

    private List<JSONObject> treasureMap(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : treasures) {
            List<JSONObject> need = new ArrayList<>();
            boolean can = true;
            for (Object item : t.getJSONArray("items")) {
                int owned = u.items.getOrDefault(item, 0);
                can &= owned > 0;
                need.add(json("treasureCellId", item, "num", "" + owned));
            }
            list.add(json("id", t.get("id"), "icon", t.get("icon"), "name", t.get("name"), "desc", t.get("desc"), "need", need, "can", can));
        }
        return list;
    }

    private static double metres(User u, double lat, double lng) {
        double r = Math.PI / 180, dLat = (lat - u.lat) * r, dLng = (lng - u.lng) * r;
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(u.lat * r) * Math.cos(lat * r) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    // ---- friends ----

    private Object applyFriend(User u, String name) {
        User o = users.values().stream().filter(x -> name.equals(x.name)).findFirst().orElseThrow(() -> new Refusal("找不到该用户"));
        if (o == u) throw new Refusal("不能添加自己为好友");
        if (u.friends.contains(o.id)) throw new Refusal("你们已经是好友了");
        if (applies.values().stream().anyMatch(a -> a.from == u && a.to == o)) throw new Refusal("已申请，请等待对方同意");
        Apply a = new Apply();
        a.id = ++seq;
        a.from = u;
        a.to = o;
        applies.put(a.id, a);
        notify(o, u.name + "申请添加你为好友", u.name + "申请添加你为好友");
        return null;
    }

    private List<JSONObject> applyList(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (Apply a : applies.values()) {
            if (a.to == u) {
                JSONObject j = person(a.from, u);
                j.put("id", a.id);
                j.put("forme", a.from.name);
                j.put("formeId", "" + a.from.id);
                list.add(j);
            }
        }
        return list;
    }

    /** Removes and answers the friend request addressed to the player. */
    private Apply apply(User u, String id) {
        Apply a = applies.get(parseId(id));
        if (a == null || a.to != u) throw new Refusal("申请不存在");
        return applies.remove(a.id);
    }

    private List<JSONObject> nearby(User u) {
        if (u.lat == null) throw new Refusal("还没有定位到你的位置");
        List<User> near = new ArrayList<>();
        for (User o : users.values()) {
            if (o != u && o.visible != 0 && o.lat != null && metres(u, o.lat, o.lng) <= NEARBY_METRES) near.add(o);
        }
        near.sort(Comparator.comparingDouble(o -> metres(u, o.lat, o.lng)));
        List<JSONObject> list = new ArrayList<>();
        for (User o : near) {
            JSONObject j = person(o, u);
            j.put("dis", "" + Math.round(metres(u, o.lat, o.lng)));
            list.add(j);
        }
        return list;
    }

    private List<JSONObject> search(User u, String key) {
        List<JSONObject> list = new ArrayList<>();
        for (User o : users.values()) {
            if (o != u && o.name != null && o.name.contains(key)) list.add(person(o, u));
        }
        return list;
    }

    private JSONObject person(User o, User viewer) {
        return json("id", o.id, "name", o.name, "head", head(o), "sign", o.sign, "sex", "" + o.sex,
                "box_num", "" + o.boxNum, "friend", viewer.friends.contains(o.id));
    }

    // ---- orders and messages ----

    private List<JSONObject> orders(User u, int state, int offset, int count) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            if (state == 3 || u.orders.get(i).getIntValue("state") == state) list.add(u.orders.get(i));
        }
        return list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size()));
    }

    /** Confirms receipt (state 1 -> 4) or, when a comment comes with it, rates the order (4 -> 5). */
    private String updateOrder(User u, String orderNum, String comment, String scores) {
        JSONObject o = u.orders.stream().filter(x -> orderNum.equals(x.getString("order_num"))).findFirst()
                .orElseThrow(() -> new Refusal("订单不存在"));
        int from = comment == null ? 1 : 4;
        if (o.getIntValue("state") != from) throw new Refusal(comment == null ? "该订单不能确认收货" : "该订单不能评价");
        o.put("state", comment == null ? 4 : 5);
        if (comment != null) {
            o.put("comment", comment);
            o.put("scores", scores);
        }
        return "";
    }

    private List<JSONObject> messageList(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.to == u) list.add(json("id", m.id, "title", m.title, "date", "" + m.date, "read", m.read));
        }
        return list;
    }

    private Message message(User u, String id) {
        long msgId = parseId(id);
        return messages.stream().filter(m -> m.to == u && m.id == msgId).findFirst().orElseThrow(() -> new Refusal("消息不存在"));
    }

    private long notify(User to, String title, String content) {
        Message m = new Message();
        m.id = ++seq;
        m.to = to;
        m.title = title;
        m.content = content;
        m.date = Instant.now().toEpochMilli();
        messages.add(m);
        to.pushes.add(json("cmd", 1, "data", json("msg", title, "dest_id", "" + m.id)));
        return m.id;
    }

    // ---- lookups ----

    private static String need(JSONObject p, String key) {
        String v = p.getString(key);
        if (v == null || v.trim().isEmpty()) throw new Refusal("参数不完整：" + key);
        return v.trim();
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private User me(JSONObject p) {
        User u = users.get(parseId(p.getString("id")));
        if (u == null) throw new Refusal("请先登录");
        return u;
    }

    private User other(String id) {
        return registered(users.get(parseId(id)));
    }

    private static User registered(User u) {
        if (u == null) throw new Refusal("用户不存在");
        return u;
    }

    private User byAccount(String account) {
        return users.values().stream().filter(u -> account.equals(u.account) || account.equals(u.phone)).findFirst().orElse(null);
    }

    private User byPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.phone)).findFirst().orElse(null);
    }

    private Thing thing(String id, int type, String missing) {
        Thing t = things.get(parseId(id));
        if (t == null || t.type != type) throw new Refusal(missing);
        return t;
    }

    private Thing place(int type, double lat, double lng) {
        Thing t = new Thing();
        t.id = ++seq;
        t.type = type;
        t.lat = lat;
        t.lng = lng;
        things.put(t.id, t);
        return t;
    }

    private static JSONObject json(Object... kv) {
        JSONObject j = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    // ---- test hooks: the SMS device and what the game operator puts in ----

    /** The last code sent by SMS to this phone (null if none). */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** The global config (WandaDefaultInfo keys, plus "version" for the update check); edit it freely. */
    public synchronized JSONObject config() { return config; }

    /** The player as login answers it, or null. */
    public synchronized JSONObject user(String account) {
        User u = byAccount(account);
        return u == null ? null : userJson(u);
    }

    public synchronized long addShop(String name, int subType, double lat, double lng) {
        Thing t = place(SHOP, lat, lng);
        t.name = name;
        t.subType = subType;
        return t.id;
    }

    /** A box holding keys and, if itemName is not null, items (e.g. treasure map parts). */
    public synchronized long addBox(double lat, double lng, int keyNum, String itemName, int itemNum) {
        Thing t = place(BOX, lat, lng);
        t.keyNum = keyNum;
        t.itemName = itemName;
        t.itemNum = itemNum;
        return t.id;
    }

    public synchronized long addBarragePoint(double lat, double lng) { return place(BARRAGE, lat, lng).id; }

    /** A spot where one item (a treasure map part) is buried. */
    public synchronized long addDigPoint(double lat, double lng, String itemName) {
        Thing t = place(DIG, lat, lng);
        t.itemName = itemName;
        t.itemNum = 1;
        return t.id;
    }

    /** A treasure that needs one of each of the named items. */
    public synchronized long addTreasure(String name, String desc, String icon, String... items) {
        long id = ++seq;
        treasures.add(json("id", id, "name", name, "desc", desc, "icon", icon, "items", List.of(items)));
        return id;
    }

    /** Gives the player a coupon (DiscountCoupon keys: name, money, limitDate, usePerson, icon, desc, stores, explain). */
    public synchronized long addCoupon(long userId, JSONObject coupon) {
        long id = ++seq;
        coupon.put("id", id);
        coupon.putIfAbsent("QRCode", "coupon:" + id);
        users.get(userId).coupons.add(coupon);
        return id;
    }

    /** Records an order of the player (Order keys; state defaults to 0 待发货); answers its order_num. */
    public synchronized String addOrder(long userId, JSONObject order) {
        String num = "" + (++seq);
        order.put("order_num", num);
        order.putIfAbsent("state", 0);
        order.putIfAbsent("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        users.get(userId).orders.add(order);
        return num;
    }

    /** Sends the player a system message (and a push item); answers its id. */
    public synchronized long message(long userId, String title, String content) {
        return notify(users.get(userId), title, content);
    }

    /**
     * Serves bytes at url() + "files/" + name (news.html, shop.html, images; ChenHuiWan.apk is also served at
     * url() + "apk/ChenHuiWan.apk", the update download); answers the files/ URL.
     */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return url() + "files/" + name;
    }
}
