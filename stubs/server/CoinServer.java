/*
 * Stand-in for the app's coin and account server: the server behind account.UserManager (login,
 * user, invite codes, sign-in, tasks, step upload, coin records, withdraw) and the time endpoint of
 * app.listeners.BeijingTimeFetcher. The protocol is the one in UserManager's top comment. It keeps
 * everything in memory; a new start begins with an empty store.
 *
 * Run it: java -cp target/classes:<gson jar> server.CoinServer [port]   (port 18080 by default)
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CoinServer {
    public static final int DEFAULT_PORT = 18080;
    /** 10000 coins make one yuan. */
    public static final int COINS_PER_YUAN = 10000;
    public static final int SIGN_REWARD = 120;
    /** Steps in one calendar month for task 4. */
    public static final int MONTH_STEPS = 150000;
    /** The lucky wheel's prizes (the sectors LuckRewardActivity knows). */
    static final int[] WHEEL_PRIZES = {20, 30, 40, 60, 80, 100, 120};

    static HttpServer running;

    private CoinServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port);
        System.out.println("Coin server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts a server with an empty store on 127.0.0.1 (port 0: a free port); a running one is stopped first. */
    public static synchronized HttpServer start(int port) throws IOException {
        stop();
        Store store = new Store();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", new ApiHandler(store));
        server.createContext("/appsystem/main/getBeijingTime", new TimeHandler());
        server.start();
        running = server;
        return server;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    /** A request the rules refuse: code is sent back with msg. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** GET appsystem/main/getBeijingTime: {"time": epoch milliseconds}. */
    static final class TimeHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, answer(405, "GET only", null));
                return;
            }
            JsonObject time = new JsonObject();
            time.addProperty("time", Instant.now().toEpochMilli());
            send(exchange, 200, time);
        }
    }

    /** POST api/<path> with a JSON object; answers {"code", "msg", "data"}. */
    static final class ApiHandler implements HttpHandler {
        final Store store;

        ApiHandler(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, answer(405, "POST only", null));
                return;
            }
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(exchange, 200, answer(400, "body is not a JSON object", null));
                return;
            }
            try {
                JsonElement data;
                synchronized (this.store) {
                    data = this.store.call(path, body);
                }
                if (data == null) {
                    send(exchange, 404, answer(404, "unknown path " + path, null));
                } else {
                    send(exchange, 200, answer(0, "", data));
                }
            } catch (Refused e) {
                send(exchange, 200, answer(e.code, e.getMessage(), null));
            } catch (RuntimeException e) {
                // a field of the wrong kind (an object where text is expected, ...)
                send(exchange, 200, answer(400, "bad request: " + e, null));
            }
        }
    }

    // ------------------------------------------------------------------ store

    static final class Account {
        String userId;
        String deviceId;
        String wxCode;
        String nickname;
        String headImg;
        int sex;
        String birthday;
        String tips;
        String mobile;
        String address;
        int stepTarget;
        long balance;
        long totalEarned;
        Date createTime;
        String inviteCode;
        String beInviteCode;
        /** Ids of the users who bound this user's invite code. */
        final List<String> invited = new ArrayList<>();
        final TreeSet<LocalDate> signDays = new TreeSet<>();
        final TreeMap<LocalDate, Integer> steps = new TreeMap<>();
        final Set<LocalDate> sharedDays = new HashSet<>();
        final Map<LocalDate, Integer> wheelPrizes = new HashMap<>();
        final List<JsonObject> records = new ArrayList<>();
        int withdrawals;
    }

    /** One task of the task centre; daily tasks open again every day, task 4 every month, the rest once. */
    static final class Task {
        final int id;
        final String name;
        final String des;
        final int amount;
        final boolean daily;

        Task(int id, String name, String des, int amount, boolean daily) {
            this.id = id;
            this.name = name;
            this.des = des;
            this.amount = amount;
            this.daily = daily;
        }
    }

    static final Task[] TASKS = {
            new Task(1, "首次登录", "完成首次登录可领取", 120, false),
            new Task(2, "同步步数赚金币", "同步后可领取奖励", 50, true),
            new Task(3, "看指定视频得金币", "", 100, true),
            new Task(4, "月度步数目标", "本月累计 " + MONTH_STEPS + " 步可领取", 1000, false),
            new Task(8, "邀请好友1人", "成功邀请后奖励到账", 200, false),
            new Task(9, "邀请好友2人", "成功邀请后奖励到账", 300, false),
            new Task(10, "邀请好友3人", "成功邀请后奖励到账", 400, false),
            new Task(11, "邀请好友4人", "成功邀请后奖励到账", 500, false),
            new Task(12, "邀请好友5人", "成功邀请后奖励到账", 600, false),
            new Task(13, "分享应用", "分享后可领取奖励", 50, true),
            new Task(14, "首次签到", "完成签到可领取奖励", 100, false),
            new Task(15, "连续签到3天", "连续签到达标可领取", 200, false),
            new Task(16, "连续签到7天", "连续签到达标可领取", 500, false),
            new Task(17, "累计金币1000", "累计金币达到目标可领取", 100, false),
            new Task(18, "累计金币5000", "累计金币达到目标可领取", 300, false),
            new Task(19, "累计金币20000", "累计金币达到目标可领取", 800, false),
            new Task(20, "填写邀请码", "填写邀请码可领取奖励", 300, false),
            new Task(21, "去提现任务", "首次提现可得额外奖励", 200, false),
            new Task(22, "幸运转盘", "转盘达成后可领取奖励", 0, true),
            new Task(23, "每日步数 1500", "完成当日步数目标可领取", 30, true),
            new Task(24, "每日步数 3000", "完成当日步数目标可领取", 50, true),
            new Task(25, "每日步数 4500", "完成当日步数目标可领取", 80, true),
            new Task(26, "每日步数 6000", "完成当日步数目标可领取", 100, true),
    };

    static final class Store {
        static final DateTimeFormatter STEP_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

        final Map<String, Account> byId = new LinkedHashMap<>();
        final Map<String, Account> byDevice = new HashMap<>();
        final Map<String, Account> byWxCode = new HashMap<>();
        final Map<String, Account> byInviteCode = new HashMap<>();
        final SecureRandom random = new SecureRandom();
        int nextId = 100001;

        /** The data of one call, null for an unknown path. */
        JsonElement call(String path, JsonObject body) {
            switch (path) {
                case "user/login":
                    return userJson(login(body));
                case "user/info":
                    return userJson(account(body));
                case "user/update":
                    return userJson(update(body));
                case "user/bind":
                    return userJson(bindWx(body));
                case "user/invite-code":
                    return userJson(inviteCode(account(body)));
                case "invite/bind":
                    return userJson(bindInvite(body));
                case "sign/records":
                    return signRecords(account(body));
                case "sign/in":
                    return signIn(account(body));
                case "task/list":
                    return taskList(account(body));
                case "task/share":
                    return userJson(share(account(body)));
                case "withdraw":
                    return userJson(withdraw(body));
                case "steps/upload":
                    return uploadSteps(body);
                case "coin/records":
                    return coinRecords(account(body));
                default:
                    return null;
            }
        }

        // ---------------------------------------------------------------- users

        /** With a WeChat code the account of that code, else the anonymous account of the device; made on first call. */
        Account login(JsonObject body) {
            String code = text(body, "code");
            if (!code.isEmpty()) {
                Account account = this.byWxCode.get(code);
                if (account == null) {
                    account = newAccount("微信用户");
                    account.wxCode = code;
                    this.byWxCode.put(code, account);
                }
                return account;
            }
            String deviceId = required(body, "deviceId");
            Account account = this.byDevice.get(deviceId);
            if (account == null) {
                account = newAccount("用户");
                account.deviceId = deviceId;
                this.byDevice.put(deviceId, account);
            }
            return account;
        }

        Account newAccount(String nicknamePrefix) {
            Account account = new Account();
            account.userId = String.valueOf(this.nextId++);
            account.nickname = nicknamePrefix + account.userId;
            account.createTime = new Date();
            this.byId.put(account.userId, account);
            return account;
        }

        Account account(JsonObject body) {
            String userId = required(body, "userId");
            Account account = this.byId.get(userId);
            if (account == null) {
                throw new Refused(404, "用户不存在");
            }
            return account;
        }

        /** Takes the fields the body holds; the others stay. */
        Account update(JsonObject body) {
            Account account = account(body);
            if (body.has("nickname")) {
                String nickname = text(body, "nickname").trim();
                if (nickname.isEmpty()) {
                    throw new Refused(400, "昵称不能为空");
                }
                account.nickname = nickname;
            }
            if (body.has("sex")) {
                int sex = (int) number(body, "sex");
                if (sex != 0 && sex != 1) {
                    throw new Refused(400, "sex is 0 or 1");
                }
                account.sex = sex;
            }
            if (body.has("stepTarget")) {
                int target = (int) number(body, "stepTarget");
                if (target < 0) {
                    throw new Refused(400, "stepTarget below 0");
                }
                account.stepTarget = target;
            }
            if (body.has("birthday")) {
                account.birthday = text(body, "birthday");
            }
            if (body.has("tips")) {
                account.tips = text(body, "tips");
            }
            if (body.has("mobile")) {
                account.mobile = text(body, "mobile");
            }
            if (body.has("address")) {
                account.address = text(body, "address");
            }
            return account;
        }

        /** Binds a WeChat code to the account: a code belongs to one account, an account has one code. */
        Account bindWx(JsonObject body) {
            Account account = account(body);
            String code = required(body, "code");
            Account owner = this.byWxCode.get(code);
            if (owner != null && owner != account) {
                throw new Refused(409, "该微信已绑定其他账号");
            }
            if (account.wxCode != null && !account.wxCode.equals(code)) {
                throw new Refused(409, "该账号已绑定其他微信");
            }
            account.wxCode = code;
            this.byWxCode.put(code, account);
            return account;
        }

        // ---------------------------------------------------------------- invites

        /** Makes the account's invite code when it has none; codes are unique. */
        Account inviteCode(Account account) {
            if (account.inviteCode == null) {
                String code;
                do {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 6; i++) {
                        sb.append(CODE_CHARS.charAt(this.random.nextInt(CODE_CHARS.length())));
                    }
                    code = sb.toString();
                } while (this.byInviteCode.containsKey(code));
                account.inviteCode = code;
                this.byInviteCode.put(code, account);
            }
            return account;
        }

        /**
         * Binds another user's invite code: once per account, not one's own, only in the account's
         * first day (the app hides the entry after it).
         */
        Account bindInvite(JsonObject body) {
            Account account = account(body);
            String code = required(body, "inviteId").trim().toUpperCase();
            if (account.beInviteCode != null) {
                throw new Refused(409, "已经填写过邀请码");
            }
            if (new Date().getTime() - account.createTime.getTime() >= 24L * 60 * 60 * 1000) {
                throw new Refused(409, "只有新用户可以填写邀请码");
            }
            Account inviter = this.byInviteCode.get(code);
            if (inviter == null) {
                throw new Refused(404, "邀请码不存在");
            }
            if (inviter == account) {
                throw new Refused(409, "不能填写自己的邀请码");
            }
            account.beInviteCode = code;
            inviter.invited.add(account.userId);
            return account;
        }

        // ---------------------------------------------------------------- sign-in

        /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
        int streak(Account account) {
            LocalDate day = LocalDate.now();
            if (!account.signDays.contains(day)) {
                day = day.minusDays(1);
            }
            int days = 0;
            while (account.signDays.contains(day)) {
                days++;
                day = day.minusDays(1);
            }
            return days;
        }

        JsonElement signIn(Account account) {
            JsonObject result = new JsonObject();
            LocalDate today = LocalDate.now();
            if (account.signDays.contains(today)) {
                result.addProperty("alreadySigned", true);
                return result;
            }
            account.signDays.add(today);
            credit(account, "每日签到", SIGN_REWARD);
            result.addProperty("alreadySigned", false);
            return result;
        }

        JsonElement signRecords(Account account) {
            JsonArray list = new JsonArray();
            for (LocalDate day : account.signDays) {
                JsonObject record = new JsonObject();
                record.addProperty("date", day + " 00:00:00");
                list.add(record);
            }
            return list;
        }

        // ---------------------------------------------------------------- tasks

        /** Whether the account has done what the task asks (in the task's current period). */
        boolean reached(Account account, Task task, LocalDate today) {
            switch (task.id) {
                case 1:
                case 3:
                case 22:
                    return true;
                case 2:
                    return account.steps.containsKey(today);
                case 4:
                    int month = 0;
                    for (Map.Entry<LocalDate, Integer> day : account.steps.entrySet()) {
                        if (day.getKey().getYear() == today.getYear() && day.getKey().getMonth() == today.getMonth()) {
                            month += day.getValue();
                        }
                    }
                    return month >= MONTH_STEPS;
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    return account.invited.size() >= task.id - 7;
                case 13:
                    return account.sharedDays.contains(today);
                case 14:
                    return !account.signDays.isEmpty();
                case 15:
                    return streak(account) >= 3;
                case 16:
                    return streak(account) >= 7;
                case 17:
                    return account.totalEarned >= 1000;
                case 18:
                    return account.totalEarned >= 5000;
                case 19:
                    return account.totalEarned >= 20000;
                case 20:
                    return account.beInviteCode != null;
                case 21:
                    return account.withdrawals > 0;
                default:
                    // 23 to 26: today's steps reach 1500, 3000, 4500, 6000
                    return account.steps.getOrDefault(today, 0) >= (task.id - 22) * 1500;
            }
        }

        /** 0 done and the reward can be taken, 2 not done yet (a reward is taken through the ad network's server, not here). */
        int state(Account account, Task task, LocalDate today) {
            return reached(account, task, today) ? 0 : 2;
        }

        /** The lucky wheel's prize of the day, drawn on the day's first look. */
        int amount(Account account, Task task, LocalDate today) {
            if (task.id != 22) {
                return task.amount;
            }
            Integer prize = account.wheelPrizes.get(today);
            if (prize == null) {
                prize = WHEEL_PRIZES[this.random.nextInt(WHEEL_PRIZES.length)];
                account.wheelPrizes.put(today, prize);
            }
            return prize;
        }

        JsonElement taskList(Account account) {
            LocalDate today = LocalDate.now();
            JsonArray list = new JsonArray();
            for (Task task : TASKS) {
                JsonObject item = new JsonObject();
                item.addProperty("taskId", task.id);
                item.addProperty("taskName", task.name);
                item.addProperty("des", task.des);
                item.addProperty("amount", amount(account, task, today));
                item.addProperty("state", state(account, task, today));
                item.addProperty("type", task.daily ? 1 : 0);
                list.add(item);
            }
            return list;
        }

        Account share(Account account) {
            account.sharedDays.add(LocalDate.now());
            return account;
        }

        // ---------------------------------------------------------------- coins

        void credit(Account account, String what, int coins) {
            account.balance += coins;
            account.totalEarned += coins;
            JsonObject record = new JsonObject();
            record.addProperty("taskName", what);
            record.addProperty("reward", coins);
            record.addProperty("createTime", dateTime(new Date()));
            account.records.add(record);
        }

        JsonElement coinRecords(Account account) {
            JsonArray list = new JsonArray();
            for (JsonObject record : account.records) {
                list.add(record);
            }
            return list;
        }

        /** mount is in yuan; refused when the balance is short. */
        Account withdraw(JsonObject body) {
            Account account = account(body);
            long mount = number(body, "mount");
            required(body, "account");
            required(body, "name");
            if (mount <= 0 || mount > Integer.MAX_VALUE) {
                throw new Refused(400, "提现金额异常");
            }
            long coins = mount * COINS_PER_YUAN;
            if (account.balance < coins) {
                throw new Refused(409, "金币不足，提现" + mount + "元需要" + coins + "金币");
            }
            account.balance -= coins;
            account.withdrawals++;
            return account;
        }

        // ---------------------------------------------------------------- steps

        /** A day's steps (date yyyy/MM/dd) are raised to the count sent, never lowered. */
        JsonElement uploadSteps(JsonObject body) {
            Account account = account(body);
            LocalDate date;
            try {
                date = LocalDate.parse(required(body, "date"), STEP_DATE);
            } catch (DateTimeParseException e) {
                throw new Refused(400, "date is yyyy/MM/dd");
            }
            int steps = (int) number(body, "steps");
            if (steps < 0) {
                throw new Refused(400, "steps below 0");
            }
            account.steps.merge(date, steps, Math::max);
            JsonObject result = new JsonObject();
            result.addProperty("date", date.format(STEP_DATE));
            result.addProperty("steps", account.steps.get(date));
            return result;
        }

        // ---------------------------------------------------------------- json

        JsonObject userJson(Account account) {
            JsonObject user = new JsonObject();
            user.addProperty("userId", account.userId);
            user.addProperty("nickname", account.nickname);
            user.addProperty("headImg", account.headImg);
            user.addProperty("sex", account.sex);
            user.addProperty("birthday", account.birthday);
            user.addProperty("tips", account.tips);
            user.addProperty("mobile", account.mobile);
            user.addProperty("address", account.address);
            user.addProperty("stepTarget", account.stepTarget);
            user.addProperty("balance", account.balance);
            user.addProperty("total_mount", account.totalEarned);
            user.addProperty("continueSign", streak(account));
            user.addProperty("createTime", dateTime(account.createTime));
            user.addProperty("inviteCode", account.inviteCode == null ? "" : account.inviteCode);
            user.addProperty("beInviteCode", account.beInviteCode == null ? "" : account.beInviteCode);
            return user;
        }

        static String dateTime(Date date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }

        /** A text field, "" when absent or null. */
        static String text(JsonObject body, String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        static String required(JsonObject body, String name) {
            String value = text(body, name);
            if (value.isEmpty()) {
                throw new Refused(400, name + " is missing");
            }
            return value;
        }

        static long number(JsonObject body, String name) {
            try {
                return Long.parseLong(required(body, name).trim());
            } catch (NumberFormatException e) {
                throw new Refused(400, name + " is not a whole number");
            }
        }
    }
}
