package account;

/*
 * Coin and account server protocol (plain HTTP, JSON in and out, UTF-8).
 *
 * Base URL: the app setting "SERVER_BASE_URL" (AppUtils preferences), else the system property
 * "step.server.url", else http://127.0.0.1:18080/ (this machine).
 * Every call is POST <base>api/<path> with a JSON object body. The answer is
 *     {"code": 0, "msg": "...", "data": ...}
 * code 0 means done; any other code means refused, msg says why. Dates are "yyyy-MM-dd HH:mm:ss".
 * A User is {userId, nickname, headImg, sex (0 male, 1 female), birthday, tips, mobile, address,
 * stepTarget, balance, total_mount, continueSign, createTime, inviteCode, beInviteCode}; balance
 * and total_mount are coins, 10000 coins make one yuan.
 *
 * request code  path              body                                           data
 * 1000          user/login        {deviceId}                                     User: the anonymous account of this device, made on first call
 * 1001          user/login        {deviceId, code}                               User: the account of a WeChat auth code
 * 1002          user/update       {userId, nickname, birthday, tips, sex,        User
 *                                  mobile, address, stepTarget}
 * 1003          user/info         {userId}                                       User
 * 1004          user/bind         {userId, code}                                 User: the account, now bound to the WeChat auth code
 * 1006          invite/bind       {userId, inviteId}                             User: the invite code of another user is bound
 * 1007          sign/records      {userId}                                       [{date}]
 * 1008          sign/in           {userId}                                       {alreadySigned: boolean}
 * 1009          task/list         {userId}                                       [{taskId, taskName, des, amount, state, type, finishCount}]
 * 1010          user/invite-code  {userId}                                       User, with its inviteCode (made when missing)
 * 1011          task/share        {userId}                                       User: the app was shared
 * 1015          withdraw          {userId, mount (yuan), account, name}          User, after the coins are taken off
 * 1018          steps/upload      {userId, date (yyyy/MM/dd), steps}             not read
 * 1019          coin/records      {userId}                                       [{taskName, reward, createTime}]
 *
 * Results reach the CoinRecordListeners on the main thread. A failed call gives onError(code, msg);
 * logins and binds give onConnectError/onLoginError instead, the step upload onSyncFailed. A call
 * without any answer also gives onNoNetwork().
 */

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalroria.step.MustLoginActivity;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.CoinRecord;
import com.zalroria.step.adcoinLogin.model.SignRecord;
import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.widget.StepWidgetProvider;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The account session (current user, coin tasks, sign-in, invite codes, withdrawals), today's
 * step count from the step-counter sensor, and the user's targets kept in the app settings.
 */
public class UserManager {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Type TASK_LIST = new TypeToken<List<TaskModel>>() {}.getType();
    private static final Type SIGN_LIST = new TypeToken<List<SignRecord>>() {}.getType();
    private static final Type COIN_LIST = new TypeToken<List<CoinRecord>>() {}.getType();

    private static UserManager instance;

    /** The signed-in user, null when logged out. */
    public User currentUser;
    /** The last task list loaded from the server. */
    public final List<TaskModel> taskList = new ArrayList<>();
    public final List<CoinRecordListener> listeners = new CopyOnWriteArrayList<>();
    /** Today's steps. */
    public int todaySteps;
    /** The daily step target (setting "target_step_num"). */
    public int targetSteps;
    public String currentWeightUnit = "公斤";
    public SensorManager sensorManager;
    public SensorEventListener stepListener;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Made on the first request. */
    public OkHttpClient httpClient;
    public final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /** Milliseconds the next step uploads wait before they are sent. */
    public long syncDelay = 0L;
    /** The day todaySteps belongs to, as StepUtils.getDateOffsetYmd gives it. */
    public String stepDate;
    /** The last raw value of the step-counter sensor, -1 before the first one. */
    public float lastCounter;

