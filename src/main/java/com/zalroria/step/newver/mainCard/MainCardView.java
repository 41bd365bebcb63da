/*
 * Renders one health metric as a dashboard card, chosen by setCardType. setCardType picks the
 * title, icon and tint, then reads the latest data from the application's stats helper and fills
 * the main value, unit and detail rows, and finally sets a click listener for the type. For the
 * steps and kcal cards it also registers updateListener with the shared UserManager, so
 * refreshValue recomputes the main value from today's step count after each update; switching the
 * card away from those types unregisters it. The constructor must run first, because it inflates
 * the layout and looks up every child view the other methods write to.
 */
package com.zalroria.step.newver.mainCard;

import account.CoinRecordListener;
import account.UserManager;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import activity.ActivityCatalog;

import androidx.activity.result.a;
import androidx.loader.R;

import app.exercise.SleepRecord;
import app.exercise.StepDatabaseHelper;
import app.health.AppUtils;
import app.log.StepUtils;
import app.maincard.MainCardNavListener;
import app.maincard.MainCardRecordListener;

import com.zalroria.step.StepApplication;
import com.zalroria.step.database.BodyRecordModel;
import com.zalroria.step.database.MoodRecordModel;
import com.zalroria.step.database.StepPerDayModel;
import com.zalroria.step.database.StepsCountModel;

import java.text.NumberFormat;
import java.util.List;

import text.TextFormatter;

/**
 * Card View
 * Content and colors depend on the card type
 */
public class MainCardView extends FrameLayout {

    /**
     * backgroundView and accentView are null-checked before each use; the text views and iconView
     * are used without checks, so the layout must contain them.
     */
    public View backgroundView;
    public View accentView;
    public TextView titleView;
    public TextView valueView;
    public TextView unitView;

    public TextView mainValueView;
    public TextView detailView;
    public ImageView iconView;
    /**
     * Kept so that setCardType can read the water target preference.
     */
    public Context context; // 在构造函数里存下来

    // card type
    // #1 -> Steps today
    // #2 -> Kcal today
    // #3 -> Activity
    // #4 -> Sleep today
    // #5 -> Heart rate
    // #6 -> Body weight
    // #7 -> Water today
    // #8 -> Food today
    // #9 -> Mood today
    // #10 -> Sleep record
    public static final int initialIndex = 0x00000000;
    /**
     * -1 means no type yet. setCardType compares the old value with 1 and 2 to decide whether
     * updateListener must be removed before switching.
     */
    public int cardType = -1;

    /**
     * Shared UserManager singleton: it supplies todaySteps and holds the listener that keeps the
     * steps and kcal cards live.
     */
    public UserManager stepDataManager;
    /**
     * Every data branch of setCardType null-checks this helper and falls back to a placeholder, a
     * literal or zero when it is absent.
     */
    public StepDatabaseHelper dataSource;

    /**
     * Inflating with this view as the parent attaches the layout's children directly to the card,
     * so findViewById on the returned root finds them.
     */
    public MainCardView(Context context) {
        super(context);
        this.context = context; // 赋值！
        View rootView = LayoutInflater.from(context).inflate(2131493241, this);

        titleView = rootView.findViewById(R.id.title);
        valueView = rootView.findViewById(2131297748);
        mainValueView = rootView.findViewById(2131296814);
        unitView = rootView.findViewById(2131297749);
        detailView = rootView.findViewById(2131296816);
        backgroundView = rootView.findViewById(2131296272);
        accentView = rootView.findViewById(2131296682);
        iconView = rootView.findViewById(2131296442);
        stepDataManager = UserManager.getInstance();
        dataSource = StepApplication.getInstance().getStatsHelper();
    }

    /**
     * 应用主题色：移除竖条背景并给图标着色
     */
    public final void setAccentColor(int color) {
        // 1. 左侧竖条不存在时直接返回
        if (accentView == null) {
            // A missing accent view also skips the icon tint below, so the icon keeps its own
            // drawable colors.
            return;
        }
        accentView.setBackground(null); // 移除背景

        // 2. 应用到图标
        if (iconView != null) {
            // SRC_IN keeps the icon's shape but paints it entirely in the card color; the low
            // alpha then turns it into a faint watermark.
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            iconView.setAlpha(0.08f); // 图标透明度 8%
        }

    }

