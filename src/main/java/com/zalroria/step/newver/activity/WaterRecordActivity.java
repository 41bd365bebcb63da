package com.zalroria.step.newver.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.adcoinLogin.model.User;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.WaterRecordModel;
import com.zalroria.step.newver.adapter.WaterRecordAdapter;
import com.zalroria.step.newver.viewmodel.WaterViewModel;
import com.zalroria.step.view.CMProgressView;

import java.util.ArrayList;

import account.UserManager;
import app.dialog.RecordSaveClickListener;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.listeners.WaterAmountWatcher;
import app.listeners.WaterRecordClickListener;
import app.listeners.WaterRecordClickListener2;
import app.listeners.WaterRecordLayoutClickListener;
import app.listeners.WaterRecordObserver;
import app.listeners.WaterRecordObserver2;
import app.listeners.WaterSelectionUpdater;
import app.log.StepUtils;

/**
 * Today's water: the amount drunk against the daily target (pref "water_target", default 2000
 * ml) as a ring, the day's records, adding (RecordDialogs water sheet), editing a record by a tap
 * and deleting it by a long press, the target dialog, statistics and the knowledge page. On the
 * first visit a profile dialog proposes a target from the weight and sex.
 */
public class WaterRecordActivity extends BaseActivity {
    public static final int zeroValue = 0;

