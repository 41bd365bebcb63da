/*
 * Supplies dashboard stats, entries and a random quote from a string array through LiveData. All
 * refresh work runs on one background thread, so submitted tasks run one at a time in submission
 * order. UserManager step updates trigger throttled refreshes, and onCleared unregisters the
 * listener and stops every pending and queued task.
 */
package com.zalroria.step.newver.viewmodel;

import account.CoinRecordListener;
import account.UserManager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.k_2;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import repository.DashboardRepository;

import app.model.DashboardStats;
import app.model.DashboardItem;

import dashboard.DashboardRefreshTask;

public class DashboardViewModel extends AndroidViewModel {
    public final ExecutorService executor;
    public final MutableLiveData<List<DashboardItem>> entriesLiveData;
    public final MutableLiveData<DashboardStats> statusLiveData;
    public final CoinRecordListener refreshListener;
    public final Handler mainHandler;
    public String[] quotes;
    public final DashboardRefreshTask refreshTask;
    public final Random random;
    public final MutableLiveData<String> quoteLiveData;
    public final MutableLiveData statusView;
    public final DashboardRepository repository;
    public final MutableLiveData quoteView;
    public final MutableLiveData entriesView;
    public long lastRefreshTime = 0L;

    public DashboardViewModel(@NonNull Application application) {
        super(application);
        this.statusLiveData = new MutableLiveData<>();
        this.statusView = statusLiveData;
        this.entriesLiveData = new MutableLiveData<>();
        this.entriesView = entriesLiveData;
        this.quoteLiveData = new MutableLiveData<>();
        this.quoteView = quoteLiveData;
        this.random = new Random();
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Kept as a single instance so refreshThrottled can cancel a pending post of it before
        // posting it again.
        this.refreshTask = new DashboardRefreshTask(this, 1);
        this.refreshListener = new CoinRecordListener() {
            @Override
            public final void onStepsUpdated() {
                DashboardViewModel.this.refreshThrottled();
            }
        };
        this.repository = new DashboardRepository(application);
        // The listener is registered here and removed in onCleared; until it is removed, the
        // UserManager singleton keeps this view model reachable.
        UserManager.getInstance().addListener(refreshListener);
        initialize();
    }

    public final void showRandomQuote() {
        // The quote array is loaded on first use and then cached.
        if (this.quotes == null) {
            this.quotes = getApplication().getResources().getStringArray(2130903042);
        }
        if (this.quotes != null && this.quotes.length > 0) {
            // nextInt(length) picks an index from 0 to length - 1; an empty array posts nothing.
            quoteLiveData.postValue(quotes[random.nextInt(quotes.length)]);
        }
    }

    public final void initialize() {
        refresh();
        // Because the executor has a single thread, this task runs only after the refresh task
        // queued just above.
        executor.execute(new DashboardRefreshTask(this, 0));
        if (quoteLiveData.getValue() == null) {
            showRandomQuote();
        }
    }

    // Refreshes at most once every 800 ms; later calls are deferred to the end of that window
    public final void refreshThrottled() {
        long now = System.currentTimeMillis();
        // lastRefreshTime starts at 0, so the first call refreshes at once. If the last refresh
        // was at 1000 and a call comes at 1300, delta is 300. Any pending refreshTask is removed
        // and reposted for 500 ms later, so a burst of calls collapses into one deferred run.
        long delta = now - this.lastRefreshTime;
        if (delta >= 800L) {
            lastRefreshTime = now;
            refresh();
        } else {
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.postDelayed(refreshTask, 800L - delta);
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        UserManager.getInstance().removeListener(refreshListener);
        // Drops the deferred refreshTask together with anything else posted on this handler.
        // shutdownNow interrupts a running task and discards queued ones.
        mainHandler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
    }

    public final void refresh() {
        // refresh leaves lastRefreshTime untouched, so the call from initialize does not start a
        // throttle window.
        executor.execute(new k_2(this, 14));
    }
}