    /**
     * Can be called again on the same card. It works in four passes: static title, icon and color;
     * text style by type group; data fill; click listener. A type with no branch, such as 0 or 11,
     * gets only the default styling and keeps the previous texts and click listener.
     */
    public final void setCardType(int cardType) {
        // Unregister before overwriting cardType. Switching from 1 to 1 removes the listener here
        // and adds it back further down, so the manager never holds the same listener twice.
        if ((this.cardType == 1) || (this.cardType == 2)) {
            this.cardType = -1;
            stepDataManager.removeListener(updateListener);
        }

        this.cardType = cardType;
        if (cardType == 1) {
            // step title
            a.t(2131822842, titleView);
            a.t(2131823312, valueView);
            a.t(2131823310, unitView);
            iconView.setImageResource(2131624024);
            // Background and accent get the same color, and each later branch repeats this
            // pattern.
            if (backgroundView != null) backgroundView.setBackgroundColor(-11612732);
            setAccentColor(-11612732);
            valueView.setVisibility(View.VISIBLE);
        } else if (cardType == 2) {
            // kcal title
            a.t(2131823697, titleView);
            a.t(2131823312, valueView);
            a.t(2131823310, unitView);
            iconView.setImageResource(2131624020);
            if (backgroundView != null) backgroundView.setBackgroundColor(-26624);
            setAccentColor(-26624);
            valueView.setVisibility(View.VISIBLE);
        } else if (cardType == 3) {
            // activity recogn title
            a.t(2131822005, titleView);
            iconView.setImageResource(2131624023);
            if (backgroundView != null) backgroundView.setBackgroundColor(-12877066);
            setAccentColor(-12877066);
            valueView.setVisibility(View.VISIBLE);
        } else if (cardType == 4) {
            // sleep title
            a.t(2131821957, titleView);
            a.t(2131822935, valueView);
            a.t(2131822697, mainValueView);
            iconView.setImageResource(2131624021);
            if (backgroundView != null) backgroundView.setBackgroundColor(-8286984);
            setAccentColor(-8286984);
            valueView.setVisibility(View.VISIBLE);
        } else if (cardType == 5) {
            // heart rate title
            a.t(2131822032, titleView);
            a.t(2131821983, valueView);
            a.t(2131823395, mainValueView);
            iconView.setImageResource(2131624019);
            if (backgroundView != null) backgroundView.setBackgroundColor(-757066);
            setAccentColor(-757066);
            valueView.setVisibility(View.VISIBLE);
        } else if (cardType == 6) {
            // bodyweight title
            a.t(2131823342, titleView);
            iconView.setImageResource(2131624025);
            if (backgroundView != null) backgroundView.setBackgroundColor(-298619);
            setAccentColor(-298619);
            valueView.setVisibility(View.VISIBLE);
        }else if (cardType == 7) {
            // water title
            a.t(2131822983, titleView);
            a.t(2131823708, valueView);
            a.t(2131822837, unitView);
            iconView.setImageResource(2131624130);
            if (backgroundView != null) backgroundView.setBackgroundColor(-14494738);
            setAccentColor(-14494738);
            // Raises the alpha that setAccentColor just set to 0.08 up to 0.12, so this line must
            // stay after that call.
            if (iconView != null) iconView.setAlpha(0.12f);

            valueView.setVisibility(View.VISIBLE);
        }else if (cardType == 8) {
            // food title
            a.t(2131823391, titleView);
            a.t(2131823708, valueView);
            a.t(2131823711, unitView);
            iconView.setImageResource(2131624020);
            if (backgroundView != null) {
                backgroundView.setBackgroundColor(-6035915);
            }
            setAccentColor(-6035915);

            valueView.setVisibility(View.VISIBLE);
        }else if (cardType == 10) {
            // sleep title
            a.t(2131822653, titleView);
            a.t(2131823393, valueView);
            iconView.setImageResource(2131624019);
            if (backgroundView != null) backgroundView.setBackgroundColor(-757066);
            setAccentColor(-757066);
            valueView.setVisibility(View.VISIBLE);
        }
        else if (cardType == 9) {
            // mood title
            a.t(2131822877, titleView);
            a.t(2131823312, valueView);
            iconView.setImageResource(2131624019);
            if (backgroundView != null) backgroundView.setBackgroundColor(-38037);
            setAccentColor(-38037);
            valueView.setVisibility(View.VISIBLE);
        }

        // Types 4 and 5 have no data branch below; they get a regular-weight style with unit and
        // detail hidden. Every other type gets the bold style with both rows shown.
        if (cardType == 5 || cardType == 4) {
            mainValueView.setTextColor(getResources().getColor(2131099802));
            mainValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(2131165276));
            mainValueView.setTypeface(Typeface.DEFAULT);
            unitView.setVisibility(View.INVISIBLE);
            detailView.setVisibility(View.INVISIBLE);
        } else {
            mainValueView.setTextColor(getResources().getColor(2131099697));
            mainValueView.setTypeface(Typeface.DEFAULT_BOLD);
            mainValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(2131165275));
            unitView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
        }
        // bodyweight
        if (cardType == 6) {
            // Runs after the else branch above, so body weight overrides only the text size and
            // keeps the bold typeface and the visible rows.
            mainValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                    .getDimension(2131165277));
        }

        // step + kcal rows
        if (cardType == 1 || cardType == 2) {
            // The detail row comes from the stored day record for date offset -1, while the main
            // value comes from refreshValue and the live count.
            StepPerDayModel stepsCount = dataSource != null ? dataSource.findByDate(StepUtils.getDateOffsetYmd(-1)) : null;

            if (stepsCount != null) {
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(2);

                // step detail row
                float kilometer = AppUtils.stepsToKm(stepsCount.stepCount);
                // Calories work out to 14 per km times 240 / 60, that is 56 per km. For example, 3
                // km gives 42, and (int)(42 / 60 * 240) is 168.
                float kcal = 14 * kilometer;
                if (cardType == 1) {
                    detailView.setText(format.format(kilometer) + StepApplication.getInstance().getString(2131823037));
                } else if (cardType == 2) {
                    TextFormatter.setValueText(new StringBuilder(), (int) (kcal / 60 * 240), 2131823715, detailView);
                }
            } else {
                // A missing helper and a missing record both show the same placeholder.
                detailView.setText("--");
            }
            // refreshValue fills the main value immediately instead of waiting for the first
            // update callback.
            stepDataManager.addListener(updateListener);
            refreshValue();
        } else if (cardType == 6) {
            // bodyweight
            a.t(2131823327, valueView);
            a.t(2131823400, unitView);

            // The branches go by result size. With 0 records, both rows get the same placeholder
            // resource. With 1, that record goes in the main row. A null result, which happens
            // only without a helper, shows the literal 0kg in both rows. With 2 or more, index 0
            // is the main row and index 1 is the detail row.
            List<BodyRecordModel> bodyRecords = dataSource != null ? dataSource.getBodyRecords(2) : null;
            if (bodyRecords != null && bodyRecords.size() == 0) {
                a.t(2131822649, mainValueView);
                a.t(2131822649, detailView);
            } else if (bodyRecords != null && bodyRecords.size() == 1) {
                mainValueView.setText(bodyRecords.get(0).value + UserManager.getInstance().getWeightUnit(StepApplication.getInstance()));
                a.t(2131822649, detailView);
            } else if (bodyRecords == null) {
                mainValueView.setText("0kg");
                detailView.setText("0kg");
            } else {
                // query the last two records
                mainValueView.setText(bodyRecords.get(0).value + UserManager.getInstance().getWeightUnit(StepApplication.getInstance()));
                detailView.setText(bodyRecords.get(1).value + UserManager.getInstance().getWeightUnit(StepApplication.getInstance()));
            }
            if (bodyRecords != null) bodyRecords.clear();
        } else if (cardType == 3) {
            // activity
            a.t(2131822005, titleView);
            iconView.setImageResource(2131624023);
            // Only the first element of the list is rendered; later ones are ignored.
            List<StepsCountModel> activities = dataSource != null ? dataSource.getLatestRecords() : null;
            if (activities != null && activities.size() > 0) {
                StepsCountModel activity = activities.get(0);
                int type = activity.getType();
                valueView.setText(ActivityCatalog.getName(type));

                // The category decides what the main row shows: 5 shows the count, 3 shows the
                // note or the duration, 2 shows the duration, and any other category shows a
                // distance.
                int category = ActivityCatalog.getCategory(type);
                boolean isMovement = (category == 2);
                boolean isBodySleep = (category == 3);
                boolean isAnimal = (category == 5);

                if (isAnimal) {
                    TextFormatter.setValueText(new StringBuilder(), activity.count, 2131823024, mainValueView);
                } else if (isBodySleep) {
                    // 备注含“组”时直接显示备注文本，否则显示时长
                    String extra = activity.note;
                    if (extra != null && extra.contains("组")) {
                        mainValueView.setText(extra);
                    } else {
                        // 显示时长
                        long duration = activity.duration;
                        // Integer division drops partial minutes: 150000 ms gives 2, and 30000 ms
                        // gives 0, which becomes 1 below. Only a duration of exactly 0 or less
                        // shows 0.
                        long mins = duration / 60000L;
                        // 如果不足1分钟但大于0，显示为1分钟
                        if (mins == 0 && duration > 0) {
                            mins = 1;
                        }
                        mainValueView.setText(mins + StepApplication.getInstance().getString(2131822024));
                    }
                } else if (isMovement) {
                    // 运动类渲染时长
                    long duration = activity.duration;
                    // Same minute rounding as the category 3 branch: 59999 ms shows 1 and 120000
                    // ms shows 2.
                    long mins = duration / 60000L;
                    // 如果不足1分钟但大于0，显示为1分钟
                    if (mins == 0 && duration > 0) {
                        mins = 1;
                    }
                    mainValueView.setText(mins + StepApplication.getInstance().getString(2131822024));
                } else {
                    // 其余类别显示公里数
                    float km = 0f;
                    int steps = activity.count;
                    // 优先使用 distanceText 字段（字符串，单位米）
                    boolean displayGHasData = false;
                    String gVal = activity.distanceText;
                    if (gVal != null && !gVal.isEmpty()) {
                        try {
                            // For example, "1500" gives 1.5 km. A parse exception leaves km at 0
                            // and the flag false, so the step fallback still gets its chance.
                            km = Float.parseFloat(gVal) / 1000f;
                            displayGHasData = true;
                        } catch (Exception e) {
                            // 解析失败不处理，留给下文兜底
                        }
                    }

                    // 没有有效距离且步数大于0时，由步数换算公里数
                    if (!displayGHasData && steps > 0) {
                        // Used only when no distance was parsed. With no distance and no steps, km
                        // stays 0 and the row shows 0 with the km suffix.
                        km = AppUtils.stepsToKm(steps);
                    }

                    NumberFormat format = NumberFormat.getNumberInstance();
                    format.setMaximumFractionDigits(2);
                    mainValueView.setText(format.format(km) + StepApplication.getInstance().getString(2131823037));
                }

                a.t(2131822687, unitView);

                // 更新时间显示
                detailView.setText(StepUtils.formatDate(activity.startTime, "HH:mm"));
            } else {
                a.t(2131823314, valueView);
                a.t(2131822687, unitView);
                mainValueView.setText("--");
                detailView.setText("--");
            }
            if (activities != null) activities.clear();
        } else if (cardType == 7) {
            // water
            a.t(2131823708, valueView);
            a.t(2131822837, unitView);
            // 获取设置目标
            int target = (int) AppUtils.getPreference(context, "water_target", 2000);
            // 获取实际饮用
            int real = dataSource != null ? dataSource.getTodayWaterAmount() : 0;
            mainValueView.setText(String.valueOf(real));
            detailView.setText("/" + target + "ml");
        } else if (cardType == 8) {
            // food
            a.t(2131823708, valueView);
            a.t(2131823711, unitView);
            int todayMeal = dataSource != null ? dataSource.getTodayMealCount() : 0;
            int weekMeal = dataSource != null ? dataSource.getWeekMealCount() : 0;
            mainValueView.setText(String.valueOf(todayMeal));
            detailView.setText(a.l(weekMeal).append(StepApplication.getInstance().getString(2131823715)).toString());
        } else if (cardType == 10) {
            // sleep
            a.t(2131823393, valueView);
            a.t(2131822056, unitView);
            SleepRecord sleep = dataSource != null ? dataSource.getLatestSleepRecord() : null;
            if (sleep != null) {
                // Both rows take their text straight from the record's own formatting methods.
                mainValueView.setText(sleep.getDurationHours());
                detailView.setText(sleep.getQualityLabel());
            } else {
                a.t(2131823709, mainValueView);
                detailView.setText("--");
            }
        }
        else if (cardType == 9) {
            // read mood
            a.t(2131823312, valueView);
            // Hidden here even though the generic style pass made them visible, because the mood
            // card shows only the labeled main row.
            unitView.setVisibility(INVISIBLE);
            detailView.setVisibility(INVISIBLE);
            MoodRecordModel mood = dataSource != null ? dataSource.getLatestMoodRecord() : null;
            if (mood != null) {
                String label = mood.getMoodLabel();
                // emoji
                String icon = "";
                // Only the five known labels get an emoji prefix; any other label is shown without
                // one.
                if ("很差".equals(label)) icon = "😭 ";
                else if ("较差".equals(label)) icon = "🙁 ";
                else if ("一般".equals(label)) icon = "😐 ";
                else if ("较好".equals(label)) icon = "🙂 ";
                else if ("很好".equals(label)) icon = "😄 ";
                mainValueView.setText(icon + label);
            } else {
                a.t(2131823709, mainValueView);
            }
        }

            // click
            if (cardType == 5) {
                // heart
                setOnClickListener(new MainCardNavListener(this, 0));
            } else if (cardType == 4) {
                // sleep
                setOnClickListener(new MainCardRecordListener(this, 0));
            } else if (cardType == 1) {
                // step
                setOnClickListener(new MainCardNavListener(this, 1));
            } else if (cardType == 2) {
                // energy
                setOnClickListener(new MainCardRecordListener(this, 1));
            } else if (cardType == 6) {
                // body
                setOnClickListener(new MainCardNavListener(this, 2));
            } else if (cardType == 3) {
                // activity
                setOnClickListener(new MainCardRecordListener(this, 2));
            } else if (cardType == 7) {
                // water define
                setOnClickListener(new MainCardNavListener(this, 3));
            } else if (cardType == 8) {
                // food
                setOnClickListener(new MainCardRecordListener(this, 3));
            } else if (cardType == 10) {
                // sleep rec
                setOnClickListener(new MainCardNavListener(this, 4));
            } else if (cardType == 9) {
                // mood
                setOnClickListener(new MainCardRecordListener(this, 4));
            }
    }

    /**
     * Step/Kcal card bookkeeping
     */
    public final CoinRecordListener updateListener = new CoinRecordListener() {
        @Override
        public final void onStepsUpdated() {
            // Called on every step update while registered; refreshValue writes only for types 1
            // and 2.
            refreshValue();
        }
    };

    /**
     * Recalculate the displayed value
     */
    public final void refreshValue() {
        // Reads the live count from the shared manager and uses the same 56 kcal per km conversion
        // as the detail row in setCardType.
        int stepsToday = stepDataManager.todaySteps;
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        float distancekm = AppUtils.stepsToKm(stepsToday);
        float kcal = 14 * distancekm;
        if (cardType == 1) {
            // At most two fraction digits are shown, so 1.23456 km appears as 1.23 followed by the
            // unit suffix.
            mainValueView.setText(format.format(distancekm) + StepApplication.getInstance().getString(2131823037));
        } else if (cardType == 2) {
            TextFormatter.setValueText(new StringBuilder(), (int) (kcal / 60 * 240), 2131823715, mainValueView);
        }
    }
}
