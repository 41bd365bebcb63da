/*
 * Lets the user enter a sport record by picking one of seven sport types, a date, a start time and
 * a duration, and then saving. onCreate binds the views, gets SportRecordViewModel and registers
 * observers on its fields. It then picks the initial sport type and seeds the current date, the
 * current time and a 30-minute duration into the model. selectSportType writes the type into the
 * model and switches the icons, the visible input section and the hint texts according to the
 * type's ActivityCatalog category. Dates and sport types chosen on other screens come back through
 * onActivityResult, keyed by request codes 1001 and 2001.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.R;

import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.viewmodel.SportRecordViewModel;
import com.zalroria.step.view.Rulerview;

import activity.ActivityCatalog;
import app.dialog.HourMinutePickerDialog;
import app.listeners.AddSportRecordIntObserver;
import app.listeners.AddSportRecordFloatObserver;
import app.listeners.AddSportListener;
import app.listeners.AddSportRecordActionListener;
import app.listeners.AddSportRecordClickListener;
import app.listeners.AddSportRecordObserver;
import app.listeners.AchievementsObserver;
import account.UserManager;
import app.health.AppUtils;

import java.text.NumberFormat;
import java.util.Calendar;

public class AddSportRecordActivity extends BaseActivity {

    public SportRecordViewModel viewModel;
    public TextView distanceText;
    public TextView paceLabelText;
    public TextView paceHintText;
    public TextView paceCountText;
    public TextView unitLabelText;
    public View paceLayout;
    public View distanceLayout;
    public View stepsLayout;
    public EditText hoursInput;
    public EditText minutesInput;
    public EditText secondsInput;
    public EditText stepsInput;
    public EditText distanceInput;
    public EditText customInput;
    /**
     * -1 marks a new record; onCreate replaces it only when the intent's EDIT_RECORD_ID extra
     * holds some other value.
     */
    public int recordId = -1;
    public TextView dateText;
    public TextView timeText;
    public TextView durationText;
    public TextView speedText;
    public TextView infoText;
    public Rulerview rulerView;
    public int startHour;
    public int startMinute;
    /**
     * Seeded in onCreate: startHour and startMinute hold the current time, and defaultDuration is
     * 30 minutes.
     */
    public int defaultDuration;
    public ImageView sportIcon1;
    public ImageView sportIcon2;
    public ImageView sportIcon3;
    public ImageView sportIcon4;
    public ImageView sportIcon5;
    public ImageView sportIcon6;
    public ImageView sportIcon7;
    public static final int DEFAULT_SPORT_TYPE = 0;
    /**
     * Limited to two fraction digits in onCreate, and it formats in the default locale.
     */
    public final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    public HourMinutePickerDialog pickerBinding;

    /**
     * Returns fallback for null, blank or unparseable text (the catch also covers numbers too
     * large for int); otherwise it returns the parsed value raised to at least min. For example,
     * with fallback 10 and min 0, " -5 " gives 0, "abc" gives 10 and "42" gives 42.
     */
    public final int parseIntClamped(String text, int fallback, int min) {
        if (text == null || text.trim().isEmpty()) return fallback;
        try {
            return Math.max(min, Integer.parseInt(text.trim()));
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * The seven icon fields are used without null checks, and so is viewModel, so this may run
     * only after onCreate has bound the icons and created the model.
     */
    public final void selectSportType(int type) {
        viewModel.sportType.setValue(type);
        if (paceLabelText != null) paceLabelText.setText(ActivityCatalog.getName(type));
        // Every icon is first reset to its default image, and then only the icon matching type 1
        // to 7 is swapped; any other type leaves all seven at their defaults.
        sportIcon1.setImageResource(2131624085);
        sportIcon2.setImageResource(2131624079);
        sportIcon3.setImageResource(2131624077);
        sportIcon4.setImageResource(2131624089);
        sportIcon5.setImageResource(2131624074);
        sportIcon6.setImageResource(2131624087);
        sportIcon7.setImageResource(2131624083);
        switch (type) {
            case 1: sportIcon1.setImageResource(2131624084); break;
            case 2: sportIcon2.setImageResource(2131624078); break;
            case 3: sportIcon3.setImageResource(2131624076); break;
            case 4: sportIcon4.setImageResource(2131624088); break;
            case 5: sportIcon5.setImageResource(2131624073); break;
            case 6: sportIcon6.setImageResource(2131624086); break;
            case 7: sportIcon7.setImageResource(2131624082); break;
        }
        // The category picks the input section: 5 shows steps, 3 shows distance, 1 or 4 shows
        // pace, and any other category, such as 2, hides all three.
        int category = ActivityCatalog.getCategory(type);
        boolean steps = category == 5;
        boolean distance = category == 3;
        boolean pace = category == 1 || category == 4;
        if (stepsLayout != null) stepsLayout.setVisibility(steps ? View.VISIBLE : View.GONE);
        if (distanceLayout != null) distanceLayout.setVisibility(distance ? View.VISIBLE : View.GONE);
        if (paceLayout != null) paceLayout.setVisibility(pace ? View.VISIBLE : View.GONE);
        // The hint and count strings follow the same choice, so every category that is neither
        // steps nor distance gets the pace strings.
        if (paceHintText != null) paceHintText.setText(StepApplication.getInstance().getString(steps ? 2131823477 : distance ? 2131823503 : 2131822031));
        if (paceCountText != null) paceCountText.setText(StepApplication.getInstance().getString(steps ? 2131823418 : distance ? 2131823448 : 2131822087));
        if (unitLabelText != null) androidx.activity.result.a.t(2131822034, unitLabelText);
        // distanceText changes only for the steps and distance categories; for any other category
        // it keeps its previous text.
        if (distanceText != null && steps) androidx.activity.result.a.t(2131823322, distanceText);
        else if (distanceText != null && distance) androidx.activity.result.a.t(2131822091, distanceText);
    }

    /**
     * Shows durationMinutes and falls back to 30 when it is unset. From 60 minutes up, the value
     * is split into hours and remainder: 90 gives hours 1 and minutes 30, so both parts appear
     * with their suffix strings, while 120 gives minutes 0, so only the hour part appears. Below
     * 60, for example 45, the number is followed by the minute suffix alone.
     */
    public final void updateDurationText() {
        if (durationText == null) return;
        Integer duration = viewModel.durationMinutes.getValue();
        if (duration == null) duration = 30;
        if (duration >= 60) {
            int hours = duration / 60;
            int minutes = duration % 60;
            durationText.setText(minutes > 0
                    ? androidx.activity.result.a.l(hours).append(StepApplication.getInstance().getString(2131823419)).append(minutes).append(StepApplication.getInstance().getString(2131822024)).toString()
                    : androidx.activity.result.a.l(hours).append(StepApplication.getInstance().getString(2131823419)).toString());
        } else {
            durationText.setText(duration + StepApplication.getInstance().getString(2131822024));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date branch does not check resultCode, and CalenderActivity's confirm button
        // finishes with result code 1001 rather than RESULT_OK. A missing extra reads as 0, and a
        // 0 in any of the three fields drops the whole result, so the model keeps its old date.
        if (requestCode == 1001 && data != null) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            if (year == 0 || month == 0 || day == 0) return;
            viewModel.year.setValue(year);
            viewModel.month.setValue(month);
            viewModel.day.setValue(day);
            // The year is padded to four digits and the month and day to two, so month 3 and day 7
            // show as "03" and "07".
            if (dateText != null) dateText.setText(String.format("%04d-%02d-%02d", year, month, day));
        } else if (requestCode == 2001
                && resultCode == RESULT_OK
                && data != null) {
            // Takes the sport picked on another screen; a missing extra falls back to type 1, the
            // same default that onCreate uses.
            selectSportType(data.getIntExtra("SELECTED_SPORT_TYPE", DEFAULT_SPORT_TYPE + 1));
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492895);
        numberFormat.setMaximumFractionDigits(2);
        findViewById(2131297519).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);

        findViewById(2131296441).setOnClickListener(new AddSportRecordClickListener(this, 0));
        TextView titleView = findViewById(R.id.title);

        // Without the EDIT_RECORD_ID extra the add title is shown. With the extra, its value is
        // stored in recordId, and only a value other than -1 gives the edit title, so an extra of
        // -1 still shows the add title.
        if (getIntent() == null || !getIntent().hasExtra("EDIT_RECORD_ID")) androidx.activity.result.a.t(2131822298, titleView);
        else if ((recordId = getIntent().getIntExtra("EDIT_RECORD_ID", -1)) != -1) androidx.activity.result.a.t(2131823308, titleView);
        else androidx.activity.result.a.t(2131822298, titleView);

        TextView saveButton = findViewById(2131297493);
        // The header's right-hand view becomes a visible save action with white text and no
        // background.
        if (saveButton != null) {
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setText(StepApplication.getInstance().getString(2131823699));
            saveButton.setTextColor(0xFFFFFFFF);
            saveButton.setBackground(null);
            saveButton.setOnClickListener(new AddSportRecordClickListener(this, 3));
        }
        sportIcon1 = findViewById(2131297688);
        sportIcon2 = findViewById(2131297682);
        sportIcon3 = findViewById(2131297678);
        sportIcon4 = findViewById(2131297695);
        sportIcon5 = findViewById(2131297670);
        sportIcon6 = findViewById(2131297690);
        sportIcon7 = findViewById(2131297687);
        infoText = findViewById(2131297667);
        Button saveSportRecordButton = findViewById(2131296583);

        if (saveSportRecordButton != null) saveSportRecordButton.setOnClickListener(new AddSportRecordActionListener(this, 2));

        distanceText = findViewById(2131297689);

        viewModel = new ViewModelProvider(this).get(SportRecordViewModel.class);
        viewModel.calorieTextView.observe(this, new AchievementsObserver(this, 0));
        viewModel.speedTextView.observe(this, new AddSportRecordObserver(this, 0));
        // Weight is read once here and passed by value into the six field observers, so a weight
        // change made while this screen is open does not reach them.
        float weight = UserManager.getInstance().getWeight(this);
        // The observers are registered before selectSportType and the date, time and duration
        // defaults below write to the model, so those first values reach the observers once the
        // activity starts.
        viewModel.sportType.observe(this, new AddSportRecordFloatObserver(this, weight, 0));
        viewModel.durationMinutes.observe(this, new AddSportRecordIntObserver(this, weight, 0));
        viewModel.distance.observe(this, new AddSportRecordFloatObserver(this, weight, 1));
        viewModel.rounds.observe(this, new AddSportRecordIntObserver(this, weight, 1));
        viewModel.setCount.observe(this, new AddSportRecordFloatObserver(this, weight, 2));
        viewModel.repsPerSet.observe(this, new AddSportRecordIntObserver(this, weight, 2));
        viewModel.recordingView.observe(this, new AchievementsObserver(this, 1));
        viewModel.errorMessageView.observe(this, new AddSportRecordObserver(this, 1));

        sportIcon1.setOnClickListener(new AddSportRecordClickListener(this, 4));
        sportIcon2.setOnClickListener(new AddSportRecordActionListener(this, 3));
        sportIcon3.setOnClickListener(new AddSportRecordClickListener(this, 5));
        sportIcon4.setOnClickListener(new AddSportRecordActionListener(this, 4));
        sportIcon5.setOnClickListener(new AddSportRecordClickListener(this, 6));
        sportIcon6.setOnClickListener(new AddSportRecordActionListener(this, 5));
        sportIcon7.setOnClickListener(new AddSportRecordClickListener(this, 7));
        findViewById(2131297683).setOnClickListener(new AddSportRecordActionListener(this, 0));

        paceLabelText = findViewById(2131297691);
        paceCountText = findViewById(2131297143);
        paceHintText = findViewById(2131297142);
        unitLabelText = findViewById(2131297141);
        paceLayout = findViewById(2131296665);
        distanceLayout = findViewById(2131296677);
        stepsLayout = findViewById(2131296676);
        hoursInput = findViewById(2131296970);
        minutesInput = findViewById(2131296972);
        secondsInput = findViewById(2131296971);
        stepsInput = findViewById(2131296968);
        distanceInput = findViewById(2131296969);
        customInput = findViewById(2131296967);

        // A STEP_TYPE extra preselects that type (type 1 if the extra holds no int) and hides
        // deleteButton; otherwise type 1 is selected. This call must come after the icon and
        // section views above are bound.
        if (getIntent() != null && getIntent().hasExtra("STEP_TYPE")) {
            int requestedType = getIntent().getIntExtra("STEP_TYPE", DEFAULT_SPORT_TYPE + 1);
            selectSportType(requestedType);
            View deleteButton = findViewById(2131297692);
            deleteButton.setVisibility(View.GONE);
        } else selectSportType(DEFAULT_SPORT_TYPE + 1);

        dateText = findViewById(2131296828);
        timeText = findViewById(2131297711);
        durationText = findViewById(2131296889);
        speedText = findViewById(2131297673);

        findViewById(2131296663).setOnClickListener(new AddSportRecordClickListener(this, 1));
        findViewById(2131296681).setOnClickListener(new AddSportRecordActionListener(this, 1));
        findViewById(2131296666).setOnClickListener(new AddSportRecordClickListener(this, 2));
        rulerView = findViewById(2131297536);
        rulerView.setRange(0, 0, 40, 0.1f);
        rulerView.setOnValueChangeListener(new AddSportListener(this, 0));

        Calendar now = Calendar.getInstance();
        int currentYearInt = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the month stored in the model and
        // shown in dateText.
        int currentMonthInt = now.get(Calendar.MONTH) + 1;
        int currentDayInt = now.get(Calendar.DAY_OF_MONTH);
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        startHour = currentHour;
        startMinute = currentMinute;
        defaultDuration = 30;

        // These writes come after the observers were registered, so each observer sees the seeded
        // date, time and duration.
        viewModel.year.setValue(currentYearInt);
        viewModel.month.setValue(currentMonthInt);
        viewModel.day.setValue(currentDayInt);
        viewModel.hour.setValue(currentHour);
        viewModel.minute.setValue(currentMinute);
        viewModel.durationMinutes.setValue(defaultDuration);

        if (dateText != null) dateText.setText(String.format("%04d-%02d-%02d", currentYearInt, currentMonthInt, currentDayInt));
        // Zero-padded 24-hour time, so hour 9 and minute 5 show as "09:05".
        if (timeText != null) timeText.setText(String.format("%02d:%02d", currentHour, currentMinute));

        // Runs last, when durationText is bound and durationMinutes already holds 30.
        updateDurationText();
    }

    /**
     * Callback that receives a single string value.
     */
    public interface StringCallback {
        void accept(String value);
    }
}
