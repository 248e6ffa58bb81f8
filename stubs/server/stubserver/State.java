// Part of the stand-in for the freight platform's server: all of its data, in memory.
package stubserver;

import com.app.niudaojia.bean.AuthBusinissBean;
import com.app.niudaojia.bean.AuthNameBean;
import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.bean.ConfigBean;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.PositionBean;
import com.app.niudaojia.bean.WalletBean;
import com.app.niudaojia.bean.UserBean;
import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server's whole state: plain fields and collections, filled from seed.json by {@link #load}.
 * StubServer.reset() replaces this object with a fresh one. Access it only while holding the StubServer's
 * lock: route handlers already do; direct methods on StubServer are synchronized.
 */
public final class State {

    /** Seed file; the system property niudaojia.seed overrides the path (relative to the working dir). */
    static final String SEED_PATH = System.getProperty("niudaojia.seed", "stubs/server/seed.json");

    public ConfigBean config;
    public AppVersion appVersion;
    /** Every account: shippers (role "cargo") and drivers (role "driver"). */
    public final List<User> users = new ArrayList<>();
    public final List<Driver> drivers = new ArrayList<>();
    public final List<Advert> adverts = new ArrayList<>();
    /** Keyed by DictionaryType value: "area" (provinces, parentId "null", and cities), "goodsType", "carType". */
    public final Map<String, List<Dict>> dictionaries = new LinkedHashMap<>();
    /** JSESSIONID -> user id. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Last SMS code per mobile + "|" + codeType. */
    public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    /** Served at <base>files/<name>. */
    public final Map<String, StoredFile> files = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<RechargeOrder> rechargeOrders = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Recommendation> recommendations = new ArrayList<>();
    /** Certifications submitted, by user id. */
    public final Map<String, AuthNameBean> authNames = new LinkedHashMap<>();
    public final Map<String, AuthBusinissBean> authBusinesses = new LinkedHashMap<>();
    /** Wallet movements by user id (category: Category code; type "0" money in, "1" money out). */
    public final Map<String, List<WalletBean>> moneyRecords = new LinkedHashMap<>();
    /** Messages by user id, oldest first. */
    public final Map<String, List<MyMessageBean>> messages = new LinkedHashMap<>();
    /** Goods the shippers published, oldest first; userId is the shipper, status a PushGoodsStatus code. */
    public final List<CarGoodsBean> goods = new ArrayList<>();
    /** Goods id -> user ids of the drivers the shipper sent it to. */
    public final Map<String, List<String>> notifiedDrivers = new LinkedHashMap<>();
    /** The drivers' bids, oldest first. */
    public final List<Grab> grabs = new ArrayList<>();
    /** Orders, oldest first; driverId is the driver's user id, cargoId the shipper's. */
    public final List<OrderBean> orders = new ArrayList<>();
    /** Positions the drivers reported, by order id, oldest first. */
    public final Map<String, List<PositionBean>> orderPositions = new LinkedHashMap<>();
    /** Shipper id -> user ids of the drivers followed, oldest first. */
    public final Map<String, List<String>> attentions = new LinkedHashMap<>();

    /** Ids handed out at run time; seed ids stay below it. */
    private int nextId = 10000;

    /** Records a wallet movement of the user; the caller changes the balance itself. */
    public void addMoneyRecord(User user, String category, String type, String money) {
        WalletBean w = new WalletBean();
        w.setCategory(category);
        w.setType(type);
        w.setMoney(money);
        w.setCreateDate(String.valueOf(now()));
        moneyRecords.computeIfAbsent(user.id, k -> new ArrayList<>()).add(w);
    }

