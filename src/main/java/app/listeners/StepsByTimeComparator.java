/*
 * Sorts workout records newest first: a startTime of 200 comes before 100 because the arguments to
 * Long.compare are swapped.
 */
package app.listeners;

import com.zalroria.step.database.StepsCountModel;

import java.util.Comparator;

// 用于排序运动记录的比较器
public final class StepsByTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        // 按开始时间降序排序 (最新的在前面)
        return Long.compare(((StepsCountModel) obj2).startTime, ((StepsCountModel) obj1).startTime);
    }
}
