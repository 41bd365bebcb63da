/*
 * Sums today's steps from a Google Fit aggregate response and gives the total to the step
 * callback. In each bucket it takes the first data set whose type equals
 * AGGREGATE_STEP_COUNT_DELTA and adds the steps field of every data point in it; a bucket without
 * such a set adds nothing. An empty response gives 0, which is still reported through onSteps and
 * not as an error.
 */
package app.steps;

import android.util.Log;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 步数获取成功监听器
 */
public final class StepsSuccessListener implements OnSuccessListener {
    public final GoogleFitManager.StepsCallback callback;

    public StepsSuccessListener(GoogleFitManager.StepsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) {
        // The cast holds because GoogleFitManager registers this listener on a Task of
        // DataReadResponse.
        DataReadResponse response = (DataReadResponse) o;
        int totalSteps = 0;

        if (!response.getBuckets().isEmpty()) {
            for (Bucket bucket : (List<Bucket>) response.getBuckets()) {
                DataType dataType = DataType.AGGREGATE_STEP_COUNT_DELTA;
                DataSet dataSet = null;

                // 查找步数数据集
                Iterator<DataSet> iterator = bucket.getDataSets().iterator();
                // Only the first matching data set in a bucket is summed; any later set of the
                // same type is skipped.
                while (true) {
                    if (iterator.hasNext()) {
                        DataSet ds = iterator.next();
                        if (ds.getDataType().equals(dataType)) {
                            dataSet = ds;
                            break;
                        }
                    } else {
                        dataSet = null;
                        break;
                    }
                }

                if (dataSet != null) {
                    // Example: one day bucket with points of 1200 and 800 steps gives a total of
                    // 2000.
                    for (DataPoint dp : Collections.unmodifiableList(dataSet.getDataPoints())) {
                        Field field = Field.FIELD_STEPS;
                        // If the data point's type lacks the steps field, getValue throws and no
                        // total is reported.
                        totalSteps += dp.getValue(field).asInt();
                    }
                }
            }
        }

        Log.d("GoogleFitManager", "Today's steps from Google Fit: " + totalSteps);
        if (callback != null) {
            callback.onSteps(totalSteps);
        }
    }
}