    /** Leaves a message for the user (shown in the app's message list). */
    public void addMessage(String userId, String detail) {
        MyMessageBean m = new MyMessageBean();
        m.setDetail(detail);
        m.setCreateDate(String.valueOf(now()));
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(m);
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public User userByMobile(String mobile, String role) {
        for (User u : users) {
            if (u.mobile.equals(mobile) && u.role.equals(role)) {
                return u;
            }
        }
        return null;
    }

    public Driver driverById(String id) {
        for (Driver d : drivers) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** The driver whose account is the user id (the id the app's calls carry), or null. */
    public Driver driverByUserId(String userId) {
        for (Driver d : drivers) {
            if (d.userId.equals(userId)) {
                return d;
            }
        }
        return null;
    }

    public CarGoodsBean goodsById(String id) {
        for (CarGoodsBean g : goods) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    public Grab grabById(String id) {
        for (Grab g : grabs) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    public OrderBean orderById(String id) {
        for (OrderBean o : orders) {
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }

    // ---- data classes; field names are the JSON names of seed.json ----

    public static final class User {
        public String id;
        public String role;
        public String username;
        public String password;
        public String mobile;
        public String nickName;
        public String qq;
        public String portraitUrl;
        public String nameAuthStatus = "0";
        public String businessAuthStatus = "0";
        public String money = "0.00";
        /** Push channel id from updateUserChannelId; not sent to the app. */
        public String channelId;

        /** The app's UserBean, without the password. */
        public UserBean toBean() {
            UserBean b = new UserBean();
            b.setUsername(username);
            b.setMobile(mobile);
            b.setNickName(nickName);
            b.setQq(qq);
            b.setPortraitUrl(portraitUrl);
            b.setNameAuthStatus(nameAuthStatus);
            b.setBusinessAuthStatus(businessAuthStatus);
            b.setMoney(money);
            return b;
        }
    }

    public static final class Driver {
        public String id;
        /** Id of the driver's account in users. */
        public String userId;
        public String mobile;
        public String nickName;
        public String password;
        public String carTypeId;
        public String carTypeValue;
        /** Tonnes. */
        public double carWeight;
        /** Metres. */
        public double carLength;
        /** Plate number. */
        public String cardNo;
        public String carUrl;
        public String nameAuthStatus;
        public String carAuthStatus;
        public double lat;
        public double lng;
        public String provinceValue;
        public String cityValue;
        public boolean online;
        public List<Appraisal> appraisals = new ArrayList<>();
    }

    public static final class Appraisal {
        public int star;
        public String content;
        /** Epoch milliseconds. */
        public String createDate;
        public String nickName;
    }

    /** A driver's bid on a goods. */
    public static final class Grab {
        public String id;
        public String goodsId;
        public String driverUserId;
        /** Yuan. */
        public String offer;
        /** Epoch milliseconds. */
        public String createDate;
    }

    public static final class Advert {
        public String id;
        public String title;
        public String picUrl;
        public String outUrl;
    }

    public static final class Dict {
        public String id;
        public String lookupValue;
        public String parentId;
    }

    public static final class AppVersion {
        public String version;
        public String url;
        public String description;
    }

    public static final class SmsCode {
        public final String code;
        public final long time;

        SmsCode(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static final class Comment {
        public String userId;
        public String content;
        public String mobilePlat;
        public String createDate;
    }

    public static final class RechargeOrder {
        public String id;
        public String orderNo;
        public String money;
        public String details;
        /** WalletRoutes.RECHARGE_UNPAID until paid (no payment happens here). */
        public String status;
        /** Epoch milliseconds. */
        public String createDate;
        /** Owner; kept out of the JSON sent to the app. */
        public transient String userId;
    }

    public static final class Withdrawal {
        public String userId;
        /** The Alipay account paid to, and the payee's name. */
        public String zhifubao;
        public String name;
        public String money;
        public String details;
        /** A WalletQuXianStatus code. */
        public String status;
        /** Epoch milliseconds. */
        public String lastUpdateDate;
        public String mobilePlat;
    }

    public static final class Recommendation {
        public String userId;
        public String mobile;
        public String type;
        /** Epoch milliseconds. */
        public String createDate;
    }

    private static final class Seed {
        ConfigBean config;
        AppVersion appVersion;
        List<User> users;
        List<Driver> drivers;
        List<Advert> adverts;
        Map<String, List<Dict>> dictionaries;
    }

    /** A fresh state from seed.json; "{base}" in the seed stands for the server's base URL. */
    static State load(String base) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED_PATH)), StandardCharsets.UTF_8);
        Seed seed = new Gson().fromJson(text.replace("{base}", base), Seed.class);
        State s = new State();
        s.config = seed.config;
        s.appVersion = seed.appVersion;
        s.users.addAll(seed.users);
        for (User u : s.users) {
            if (u.username == null) {
                u.username = u.mobile;
            }
        }
        s.drivers.addAll(seed.drivers);
        for (Driver d : s.drivers) {
            User u = new User();
            u.id = d.userId;
            u.role = "driver";
            u.username = d.mobile;
            u.mobile = d.mobile;
            u.password = d.password;
            u.nickName = d.nickName;
            u.nameAuthStatus = d.nameAuthStatus;
            s.users.add(u);
        }
        s.adverts.addAll(seed.adverts);
        // an advert's page under files/ is served as a page with its title
        for (Advert a : s.adverts) {
            String page = a.outUrl == null ? "" : a.outUrl;
            if (page.startsWith(base + "files/")) {
                String html = "<html><head><meta charset=\"UTF-8\"><title>" + a.title + "</title></head><body><h1>"
                        + a.title + "</h1></body></html>";
                s.files.put(page.substring((base + "files/").length()),
                        new StoredFile("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)));
            }
        }
        s.dictionaries.putAll(seed.dictionaries);
        // every files/<name>.png the seed points at is served as a solid-colour picture
        Matcher m = Pattern.compile("\\{base\\}files/([A-Za-z0-9_.-]+\\.png)").matcher(text);
        List<String> names = new ArrayList<>();
        while (m.find()) {
            if (!names.contains(m.group(1))) {
                names.add(m.group(1));
            }
        }
        for (int i = 0; i < names.size(); i++) {
            Color c = Color.getHSBColor((float) i / names.size(), 0.6f, 0.9f);
            s.files.put(names.get(i), new StoredFile("image/png", solidPng(c)));
        }
        return s;
    }

    /** Pictures already drawn, by colour: reset() reuses them. */
    private static final Map<Integer, byte[]> PNGS = new HashMap<>();

    static synchronized byte[] solidPng(Color c) throws IOException {
        byte[] png = PNGS.get(c.getRGB());
        if (png == null) {
            BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
            int[] pixels = new int[320 * 160];
            Arrays.fill(pixels, c.getRGB());
            img.setRGB(0, 0, 320, 160, pixels, 0, 320);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            PNGS.put(c.getRGB(), png);
        }
        return png;
    }
}