    public WaterViewModel viewModel;
    /** Body records (type 2 weight) for the target recommendation and the profile dialog. */
    public StepDatabaseHelper bodyRepository;
    public int waterTarget = 2000;
    public TextView targetText;
    public TextView todayAmountText;
    public TextView countText;
    public CMProgressView progressView;
    public RecyclerView recordList;
    public View emptyView;
    public WaterRecordAdapter recordAdapter;
    /** Today's amount in percent of the target, fed by the total and the target. */
    public final MediatorLiveData<Integer> progress = new MediatorLiveData<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_record);
        findViewById(R.id.water_top_bar).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView) findViewById(R.id.water_title)).setText(StepApplication.getInstance().getString(R.string.water_record_title));
        this.bodyRepository = StepApplication.getInstance().getStatsHelper();

        this.targetText = (TextView) findViewById(R.id.water_target);
        this.todayAmountText = (TextView) findViewById(R.id.water_today_amount);
        this.countText = (TextView) findViewById(R.id.water_count);
        this.progressView = (CMProgressView) findViewById(R.id.water_progress);
        this.emptyView = findViewById(R.id.water_empty);
        this.recordList = (RecyclerView) findViewById(R.id.water_record_list);
        this.recordList.setLayoutManager(new LinearLayoutManager(this));
        this.recordAdapter = new WaterRecordAdapter(this, new ArrayList<WaterRecordModel>());
        this.recordAdapter.setOnItemClickListener(new RecordClickListener());
        this.recordList.setAdapter(this.recordAdapter);

        findViewById(R.id.water_back).setOnClickListener(new WaterRecordClickListener2(this, 0));
        this.targetText.setOnClickListener(new WaterRecordClickListener2(this, 1));
        findViewById(R.id.water_target_edit).setOnClickListener(new WaterRecordClickListener2(this, 1));
        findViewById(R.id.water_knowledge).setOnClickListener(new WaterRecordClickListener2(this, 2));
        findViewById(R.id.water_stats).setOnClickListener(new WaterRecordClickListener(this, 0));
        findViewById(R.id.water_add).setOnClickListener(new WaterRecordClickListener(this, 1));

        this.viewModel = new ViewModelProvider(this).get(WaterViewModel.class);
        this.progress.addSource(this.viewModel.intakeTotal, new ProgressSource());
        this.progress.addSource(this.viewModel.dailyGoal, new ProgressSource());
        // The target observer reloads the day's records whenever the target changes.
        this.viewModel.dailyGoal.observe(this, new WaterRecordObserver(this, 0));
        this.progress.observe(this, new WaterRecordObserver(this, 1));
        this.viewModel.messageText.observe(this, new WaterRecordObserver(this, 2));
        this.viewModel.intakeTotal.observe(this, new WaterRecordObserver2(this, 0));
        this.viewModel.recordList.observe(this, new WaterRecordObserver2(this, 1));
        this.viewModel.drinkCount.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                WaterRecordActivity.this.countText.setText(getString(R.string.water_count_format, count));
            }
        });

        if (!(Boolean) AppUtils.getPreference(this, "water_profile_set", Boolean.FALSE)) {
            showProfileDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records may have changed on the statistics screen.
        this.viewModel.loadRecords();
    }

    /**
     * Proposes a daily target from weight and sex (0 male, 1 female, as in the profile). Saving
     * goes through RecordSaveClickListener: target, profile flag, a weight body record and the sex.
     */
    public final void showProfileDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_water_profile, null);
        EditText weightInput = (EditText) view.findViewById(R.id.water_profile_weight);
        View maleOption = view.findViewById(R.id.water_profile_male);
        View femaleOption = view.findViewById(R.id.water_profile_female);
        ImageView maleIcon = (ImageView) view.findViewById(R.id.water_profile_male_icon);
        ImageView femaleIcon = (ImageView) view.findViewById(R.id.water_profile_female_icon);
        TextView maleText = (TextView) view.findViewById(R.id.water_profile_male_text);
        TextView femaleText = (TextView) view.findViewById(R.id.water_profile_female_text);
        View resultView = view.findViewById(R.id.water_profile_result);
        TextView targetView = (TextView) view.findViewById(R.id.water_profile_target);

        User user = UserManager.getInstance().currentUser;
        final float[] weight = {latestWeight()};
        final int[] sex = {user != null && user.getSex() == 1 ? 1 : 0};
        Runnable selection = new WaterSelectionUpdater(sex, maleOption, femaleOption, maleIcon, femaleIcon, maleText, femaleText);
        selection.run();
        weightInput.setText(String.valueOf(weight[0]));
        weightInput.addTextChangedListener(new WaterAmountWatcher(this, weight, sex, resultView, targetView));
        maleOption.setOnClickListener(new WaterRecordLayoutClickListener(this, sex, maleOption, selection, weight, resultView, targetView));
        femaleOption.setOnClickListener(new WaterRecordLayoutClickListener(this, sex, maleOption, selection, weight, resultView, targetView));
        updateAmountPreview(weight[0], sex[0], resultView, targetView);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(StepApplication.getInstance().getString(R.string.water_profile_save), null)
                .setNegativeButton(StepApplication.getInstance().getString(2131823699), null).create();
        dialog.show();
        // Replacing the listener after show() keeps the dialog open until the save has run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RecordSaveClickListener(this, targetView, weight, sex, user, dialog));
    }

    /** The latest weight body record, or 60 kg when there is none or it does not parse. */
    public final float latestWeight() {
        if (this.bodyRepository != null) {
            BodyRecordModel record = this.bodyRepository.getLatestRecord(2);
            if (record != null) {
                try {
                    return Float.parseFloat(record.value);
                } catch (Exception ignored) {
                }
            }
        }
        return 60.0f;
    }

    /** Shows the target recommended for this weight and sex (ml) in previewText. */
    public final void updateAmountPreview(float weight, int sex, View preview, TextView previewText) {
        previewText.setText(String.valueOf(StepUtils.estimateSteps(weight, sex)));
        preview.setVisibility(View.VISIBLE);
    }

    /** Percent of the target drunk today. */
    public final class ProgressSource implements Observer<Integer> {
        @Override
        public void onChanged(Integer ignored) {
            Integer total = WaterRecordActivity.this.viewModel.intakeTotal.getValue();
            Integer goal = WaterRecordActivity.this.viewModel.dailyGoal.getValue();
            int percent = goal == null || goal <= 0 || total == null ? 0 : (int) (total * 100L / goal);
            WaterRecordActivity.this.progress.setValue(percent);
        }
    }

    /** Row taps of the record list: MultiActivityClickListener code 10 edits on this activity. */
    public final class RecordClickListener implements WaterRecordAdapter.OnWaterRecordClickListener {
        public final WaterRecordActivity activity = WaterRecordActivity.this;
    }
}
