/*
 * Handles the taps of the add-sport-record screen, choosing the action by the kind fixed at
 * construction. Kind 0 opens the sport type selector for a result with request code 2001. Kind 1
 * builds the hour-minute picker once and shows it at the stored start time. Kind 2 turns the view
 * model's values into a StepsCountModel and inserts it into, or updates it in, the steps_count
 * table. Kinds 3, 4 and any other value pass 2, 4 or 6 to the activity's selectSportType. Kind 2
 * reports back through the view model's recording and errorMessage values.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import app.exercise.StepDatabaseHelper;
import app.dialog.HourMinutePickerDialog;
import app.health.AppUtils;
import app.log.StepUtils;
import model.ModelHolder;

import activity.ActivityCatalog;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.newver.activity.AddSportRecordActivity;
import com.zalroria.step.newver.activity.SportTypeSelectorActivity;
import com.zalroria.step.newver.activity.TextChangedWatcher;
import com.zalroria.step.newver.viewmodel.SportRecordViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

/**
 * There is one instance per tapped control. kind selects the branch in onClick, and host is the
 * screen whose fields the branch reads and writes.
 */
public final class AddSportRecordActionListener implements View.OnClickListener {
    public final int kind;
    public final AddSportRecordActivity host;

    public AddSportRecordActionListener(AddSportRecordActivity activity, int kind) {
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onClick(View v) {
        AddSportRecordActivity activity = this.host;
        switch (kind) {
            case 0: {
                // The extra is set to true, and the activity's onActivityResult receives the
                // outcome under request code 2001.
                Intent intent = new Intent(activity, SportTypeSelectorActivity.class);
                intent.putExtra("RETURN_RESULT", true);
                activity.startActivityForResult(intent, 2001);
                return;
            }
            case 1: {
                // The dialog is created only on the first tap and kept in pickerBinding, so the
                // text watchers below are attached once. Without this guard, every tap would stack
                // another watcher on each input.
                if (activity.pickerBinding == null) {
                    activity.pickerBinding = new HourMinutePickerDialog(activity, new AddSportTimeListener(activity, 0));
                    if (activity.hoursInput != null) {
                        // Each input gets its own listener with its own kind. Hours, seconds and
                        // distance use AddSportListener kinds 2, 3 and 4, and minutes, steps and
                        // custom use AddSportTimeListener kinds 1, 2 and 3.
                        AddSportListener listener = new AddSportListener(activity, 2);
                        activity.hoursInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                    if (activity.minutesInput != null) {
                        AddSportTimeListener listener = new AddSportTimeListener(activity, 1);
                        activity.minutesInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                    if (activity.secondsInput != null) {
                        AddSportListener listener = new AddSportListener(activity, 3);
                        activity.secondsInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                    if (activity.stepsInput != null) {
                        AddSportTimeListener listener = new AddSportTimeListener(activity, 2);
                        activity.stepsInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                    if (activity.distanceInput != null) {
                        AddSportListener listener = new AddSportListener(activity, 4);
                        activity.distanceInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                    if (activity.customInput != null) {
                        AddSportTimeListener listener = new AddSportTimeListener(activity, 3);
                        activity.customInput.addTextChangedListener(new TextChangedWatcher(listener));
                    }
                }
                // Title, selection and showing run on every tap, so a reused picker still opens at
                // the current startHour and startMinute.
                activity.pickerBinding.setTitleText(activity.getString(2131822086));
                activity.pickerBinding.setSelection(activity.startHour, activity.startMinute);
                activity.pickerBinding.showAtBottom();
                return;
            }
            case 2: {
                SportRecordViewModel viewModel = activity.viewModel;
                int recordId = activity.recordId;
                // A recordId of -1 makes the save insert a new row. Any other value updates the
                // row with that ID.
                boolean hasRecordId = recordId != -1;
                // Saving requires the picked year and hour to differ from -1, so a date and a start
                // time must have been set.
                if (viewModel.year.getValue() != -1 && viewModel.hour.getValue() != -1) {
                    int year = viewModel.year.getValue();
                    int month = viewModel.month.getValue();
                    int day = viewModel.day.getValue();
                    int hour = viewModel.hour.getValue();
                    int minute = viewModel.minute.getValue();
                    // Build "yyyy/MM/dd HH:mm:ss" from the picked date and time
                    String yearText = String.valueOf(year);
                    String dateText;
                    // Month, day, hour and minute below 10 get a leading zero. Month 3 becomes 03
                    // while 11 stays 11, and minute 5 ends the text with :05:00.
                    if (month > 9) {
                        dateText = yearText + "/" + month;
                    } else {
                        dateText = yearText + "/0" + month;
                    }
                    if (day > 9) {
                        dateText = dateText + "/" + day + " ";
                    } else {
                        dateText = dateText + "/0" + day + " ";
                    }
                    if (hour > 9) {
                        dateText = dateText + hour;
                    } else {
                        dateText = dateText + "0" + hour;
                    }
                    if (minute > 9) {
                        dateText = dateText + ":" + minute + ":00";
                    } else {
                        dateText = dateText + ":0" + minute + ":00";
                    }
                    // If parsing fails, the error is logged and date keeps the time taken by new
                    // Date(), so the record starts at the moment of saving.
                    Date date = new Date();
                    try {
                        // The pattern matches the text built above and parses in the default time
                        // zone, so startTime is local wall time as epoch milliseconds.
                        date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dateText);
                    } catch (ParseException parseException) {
                        StepUtils.logStepError("Exception: " + parseException.getMessage());
                    }
                    long startTime = date.getTime();
                    StepsCountModel stepsCountModel = new StepsCountModel();
                    stepsCountModel.type = viewModel.sportType.getValue();
                    stepsCountModel.startTime = startTime;
                    // Minutes times 60000 gives milliseconds, so 45 minutes becomes 2,700,000. The
                    // long literal makes the product a long.
                    stepsCountModel.duration = viewModel.durationMinutes.getValue() * 60000L;
                    // The catalog category decides which metrics are filled below: 5 fills rounds
                    // and score, 3 fills sets and reps, and any other category fills distance and
                    // speed.
                    int category = ActivityCatalog.getCategory(viewModel.sportType.getValue());
                    stepsCountModel.recordType = category;
                    stepsCountModel.calories = viewModel.calorieText.getValue();
                    // Rounds default to 1 and are kept at least 1, score defaults to 0 and is kept
                    // at least 0, and a blank status becomes Done. With rounds 4 and score 12 the
                    // metrics read rounds:4 and score:12, and the summary reads 4 rounds.
                    if (category == 5) {
                        int rounds;
                        if (viewModel.rounds.getValue() == null) {
                            rounds = 1;
                        } else {
                            rounds = Math.max(1, viewModel.rounds.getValue());
                        }
                        int score;
                        if (viewModel.sportTypeCopy.getValue() == null) {
                            score = 0;
                        } else {
                            score = Math.max(0, viewModel.sportTypeCopy.getValue());
                        }
                        String status = viewModel.statusText.getValue();
                        if (status == null || status.trim().isEmpty()) {
                            status = "Done";
                        }
                        stepsCountModel.duration = viewModel.durationMinutes.getValue() * 60000L;
                        // For this category distanceText carries the round count as text, and
                        // count carries the score.
                        stepsCountModel.distanceText = String.valueOf(rounds);
                        stepsCountModel.count = score;
                        stepsCountModel.primaryMetric = "rounds:" + rounds;
                        stepsCountModel.secondaryMetric = "score:" + score;
                        stepsCountModel.note = status.trim();
                        stepsCountModel.summary = rounds + " rounds";
                    } else if (category == 3) {
                        // Sets default to 3 and reps to 10, and each is kept at least 1. count is
                        // their product, so 4 sets of 12 give 48, which is also stored as
                        // distanceText.
                        int sets;
                        if (viewModel.setCount.getValue() == null) {
                            sets = 3;
                        } else {
                            sets = Math.max(1, viewModel.setCount.getValue());
                        }
                        int reps;
                        if (viewModel.repsPerSet.getValue() == null) {
                            reps = 10;
                        } else {
                            reps = Math.max(1, viewModel.repsPerSet.getValue());
                        }
                        // A null or negative distanceCopy becomes a load of 0.0.
                        float load = viewModel.distanceCopy.getValue() != null ? Math.max(0.0F, viewModel.distanceCopy.getValue()) : 0.0F;
                        stepsCountModel.count = sets * reps;
                        stepsCountModel.distanceText = String.valueOf(stepsCountModel.count);
                        stepsCountModel.primaryMetric = "sets:" + sets;
                        stepsCountModel.secondaryMetric = "reps:" + reps;
                        stepsCountModel.note = "load:" + load;
                        stepsCountModel.summary = sets + " sets";
                    } else {
                        // Other categories leave count untouched and copy the distance and
                        // speedText values from the view model.
                        stepsCountModel.distanceText = String.valueOf(viewModel.distance.getValue());
                        stepsCountModel.summary = viewModel.speedText.getValue();
                    }
                    if (hasRecordId) {
                        stepsCountModel.id = recordId;
                        StepDatabaseHelper sportRepository = (StepDatabaseHelper) viewModel.sportRepository.helper;
                        ContentValues contentValues = stepsCountModel.toRecord();
                        // This throws NullPointerException when the helper is null, before the
                        // availability check runs.
                        Objects.requireNonNull(sportRepository);
                        // The update runs only when the database may be used. Otherwise nothing is
                        // written, yet recording is still set to true below.
                        if (AppUtils.isDatabaseAvailable(StepApplication.getInstance())) {
                            SQLiteDatabase db = sportRepository.getDatabase();
                            if (db != null) {
                                // update returns the number of changed rows, and that number is
                                // only logged. A result of 0 means no row had that ID.
                                int updated = db.update("steps_count", contentValues, "ID = ?", new String[]{String.valueOf(recordId)});
                                Log.i("----DB----", "update data:" + updated);
                            }
                        }
                    } else {
                        ((StepDatabaseHelper) viewModel.sportRepository.helper).insert(stepsCountModel.toRecord());
                        // A new record is also passed to updateTrainingPlan with the same start time
                        // and sport type.
                        ModelHolder modelHolder = viewModel.sportRepository;
                        int sportType = viewModel.sportType.getValue();
                        ((StepDatabaseHelper) modelHolder.helper).updateTrainingPlan(startTime, sportType);
                    }
                    // This is set after both the insert branch and the update branch, whether or
                    // not a row was written.
                    viewModel.recording.setValue(true);
                } else {
                    // This is reached when the year or the hour in the view model is still -1.
                    viewModel.errorMessage.setValue(StepApplication.getInstance().getString(2131823093));
                }
                return;
            }
            // These kinds choose sport types 2, 4 and 6. AddSportRecordClickListener covers the
            // odd types 1, 3, 5 and 7.
            case 3:
                activity.selectSportType(2);
                return;
            case 4:
                activity.selectSportType(4);
                return;
            default:
                activity.selectSportType(6);
        }
    }
}