    private UserManager() {
        this.context = StepApplication.getInstance();
        this.targetSteps = getStepGoal(this.context);
        this.stepDate = (String) AppUtils.getPreference(this.context, "TODAY_STEP_DATE", "");
        this.lastCounter = (Float) AppUtils.getPreference(this.context, "STEP_COUNTER_LAST", -1f);
        if (StepUtils.getDateOffsetYmd(0).equals(this.stepDate)) {
            this.todaySteps = (Integer) AppUtils.getPreference(this.context, "TODAY_STEPS", 0);
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public void addListener(CoinRecordListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(CoinRecordListener listener) {
        this.listeners.remove(listener);
    }

    // ---------------------------------------------------------------- session

    /** True while nobody is signed in. */
    public boolean isGuest() {
        return this.currentUser == null;
    }

    /**
     * Logs in: without a WeChat auth code as this device's anonymous account (onNewUser; its id is
     * stored only when the user keeps it), with one as that WeChat account (its id is stored).
     */
    public void login(Activity activity, String wxCode) {
        final boolean wechat = !TextUtils.isEmpty(wxCode);
        final int code = wechat ? 1001 : 1000;
        HashMap<String, Object> body = new HashMap<>();
        body.put("deviceId", deviceId());
        if (wechat) {
            body.put("code", wxCode);
        }
        fire(l -> l.onSyncStart());
        post(code, "user/login", body, new Reply<User>(User.class) {
            @Override
            void onDone(User user) {
                UserManager.this.currentUser = user;
                if (wechat) {
                    AppUtils.putValue(UserManager.this.context, "USER_ID_KEY", user.getUserId());
                    fire(l -> l.onLoginSuccess(true));
                    fire(l -> l.onUserUpdated(code, user));
                } else {
                    fire(l -> l.onNewUser(user));
                }
            }

            @Override
            void onFailed(boolean noAnswer, int errorCode, String message) {
                loginFailed(noAnswer, errorCode, message);
            }
        });
    }

    /** Binds a WeChat auth code to the stored account. */
    public void bindWithCode(String wxCode, String userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("code", wxCode);
        post(1004, "user/bind", body, new Reply<User>(User.class) {
            @Override
            void onDone(User user) {
                UserManager.this.currentUser = user;
                fire(l -> l.onLoginSuccess(true));
                fire(l -> l.onSyncResult(true));
                fire(l -> l.onUserUpdated(1004, user));
            }

            @Override
            void onFailed(boolean noAnswer, int errorCode, String message) {
                loginFailed(noAnswer, errorCode, message);
                fire(l -> l.onSyncResult(false));
            }
        });
    }

    void loginFailed(boolean noAnswer, int errorCode, String message) {
        if (noAnswer) {
            fire(l -> l.onConnectError(message));
            fire(l -> l.onNoNetwork());
        } else {
            fire(l -> l.onLoginError(errorCode, message));
        }
    }

    /** The login screen has taken the new session: the user no longer counts as logged out. */
    public void onLoginCompleted() {
        AppUtils.putValue(this.context, "IS_ALREADY_EXIT_LOGIN", false);
    }

    /** Re-reads the stored session: no stored id drops the user, a stored one is loaded again. */
    public void refreshSession() {
        String userId = (String) AppUtils.getPreference(this.context, "USER_ID_KEY", "");
        if (TextUtils.isEmpty(userId)) {
            this.currentUser = null;
            this.taskList.clear();
            fire(l -> l.onRefresh());
        } else {
            loadUserInfo(this.context);
        }
    }

    public void logout(Context ctx) {
        this.currentUser = null;
        this.taskList.clear();
        AppUtils.putValue(ctx, "USER_ID_KEY", "");
        AppUtils.putValue(ctx, "IS_ALREADY_EXIT_LOGIN", true);
        fire(l -> l.onLogout());
    }

    /** Opens the login screen. */
    public void showLoginDialog(Activity activity) {
        Intent intent = new Intent(activity, MustLoginActivity.class);
        intent.putExtra("login_type", 1);
        activity.startActivity(intent);
    }

    // ---------------------------------------------------------------- user

    /** Loads the current user again (onUserUpdated with 1003). Does nothing without a user id. */
    public void loadUserInfo(Context ctx) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        post(1003, "user/info", params(userId), new UserReply(1003));
    }

    public void updateUserInfo(Context ctx, String nickname, String birthday, String tips, int sex,
                               String mobile, String address, int stepTarget) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> body = params(userId);
        body.put("nickname", nickname);
        body.put("birthday", birthday);
        body.put("tips", tips);
        body.put("sex", sex);
        body.put("mobile", mobile);
        body.put("address", address);
        body.put("stepTarget", stepTarget);
        post(1002, "user/update", body, new UserReply(1002));
    }

    /** The user's own invite code, null or empty until the server has made one. */
    public String getInviteCode(Context ctx, User user) {
        return user == null ? null : user.getInviteCode();
    }

    /** Asks the server for the user's invite code (onUserUpdated with 1010). */
    public void fetchInviteCode(Context ctx, boolean showLoading) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (showLoading) {
            fire(l -> l.onLoading());
        }
        post(1010, "user/invite-code", params(userId), new UserReply(1010));
    }

