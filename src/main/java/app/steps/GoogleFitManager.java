package app.steps;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.c_2;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.zza;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.zzi;
import com.google.android.gms.internal.fitness.j_2;
import com.google.android.gms.internal.fitness.zzbn;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.tasks.CompletableTask;
import app.tasks.CompletionListenerWrapper;
import app.tasks.MainThreadExecutor;

/**
 * GoogleFit管理类
 */
public final class GoogleFitManager {
    /**
     * Lazily created singleton. context is never set here; until something assigns it,
     * readTodaySteps reports an error and hasPermissions returns false.
     */
    public static GoogleFitManager instance;
    public Context context;
    public FitnessOptions fitnessOptions;

    /**
     * The options are built from DataType.e and DataType.F. hasPermissions checks granted scopes
     * against the scopes these options produce.
     */
    public GoogleFitManager() {
        FitnessOptions.Builder builder = new FitnessOptions.Builder(null);
        builder.a(DataType.e);
        builder.a(DataType.F);
        this.fitnessOptions = new FitnessOptions(builder);
    }

    public static synchronized GoogleFitManager getInstance() {
        if (instance == null) {
            instance = new GoogleFitManager();
        }

        return instance;
    }

    /**
     * 读取Google Fit今日步数
     * @param callback 结果回调
     */
    public final void readTodaySteps(StepsCallback callback) {
        // A missing context or permission is reported at once through onError. Otherwise the
        // result arrives later through the task listeners below.
        if (this.context == null) {
            callback.onError("Context not initialized");
        } else if (!this.hasPermissions()) {
            callback.onError("No Google Fit permission");
        } else {
            GoogleSignInAccount account = GoogleSignIn.a(this.context, this.fitnessOptions);
            Calendar cal = Calendar.getInstance();
            // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so this is
            // local midnight. At 14:30 the window runs from 00:00 to 14:30.
            cal.set(11, 0);
            cal.set(12, 0);
            cal.set(13, 0);
            cal.set(14, 0);
            long startTime = cal.getTimeInMillis();
            long endTime = System.currentTimeMillis();

            // 构建按天聚合的读取请求
            DataReadRequest.Builder builder = new DataReadRequest.Builder();
            DataType inputType = DataType.e;
            DataType outputType = DataType.F;
            Preconditions.h(inputType, "Attempting to use a null data type");
            // A type already in builder.a cannot also be aggregated. This check throws instead of
            // calling onError.
            boolean alreadyDetailed = builder.a.contains(inputType);
            Preconditions.j(!alreadyDetailed, "Cannot add the same data type as aggregated and detailed");
            // The aggregate type that zza.a gives for inputType must be exactly outputType, or the
            // request is rejected.
            DataType aggregateType = (DataType) zza.a.get(inputType);
            if (aggregateType == null) {
                throw new IllegalArgumentException("Unsupported input data type specified for aggregation: "
                        .concat(String.valueOf(inputType)));
            }
            Preconditions.c(aggregateType.equals(outputType), "Invalid output aggregate data type specified: %s -> %s", inputType, outputType);
            if (!builder.c.contains(inputType)) {
                builder.c.add(inputType);
            }
            TimeUnit bucketUnit = TimeUnit.DAYS;
            int bucketType = builder.i;
            // Bucketing can only be set once. One day is 86,400,000 ms, which gives day-sized
            // buckets over the window.
            Preconditions.c(bucketType == 0, "Bucketing strategy already set to %s", bucketType);
            builder.i = 1;
            builder.j = bucketUnit.toMillis(1);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.e = timeUnit.toMillis(startTime);
            builder.f = timeUnit.toMillis(endTime);
            // Each of these checks throws on failure. They require at least one data type, a
            // positive start, an end after the start, and bucketing whenever aggregation is
            // requested.
            Preconditions.j(!builder.b.isEmpty() || !builder.a.isEmpty() || !builder.d.isEmpty() || !builder.c.isEmpty(),
                    "Must add at least one data source (aggregated or detailed)");
            long requestStart = builder.e;
            Preconditions.k(requestStart > 0L, "Invalid start time: %s", requestStart);
            long requestEnd = builder.f;
            Preconditions.k(requestEnd > 0L && requestEnd > builder.e, "Invalid end time: %s", requestEnd);
            boolean noAggregation = builder.d.isEmpty() && builder.c.isEmpty();
            if (builder.i == 0) {
                Preconditions.j(noAggregation, "Must specify a valid bucketing strategy while requesting aggregation");
            }
            if (!noAggregation) {
                Preconditions.j(builder.i != 0,
                        "Must specify a valid bucketing strategy while requesting aggregation");
            }
            DataReadRequest readRequest = new DataReadRequest(builder.a, builder.b, builder.e, builder.f,
                    builder.c, builder.d, builder.i, builder.j, (DataSource) null, 0, false, false,
                    (zzbn) null, builder.g, builder.h);

            // 发起历史数据读取
            Context appContext = this.context;
            GoogleApi historyClient = new HistoryClient(appContext, new zzi(appContext, account));
            zabv apiManager = historyClient.h;
            j_2 readCall = new j_2(apiManager, readRequest);
            apiManager.c.c(0, readCall);
            DataReadResponse response = new DataReadResponse();
            d_2 resultConverter = new d_2(response);
            TaskCompletionSource source = new TaskCompletionSource<>();
            readCall.a(new c_2(readCall, source, resultConverter));

            // 在主线程上分发结果
            CompletableTask task = source.a;
            // The success and failure listeners share the executor TaskExecutors.a. Each one is
            // queued, then flushIfComplete is called.
            StepsSuccessListener successListener = new StepsSuccessListener(callback);
            MainThreadExecutor executor = TaskExecutors.a;
            task.listenerQueue.add(new CompletionListenerWrapper(executor, successListener));
            task.flushIfComplete();
            StepsFailureListener failureListener = new StepsFailureListener(callback);
            task.listenerQueue.add(new CompletionListenerWrapper(executor, failureListener));
            task.flushIfComplete();
        }
    }

    /**
     * 检查是否有Google Fit权限
     * @return 是否有权限
     */
    public final boolean hasPermissions() {
        if (this.context == null) {
            return false;
        } else {
            GoogleSignInAccount account = GoogleSignIn.a(this.context, this.fitnessOptions);
            FitnessOptions options = this.fitnessOptions;
            Preconditions.h(options, "Please provide a non-null GoogleSignInOptionsExtension");
            // Permission holds only if every scope derived from the options is in account.j. Extra
            // granted scopes are ignored, and duplicates collapse in the sets.
            Scope[] scopes = GoogleSignIn.c(options.a());
            HashSet requestedScopes = new HashSet();
            Collections.addAll(requestedScopes, scopes);
            Set<Scope> grantedScopes = new HashSet<>(account.j);
            return grantedScopes.containsAll(requestedScopes);
        }
    }

    /**
     * 步数获取回调
     */
    public interface StepsCallback {
        /**
         * onError may receive null, because the failure listener forwards Exception.getMessage().
         */
        void onSteps(int steps);
        void onError(String error);
    }
}
