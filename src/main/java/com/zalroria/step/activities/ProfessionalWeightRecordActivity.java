/*
 * Provides a form that creates or edits a body-composition weight record. onCreate binds the
 * inputs and fills both spinners from enum values in declaration order, so a spinner position and
 * an enum index are used interchangeably when loading and saving. It resolves the user id, wires
 * click, text and editor listeners, and then either loads the record named by the intent from
 * "professional_weight_records" or prepares a new record stamped with the current date and time.
 * The save menu item validates weight, date and time, copies every input and the current tag chips
 * into currentRecord, and starts a background thread. updateBmiHints rebuilds four hint labels
 * from the inputs, writes the parsed values back into currentRecord, and shows the hint panel only
 * if at least one label is visible.
 */
package com.zalroria.step.activities;

import logging.LogUtils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.j_2;

import app.click.handlers.ClickHandler;
import app.click.handlers.MultiDialogClickListener;
import app.exercise.HealthDatabaseHelper;
import app.exercise.WeightRecordDao;
import app.health.UserPrefs;
import app.health2.MultiActionClickListener;
import app.health2.MultiActionDialogListener;
import app.health2.WeightClickListener;
import app.health2.WeightEditorActionListener;
import app.health2.WeightRecordEntryWatcher;
import app.health2.WeightRecordFormWatcher;
import app.health2.WeightRecordInputWatcher;
import app.health2.WeightRecordTextWatcher;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.models.ProfessionalWeightRecord;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfessionalWeightRecordActivity extends AppCompatActivity {

    public static final int UNSET_VALUE = 0;

    public TextInputEditText weightInput;
    public TextInputEditText dateInput;
    public TextInputEditText timeInput;
    public TextInputEditText bodyFatInput;
    public TextInputEditText waterInput;
    public TextInputEditText boneInput;
    public TextInputEditText muscleInput;
    public TextInputEditText visceralInput;
    public TextInputEditText ageInput;
    public TextInputEditText bmrInput;
    public TextInputEditText fatMassInput;
    public Spinner typeSpinner;
    public TextInputEditText noteInput;
    public TextInputEditText proteinInput;
    public TextInputEditText mineralInput;
    public TextInputEditText calorieInput;
    public RatingBar moodBar;
    public RatingBar energyBar;
    public Spinner sourceSpinner;
    public RatingBar sleepBar;
    public TextInputEditText remarkInput;
    public ChipGroup tagGroup;
    public TextInputEditText tagInput;
    public Button saveButton;
    public View hintPanel;
    public TextView bmiLabel;
    public TextView bodyFatLabel;
    public TextView metabolicLabel;
    public TextView visceralLabel;

    public WeightRecordDao recordStore;
    /**
     * Null until onCreate either loads or creates a record; updateBmiHints returns early while it
     * is null.
     */
    public ProfessionalWeightRecord currentRecord;
    /**
     * Falls back to "default_user" when the stored id is null or empty.
     */
    public String userId;
    /**
     * Read from the intent only after the toolbar title is first set, so that first title always
     * sees false; the title is set again once the extra has been read.
     */
    public boolean editMode = false;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * US symbols keep the decimal separator a '.', which Double.parseDouble reads back; the
     * pattern always gives one fraction digit and at least one integer digit, so 68 becomes
     * "68.0".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Passes no extras, so the screen opens in create mode.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ProfessionalWeightRecordActivity.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492940);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(editMode ? "Edit body composition record" : "Create body composition record");
        }

        ScrollView scrollView = findViewById(R.id.scrollView);
        weightInput = findViewById(R.id.etWeight);
        dateInput = findViewById(R.id.etDate);
        timeInput = findViewById(R.id.etTime);
        bodyFatInput = findViewById(R.id.etBmi);
        waterInput = findViewById(R.id.etBodyFat);
        boneInput = findViewById(R.id.etMuscleMass);
        muscleInput = findViewById(R.id.etBoneMass);
        visceralInput = findViewById(R.id.etVisceralFat);
        ageInput = findViewById(R.id.etHeight);
        bmrInput = findViewById(R.id.etBmr);
        fatMassInput = findViewById(R.id.etFat);
        typeSpinner = findViewById(R.id.spinnerType);
        noteInput = findViewById(R.id.etNote);
        proteinInput = findViewById(R.id.etProtein);
        mineralInput = findViewById(R.id.etMineral);
        calorieInput = findViewById(R.id.etMetabolicAge);
        moodBar = findViewById(R.id.ratingMood);
        energyBar = findViewById(R.id.ratingEnergy);
        sourceSpinner = findViewById(R.id.spinnerSource);
        sleepBar = findViewById(R.id.ratingSleep);
        remarkInput = findViewById(R.id.etRemark);
        tagGroup = findViewById(R.id.chipGroupTags);
        tagInput = findViewById(R.id.etTagInput);
        saveButton = findViewById(R.id.btnSaveDraft);
        hintPanel = findViewById(R.id.layoutHints);
        bmiLabel = findViewById(R.id.tvBmiValue);
        bodyFatLabel = findViewById(R.id.tvBmiCategory);
        metabolicLabel = findViewById(R.id.tvIdealWeight);
        visceralLabel = findViewById(R.id.tvVisceralFatTip);

        List<String> typeItems = new ArrayList<>();
        // Enum declaration order fixes the spinner positions; the loading loop and the save code
        // both map positions back through values().
        for (ProfessionalWeightRecord.WeighingCondition t : ProfessionalWeightRecord.WeighingCondition.values()) {
            typeItems.add(t.getDisplayName());
        }
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeItems);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        List<String> sourceItems = new ArrayList<>();
        for (ProfessionalWeightRecord.HydrationLevel s : ProfessionalWeightRecord.HydrationLevel.values()) {
            sourceItems.add(s.getDisplayName());
        }
        ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sourceItems);
        sourceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinner.setAdapter(sourceAdapter);

        HealthDatabaseHelper dbHelper = new HealthDatabaseHelper(this);
        recordStore = new WeightRecordDao(dbHelper);
        String storedId = UserPrefs.getInstance(this).getUserId();
        if (!TextUtils.isEmpty(storedId)) {
            userId = storedId;
        } else {
            userId = "default_user";
        }

        dateInput.setOnClickListener(new WeightClickListener(this, 0));
        timeInput.setOnClickListener(new ClickHandler(this, 5));

        // Add TextWatcher for real-time hints
        weightInput.addTextChangedListener(new WeightRecordTextWatcher(this));
        bodyFatInput.addTextChangedListener(new WeightRecordFormWatcher(this));
        ageInput.addTextChangedListener(new WeightRecordEntryWatcher(this));
        visceralInput.addTextChangedListener(new WeightRecordInputWatcher(this));

        // Setup button and other listeners
        saveButton.setOnClickListener(new WeightClickListener(this, 1));
        tagInput.setOnEditorActionListener(new WeightEditorActionListener(this));

        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("extra_edit_mode", false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(editMode ? "Edit body composition record" : "Create body composition record");
        }
        // -1 marks a missing id.
        long recordId = intent.getLongExtra("extra_record_id", -1);
        // Edit mode needs both the flag and an id; the flag without an id falls through to
        // creating a new record.
        if (editMode && recordId != -1) {
            // Queries the table directly through the dao's helper with a bound id argument; only
            // the first row is used.
            Cursor cursor = recordStore.dbHelper.getReadableDatabase()
                    .query("professional_weight_records", null, "id = ?", new String[]{String.valueOf(recordId)}, null,
                    null, null);
            if (cursor != null && cursor.moveToFirst()) {
                currentRecord = recordStore.fromCursor(cursor);
            } else {
                currentRecord = null;
            }
            // The cursor is closed before the early return below, whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
            // An unknown id shows a toast and closes the screen; the return also skips
            // updateBmiHints.
            if (currentRecord == null) {
                Toast.makeText(this, 2131823606, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            weightInput.setText(decimalFormat.format(currentRecord.weight));
            if (currentRecord.measuredAt != null) {
                dateInput.setText(dateFormat.format(currentRecord.measuredAt));
            }
            if (!TextUtils.isEmpty(currentRecord.deviceName)) {
                timeInput.setText(currentRecord.deviceName);
            }
            // Each input is filled from the same record field that save later reads it back into,
            // so loading and saving stay symmetric; null values leave the field blank.
            showDouble(bodyFatInput, currentRecord.bmi);
            showDouble(waterInput, currentRecord.bodyFat);
            showDouble(boneInput, currentRecord.muscleMass);
            showDouble(muscleInput, currentRecord.boneMass);
            showInt(visceralInput, currentRecord.age);
            showInt(ageInput, currentRecord.height);
            showDouble(bmrInput, currentRecord.visceralFat);
            showDouble(fatMassInput, currentRecord.bmr);

            // A linear search finds the matching spinner position; with a null condition the
            // spinner keeps its first position.
            if (currentRecord.condition != null) {
                ProfessionalWeightRecord.WeighingCondition[] types = ProfessionalWeightRecord.WeighingCondition.values();
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == currentRecord.condition) {
                        typeSpinner.setSelection(i);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(currentRecord.comment)) {
                noteInput.setText(currentRecord.comment);
            }
            showDouble(proteinInput, currentRecord.leanMass);
            showDouble(mineralInput, currentRecord.proteinPercent);
            showInt(calorieInput, currentRecord.metabolicAge);
            // In edit mode a null rating leaves the bar at its layout default rather than the 3
            // used for new records.
            if (currentRecord.heartRate != null) {
                moodBar.setRating(currentRecord.heartRate);
            }
            if (currentRecord.sleepScore != null) {
                energyBar.setRating(currentRecord.sleepScore);
            }
            if (currentRecord.hydration != null) {
                ProfessionalWeightRecord.HydrationLevel[] srcs = ProfessionalWeightRecord.HydrationLevel.values();
                for (int i = 0; i < srcs.length; i++) {
                    if (srcs[i] == currentRecord.hydration) {
                        sourceSpinner.setSelection(i);
                        break;
                    }
                }
            }
            if (currentRecord.sequence != null) {
                sleepBar.setRating(currentRecord.sequence);
            }
            if (!TextUtils.isEmpty(currentRecord.externalId)) {
                remarkInput.setText(currentRecord.externalId);
            }
            // Each stored tag becomes a closable chip; its close listener receives both the chip
            // and the tag text.
            if (currentRecord.tags != null) {
                for (String tag : currentRecord.tags) {
                    Chip chip = new Chip(this);
                    chip.setText(tag);
                    chip.setCloseIconVisible(true);
                    chip.setOnCloseIconClickListener(new MultiActionClickListener(this, chip, tag, 0));
                    tagGroup.addView(chip);
                }
            }
        } else {
            // The new record's note holds the user id.
            currentRecord = new ProfessionalWeightRecord();
            currentRecord.note = userId;
            currentRecord.measuredAt = new Date();
            currentRecord.deviceName = String.format("%02d:%02d", currentRecord.measuredAt.getHours(), currentRecord.measuredAt.getMinutes());
            currentRecord.weight = 0.0;
            // The record and both inputs all take their values from a single timestamp, so the
            // date and time shown match what is stored.
            Date now = new Date();
            currentRecord.measuredAt = now;
            currentRecord.deviceName = timeFormat.format(now);
            dateInput.setText(dateFormat.format(now));
            timeInput.setText(timeFormat.format(now));
            // New records start all three ratings at 3.
            moodBar.setRating(3);
            energyBar.setRating(3);
            sleepBar.setRating(3);
        }
        // Runs after the fields are filled so that the first hints reflect the loaded or default
        // values.
        updateBmiHints();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_delete) {
            // Outside edit mode the delete item is consumed without any effect.
            if (editMode) {
                new AlertDialog.Builder(this)
                        .setTitle(2131822366)
                        .setMessage(2131822369)
                        .setPositiveButton(StepApplication.getInstance().getString(2131823703), new MultiActionDialogListener(this, 1))
                        .setNegativeButton(StepApplication.getInstance().getString(2131823699), null)
                        .show();
            }
            return true;
        } else if (id == R.id.action_save) {
            // Weight, then date, then time are checked; once one fails, the valid flag skips the
            // later checks, so only the first bad field gets an error and focus.
            String weightStr = LogUtils.trimmedText(weightInput);
            boolean valid = true;
            if (TextUtils.isEmpty(weightStr)) {
                weightInput.setError(StepApplication.getInstance().getString(2131823604));
                weightInput.requestFocus();
                valid = false;
            } else {
                try {
                    double w = Double.parseDouble(weightStr);
                    // Accepted range is (0, 500]: 0 and -3 are rejected, 500 is accepted and 500.1
                    // is rejected.
                    if (w <= 0 || w > 500) {
                        weightInput.setError(StepApplication.getInstance().getString(2131823142));
                        weightInput.requestFocus();
                        valid = false;
                    }
                } catch (NumberFormatException e) {
                    weightInput.setError(StepApplication.getInstance().getString(2131823637));
                    weightInput.requestFocus();
                    valid = false;
                }
            }
            if (valid && TextUtils.isEmpty(dateInput.getText().toString().trim())) {
                dateInput.setError(StepApplication.getInstance().getString(2131823125));
                dateInput.requestFocus();
                valid = false;
            }
            if (valid && TextUtils.isEmpty(timeInput.getText().toString().trim())) {
                timeInput.setError(StepApplication.getInstance().getString(2131823144));
                timeInput.requestFocus();
                valid = false;
            }
            if (valid) {
                // Parsing again is safe here because validation has already parsed this text.
                currentRecord.weight = Double.parseDouble(weightInput.getText().toString().trim());
                try {
                    // An unparseable date falls back to the current time instead of blocking the
                    // save.
                    currentRecord.measuredAt = dateFormat.parse(dateInput.getText().toString().trim());
                } catch (Exception e) {
                    currentRecord.measuredAt = new Date();
                }
                currentRecord.deviceName = LogUtils.trimmedText(timeInput);
                currentRecord.bmi = readDouble(bodyFatInput);
                currentRecord.bodyFat = readDouble(waterInput);
                currentRecord.muscleMass = readDouble(boneInput);
                currentRecord.boneMass = readDouble(muscleInput);
                currentRecord.age = readInt(visceralInput);
                currentRecord.height = readInt(ageInput);
                currentRecord.visceralFat = readDouble(bmrInput);
                currentRecord.bmr = readDouble(fatMassInput);
                // An out-of-range position, such as -1 when nothing is selected, leaves the
                // previous condition in place.
                int typeIndex = typeSpinner.getSelectedItemPosition();
                if (typeIndex >= 0 && typeIndex < ProfessionalWeightRecord.WeighingCondition.values().length) {
                    currentRecord.condition = ProfessionalWeightRecord.WeighingCondition.values()[typeIndex];
                }
                currentRecord.comment = LogUtils.trimmedText(noteInput);
                currentRecord.leanMass = readDouble(proteinInput);
                currentRecord.proteinPercent = readDouble(mineralInput);
                currentRecord.metabolicAge = readInt(calorieInput);
                // Ratings are cast to int, so a rating of 3.5 is saved as 3.
                currentRecord.heartRate = (int) moodBar.getRating();
                currentRecord.sleepScore = (int) energyBar.getRating();
                int srcIndex = sourceSpinner.getSelectedItemPosition();
                if (srcIndex >= 0 && srcIndex < ProfessionalWeightRecord.HydrationLevel.values().length) {
                    currentRecord.hydration = ProfessionalWeightRecord.HydrationLevel.values()[srcIndex];
                }
                currentRecord.sequence = (int) sleepBar.getRating();
                currentRecord.externalId = LogUtils.trimmedText(remarkInput);
                // Tags are rebuilt from the chips currently in the group, so removed chips drop
                // out and this list replaces the earlier one.
                List<String> tagList = new ArrayList<>();
                for (int i = 0; i < tagGroup.getChildCount(); i++) {
                    View child = tagGroup.getChildAt(i);
                    if (child instanceof Chip) {
                        tagList.add(((Chip) child).getText().toString());
                    }
                }
                currentRecord.tags = tagList;
                // The record is fully populated before the thread starts, so the remaining work
                // runs off the main thread on the finished record.
                new Thread(new j_2(this, 8)).start();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaves the field unchanged for null, so optional values stay blank; 72 is shown as "72.0".
     */
    public final void showDouble(TextInputEditText field, Double value) {
        if (value != null) {
            field.setText(decimalFormat.format(value));
        }
    }

    public final void showInt(TextInputEditText field, Integer value) {
        if (value != null) {
            field.setText(String.valueOf(value));
        }
    }

    /**
     * Returns null for empty or unparseable text, so "" and "abc" both clear the field on save.
     */
    public final Double readDouble(TextInputEditText field) {
        String s = LogUtils.trimmedText(field);
        if (TextUtils.isEmpty(s)) return null;
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return null; }
    }

    /**
     * Integer.parseInt rejects decimals, so "72.5" yields null rather than 72.
     */
    public final Integer readInt(TextInputEditText field) {
        String s = LogUtils.trimmedText(field);
        if (TextUtils.isEmpty(s)) return null;
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return null; }
    }

    /**
     * Blank input is ignored; otherwise a closable chip is added, the input is cleared and the tag
     * is appended to the record, though save rebuilds the tag list from the chips anyway.
     */
    public final void addTagChip() {
        String text = LogUtils.trimmedText(tagInput);
        if (!TextUtils.isEmpty(text)) {
            Chip chip = new Chip(this);
            chip.setText(text);
            chip.setCloseIconVisible(true);
            chip.setOnCloseIconClickListener(new MultiDialogClickListener(this, chip, 2));
            tagGroup.addView(chip);
            tagInput.setText("");
            if (currentRecord != null) {
                currentRecord.tags.add(text);
            }
        }
    }

    /**
     * Each of the four sections runs independently: its label is shown or hidden based only on its
     * own input, and its parsed value is written back into currentRecord.
     */
    public final void updateBmiHints() {
        if (currentRecord == null) return;
        String weightStr = LogUtils.trimmedText(weightInput);
        if (!TextUtils.isEmpty(weightStr)) {
            try {
                double w = Double.parseDouble(weightStr);
                currentRecord.weight = w;
                // A profile height that is zero, negative or NaN falls back to 170 cm.
                double heightCm = UserPrefs.getInstance(this).getProfile().height;
                if (!(heightCm > 0)) heightCm = 170.0;
                double bmiVal;
                if (heightCm <= 0) {
                    bmiVal = 0.0;
                } else {
                    double heightM = heightCm / 100.0;
                    // For 68 kg at 170 cm: 1.7 × 1.7 = 2.89, and 68 / 2.89 ≈ 23.53, shown as "BMI:
                    // 23.5 (Normal)".
                    bmiVal = currentRecord.weight / (heightM * heightM);
                }
                // A non-positive BMI hides only the BMI label; the other three labels and the
                // panel are still updated below.
                if (bmiVal <= 0) {
                    bmiLabel.setVisibility(View.GONE);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("BMI: ").append(decimalFormat.format(bmiVal));
                    // Bands are below 18.5, below 24, below 28, and everything else; 75 kg at 170
                    // cm gives about 25.95, which is Overweight.
                    if (bmiVal < 18.5) sb.append(" (Underweight)");
                    else if (bmiVal < 24.0) sb.append(" (Normal)");
                    else if (bmiVal < 28.0) sb.append(" (Overweight)");
                    else sb.append(" (Obese)");
                    bmiLabel.setText(sb.toString());
                    bmiLabel.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                bmiLabel.setVisibility(View.GONE);
            }
        } else {
            bmiLabel.setVisibility(View.GONE);
        }

        // This input is stored as the record's bmi; its category comes from the record together
        // with the profile's sex and age, where age falls back to 30 when not positive.
        String bmiStr = LogUtils.trimmedText(bodyFatInput);
        if (!TextUtils.isEmpty(bmiStr)) {
            try {
                double bmi = Double.parseDouble(bmiStr);
                currentRecord.bmi = bmi;
                UserPrefs.UserProfile profile = UserPrefs.getInstance(this).getProfile();
                boolean isMale = profile.isMale;
                int age = profile.age > 0 ? profile.age : 30;
                String category = currentRecord.getBmiCategory(isMale, age);
                bodyFatLabel.setText(StepApplication.getInstance().getString(2131823470) + category);
                bodyFatLabel.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                bodyFatLabel.setVisibility(View.GONE);
            }
        } else {
            bodyFatLabel.setVisibility(View.GONE);
        }

        String heightStr = LogUtils.trimmedText(ageInput);
        // This hint needs both this input and the weight text; it uses currentRecord.weight, which
        // keeps its previous value if the weight text did not parse.
        if (!TextUtils.isEmpty(heightStr) && !TextUtils.isEmpty(weightStr)) {
            try {
                int h = Integer.parseInt(heightStr);
                currentRecord.height = h;
                UserPrefs.UserProfile profile = UserPrefs.getInstance(this).getProfile();
                boolean isMale = profile.isMale;
                int age = profile.age > 0 ? profile.age : 30;
                double heightCm = profile.height;
                if (!(heightCm > 0)) heightCm = 170.0;
                Integer storedHeight = currentRecord.height;
                String level;
                if (storedHeight == null) {
                    level = StepApplication.getInstance().getString(2131823167);
                } else {
                    // Revised Harris-Benedict estimate
                    double basalMetabolicRate;
                    if (isMale) {
                        // For a 70 kg, 170 cm, 30-year-old male: 88.362 + 937.79 + 815.83 − 170.31
                        // ≈ 1671.7.
                        basalMetabolicRate = 88.362 + (13.397 * currentRecord.weight) + (4.799 * heightCm) - (5.677 * age);
                    } else {
                        basalMetabolicRate = 447.593 + (9.247 * currentRecord.weight) + (3.098 * heightCm) - (4.330 * age);
                    }
                    double dev = storedHeight - basalMetabolicRate;
                    // The entered value is compared with the estimate: more than 10% above is the
                    // first level, above −10% up to 10% is the middle level, and −10% or lower is
                    // the last; 1800 against 1671.7 is about +7.7%, so it gets the middle level.
                    double devPercent = (dev / basalMetabolicRate) * 100.0;
                    if (devPercent > 10.0) {
                        level = StepApplication.getInstance().getString(2131821459);
                    } else if (devPercent > -10.0) {
                        level = StepApplication.getInstance().getString(2131821461);
                    } else {
                        level = StepApplication.getInstance().getString(2131823214);
                    }
                }
                String displayText = StepApplication.getInstance().getString(2131823482) + level;
                metabolicLabel.setText(displayText);
                metabolicLabel.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                metabolicLabel.setVisibility(View.GONE);
            }
        } else {
            metabolicLabel.setVisibility(View.GONE);
        }

        String visceralStr = LogUtils.trimmedText(visceralInput);
        if (!TextUtils.isEmpty(visceralStr)) {
            try {
                // The parsed value is stored in the record's age field and classified into three
                // bands: up to 9, 10 to 14, and 15 and above.
                int vf = Integer.parseInt(visceralStr);
                currentRecord.age = vf;
                String level = "";
                Integer classification = currentRecord.age;
                String displayText;
                if (classification == null) {
                    level = StepApplication.getInstance().getString(2131823167);
                } else if (classification <= 9) {
                    level = StepApplication.getInstance().getString(2131823194);
                } else if (classification <= 14) {
                    level = StepApplication.getInstance().getString(2131821459);
                } else {
                    level = StepApplication.getInstance().getString(2131823169);
                }
                displayText = StepApplication.getInstance().getString(2131823455) + level;
                visceralLabel.setText(displayText);
                visceralLabel.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                visceralLabel.setVisibility(View.GONE);
            }
        } else {
            visceralLabel.setVisibility(View.GONE);
        }

        // The panel's visibility is derived from the four labels after every section has run, so
        // this step must stay last.
        boolean hasBmi = bmiLabel.getVisibility() == View.VISIBLE;
        boolean hasBodyFat = bodyFatLabel.getVisibility() == View.VISIBLE;
        boolean hasMetabolic = metabolicLabel.getVisibility() == View.VISIBLE;
        boolean hasVisceral = visceralLabel.getVisibility() == View.VISIBLE;
        hintPanel.setVisibility((hasBmi || hasBodyFat || hasMetabolic || hasVisceral) ? View.VISIBLE : View.GONE);
    }
}
