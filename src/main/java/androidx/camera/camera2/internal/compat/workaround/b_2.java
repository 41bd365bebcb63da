/*
 * One listener object that implements many UI callback interfaces for different screens; each
 * method casts the stored Object to the screen, dialog or model it expects. It parses repeat
 * counts, saves a body record picked in a date dialog, writes a chosen bedtime, starts refreshes,
 * closes sport screens and rebuilds a picker's day column. A cast throws ClassCastException if the
 * object given at construction does not match the callback that fires.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.app.Activity;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalroria.step.StepApplication;
import com.zalroria.step.activities.HealthDashboardActivity;
import com.zalroria.step.adapter.StepRecordAdapter;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.fragment.SportCategorySectionAdapter;
import com.zalroria.step.models.ExerciseRecord;
import com.zalroria.step.newver.activity.DistanceSportActivity;
import com.zalroria.step.newver.activity.MainCardDataShowActivity;
import com.zalroria.step.newver.activity.SleepRecordActivity;
import com.zalroria.step.newver.activity.SocialFeedActivity;
import com.zalroria.step.newver.activity.TimeSportActivity;
import com.zalroria.step.newver.adapter.AchievementSectionAdapter;
import com.zalroria.step.newver.adapter.WeightCalendarAdapter;
import com.zalroria.step.newver.mainCard.EditMainCardListAdapter;
import com.zalroria.step.view.WheelPicker;

import app.exercise.StepDatabaseHelper;
import app.dialog.DateDisplayDialog;
import app.dialog.DateTimePickerDialog;
import app.dialog.HourMinutePickerDialog;
import app.health2.HealthDashboardRefreshTask;
import app.health2.StringCallback;
import app.health.PopupDialog;

import java.util.Locale;

public final class b_2 implements StringCallback, SwipeRefreshLayout.OnRefreshListener, WheelPicker.WheelChangeListener, SportCategorySectionAdapter.CategoryClickListener, AchievementSectionAdapter.AchievementClickListener, PopupDialog.DismissListener, EditMainCardListAdapter.CardEditListener, DateDisplayDialog.OnDateSelectedListener, HourMinutePickerDialog.OnHourMinuteSelectedListener, WeightCalendarAdapter.CalendarDateListener, StepRecordAdapter.StepRecordLongClickListener {
	
	/**
	 * Read only by onRefresh (6 versus any other) and onDismiss (11 versus any other); the other
	 * callbacks ignore it.
	 */
	public final int a_4;
	public final Object b;
	
	public b_2(Object obj, int i) {
		this.a_4 = i;
		this.b = obj;
	}

	
	@Override
	public final void accept(String str) {

		ExerciseRecord.Segment step = (ExerciseRecord.Segment) b;

		try {
			// Null, empty or non-numeric text such as "3a" throws NumberFormatException, which is
			// caught and sets repeats to 0.
			step.repeats = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			step.repeats = 0;
		}
	}


	@Override
	public final void onDateSelected(String dateStr, long dateMillis) {

		MainCardDataShowActivity activity = (MainCardDataShowActivity) b;
		int i = MainCardDataShowActivity.NO_VALUE;

		StepDatabaseHelper db = StepApplication.getInstance().getStatsHelper();
		// With no helper, a failure toast is shown and the method returns before a record is
		// built, so nothing is saved.
		if (db == null) {
			Toast.makeText(activity.getApplicationContext(), "保存失败，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		BodyRecordModel record = new BodyRecordModel();
		record.timestamp = dateMillis;
		// dateStr is the weight the user typed into the dialog.
		record.value = dateStr;
		record.type = 2;
		// The same code 2 that is set as the type is used to look up typeName, so the two fields
		// agree.
		record.typeName = BodyRecordModel.getTypeName(2);

		long rowId = db.insertRecord(record.toContentValues());
		// Only a non-negative row id counts as success; otherwise no toast is shown and the view
		// model is not reloaded, so the screen keeps its old data.
		if (rowId >= 0) {
			Toast.makeText(activity.getApplicationContext(), 2131823562, Toast.LENGTH_SHORT).show();
			activity.viewModel.reload();
		}

	}

	@Override
	public final void onHourMinuteSelected(int hour, int minute) {
		//在这里处理睡眠开始时间选择结果
		SleepRecordActivity activity = (SleepRecordActivity) b;
		activity.bedHour = hour;
		activity.bedMinute = minute;
		// Each field is zero-padded to two digits, so hour 7 and minute 5 show as "07:05".
		activity.bedtimeText.setText(String.format(Locale.getDefault(), "%02d:%02d", activity.bedHour, activity.bedMinute));
		// Called after bedHour and bedMinute are set, so the duration is computed from the new
		// bedtime.
		activity.updateDurationText();
	}

	@Override
	public final void onRefresh() {
		switch (a_4) {
			case 6:
				HealthDashboardActivity activity = (HealthDashboardActivity) b;
				// The spinner is switched on before the task is queued, so it is already visible
				// while the refresh runs on the executor.
				activity.refreshLayout.setRefreshing(true);
				activity.executor.execute(new HealthDashboardRefreshTask(activity, 0));
				return;
			default:
				SocialFeedActivity feedActivity = (SocialFeedActivity) b;
				int defaultValue = SocialFeedActivity.DEFAULT_VALUE;
				feedActivity.refreshFeed();
				return;
		}
	}

	@Override
	public final void onDismiss() {
		//彻底关闭
		Activity activity;
		switch (a_4) {
			case 11:
				activity = (DistanceSportActivity) b;
				break;
			default:
				activity = (TimeSportActivity) b;
				break;
		}
		// Both branches end here: tag 11 finishes the distance-sport screen, and any other tag
		// finishes the time-sport screen.
		activity.finish();
	}

	@Override
	public final void onValueSelected(Object itemObj) {
		DateTimePickerDialog dialog = (DateTimePickerDialog) b;
		// Feeds the picker's current day back into updateDays whenever a wheel value changes, so
		// the day column is rebuilt for the latest selection.
		dialog.updateDays(dialog.getSelectedDay());
	}
}
