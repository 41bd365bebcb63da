/*
 * Shows stats for one sport type. onCreate reads sport_type from the intent (default 1), binds the
 * views and the card clicks. onResume reloads that type's records, sums them, and fills three
 * label/value pairs plus up to five record rows in the order StepsByTimeComparator gives. The
 * catalog category of the type decides the summary: 1 and 4 lead with distance, 2 with minutes, 3
 * with summed counts, 5 with laps or score, and any other with session count. parseSteps,
 * parseDistance and toMinutes turn each record's text and duration into numbers, for both the
 * totals and the row text. Rebuilding in onResume lets data changed on other screens show on
 * return.
 */
package com.zalroria.step.newver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.R;

import activity.ActivityCatalog;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.database.StepsCountModel;
import com.zalroria.step.target.StepCountTargetActivity;
import app.log.StepUtils;
import app.listeners.SportDetailActionClickListener;
import app.listeners.SportDetailClickListener;
import app.listeners.StepsByTimeComparator;
import app.health.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SportDetailActivity extends BaseActivity {

    public static final int NO_TYPE = 0;

    /**
     * Set once in onCreate from the sport_type extra. It drives the record query, the title, the
     * catalog category and the extras sent to the target screen.
     */
    public int sportType;

    /** The target chosen on SetSportTargetActivity (result 10001); handed to the session on start. */
    public int targetType;

    public TextView firstLabel;
    public TextView firstValue;
    public TextView secondLabel;
    public TextView secondValue;
    public TextView thirdLabel;
    public TextView thirdValue;
    public TextView emptyView;
    public LinearLayout recordContainer;
    public View cardOne;
    public View cardTwo;
    public View cardThree;
    public View cardFour;

    /**
     * Both formats follow the device locale for grouping and decimal marks. onCreate caps
     * decimalFormat at one fraction digit.
     */
    public final NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale.getDefault());
    public final NumberFormat decimalFormat = NumberFormat.getNumberInstance(Locale.getDefault());

    /**
     * Rounds milliseconds to whole minutes but never shows 0 for a positive duration. Zero or
     * negative gives 0, 20000 ms gives 1 (plain rounding would give 0), and 150000 ms gives 3,
     * since 2.5 rounds up.
     */
    public final int toMinutes(long durationMillis) {
        if (durationMillis <= 0L) {
            return 0;
        }
        return Math.max(1, (int) Math.round((double) durationMillis / 60000.0D));
    }

    /**
     * The result is summed into totalCalories. Only digits and dots from calories are kept, e.g.
     * "1,234 kcal" becomes 1234 and "12.6" becomes 13. Text like "1.2.3" fails to parse and falls
     * through. After that, only category 1 with a positive count gets a value; everything else
     * gives 0.
     */
    public final int parseSteps(StepsCountModel record) {
        String text = record.calories;
        if (!AppUtils.isEmpty(text)) {
            // Text with no digits or dots, like "kcal", strips to empty and skips parsing. It then
            // goes on to the category fallback.
            String digits = text.replaceAll("[^0-9.]", "");
            if (!digits.isEmpty()) {
                try {
                    return Math.round(Float.parseFloat(digits));
                } catch (Exception ignored) {
                }
            }
        }

        int category = ActivityCatalog.getCategory(record.getType());
        if (category == 1 && record.count > 0) {
            return AppUtils.stepsToCalories(record.count);
        }

        return 0;
    }

    /**
     * Only categories 1 and 4 yield a distance; any other category gives 0.0. Text that
     * Double.parseDouble rejects leaves 0.0 instead of throwing.
     */
    public final double parseDistance(StepsCountModel record) {
        int category = ActivityCatalog.getCategory(record.getType());

        if (category == 4) {
            String distanceText = record.distanceText;
            double distanceKm = 0.0D;
            if (!AppUtils.isEmpty(distanceText)) {
                try {
                    distanceKm = Double.parseDouble(distanceText);
                } catch (Exception ignored) {
                }
            }
            // Category 4 returns the parsed number as it is, clamped so a negative value gives
            // 0.0.
            return Math.max(0.0D, distanceKm);
        }

        if (category == 1) {
            String distanceText = record.distanceText;
            double distanceKm = 0.0D;
            if (!AppUtils.isEmpty(distanceText)) {
                try {
                    distanceKm = Double.parseDouble(distanceText);
                } catch (Exception ignored) {
                }
            }
            // With the rule below, text "3.2" returns 3200.0 and "4500" returns 4500.0.
            if (distanceKm > 0.0D) {
                // values up to 100 are taken as kilometres, larger ones as metres
                return distanceKm > 100.0D ? distanceKm : distanceKm * 1000.0D;
            }
            // With no usable distance text, each unit of count adds 0.6: a count of 5000 gives
            // 3000.0, and a negative count gives 0.
            return Math.max(0, record.count) * 0.6D;
        }

        return 0.0D;
    }

    /**
     * Passes the current sportType as STEP_TYPE and its catalog name as title. sportType is 0
     * until onCreate sets it.
     */
    public final void openTarget() {
        Intent intent = new Intent(this, StepCountTargetActivity.class);
        intent.putExtra("STEP_TYPE", sportType);
        intent.putExtra("title", ActivityCatalog.getName(sportType));
        startActivity(intent);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492950);

        // Must run before onResume formats any distance, so totals show at most one decimal. For
        // example, 3.46 shows as 3.5.
        decimalFormat.setMaximumFractionDigits(1);

        findViewById(2131296441).setOnClickListener(new SportDetailActionClickListener(this, 0));

        // A missing intent or a missing extra falls back to type 1.
        sportType = getIntent() != null ? getIntent().getIntExtra("sport_type", 1) : 1;

        firstLabel = findViewById(2131297722);
        firstValue = findViewById(2131297723);
        secondLabel = findViewById(2131297728);
        secondValue = findViewById(2131297729);
        thirdLabel = findViewById(2131297725);
        thirdValue = findViewById(2131297726);
        emptyView = findViewById(2131297461);
        recordContainer = findViewById(2131297462);

        cardOne = findViewById(2131296601);
        cardTwo = findViewById(2131296605);
        cardThree = findViewById(2131296547);
        cardFour = findViewById(2131296572);

        // Each card is optional in the layout. A missing card is skipped, so onCreate does not
        // crash on it.
        if (cardOne != null) {
            cardOne.setOnClickListener(new SportDetailClickListener(this, 0));
        }
        if (cardTwo != null) {
            cardTwo.setOnClickListener(new SportDetailActionClickListener(this, 1));
        }
        if (cardThree != null) {
            cardThree.setOnClickListener(new SportDetailClickListener(this, 1));
        }
        if (cardFour != null) {
            cardFour.setOnClickListener(new SportDetailActionClickListener(this, 2));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10001 with non-null data updates targetType. A missing extra sets
        // targetType to 0.
        if (requestCode == 10001 && data != null) {
            targetType = data.getIntExtra("set_sport_target_type", 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Starts from an empty list, so a missing stats helper or a null result still shows the
        // empty state and zero totals.
        List<StepsCountModel> records = new ArrayList<StepsCountModel>();
        if (StepApplication.getInstance().getStatsHelper() != null) {
            List<StepsCountModel> fetched = StepApplication.getInstance().getStatsHelper().getRecordsByType(sportType);
            if (fetched != null) {
                records.addAll(fetched);
            }
        }

        // category picks the summary layout below. sportName re-titles the screen on every resume.
        int category = ActivityCatalog.getCategory(sportType);
        String sportName = ActivityCatalog.getName(sportType);
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(sportName);
        }

        System.currentTimeMillis();

        long totalDurationMillis = 0L;
        int trainingCount = 0;
        int totalCalories = 0;
        double totalDistanceMeters = 0.0D;
        int totalReps = 0;
        int totalLaps = 0;

        // One pass gathers every total, even those the chosen layout does not show. Negative
        // durations, counts and laps are clamped to 0 before summing.
        for (StepsCountModel record : records) {
            trainingCount++;
            totalDurationMillis += Math.max(0L, record.duration);
            totalCalories += parseSteps(record);
            totalDistanceMeters += parseDistance(record);
            totalReps += Math.max(0, record.count);
            // distanceText is also read as a lap count here: "3" adds 3, "2.6" adds 3, and
            // unparseable text adds 0.
            String laps = record.distanceText;
            int parsedLaps = 0;
            if (!AppUtils.isEmpty(laps)) {
                try {
                    parsedLaps = Math.round(Float.parseFloat(laps));
                } catch (Exception ignored) {
                }
            }
            totalLaps += Math.max(0, parsedLaps);
        }

        // The empty view is visible only when no records were loaded.
        if (emptyView != null) {
            emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // Categories 1 and 4 show distance, session count and minutes. The distance total is
        // divided by 1000 and shown with at most one decimal, so 3000.0 shows as "3". A zero total
        // shows the fixed text "0.00".
        if (category == 1 || category == 4) {
            if (firstLabel != null) {
                firstLabel.setText("累计距离");
            }
            if (firstValue != null) {
                String value;
                if (totalDistanceMeters <= 0.0D) {
                    value = "0.00";
                } else if (totalDistanceMeters < 1000.0D) {
                    value = decimalFormat.format(totalDistanceMeters / 1000.0D);
                } else {
                    value = decimalFormat.format(totalDistanceMeters / 1000.0D);
                }
                firstValue.setText(value);
            }

            if (secondLabel != null) {
                secondLabel.setText("累计次数");
            }
            if (secondValue != null) {
                secondValue.setText(integerFormat.format(trainingCount));
            }

            if (thirdLabel != null) {
                thirdLabel.setText("累计时长");
            }
            if (thirdValue != null) {
                thirdValue.setText(String.valueOf(toMinutes(totalDurationMillis)));
            }
        } else if (category == 2) {
            if (firstLabel != null) {
                firstLabel.setText("累计时长");
            }
            if (firstValue != null) {
                firstValue.setText(String.valueOf(toMinutes(totalDurationMillis)));
            }

            if (secondLabel != null) {
                secondLabel.setText("累计次数");
            }
            if (secondValue != null) {
                secondValue.setText(integerFormat.format(trainingCount));
            }

            if (thirdLabel != null) {
                thirdLabel.setText("累计消耗");
            }
            if (thirdValue != null) {
                thirdValue.setText(integerFormat.format(totalCalories));
            }
        } else if (category == 3) {
            if (firstLabel != null) {
                firstLabel.setText("累计组数");
            }
            if (firstValue != null) {
                firstValue.setText(integerFormat.format(totalReps));
            }

            if (secondLabel != null) {
                secondLabel.setText("累计次数");
            }
            if (secondValue != null) {
                secondValue.setText(integerFormat.format(trainingCount));
            }

            if (thirdLabel != null) {
                thirdLabel.setText("累计时长");
            }
            if (thirdValue != null) {
                thirdValue.setText(String.valueOf(toMinutes(totalDurationMillis)));
            }
        } else if (category == 5) {
            if (firstLabel != null) {
                firstLabel.setText(totalLaps > 0 ? "累计局数" : "累计得分");
            }
            if (firstValue != null) {
                int value = totalLaps > 0 ? totalLaps : totalReps;
                firstValue.setText(integerFormat.format(value));
            }

            if (secondLabel != null) {
                secondLabel.setText("累计次数");
            }
            if (secondValue != null) {
                secondValue.setText(integerFormat.format(trainingCount));
            }

            if (thirdLabel != null) {
                thirdLabel.setText("累计时长");
            }
            if (thirdValue != null) {
                thirdValue.setText(String.valueOf(toMinutes(totalDurationMillis)));
            }
        } else {
            if (firstLabel != null) {
                firstLabel.setText("累计次数");
            }
            if (firstValue != null) {
                firstValue.setText(integerFormat.format(trainingCount));
            }

            if (secondLabel != null) {
                secondLabel.setText("累计时长");
            }
            if (secondValue != null) {
                secondValue.setText(String.valueOf(toMinutes(totalDurationMillis)));
            }

            if (thirdLabel != null) {
                thirdLabel.setText("累计消耗");
            }
            if (thirdValue != null) {
                thirdValue.setText(integerFormat.format(totalCalories));
            }
        }

        if (recordContainer != null) {
            // Cleared on each resume, so rows from an earlier visit are not added twice.
            recordContainer.removeAllViews();

            if (!records.isEmpty()) {
                // Sorts a copy, so records keeps the order it was loaded in.
                List<StepsCountModel> sorted = new ArrayList<StepsCountModel>(records);
                Collections.sort(sorted, new StepsByTimeComparator());

                // show at most five records
                int items = Math.min(5, sorted.size());
                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < items; i++) {
                    // Inflated with attachToRoot false, so the layout params come from
                    // recordContainer. The row is added explicitly at the end of the loop.
                    View view = inflater.inflate(2131493098, recordContainer, false);
                    StepsCountModel record = sorted.get(i);

                    TextView titleVal = view.findViewById(2131297533);
                    TextView dateVal = view.findViewById(2131297527);
                    TextView valueVal = view.findViewById(2131297528);
                    TextView durationVal = view.findViewById(2131297529);
                    TextView calorieVal = view.findViewById(2131297525);
                    TextView paceVal = view.findViewById(2131297526);

                    // The title joins the type's catalog name with the start time as
                    // hours:minutes. The date line uses month and day.
                    titleVal.setText(ActivityCatalog.getName(record.getType()) + " · " + StepUtils.formatDate(record.startTime, "HH:mm"));
                    dateVal.setText(StepUtils.formatDate(record.startTime, "MM月dd日"));

                    // Row duration and calories use the same helpers as the totals, so a row
                    // agrees with the summary's way of counting.
                    durationVal.setText(getString(2131821438, toMinutes(record.duration)));
                    calorieVal.setText(getString(2131821435, String.valueOf(parseSteps(record))));
                    paceVal.setText(getString(2131821436, 1));

                    String value;
                    // The value text is chosen by each record's own type category rather than the
                    // screen's category.
                    int recordCategoryForValue = ActivityCatalog.getCategory(record.getType());
                    if (recordCategoryForValue == 1 || recordCategoryForValue == 4) {
                        double distance = parseDistance(record);
                        // Distances under 1000 show as whole metres and larger ones as kilometres
                        // with one decimal. For example, 850.4 gives 850 with the metre suffix and
                        // 2500.0 gives 2.5 with the kilometre suffix.
                        if (distance <= 0.0D) {
                            value = "0公里";
                        } else if (distance < 1000.0D) {
                            value = integerFormat.format(Math.round(distance)) + "米";
                        } else {
                            value = decimalFormat.format(distance / 1000.0D) + "公里";
                        }
                    } else if (recordCategoryForValue == 5) {
                        int laps = 0;
                        String lapsText = record.distanceText;
                        if (!AppUtils.isEmpty(lapsText)) {
                            try {
                                laps = Math.round(Float.parseFloat(lapsText));
                            } catch (Exception ignored) {
                            }
                        }
                        laps = Math.max(0, laps);
                        // Laps take priority when positive. Otherwise the count shows as a score,
                        // with a negative count shown as 0.
                        value = laps > 0 ? androidx.activity.result.a.d(laps, "局") : Math.max(0, record.count) + "分";
                    } else if (recordCategoryForValue == 3) {
                        value = Math.max(0, record.count) + "次";
                    } else {
                        // Any other category falls back to calories from parseSteps.
                        value = parseSteps(record) + "千卡";
                    }
                    valueVal.setText(value);

                    recordContainer.addView(view);
                }
            }
        }
    }
}
