package app.steps;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.fitness.result.DataReadResult;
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
        // Sums steps across every returned bucket. An empty result still reports 0.
        DataReadResponse response = (DataReadResponse) o;
        int totalSteps = 0;

        if (!((DataReadResult) response.a).c.isEmpty()) {
            for (Bucket bucket : (List<Bucket>) ((DataReadResult) response.a).c) {
                DataType dataType = DataType.F;
                DataSet dataSet = null;

                // 查找步数数据集
                Iterator<DataSet> iterator = bucket.e.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        DataSet ds = iterator.next();
                        if (ds.b.a.equals(dataType)) {
                            dataSet = ds;
                            break;
                        }
                    } else {
                        dataSet = null;
                        break;
                    }
                }

                if (dataSet != null) {
                    for (DataPoint dp : Collections.unmodifiableList(dataSet.c)) {
                        Field field = Field.f;
                        DataType dataTypeForField = dp.a.a;
                        // Finds where Field.f sits in the data point's type. If the type lacks
                        // that field, Preconditions.c throws and no total is reported.
                        int fieldIndex = dataTypeForField.b.indexOf(field);
                        Preconditions.c(fieldIndex >= 0, "%s not a field of %s", field, dataTypeForField);
                        totalSteps += dp.d[fieldIndex].A();
                    }
                }
            }
        }

        // The total is logged and reported even when it is zero.
        Log.d("GoogleFitManager", "Today's steps from Google Fit: " + totalSteps);
        if (callback != null) {
            callback.onSteps(totalSteps);
        }
    }
}