    /** Reports that the user shared the app; the tasks are loaded again after it. */
    public void onShareApp(Context ctx) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        post(1011, "task/share", params(userId), new UserReply(1011) {
            @Override
            void onDone(User user) {
                super.onDone(user);
                loadTasks(ctx);
            }
        });
    }

    /**
     * The requests made with a code and the callers' own fields: 1006 bind an invite code
     * {userId, inviteId}, 1015 withdraw {userId, mount, account, name}, 1019 coin records {userId}.
     */
    public void request(int code, Map<String, ?> params) {
        switch (code) {
            case 1006:
                post(code, "invite/bind", params, new UserReply(code));
                break;
            case 1015:
                post(code, "withdraw", params, new UserReply(code) {
                    @Override
                    void onDone(User user) {
                        fire(l -> l.onShowAd());
                        super.onDone(user);
                    }
                });
                break;
            case 1019:
                post(code, "coin/records", params, new Reply<List<CoinRecord>>(COIN_LIST) {
                    @Override
                    void onDone(List<CoinRecord> records) {
                        fire(l -> l.onRecordsLoaded(records));
                    }
                });
                break;
            default:
                throw new IllegalArgumentException("Unknown request code " + code);
        }
    }

    /** Coins as yuan (10000 coins make one yuan), cut to two decimals. */
    public static String formatYuan(float coins) {
        return new BigDecimal(Float.toString(coins)).divide(BigDecimal.valueOf(10000L))
                .setScale(2, RoundingMode.DOWN).toPlainString();
    }

    // ---------------------------------------------------------------- sign-in and tasks

    public void loadSignRecords(Context ctx, boolean showLoading) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (showLoading) {
            fire(l -> l.onLoading());
        }
        post(1007, "sign/records", params(userId), new Reply<List<SignRecord>>(SIGN_LIST) {
            @Override
            void onDone(List<SignRecord> records) {
                fire(l -> l.onSignRecords(records));
            }
        });
    }

    /** Signs in for today (onSignSuccess, or onAlreadySigned when today was signed already). */
    public void claimSignReward(Context ctx) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        post(1008, "sign/in", params(userId), new Reply<JsonObject>(JsonObject.class) {
            @Override
            void onDone(JsonObject result) {
                JsonElement already = result.get("alreadySigned");
                if (already != null && already.getAsBoolean()) {
                    fire(l -> l.onAlreadySigned());
                } else {
                    fire(l -> l.onSignSuccess());
                }
            }
        });
    }

    /** Loads the task list into taskList; tasks whose state changed are reported first. */
    public void loadTasks(Context ctx) {
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        post(1009, "task/list", params(userId), new Reply<List<TaskModel>>(TASK_LIST) {
            @Override
            void onDone(List<TaskModel> tasks) {
                ArrayList<TaskModel> changed = new ArrayList<>();
                for (TaskModel task : tasks) {
                    for (TaskModel old : UserManager.this.taskList) {
                        if (old.getTaskId() == task.getTaskId() && old.getState() != task.getState()) {
                            changed.add(task);
                        }
                    }
                }
                UserManager.this.taskList.clear();
                UserManager.this.taskList.addAll(tasks);
                for (TaskModel task : changed) {
                    fire(l -> l.onTaskChanged(task));
                    if (task.getState() == 1) {
                        fire(l -> l.onTaskFinished(task));
                    }
                }
                fire(l -> l.onTasksLoaded(tasks));
            }
        });
    }

    // ---------------------------------------------------------------- steps

    /** Counts today's steps from the step-counter sensor. */
    public void registerSensors(Context ctx) {
        if (this.sensorManager == null) {
            this.sensorManager = (SensorManager) ctx.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor counter = this.sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null) {
            StepUtils.logStepInfo("UserManager: no step counter sensor");
            return;
        }
        if (this.stepListener == null) {
            this.stepListener = new StepCounterListener();
        }
        this.sensorManager.registerListener(this.stepListener, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    final class StepCounterListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float counter = event.values[0];
            int before = UserManager.this.todaySteps;
            rollDay();
            // The counter runs since boot: only its growth is added. The first value and a value
            // below the last one (after a reboot) add nothing.
            if (UserManager.this.lastCounter >= 0 && counter >= UserManager.this.lastCounter) {
                UserManager.this.todaySteps += (int) (counter - UserManager.this.lastCounter);
            }
            UserManager.this.lastCounter = counter;
            saveSteps();
            if (UserManager.this.todaySteps != before) {
                // step_per_day feeds the week report and the step import, so it follows the count.
                writeDayRecord(UserManager.this.stepDate, UserManager.this.todaySteps);
                fire(l -> l.onStepsUpdated());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** Takes a step count from another source when it is above today's; returns whether it did. */
    public boolean updateStepCount(int steps) {
        rollDay();
        if (steps <= this.todaySteps) {
            return false;
        }
        this.todaySteps = steps;
        saveSteps();
        writeDayRecord(this.stepDate, this.todaySteps);
        fire(l -> l.onStepsUpdated());
        return true;
    }

    public void setSyncDelay(int millis) {
        this.syncDelay = millis;
    }

    /**
     * Writes today's steps to step_per_day and, for a user with an id, sends them to the server
     * after syncDelay (onSyncDone or onSyncFailed).
     */
    public void uploadSteps(Context ctx) {
        rollDay();
        writeDayRecord(this.stepDate, this.todaySteps);
        String userId = userId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        final HashMap<String, Object> body = params(userId);
        body.put("date", this.stepDate);
        body.put("steps", this.todaySteps);
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(1018, "steps/upload", body, new Reply<JsonElement>(JsonElement.class) {
                    @Override
                    void onDone(JsonElement data) {
                        fire(l -> l.onSyncDone());
                    }

                    @Override
                    void onFailed(boolean noAnswer, int errorCode, String message) {
                        if (noAnswer) {
                            fire(l -> l.onNoNetwork());
                        }
                        fire(l -> l.onSyncFailed(message));
                    }
                });
            }
        }, this.syncDelay);
    }

    /** A new day starts at 0; the finished day's count is kept in step_per_day first. */
    void rollDay() {
        String today = StepUtils.getDateOffsetYmd(0);
        if (!today.equals(this.stepDate)) {
            if (!TextUtils.isEmpty(this.stepDate)) {
                writeDayRecord(this.stepDate, this.todaySteps);
            }
            this.stepDate = today;
            this.todaySteps = 0;
        }
    }

    void saveSteps() {
        AppUtils.putValue(this.context, "TODAY_STEP_DATE", this.stepDate);
        AppUtils.putValue(this.context, "TODAY_STEPS", this.todaySteps);
        AppUtils.putValue(this.context, "STEP_COUNTER_LAST", this.lastCounter);
        StepWidgetProvider.requestUpdate(this.context);
    }

    /** The stored count of a day is raised to steps, never lowered. */
    void writeDayRecord(String date, int steps) {
        StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
        StepPerDayModel record = db.findByDate(date);
        if (record == null) {
            record = new StepPerDayModel();
            record.date = date;
            record.stepCount = steps;
            db.insert(record);
        } else if (record.stepCount < steps) {
            record.stepCount = steps;
            db.update(record);
        }
    }

    // ---------------------------------------------------------------- targets and body

    public int getStepGoal(Context ctx) {
        return (Integer) AppUtils.getPreference(ctx, "target_step_num", 5000);
    }

    public float getTargetWeight(Context ctx) {
        return (Float) AppUtils.getPreference(ctx, "target_weight_num", 65f);
    }

    public int getExerciseMinutesGoal(Context ctx) {
        return (Integer) AppUtils.getPreference(ctx, "target_sport_time_num", 30);
    }

    public int getExerciseCountGoal(Context ctx) {
        return (Integer) AppUtils.getPreference(ctx, "target_sport_count_num", 1);
    }

    public String getWeightUnit(Context ctx) {
        return this.currentWeightUnit;
    }

    /** The user's weight in kg: the latest weight record, else the "user_info" setting, else 60. */
    public float getWeight(Context ctx) {
        BodyRecordModel latest = StepApplication.getInstance().getStatsHelper().getLatestRecord(2);
        if (latest != null) {
            try {
                return Float.parseFloat(latest.value);
            } catch (NumberFormatException e) {
                StepUtils.logStepError("UserManager: weight record is not a number: " + latest.value);
            }
        }
        return ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE).getFloat("weight", 60f);
    }

    // ---------------------------------------------------------------- plumbing

    String userId() {
        if (this.currentUser != null && !TextUtils.isEmpty(this.currentUser.getUserId())) {
            return this.currentUser.getUserId();
        }
        return (String) AppUtils.getPreference(this.context, "USER_ID_KEY", "");
    }

    HashMap<String, Object> params(String userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        return body;
    }

    /** A random id made once per install; it names the device's anonymous account. */
    String deviceId() {
        String id = (String) AppUtils.getPreference(this.context, "DEVICE_ID", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            AppUtils.putValue(this.context, "DEVICE_ID", id);
        }
        return id;
    }

    public String baseUrl() {
        String url = (String) AppUtils.getPreference(this.context, "SERVER_BASE_URL", "");
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty("step.server.url", DEFAULT_BASE_URL);
        }
        return url.endsWith("/") ? url : url + "/";
    }

    interface Event {
        void send(CoinRecordListener listener);
    }

    /** Calls every listener, on the main thread. */
    void fire(final Event event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (CoinRecordListener listener : this.listeners) {
                event.send(listener);
            }
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fire(event);
                }
            });
        }
    }

    /** What to do with the answer to one call; onDone and onFailed run on the main thread. */
    abstract class Reply<T> {
        final Type type;
        int code;

        Reply(Type type) {
            this.type = type;
        }

        abstract void onDone(T data);

        void onFailed(boolean noAnswer, int errorCode, String message) {
            if (noAnswer) {
                fire(l -> l.onNoNetwork());
            }
            final int requestCode = this.code;
            fire(l -> l.onError(requestCode, message));
        }
    }

    /** Takes the User of an answer as the current user and reports it with the request code. */
    class UserReply extends Reply<User> {
        final int requestCode;

        UserReply(int requestCode) {
            super(User.class);
            this.requestCode = requestCode;
        }

        @Override
        void onDone(User user) {
            UserManager.this.currentUser = user;
            fire(l -> l.onUserUpdated(this.requestCode, user));
        }
    }

    <T> void post(final int code, String path, Map<String, ?> body, final Reply<T> reply) {
        reply.code = code;
        Request request = new Request.Builder()
                .url(baseUrl() + "api/" + path)
                .post(RequestBody.create(this.gson.toJson(body), JSON))
                .build();
        synchronized (this) {
            if (this.httpClient == null) {
                this.httpClient = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();
            }
        }
        this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                StepUtils.logStepError("UserManager: request " + code + " got no answer: " + e);
                failed(reply, true, -1, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T data;
                try (ResponseBody responseBody = response.body()) {
                    JsonObject answer = JsonParser.parseString(responseBody.string()).getAsJsonObject();
                    int errorCode = answer.has("code") ? answer.get("code").getAsInt() : response.code();
                    String message = answer.has("msg") && !answer.get("msg").isJsonNull() ? answer.get("msg").getAsString() : "";
                    if (errorCode != 0) {
                        failed(reply, false, errorCode, message);
                        return;
                    }
                    data = UserManager.this.gson.fromJson(answer.get("data"), reply.type);
                    if (data == null && reply.type != JsonElement.class) {
                        failed(reply, false, response.code(), "empty answer");
                        return;
                    }
                } catch (IOException e) {
                    failed(reply, true, -1, e.toString());
                    return;
                } catch (RuntimeException e) {
                    // Not JSON, or not the expected shape.
                    failed(reply, false, response.code(), "bad answer: " + e.getMessage());
                    return;
                }
                UserManager.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reply.onDone(data);
                    }
                });
            }
        });
    }

    <T> void failed(final Reply<T> reply, final boolean noAnswer, final int errorCode, final String message) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reply.onFailed(noAnswer, errorCode, message);
            }
        });
    }
}
