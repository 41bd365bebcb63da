/*
 * Builds a bottom sheet that shows the details of one achievement, with all setup done in the
 * constructor. It inflates the detail layout and fills the title, subtitle, description and
 * requirement text from the given achievement info. It then styles the sheet as unlocked or
 * locked. Unlocked shows the formatted unlock time in teal with the unlocked icon; locked shows a
 * not-yet message in grey with the locked icon and a desaturated, faded name. The close and share
 * buttons get click listeners built with this dialog.
 */
package com.zalroria.step.newver.dialog;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalroria.step.R;
import com.zalroria.step.StepApplication;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import activity.Achievement;

import app.click.handlers.ClickHandler;
import app.click.handlers.ProgressDialog2;

public class AchievementDetailBottomSheet extends BottomSheetDialog {

    public final Achievement.AchievementInfo achievement;
    public static final int INITIAL_FLAG;

    static {
        INITIAL_FLAG = 0;
    }

    public AchievementDetailBottomSheet(@NonNull Context context, Achievement.AchievementInfo achievement) {
        super(context);
        // The unlock time is passed as a Long, which SimpleDateFormat reads as epoch milliseconds,
        // and is printed as year-month-day hour:minute in the device's default locale.
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        this.achievement = achievement;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet_achievement_detail, null);
        setContentView(view);
        TextView achievementName = (TextView) view.findViewById(R.id.achievement_name);
        TextView achievementSubtitle = (TextView) view.findViewById(R.id.achievement_subtitle);
        TextView achievementUnlockTime = (TextView) view.findViewById(R.id.achievement_unlock_time);
        TextView achievementDescription2 = (TextView) view.findViewById(R.id.achievement_description);
        TextView achievementRequirement = (TextView) view.findViewById(R.id.achievement_requirement);
        View unlockedIcon = view.findViewById(R.id.unlocked_icon);
        View lockedIcon = view.findViewById(R.id.locked_icon);
        achievementName.setText(achievement.title);
        achievementSubtitle.setText(achievement.getSubtitle(getContext()));
        achievementDescription2.setText(achievement.getDescription(getContext()));
        // The requirement line is the requirement prefix string followed by the same description
        // text set on the line above, so both fields show that description.
        achievementRequirement.setText(StepApplication.getInstance().getString(R.string.achievement_unlock_requirement) + achievement.getDescription(getContext()));
        if (achievement.unlocked) {
            achievementUnlockTime.setVisibility(View.VISIBLE);
            achievementUnlockTime.setText(format.format(Long.valueOf(achievement.unlockTime)) + StepApplication.getInstance().getString(R.string.achievement_unlock_time_suffix));
            achievementUnlockTime.setTextColor(0xFF4ECDC4);
            unlockedIcon.setVisibility(View.VISIBLE);
            lockedIcon.setVisibility(View.GONE);
            // Clearing the paint's color filter draws the name in its normal colours; only the
            // locked branch sets a filter and a lower alpha.
            achievementName.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            achievementName.getPaint().setColorFilter(null);
        } else {
            achievementUnlockTime.setText(StepApplication.getInstance().getString(R.string.achievement_unlock_not_yet));
            achievementUnlockTime.setTextColor(0xFF999999);
            unlockedIcon.setVisibility(View.GONE);
            lockedIcon.setVisibility(View.VISIBLE);
            // 未解锁时名称显示为灰色半透明
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0.0f);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            // Setting the filter on the TextView's paint greys the text it draws; the alpha below
            // then fades the whole name view to 60% opacity.
            achievementName.getPaint().setColorFilter(colorFilter);
            achievementName.setAlpha(0.6f);
        }
        view.findViewById(R.id.btn_close).setOnClickListener(new ClickHandler(this, 22));
        view.findViewById(R.id.btn_share_achievement).setOnClickListener(new ProgressDialog2(this, 22));
    }
}
