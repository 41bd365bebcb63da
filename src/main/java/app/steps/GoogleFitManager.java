package app.steps;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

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
     * The options are built from the step count delta type and its aggregate, read access.
     * hasPermissions checks granted scopes against the scopes these options produce.
     */
    public GoogleFitManager() {
        FitnessOptions.Builder builder = FitnessOptions.builder();
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        this.fitnessOptions = builder.build();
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
            GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this.context, this.fitnessOptions);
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
            DataType inputType = DataType.TYPE_STEP_COUNT_DELTA;
            DataType outputType = DataType.AGGREGATE_STEP_COUNT_DELTA;
            // The aggregate type of inputType must be exactly outputType, or the request is
            // rejected. This check throws instead of calling onError.
            builder.aggregate(inputType, outputType);
            // One day is 86,400,000 ms, which gives day-sized buckets over the window.
            builder.bucketByTime(1, TimeUnit.DAYS);
            builder.setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS);
            // build throws on failure. It requires at least one data type, a positive start, an
            // end after the start, and bucketing whenever aggregation is requested.
            DataReadRequest readRequest = builder.build();

            // 发起历史数据读取
            Context appContext = this.context;
            HistoryClient historyClient = Fitness.getHistoryClient(appContext, account);

            // 在主线程上分发结果
            Task<DataReadResponse> task = historyClient.readData(readRequest);
            // The success and failure listeners share the main-thread executor.
            StepsSuccessListener successListener = new StepsSuccessListener(callback);
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, successListener);
            StepsFailureListener failureListener = new StepsFailureListener(callback);
            task.addOnFailureListener(executor, failureListener);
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
            GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(this.context, this.fitnessOptions);
            FitnessOptions options = this.fitnessOptions;
            Preconditions.checkNotNull(options, "Please provide a non-null GoogleSignInOptionsExtension");
            // Permission holds only if every scope derived from the options is in the account's
            // granted scopes. Extra granted scopes are ignored, and duplicates collapse in the sets.
            Scope[] scopes = options.getImpliedScopes().toArray(new Scope[0]);
            HashSet requestedScopes = new HashSet();
            Collections.addAll(requestedScopes, scopes);
            Set<Scope> grantedScopes = new HashSet<>(account.getGrantedScopes());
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
