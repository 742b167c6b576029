/*
 * Stand-in for the app's backend (not available here): a small working replacement for every path the app calls
 * (api/RetrofitService.java with the token as query parameter "token", the signed offline package of
 * utils/OfflineUtils.java, the APK download of utils/UpgradeHelper.java and the avatar URL), written from the
 * client code. JDK com.sun.net.httpserver + Gson, bound to 127.0.0.1, state in memory
 * from a small seed written at start. Every error is HTTP 200 with a status.
 * On its own, from the project root (the offline web package is built from the app's bundled pages, src/main/assets):
 *   java -cp <classes>:<gson.jar> backend.AuthorServer [port (8848)] [newVersionCode (22 = no update)]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AuthorServer {

    /** 客户端写死的版本号（checkVersion 的 curver） */
    public static final int APP_VERSION_CODE = 22;
    /** 离线包版本（整数且大于 10，客户端才会下载） */
    public static final int OFFLINE_VERSION = 12;
    /** OfflineUtils.getSign 里的签名密钥 */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** Constant 的路由，作为离线包的 router_list */
    public static final List<String> ROUTES = List.of("/login", "/home/message", "/home/profit", "/help", "/fee/lv2", "/settlement");
    public static final String AUTHOR_NAME = "author";
    public static final String PASSWORD = "123456";

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String EXPIRED = "登录已过期，请重新登录";
    /** 不需要 token 的路径 */
    private static final Set<String> OPEN = Set.of("app/login", "app/thirdlogin.do", "app/checkemail", "app/checknewversion.do",
            "app/category.do", "app/category", "app/noveltags", "app/getofflineversion.do", "app/offlinefullpack.do");

    // ---------------------------------------------------------------- state (public fields: tests may read them)

    public static class Author {
        public String authorid, authorname, password, avatar, name = "", id_card = "", phone = "", email = "", qq = "";
        public boolean realnameisok;
        public String bianjiName, bianjiQq;
        /** 未读消息数：audit / comment / notice */
        public final Map<String, Integer> messages = new LinkedHashMap<>();
        /** 银行信息，键为 saveauthorfile 的字段名；readonly 为 1 表示已填写 */
        public final Map<String, String> bank = new LinkedHashMap<>();
        public int bankReadonly;
    }

    public static class Category {
        public int value;
        public String title, smalltitle;
        public List<Category> children = new ArrayList<>();
    }

    public static class Book {
        public String bid, catename, intro, publishstatus = "2", refuse_memo = "", reject_reason = "", lzinfo = "0", editorclass = "";
        public Category gender, cls, sub;
        public List<String> tags = new ArrayList<>();
        public int qystatus = -1, canAddDraft = 1;
        public long createTime;
        public final List<Juan> juans = new ArrayList<>();
        public final List<Draft> drafts = new ArrayList<>();
        public final List<Chapter> chapters = new ArrayList<>();
        public final List<String[]> phrases = new ArrayList<>();   // {id, phrase}
        public Map<String, Object> sign;                           // savesign 的内容
    }

    public static class Juan {
        public String juanid, title, desc;
        public int order;
    }

    public static class Draft {
        public String id, juanid, title, content, memo;
        public long savetime;
        public Long timer;   // 定时发布时间（秒），null 为普通草稿
    }

    public static class Chapter {
        public String chapterid, juanid, title, content, memo, reason = "";
        /** -1 待审核（可修改） 0 审核中 1 已发布 2 未通过 */
        public int audit;
        public long createTime, publishTime, updateTime;
    }

    public static class Income {
        public String id, bid, month, date;   // month yyyy-MM, date yyyy-MM-dd
        public int gtype;                     // 1 订阅分成 2 打赏分成（分成） 3 全勤奖（福利）
        public double money;
    }

    private static final String[][] GTYPES = {{}, {"1", "divide", "订阅分成", "读者订阅 VIP 章节的分成"},
            {"2", "divide", "打赏分成", "读者打赏的分成"}, {"3", "benefit", "全勤奖", "当月更新天数达标的奖励"}};

    private HttpServer server;
    private int newVersionCode;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    /** 直接下载的文件：离线包 zip、新版 apk、头像 */
    private final Map<String, byte[]> files = new HashMap<>();

    private final Author author = new Author();
    private final Map<String, Author> tokens = new HashMap<>();
    private final Map<String, Author> bindings = new HashMap<>();   // "qq:<unionid>" -> 作者
    private final List<Category> categories = new ArrayList<>();
    private final Map<Integer, List<String>> tagCatalogue = new HashMap<>();
    private final List<Book> books = new ArrayList<>();
    private final List<Income> incomes = new ArrayList<>();
    private final List<Map<String, String>> offlineFiles = new ArrayList<>();
    private final Map<String, String> emailCodes = new HashMap<>();   // 邮箱 -> 验证码
    private String offlineSign;
    private int nextBid = 1001, nextJuan = 1, nextDraft = 5001, nextChapter = 9001, nextPhrase = 1, nextIncome = 1;

    private AuthorServer(int port, int newVersionCode) throws IOException {
        seed();
        buildOfflinePackage();
        offerVersion(newVersionCode);
        routes();
        listen(port);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static AuthorServer start(int port) {
        return start(port, APP_VERSION_CODE);
    }

    public static AuthorServer start(int port, int newVersionCode) {
        try {
            return new AuthorServer(port, newVersionCode);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** stop() 之后在原端口重新监听，状态不变 */
    public void restart(int port) {
        try {
            listen(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8848;
        int version = args.length > 1 ? Integer.parseInt(args[1]) : APP_VERSION_CODE;
        AuthorServer s = start(port, version);
        System.out.println("AuthorServer on " + s.baseUrl() + " (author / 123456, new version code " + version + ")");
    }

    /** 与 app/login 相同：校验笔名密码，发放新 token；失败返回 null */
    public synchronized String login(String authorname, String password) {
        if (!author.authorname.equals(authorname) || !author.password.equals(password)) return null;
        String token = token();
        tokens.put(token, author);
        return token;
    }

    public synchronized Author author() {
        return author;
    }

    public synchronized Book book(String bid) {
        return books.stream().filter(b -> b.bid.equals(bid)).findFirst().orElse(null);
    }

    public synchronized List<Book> books() {
        return new ArrayList<>(books);
    }

    public synchronized List<Income> incomes() {
        return new ArrayList<>(incomes);
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        author.authorid = "1";
        author.authorname = AUTHOR_NAME;
        author.password = PASSWORD;
        author.avatar = "http://img1.author-media.example:8000/avatar//?_t=0";   // 客户端识别的默认头像
        author.bianjiName = "编辑小林";
        author.bianjiQq = "800000001";
        author.messages.put("audit", 1);
        author.messages.put("comment", 2);
        author.messages.put("notice", 0);
        for (String k : List.of("bank_main_name", "bank_prov", "bank_city", "bank_sub_name", "bank_name", "bank_num",
                "tel", "post_code", "province", "city", "post_add")) author.bank.put(k, "");
        bindings.put("qq:qq-unionid-0001", author);
        bindings.put("weixin:wx-unionid-0001", author);

        categories.add(category(1, "男频", "男生", category(11, "玄幻", category(111, "东方玄幻"), category(112, "异世大陆")),
                category(12, "都市", category(121, "都市生活"), category(122, "都市异能"))));
        categories.add(category(2, "女频", "女生", category(21, "古代言情", category(211, "宫闱宅斗"), category(212, "古典架空")),
                category(22, "现代言情", category(221, "豪门世家"), category(222, "职场情缘"))));
        tagCatalogue.put(1, List.of("热血", "爽文", "系统"));
        tagCatalogue.put(11, List.of("修炼", "宗门"));
        tagCatalogue.put(12, List.of("逆袭", "神医"));
        tagCatalogue.put(2, List.of("甜宠", "重生", "穿越"));
        tagCatalogue.put(21, List.of("宫斗", "种田"));
        tagCatalogue.put(22, List.of("豪门", "职场"));

        long now = now();
        Book b1 = newBook("星河剑尊", "少年持剑出山，一路斩妖除魔，终成一代剑尊。", 1, 11, 111, List.of("热血", "修炼"), now - 90 * 86400);
        b1.publishstatus = "1";
        b1.qystatus = 3;
        b1.canAddDraft = 0;
        b1.editorclass = "男频一组";
        Book b2 = newBook("长安小食记", "长安城西的小食铺里，藏着一段段人间烟火。", 2, 21, 212, List.of("甜宠", "种田"), now - 60 * 86400);
        b2.publishstatus = "1";
        b2.qystatus = 2;
        b2.refuse_memo = "签约资料不完整，请补充后重新申请";
        Book b3 = newBook("雾港旧事", "雾港的写字楼里，她重新开始了自己的人生。", 2, 22, 222, List.of("职场", "重生"), now - 30 * 86400);
        b3.publishstatus = "3";
        b3.reject_reason = "简介中含有联系方式，请修改后重新提交";
        b3.qystatus = 0;
        b3.refuse_memo = "作品字数不足，暂不可签约";
        Juan main1 = b1.juans.get(0);
        Juan second = addJuan(b1, "第二卷 风起", "下山之后的故事");
        addChapter(b1, main1, "第一章 下山", 1, now - 80 * 86400);
        addChapter(b1, main1, "第二章 初遇", 1, now - 79 * 86400);
        addChapter(b1, main1, "第三章 剑鸣", 0, now - 3 * 86400);
        addChapter(b1, main1, "第四章 夜袭", 2, now - 2 * 86400).reason = "章节内容涉及违规描写，请修改后重新提交";
        addChapter(b1, second, "第五章 风起", -1, now - 86400);
        addDraft(b1, main1, "第六章 暗流", now - 2 * 86400, null);
        addDraft(b1, main1, "第七章 对峙", now - 86400, null);
        addDraft(b1, main1, "第八章 破局", now - 3600,
                LocalDate.now(ZONE).plusDays(1).atTime(20, 0).atZone(ZONE).toEpochSecond());
        addChapter(b2, b2.juans.get(0), "第一章 开张", 1, now - 50 * 86400);
        b1.phrases.add(new String[]{String.valueOf(nextPhrase++), "他深吸一口气，握紧了手中的剑。"});
        b1.phrases.add(new String[]{String.valueOf(nextPhrase++), "夜色渐深，山风呼啸。"});

        // 稿费：本月与前三个月；另有一条昨天的打赏
        double[][] subscribe = {{120.50, 356.80, 298.40, 210.00}, {15.20, 18.60, 12.30, 9.90}};
        for (int k = 0; k < 4; k++) {
            YearMonth m = YearMonth.now(ZONE).minusMonths(k);
            LocalDate day = k == 0 ? m.atDay(1) : m.atDay(10);
            addIncome(b1.bid, 1, subscribe[0][k], day);
            addIncome(b2.bid, 1, subscribe[1][k], day);
            if (k == 1 || k == 2) {
                addIncome(b1.bid, 2, k == 1 ? 45.00 : 30.00, day);
                addIncome(b1.bid, 3, 100.00, day);
            }
        }
        addIncome(b1.bid, 2, 8.80, LocalDate.now(ZONE).minusDays(1));
    }

    private static Category category(int value, String title, Category... children) {
        return category(value, title, title, children);
    }

    private static Category category(int value, String title, String smalltitle, Category... children) {
        Category c = new Category();
        c.value = value;
        c.title = title;
        c.smalltitle = smalltitle;
        c.children.addAll(Arrays.asList(children));
        return c;
    }

    private Book newBook(String catename, String intro, int g, int c, int s, List<String> tags, long time) {
        Book b = new Book();
        b.bid = String.valueOf(nextBid++);
        b.catename = catename;
        b.intro = intro;
        b.gender = child(categories, g);
        b.cls = child(b.gender.children, c);
        b.sub = child(b.cls.children, s);
        b.tags = new ArrayList<>(tags);
        b.createTime = time;
        addJuan(b, "正文", "");
        books.add(b);
        return b;
    }

    private Juan addJuan(Book b, String title, String desc) {
        Juan j = new Juan();
        j.juanid = String.valueOf(nextJuan++);
        j.title = title;
        j.desc = desc;
        j.order = b.juans.stream().mapToInt(x -> x.order).max().orElse(0) + 1;
        b.juans.add(j);
        return j;
    }

    private Chapter addChapter(Book b, Juan j, String title, int audit, long time) {
        return publish(b, j.juanid, title, "　　" + title.substring(title.indexOf(' ') + 1) + "的正文。\n　　故事继续。", "", audit, time);
    }

    private Chapter publish(Book b, String juanid, String title, String content, String memo, int audit, long time) {
        Chapter c = new Chapter();
        c.chapterid = String.valueOf(nextChapter++);
        c.juanid = juanid;
        c.title = title;
        c.content = content;
        c.memo = memo;
        c.audit = audit;
        c.createTime = c.publishTime = c.updateTime = time;
        b.chapters.add(c);
        return c;
    }

    private Draft addDraft(Book b, Juan j, String title, long savetime, Long timer) {
        Draft d = new Draft();
        d.id = String.valueOf(nextDraft++);
        d.juanid = j.juanid;
        d.title = title;
        d.content = "　　" + title + "的草稿。";
        d.memo = "";
        d.savetime = savetime;
        d.timer = timer;
        b.drafts.add(d);
        return d;
    }

    private void addIncome(String bid, int gtype, double money, LocalDate date) {
        Income i = new Income();
        i.id = String.valueOf(nextIncome++);
        i.bid = bid;
        i.gtype = gtype;
        i.money = money;
        i.date = date.toString();
        i.month = i.date.substring(0, 7);
        incomes.add(i);
    }

    /** 把应用自带的网页(src/main/assets)打成离线包 zip，记录每个文件的 MD5 */
    private void buildOfflinePackage() throws IOException {
        File web = new File("src/main/assets");
        List<File> list;
        try (Stream<Path> walk = Files.walk(web.toPath())) {
            list = walk.filter(Files::isRegularFile).map(Path::toFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (File f : list) {
                String name = web.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                byte[] data = Files.readAllBytes(f.toPath());
                zip.putNextEntry(new ZipEntry(name));
                zip.write(data);
                zip.closeEntry();
                Map<String, String> item = new LinkedHashMap<>();
                item.put("file", name);
                item.put("crc", md5(data));
                offlineFiles.add(item);
            }
        }
        files.put(offlinePath(), out.toByteArray());
        offlineSign = md5(out.toByteArray());
    }

    /** newVersionCode 大于 22 时 app/checknewversion.do 返回 1 并提供该版本的 apk */
    public synchronized void offerVersion(int newVersionCode) {
        this.newVersionCode = newVersionCode;
        if (newVersionCode > APP_VERSION_CODE) {
            files.put(apkPath(), ("privatra author apk " + newVersionCode).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String offlinePath() {
        return "offline/web-" + OFFLINE_VERSION + ".zip";
    }

    private String apkPath() {
        return "download/privatra-author-" + newVersionCode + ".apk";
    }

    // ---------------------------------------------------------------- transport

    private interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** 业务错误：以 HTTP 200 + status 返回 */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** 一次请求：参数（query + 表单）和登录的作者 */
    private class Call {
        final Map<String, String> p;
        final Author author;

        Call(Map<String, String> p, Author author) {
            this.p = p;
            this.author = author;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        /** 原样（不去空格）的文本字段 */
        String text(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            String v = s(key);
            if (v.isEmpty()) return def;
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new Fail(0, "参数错误：" + key);
            }
        }

        Book book() {
            Book b = AuthorServer.this.book(s("bid"));
            if (b == null) throw new Fail(0, "作品不存在");
            return b;
        }

        Draft draft(Book b) {
            return b.drafts.stream().filter(d -> d.id.equals(s("id"))).findFirst().orElseThrow(() -> new Fail(0, "草稿不存在"));
        }

        Chapter chapter(Book b) {
            return b.chapters.stream().filter(c -> c.chapterid.equals(s("chapterid"))).findFirst()
                    .orElseThrow(() -> new Fail(0, "章节不存在"));
        }

        Juan juan(Book b) {
            return b.juans.stream().filter(j -> j.juanid.equals(s("juanid"))).findFirst().orElseThrow(() -> new Fail(0, "分卷不存在"));
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        Object reply;
        byte[] file;
        synchronized (this) {
            file = files.get(path);
            Handler h = handlers.get(path);
            if (file != null || h == null) {
                reply = null;
            } else {
                Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
                p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
                try {
                    publishDueTimers();
                    Author a = tokens.get(p.get("token"));
                    if (a == null && !OPEN.contains(path)) throw new Fail(-3, EXPIRED);
                    reply = h.handle(new Call(p, a));
                } catch (Fail f) {
                    // getphrase.do 的结果被直接取用，失败时也给出空列表
                    reply = envelope(f.status, f.getMessage(), path.equals("app/getphrase.do") ? phraseList(List.of()) : null);
                } catch (Exception e) {
                    reply = envelope(-500, "服务器错误：" + e, null);
                }
            }
        }
        if (file != null) {
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            send(ex, 200, type != null ? type : "application/octet-stream", file);
        } else if (reply == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, Object> envelope(int status, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("result", result);
        return m;
    }

    private static Map<String, Object> ok(String message, Object result) {
        return envelope(1, message, result);
    }

    private static Map<String, Object> ok(Object result) {
        return envelope(1, "成功", result);
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // 账号
        handlers.put("app/login", c -> {
            if (c.s("authorname").isEmpty() || c.s("password").isEmpty()) throw new Fail(0, "请输入笔名和密码");
            String token = login(c.s("authorname"), c.s("password"));
            if (token == null) throw new Fail(0, "笔名或密码错误");
            return ok("登录成功", map("token", token, "authorid", author.authorid, "authorname", author.authorname));
        });
        handlers.put("app/thirdlogin.do", c -> {
            if (!c.s("type").equals("qq") && !c.s("type").equals("weixin")) throw new Fail(0, "不支持的登录方式");
            Author a = bindings.get(c.s("type") + ":" + c.s("unionid"));
            if (a == null) throw new Fail(-2, "该账号尚未绑定，请完善资料");
            String token = token();
            tokens.put(token, a);
            return ok("登录成功", map("token", token, "authorid", a.authorid, "authorname", a.authorname));
        });
        handlers.put("app/authorinfo.do", c -> ok(authorJson(c.author)));
        handlers.put("app/saverealnameauth", c -> {
            if (c.s("name").isEmpty()) throw new Fail(0, "请输入真实姓名");
            if (!c.s("id_card").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail(0, "请输入正确的身份证号");
            c.author.name = c.s("name");
            c.author.id_card = c.s("id_card");
            c.author.realnameisok = true;
            return ok("实名认证成功", null);
        });
        handlers.put("appapiv2/author/updatecontact.do", c -> {
            String v = c.s("contact");
            switch (c.s("contacttype")) {
                case "phone":
                    if (!v.matches("1\\d{10}")) throw new Fail(0, "请输入正确的手机号");
                    c.author.phone = v;
                    break;
                case "email":
                    if (!v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(0, "请输入正确的邮箱");
                    c.author.email = v;
                    break;
                case "qq":
                    if (!v.matches("[1-9]\\d{4,11}")) throw new Fail(0, "请输入正确的QQ号");
                    c.author.qq = v;
                    break;
                default:
                    throw new Fail(0, "联系方式类型错误");
            }
            return ok("修改成功", null);
        });
        handlers.put("app/checkemail", c -> {
            if (!c.s("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(0, "请输入正确的邮箱");
            emailCodes.put(c.s("email"), String.format("%06d", random.nextInt(1000000)));
            return ok("验证码已发送", "");
        });
        handlers.put("app/uploadface.do", c -> {
            String pic = c.text("pic").replaceFirst("^data:[^,]*,", "");
            byte[] img;
            try {
                img = Base64.getMimeDecoder().decode(pic);
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(img));
            if (type == null || !type.startsWith("image/")) throw new Fail(0, "图片格式错误");
            files.put("avatar/" + c.author.authorid, img);
            c.author.avatar = baseUrl() + "avatar/" + c.author.authorid + "?_t=" + System.currentTimeMillis();
            return ok("头像上传成功", null);
        });
        handlers.put("app/checknewversion.do", c -> {
            if (newVersionCode <= c.i("curver", APP_VERSION_CODE)) return envelope(0, "已是最新版本", null);
            return ok(map("title", "发现新版本", "content", "1. 修复已知问题\n2. 优化写作体验", "url", baseUrl() + apkPath(),
                    "forceupdate", 0, "versioncode", newVersionCode));
        });
        handlers.put("app/mymessage.do", c -> {
            Map<String, String> titles = Map.of("audit", "审核消息", "comment", "评论消息", "notice", "系统通知");
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Integer> e : c.author.messages.entrySet()) {
                m.put(e.getKey(), map("title", titles.get(e.getKey()), "num", e.getValue(), "datestr", LocalDate.now(ZONE).toString()));
            }
            return ok(map("messages", m));
        });

        // 作品、分类、标签
        handlers.put("app/getbooks", c -> {
            List<Book> list = books.stream().sorted(Comparator.comparingInt((Book b) -> Integer.parseInt(b.bid)).reversed())
                    .collect(Collectors.toList());
            int size = c.i("pagesize", 10);
            List<Map<String, Object>> page = page(list, c.i("page", 1), size).stream().map(this::bookJson).collect(Collectors.toList());
            return ok(map("totalpage", (list.size() + size - 1) / size, "total", list.size(), "books", page));
        });
        handlers.put("app/bookinfo.do", c -> ok(bookJson(c.book())));
        handlers.put("app/createbook.do", c -> {
            if (c.s("catename").isEmpty()) throw new Fail(0, "请输入作品名称");
            if (books.stream().anyMatch(b -> b.catename.equals(c.s("catename")))) throw new Fail(0, "作品名称已存在");
            Category[] path = categoryPath(c);
            List<String> tags = tags(c.s("tags"));
            Book b = newBook(c.s("catename"), c.s("intro"), path[0].value, path[1].value, path[2].value, tags, now());
            return ok("作品创建成功，请等待审核", map("bid", b.bid));
        });
        handlers.put("app/category.do", c -> ok(categories));
        handlers.put("app/category", c -> ok(categories));
        handlers.put("app/noveltags", c -> {
            List<String> tags = new ArrayList<>();
            for (Category cat : categoryPath(c)) tags.addAll(tagCatalogue.getOrDefault(cat.value, List.of()));
            return ok(tags);
        });
        handlers.put("app/changebooktags.do", c -> {
            c.book().tags = tags(c.s("tags"));
            return ok("保存成功", null);
        });
        handlers.put("app/changebookintro.do", c -> {
            Book b = c.book();
            if (c.s("intro").isEmpty()) throw new Fail(0, "请输入作品简介");
            if (c.s("intro").length() > 300) throw new Fail(0, "作品简介不能超过300字");
            b.intro = c.s("intro");
            return ok("保存成功，请耐心等待审核~", null);
        });
        handlers.put("app/signbook.do", c -> {
            Book b = c.book();
            checkCanSign(b);
            b.qystatus = 1;
            return ok("已提交签约申请，请耐心等待", null);
        });
        handlers.put("app/savesign", c -> {
            Book b = c.book();
            checkCanSign(b);
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("above18", c.i("above18", 1));
            sign.put("is_exclusive", c.i("is_exclusive", 1));
            for (String k : List.of("main_characters", "blurb", "plot", "setting", "genre_tags", "total_words", "words_per_chapter",
                    "story_create_year", "published_other_site", "first_locked_chapter", "selling_points", "personal_introduction")) {
                if (c.p.containsKey(k)) sign.put(k, c.text(k));
            }
            b.sign = sign;
            b.qystatus = 1;
            return ok("签约申请已提交，请耐心等待审核", null);
        });
        handlers.put("app/sign", c -> {
            Book b = c.book();
            return ok(b.sign != null ? b.sign : map("above18", 1, "is_exclusive", 1));
        });

        // 稿费
        handlers.put("app/monthgaofei.do", c -> {
            String month = month(c.s("month"));
            Map<String, List<Income>> byBook = incomes(null, month).stream()
                    .collect(Collectors.groupingBy(i -> i.bid, TreeMap::new, Collectors.toList()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Income>> e : byBook.entrySet()) {
                list.add(map("bid", e.getKey(), "catename", book(e.getKey()).catename, "total", money(sum(e.getValue())),
                        "year", month.substring(0, 4), "month", month.substring(5)));
            }
            return ok(map("year", month.substring(0, 4), "month", month.substring(5),
                    "totalmoney", money(sum(incomes(null, month))), "books", list));
        });
        handlers.put("app/jiesuan.do", c -> {
            // 结算记录：本月以前每个有稿费的月份一条，次月 5 日汇总、15 日发放
            String thisMonth = YearMonth.now(ZONE).toString();
            List<String> months = incomes(null, null).stream().map(i -> i.month).filter(m -> m.compareTo(thisMonth) < 0)
                    .distinct().sorted().collect(Collectors.toList());
            if (c.s("order").equalsIgnoreCase("DESC") || c.s("order").isEmpty()) months.sort(Comparator.reverseOrder());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String m : page(months, c.i("page", 1), c.i("pagesize", 10))) {
                YearMonth next = YearMonth.parse(m).plusMonths(1);
                String total = money(sum(incomes(null, m)));
                boolean paid = !next.atDay(15).isAfter(LocalDate.now(ZONE));
                rows.add(map("jiezhuan_date", m, "huizong_date", next.atDay(5).toString(), "jiezhuan_money", total,
                        "fafang_date", next.atDay(15).toString(), "fafang_money", paid ? total : "0.00",
                        "status", paid ? "已发放" : "待发放"));
            }
            return ok(map("total", months.size(), "rows", rows));
        });
        handlers.put("app/getIncomeDetail", this::profit);   // type 来自网页，按全部类型计算
        handlers.put("app/getBookDetail", this::profit);
        handlers.put("app/getMyIncomeDetails", c -> {
            LocalDate today = LocalDate.now(ZONE);
            List<Income> list;
            String month;
            switch (c.s("type")) {
                case "day":
                    month = today.minusDays(1).toString().substring(0, 7);
                    list = incomes(null, null).stream().filter(i -> i.date.equals(today.minusDays(1).toString()))
                            .collect(Collectors.toList());
                    break;
                case "month":
                    month = YearMonth.from(today).toString();
                    list = incomes(null, month);
                    break;
                case "lastmonth":
                    month = YearMonth.from(today).minusMonths(1).toString();
                    list = incomes(null, month);
                    break;
                default:
                    throw new Fail(0, "参数错误：type");
            }
            return map("status", 1, "message", "成功", "total", money(sum(list)), "bid", "", "catename", "",
                    "year", month.substring(0, 4), "month", month.substring(5));
        });

        // 分卷、草稿、章节、常用语
        handlers.put("app/listjuan.do", c -> {
            Book b = c.book();
            List<Map<String, Object>> list = b.juans.stream().sorted(Comparator.comparingInt(j -> j.order)).map(j -> {
                List<Chapter> in = b.chapters.stream().filter(ch -> ch.juanid.equals(j.juanid)).collect(Collectors.toList());
                return map("juanid", j.juanid, "juantitle", j.title, "juandesc", j.desc, "juanorder", j.order,
                        "totalchapters", in.size(), "chapternum", in.stream().filter(ch -> ch.audit == 1).count(),
                        "shenhenum", in.stream().filter(ch -> ch.audit == 0 || ch.audit == -1).count(), "deleted_flag", "0");
            }).collect(Collectors.toList());
            return ok(map("bookinfo", bookJson(b), "juanlists", list));
        });
        handlers.put("app/createjuan.do", c -> {
            Book b = c.book();
            if (c.s("title").isEmpty()) throw new Fail(0, "请输入分卷名称");
            if (b.juans.stream().anyMatch(j -> j.title.equals(c.s("title")))) throw new Fail(0, "分卷名称已存在");
            Juan j = addJuan(b, c.s("title"), c.s("desc"));
            return ok("分卷创建成功", map("juanid", j.juanid));
        });
        handlers.put("app/getdraftlist.do", c -> {
            Book b = c.book();
            boolean timer = c.s("type").equals("timer");
            if (!timer && !c.s("type").equals("draft")) throw new Fail(0, "参数错误：type");
            Comparator<Draft> cmp = timer ? Comparator.comparingLong((Draft d) -> d.timer)
                    : Comparator.comparingLong((Draft d) -> d.savetime).thenComparingInt(d -> Integer.parseInt(d.id));
            String order = c.s("order").isEmpty() ? (timer ? "ASC" : "DESC") : c.s("order");
            if (order.equalsIgnoreCase("DESC")) cmp = cmp.reversed();
            List<Draft> list = b.drafts.stream().filter(d -> (d.timer != null) == timer).sorted(cmp).collect(Collectors.toList());
            List<Map<String, Object>> page = page(list, c.i("page", 1), c.i("pagesize", 10)).stream()
                    .map(d -> draftJson(b, d)).collect(Collectors.toList());
            return ok(map("total", list.size(), "chpts", page));
        });
        handlers.put("app/getonedraft.do", c -> {
            Book b = c.book();
            return ok(draftJson(b, c.draft(b)));
        });
        handlers.put("app/updatedraft.do", c -> {
            Book b = c.book();
            if (c.s("title").isEmpty() && c.s("content").isEmpty()) throw new Fail(0, "标题和内容不能都为空");
            Juan j = c.juan(b);
            Draft d = b.drafts.stream().filter(x -> x.id.equals(c.s("id"))).findFirst().orElse(null);
            if (d == null) {   // id 为 "0"（或不存在）时新建草稿
                d = new Draft();
                d.id = String.valueOf(nextDraft++);
                b.drafts.add(d);
            }
            d.juanid = j.juanid;
            d.title = c.s("title");
            d.content = c.text("content");
            d.memo = c.text("author_memo");
            d.savetime = now();
            return ok("保存成功", draftJson(b, d));
        });
        handlers.put("app/createchapter.do", c -> {
            Book b = c.book();
            checkPublishable(c.s("title"), c.s("content"));
            Juan j = c.juan(b);
            Chapter ch = publish(b, j.juanid, c.s("title"), c.text("content").trim(), c.text("author_memo"), -1, now());
            return ok("发布成功，请等待审核", map("chapterid", ch.chapterid));
        });
        handlers.put("app/publishdraft.do", c -> {
            Book b = c.book();
            Draft d = c.draft(b);
            checkPublishable(d.title, d.content);
            b.drafts.remove(d);
            Chapter ch = publish(b, d.juanid, d.title, d.content, d.memo, -1, now());
            return ok("发布成功，请等待审核", map("chapterid", ch.chapterid));
        });
        handlers.put("app/setdrafttimer.do", c -> {
            Book b = c.book();
            Draft d = c.draft(b);
            long time = parseTimer(c.s("datetime"));
            if (time <= now()) throw new Fail(0, "定时发布的时间必须是将来时间!");
            checkPublishable(d.title, d.content);
            d.timer = time;
            return ok("定时发布设置成功", null);
        });
        handlers.put("app/canceldrafttimer", c -> {
            Book b = c.book();
            Draft d = c.draft(b);
            if (d.timer == null) throw new Fail(0, "该章节未设置定时发布");
            d.timer = null;
            return ok("已取消定时发布", null);
        });
        handlers.put("app/deldraft.do", c -> {
            Book b = c.book();
            List<String> ids = Arrays.stream(c.s("ids").split(",")).map(String::trim).filter(s -> !s.isEmpty())
                    .collect(Collectors.toList());
            if (ids.size() > 10) throw new Fail(0, "批量删除单次最多10条");
            if (!b.drafts.removeIf(d -> ids.contains(d.id))) throw new Fail(0, "草稿不存在");
            return ok("删除成功", null);
        });
        handlers.put("app/chapters.do", c -> {
            Book b = c.book();
            Comparator<Chapter> cmp = Comparator.comparingInt(ch -> Integer.parseInt(ch.chapterid));
            if (!c.s("order").equalsIgnoreCase("ASC")) cmp = cmp.reversed();
            List<Chapter> list = b.chapters.stream().sorted(cmp).collect(Collectors.toList());
            List<Map<String, Object>> page = page(list, c.i("page", 1), c.i("pagesize", 10)).stream().map(ch -> map(
                    "chapterid", ch.chapterid, "bid", b.bid, "catename", b.catename, "title", ch.title,
                    "juantitle", juan(b, ch.juanid).title, "charnum", String.valueOf(charnum(ch.content)),
                    "create_time", time(ch.createTime), "publishtime", time(ch.publishTime), "last_update_date", time(ch.updateTime),
                    "ispublisher", ch.audit == 1 ? "1" : "0", "audit_status", ch.audit, "audit_text", auditText(ch.audit),
                    "author_memo", ch.memo)).collect(Collectors.toList());
            return ok(map("total", list.size(), "chapters", page));
        });
        handlers.put("app/getchapter.do", c -> {
            Book b = c.book();
            Chapter ch = c.chapter(b);
            return ok(map("chapter", map("id", ch.chapterid, "bid", b.bid, "title", ch.title, "content", ch.content,
                    "author_memo", ch.memo, "charnum", String.valueOf(charnum(ch.content)), "juanid", ch.juanid,
                    "juantitle", juan(b, ch.juanid).title, "savetime", String.valueOf(ch.updateTime)), "bookinfo", bookJson(b)));
        });
        handlers.put("app/updatechapter.do", c -> {
            Book b = c.book();
            Chapter ch = c.chapter(b);
            checkPublishable(c.s("title"), c.s("content"));
            ch.title = c.s("title");
            ch.content = c.text("content");
            ch.memo = c.text("author_memo");
            ch.updateTime = now();
            ch.audit = -1;   // 修改后重新等待审核
            ch.reason = "";
            return ok("修改成功，请等待审核", null);
        });
        handlers.put("app/getauditreason.do", c -> {
            Book b = c.book();
            Chapter ch = c.chapter(b);
            return ok(map("bid", b.bid, "chapterid", ch.chapterid, "reason", ch.reason));
        });
        handlers.put("app/getphrase.do", c -> ok(phraseList(c.book().phrases)));
        handlers.put("app/savephrase.do", c -> {
            Book b = c.book();
            String phrase = c.s("phrase");
            if (phrase.isEmpty()) throw new Fail(0, "请输入常用语");
            if (phrase.length() > 50) throw new Fail(0, "常用语不能超过50字");
            if (b.phrases.stream().anyMatch(x -> x[1].equals(phrase))) throw new Fail(0, "常用语已存在");
            String[] item = {String.valueOf(nextPhrase++), phrase};
            b.phrases.add(item);
            return ok("添加成功", map("id", item[0], "phrase", item[1]));
        });
        handlers.put("app/delphrase.do", c -> {
            if (!c.book().phrases.removeIf(x -> x[0].equals(c.s("id")))) throw new Fail(0, "常用语不存在");
            return ok("删除成功", null);
        });

        // 银行信息
        handlers.put("app/getauthorfile.do", c -> {
            Map<String, String> k = c.author.bank;
            Map<String, Object> bank = map("name", k.get("bank_name"), "prov", k.get("bank_prov"), "city", k.get("bank_city"),
                    "main_name", k.get("bank_main_name"), "sub_name", k.get("bank_sub_name"), "num", k.get("bank_num"),
                    "readonly", c.author.bankReadonly);
            Map<String, Object> file = map("bank", bank, "post_code", k.get("post_code"), "tel", k.get("tel"),
                    "province", k.get("province"), "city", k.get("city"), "post_add", k.get("post_add"));
            List<Map<String, Object>> cities = List.of(cityList("北京市", "北京市"), cityList("广东省", "广州市", "深圳市"),
                    cityList("浙江省", "杭州市", "宁波市"));
            return ok(map("authorfile", file, "citylist", cities));
        });
        handlers.put("app/saveauthorfile.do", c -> {
            if (c.author.bankReadonly == 1) throw new Fail(0, "银行信息已提交，如需修改请联系编辑");
            if (c.s("bank_name").isEmpty() || c.s("bank_main_name").isEmpty() || c.s("bank_num").isEmpty()) {
                throw new Fail(0, "请填写完整的银行信息");
            }
            if (!c.s("bank_num").matches("\\d{8,30}")) throw new Fail(0, "请输入正确的银行卡号");
            for (String k : c.author.bank.keySet()) c.author.bank.put(k, c.s(k));
            c.author.bankReadonly = 1;
            return ok("保存成功", null);
        });

        // 离线包（签名校验与 OfflineUtils.getSign 相同）
        handlers.put("app/getofflineversion.do", c -> {
            int ver = checkOfflineSign(c);
            return ok(map("need_fullpack", ver < OFFLINE_VERSION ? 1 : 0, "current_ver", String.valueOf(OFFLINE_VERSION),
                    "download_url", baseUrl() + offlinePath()));
        });
        handlers.put("app/offlinefullpack.do", c -> {
            checkOfflineSign(c);
            return ok(map("current_ver", String.valueOf(OFFLINE_VERSION), "packurl", baseUrl() + offlinePath(), "sign", offlineSign,
                    "filelist", offlineFiles, "update_list", offlineFiles.stream().map(f -> f.get("file")).collect(Collectors.toList()),
                    "force_update", "1", "router_list", ROUTES));
        });
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> authorJson(Author a) {
        return map("authorid", a.authorid, "authorname", a.authorname, "avatar", a.avatar, "name", a.name, "id_card", a.id_card,
                "realnameisok", a.realnameisok, "phone", a.phone, "email", a.email, "qq", a.qq,
                "gaofeistatus", a.bankReadonly == 1 ? "已填写" : "未填写", "bianji", map("username", a.bianjiName, "qq", a.bianjiQq));
    }

    /** BookEntity 与 WorkDetail 共用的作品 JSON，计数都从当前状态算出 */
    private Map<String, Object> bookJson(Book b) {
        String[] publish = {"", "审核通过", "等待审核", "审核被拒"};
        String[] sign = {"未签约", "暂不可签约", "签约审核中", "签约被拒", "已签约"};
        long updated = b.chapters.stream().mapToLong(ch -> ch.updateTime).max().orElse(b.createTime);
        Map<String, Object> m = map("bid", b.bid, "catename", b.catename, "intro", b.intro, "author", author.authorname,
                "authorid", author.authorid, "posttime", String.valueOf(b.createTime),
                "classid", String.valueOf(b.cls.value), "classid2", String.valueOf(b.sub.value),
                "classname", b.cls.title, "smallclassname", b.cls.smalltitle, "subclassname", b.sub.title,
                "smallsubclassname", b.sub.smalltitle, "sex_flag", b.gender.value == 1 ? "nan" : "nv",
                "booktype", String.valueOf(b.gender.value), "booktypename", b.gender.title, "editorclass", b.editorclass,
                "tags", b.tags, "tagsary", b.tags, "lzinfo", b.lzinfo, "wanjie_time", "", "bookface", "",
                "publishstatus", b.publishstatus, "publishstatus_text", publish[Integer.parseInt(b.publishstatus)],
                "reject_reason", b.reject_reason, "hetong", map("qystatus", b.qystatus, "refuse_memo", b.refuse_memo),
                "sign_text", sign[b.qystatus + 1], "cantsign_text", b.qystatus == 0 ? b.refuse_memo : "",
                "isqianyue", b.qystatus == 3 ? 1 : 0, "canapply", b.qystatus == -1 || b.qystatus == 2 ? 1 : 0,
                "can_add_draft", b.canAddDraft);
        m.put("charnum", String.valueOf(b.chapters.stream().mapToInt(ch -> charnum(ch.content)).sum()));
        m.put("chapter_num", b.chapters.size());
        m.put("published_num", b.chapters.stream().filter(ch -> ch.audit == 1).count());
        m.put("wait_num", b.chapters.stream().filter(ch -> ch.audit == 0 || ch.audit == -1).count());
        m.put("refuse_num", b.chapters.stream().filter(ch -> ch.audit == 2).count());
        m.put("draft_num", b.drafts.size());
        m.put("finalupdatetime", time(updated));
        m.put("alllast_updatetime", time(updated));
        return m;
    }

    private Map<String, Object> draftJson(Book b, Draft d) {
        String timer = d.timer == null ? "" : LocalDateTime.ofInstant(Instant.ofEpochSecond(d.timer), ZONE).format(MINUTE);
        return map("id", d.id, "bid", b.bid, "title", d.title, "content", d.content, "author_memo", d.memo, "juanid", d.juanid,
                "juantitle", juan(b, d.juanid).title, "charnum", String.valueOf(charnum(d.content)),
                "savetime", String.valueOf(d.savetime), "prepostdate", timer, "timer", timer, "posttime", timer);
    }

    private static Map<String, Object> phraseList(List<String[]> phrases) {
        List<Map<String, Object>> list = phrases.stream().map(x -> map("id", x[0], "phrase", x[1])).collect(Collectors.toList());
        return map("total", list.size(), "phrases", list);
    }

    private static Map<String, Object> cityList(String province, String... cities) {
        return map("p", province, "c", Arrays.stream(cities).map(n -> map("n", n)).collect(Collectors.toList()));
    }

    /** getIncomeDetail / getBookDetail：某作品某月的分成与福利（未包在 Response 里） */
    private Map<String, Object> profit(Call c) {
        Book b = c.book();
        String month = month(c.s("date"));
        List<Income> list = incomes(b.bid, month);
        List<Map<String, Object>> divide = new ArrayList<>(), benefit = new ArrayList<>();
        double divideTotal = 0, benefitTotal = 0;
        for (int g = 1; g < GTYPES.length; g++) {
            final int gtype = g;
            List<Income> of = list.stream().filter(i -> i.gtype == gtype).collect(Collectors.toList());
            if (of.isEmpty()) continue;
            List<Map<String, Object>> mingxis = of.stream().map(i -> map("g_mxid", i.id, "g_hzid", GTYPES[gtype][0], "bid", i.bid,
                    "authorid", c.author.authorid, "money", money(i.money), "gdate", i.date, "note", GTYPES[gtype][2]))
                    .collect(Collectors.toList());
            double total = sum(of);
            Map<String, Object> item = map("gtype_id", GTYPES[g][0], "gtype_type", GTYPES[g][1], "gtype_name", GTYPES[g][2],
                    "gtype_note", GTYPES[g][3], "gtype_time", month, "money", round(total), "mingxis", mingxis);
            if (GTYPES[g][1].equals("divide")) {
                divide.add(item);
                divideTotal += total;
            } else {
                benefit.add(item);
                benefitTotal += total;
            }
        }
        return map("status", 1, "message", "成功", "total", round(divideTotal + benefitTotal), "Dividetotal", round(divideTotal),
                "Totalbenefitstotal", round(benefitTotal), "Divide", divide, "Totalbenefits", benefit);
    }

    /** 稿费记录（作品都属于这位作者），可按作品与月份过滤 */
    private List<Income> incomes(String bid, String month) {
        return incomes.stream().filter(i -> bid == null || i.bid.equals(bid)).filter(i -> month == null || i.month.equals(month))
                .collect(Collectors.toList());
    }

    /** 接受 yyyy-MM（或 yyyy-MM-dd），返回 yyyy-MM */
    private static String month(String s) {
        if (!s.matches("\\d{4}-\\d{2}(-\\d{2})?")) throw new Fail(0, "日期格式错误");
        return s.substring(0, 7);
    }

    private Category[] categoryPath(Call c) {
        Category g = child(categories, c.i("classOneId", 0));
        Category cls = g == null ? null : child(g.children, c.i("classTwoId", 0));
        Category sub = cls == null ? null : child(cls.children, c.i("classThreeId", 0));
        if (sub == null) throw new Fail(0, "请选择正确的作品类型");
        return new Category[]{g, cls, sub};
    }

    private static Category child(List<Category> list, int value) {
        return list.stream().filter(x -> x.value == value).findFirst().orElse(null);
    }

    private static List<String> tags(String s) {
        List<String> tags = Arrays.stream(s.split(",")).map(String::trim).filter(t -> !t.isEmpty()).distinct()
                .collect(Collectors.toList());
        if (tags.isEmpty()) throw new Fail(0, "请至少选择一个标签");
        return tags;
    }

    private static void checkCanSign(Book b) {
        if (b.qystatus == 0) throw new Fail(0, b.refuse_memo.isEmpty() ? "作品暂不可签约" : b.refuse_memo);
        if (b.qystatus == 1) throw new Fail(0, "签约申请审核中，请耐心等待");
        if (b.qystatus == 3) throw new Fail(0, "作品已签约");
    }

    private static void checkPublishable(String title, String content) {
        if (title.trim().isEmpty()) throw new Fail(0, "章节标题不能为空");
        if (content.trim().isEmpty()) throw new Fail(0, "章节内容不能为空");
    }

    private static Juan juan(Book b, String juanid) {
        return b.juans.stream().filter(j -> j.juanid.equals(juanid)).findFirst().orElseThrow();
    }

    /** 到时间的定时草稿发布成章节 */
    private void publishDueTimers() {
        long now = now();
        for (Book b : books) {
            for (Draft d : new ArrayList<>(b.drafts)) {
                if (d.timer != null && d.timer <= now) {
                    b.drafts.remove(d);
                    publish(b, d.juanid, d.title, d.content, d.memo, -1, d.timer);
                }
            }
        }
    }

    /** "yyyy-MM-dd H:mm"，小时可不补零，24 点算次日 0 点 */
    private static long parseTimer(String s) {
        try {
            String[] parts = s.trim().split("\\s+");
            String[] hm = parts[1].split(":");
            return LocalDate.parse(parts[0]).atStartOfDay().plusHours(Integer.parseInt(hm[0])).plusMinutes(Integer.parseInt(hm[1]))
                    .atZone(ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            throw new Fail(0, "时间格式错误");
        }
    }

    /** 校验离线接口的 sign：MD5(MD5("token=<Uri.encode(token)>&ver=<ver>") + "&YOUR_SIGN_KEY")，返回 ver */
    private static int checkOfflineSign(Call c) {
        Map<String, String> params = new TreeMap<>();
        params.put("ver", c.text("ver"));
        params.put("token", uriEncode(c.text("token")));
        String body = params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        String sign = md5(md5(body.getBytes(StandardCharsets.UTF_8)) + "&" + SIGN_KEY);
        if (!sign.equals(c.s("sign"))) throw new Fail(0, "签名错误");
        return c.i("ver", 0);
    }

    /** android.net.Uri.encode：保留字母数字与 _-!.~'()*，其余按 UTF-8 转成 %XX */
    private static String uriEncode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char ch = (char) (b & 0xff);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || "_-!.~'()*".indexOf(ch) >= 0) {
                sb.append(ch);
            } else {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 1 || size < 1) throw new Fail(0, "参数错误：page");
        int from = (int) Math.min((long) (page - 1) * size, list.size());
        return list.subList(from, Math.min(from + size, list.size()));
    }

    /** 字数：去掉 HTML 标签、空白（含全角空格、不换行空格）和控制字符 */
    static int charnum(String s) {
        return (int) s.replaceAll("<[^>]*>", "").codePoints().filter(ch -> !Character.isWhitespace(ch) && !Character.isSpaceChar(ch) && !Character.isISOControl(ch))
                .count();
    }

    private static String auditText(int audit) {
        return audit == -1 ? "待审核" : audit == 0 ? "审核中" : audit == 1 ? "已发布" : "未通过";
    }

    private static double sum(List<Income> list) {
        return list.stream().mapToDouble(i -> i.money).sum();
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String time(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZONE).format(TIME);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
