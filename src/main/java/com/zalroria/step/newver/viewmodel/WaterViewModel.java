/*
 * Keeps the state of a water intake screen: a daily goal that starts at 2000, a running total, a
 * drink count, a record list and a message, each exposed again under a second name that points to
 * the same LiveData. loadRecords hands a task to a single-thread executor, so loading runs off the
 * calling thread, one job at a time in submission order. onCleared shuts that executor down, after
 * which further loadRecords calls are rejected.
 */
package com.zalroria.step.newver.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.k_2;
import androidx.lifecycle.MutableLiveData;

import com.zalroria.step.common.BaseViewModel;
import com.zalroria.step.database.WaterRecordModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import repository.WaterRepository;

public class WaterViewModel extends BaseViewModel {
    public final WaterRepository waterRepository;
    /**
     * One worker thread, so queued tasks never overlap and run in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final MutableLiveData<Integer> dailyGoal = new MutableLiveData<>(2000);
    public final MutableLiveData<Integer> dailyGoalView = dailyGoal;
    public final MutableLiveData<Integer> intakeTotal = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> intakeTotalView = intakeTotal;

    public final MutableLiveData<Integer> drinkCount = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> drinkCountView = drinkCount;
    /**
     * Starts as an empty list, so observers get a non-null list before anything loads.
     */
    public final MutableLiveData<List<WaterRecordModel>> recordList = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<WaterRecordModel>> recordListView = recordList;
    public final MutableLiveData<String> messageText = new MutableLiveData<>();
    public final MutableLiveData<String> messageTextView = messageText;
    public final MutableLiveData loadingState = new MutableLiveData<>();

    public WaterViewModel(@NonNull Application application) {
        super(application);
        waterRepository = new WaterRepository(application);
    }

    public final void loadRecords() {
        // Returns at once; the task runs later on the executor thread.
        executor.execute(new k_2(this, 15));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued tasks finish but makes execute throw RejectedExecutionException for
        // new ones.
        executor.shutdown();
    }
}
