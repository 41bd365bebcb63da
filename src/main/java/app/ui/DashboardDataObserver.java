/*
 * Observes two kinds of dashboard data, chosen by the action code fixed at construction. Code 0
 * takes a DashboardStats and writes the step, calorie, minute and times counts and goals into the
 * fragment's text views, bars and circular progress view. Any other code takes a String for the
 * marquee text. Each view is null-checked first, so a partly bound layout updates only what
 * exists. When the data manager's initialized flag is set, code 0 also rebuilds the card rows from
 * its card type list, two per row, then clears the flag.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.newver.fragment.MainFragment;
import com.zalroria.step.newver.mainCard.MainCardView;
import com.zalroria.step.newver.mainCard.MainCardViewTogether;

import text.TextFormatter;
import logging.LogUtils;
import app.model.DashboardStats;

import java.util.ArrayList;

/**
 * 主界面数据观察者
 * 观察主界面统计数据变化并更新UI
 */
public final class DashboardDataObserver implements Observer {
    public final MainFragment fragment;
    public final int action;

    public DashboardDataObserver(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        switch (action) {
            case 0: {
                // 更新统计卡片数据
                DashboardStats stats = (DashboardStats) obj;
                int currentIndex = MainFragment.INVALID_VALUE;
                if (stats != null) {
                    // 更新步数显示
                    if (fragment.stepCountText != null) {
                        fragment.stepCountText.setText(String.valueOf(stats.stepCount));
                        fragment.updateProgressPercent(stats.stepCount, stats.stepGoal);
                    }
                    
                    // 更新目标显示
                    if (fragment.targetButton != null) {
                        TextFormatter.setValueText(
                            LogUtils.newBuilder("/"),
                            stats.stepGoal,
                            R.string.unit_step,
                            fragment.targetButton
                        );
                    }
                    
                    // 更新 CMProgressView
                    if (fragment.progressView != null) {
                        // A goal of zero or less falls back to 5000 for the maximum, and progress
                        // is capped at that same value. For example, 7000 steps with goal 6000
                        // draws 6000, while 3000 steps with goal 0 draws 3000 of 5000.
                        fragment.progressView.setProgressMas(stats.stepGoal > 0 ? stats.stepGoal : 5000);
                        fragment.progressView.setProgressColor(Color.WHITE);
                        int goal = stats.stepGoal > 0 ? stats.stepGoal : 5000;
                        if (stats.stepCount <= goal) {
                            fragment.progressView.setProgress(stats.stepCount);
                        } else {
                            fragment.progressView.setProgress(goal);
                        }
                    }
                    
                    // 更新目标提示文字
                    if (fragment.goalLabelText != null) {
                        // While under the goal, the remaining steps sit between the hint and
                        // completion strings: count 3200 with goal 5000 inserts 1800. A count
                        // equal to or above the goal, including 0 with goal 0, takes the else
                        // branch.
                        if (stats.stepCount < stats.stepGoal) {
                            StringBuilder sb = new StringBuilder();
                            TextFormatter.appendString(R.string.goal_hint, sb);
                            sb.append(stats.stepGoal - stats.stepCount)
                              .append(StepApplication.getInstance().getString(R.string.unit_step_complete));
                            fragment.goalLabelText.setText(sb.toString());
                        } else {
                            androidx.activity.result.a.t(R.string.sleep_good, fragment.goalLabelText);
                        }
                    }
                    
                    // 更新千卡数据
                    if (fragment.sleepText != null) {
                        fragment.sleepText.setText(String.valueOf(stats.calorieCount));
                    }
                    if (fragment.sleepValueText != null) {
                        fragment.sleepValueText.setText(LogUtils.newBuilder("/").append(stats.calorieGoal).append("\u5343\u5361").toString());
                    }
                    if (fragment.heartRateBar != null) {
                        // The bar maximum falls back to 100 for a non-positive goal, but the
                        // progress is set uncapped. ProgressBar clamps it to the maximum.
                        int maxVal = stats.calorieGoal > 0 ? stats.calorieGoal : 100;
                        fragment.heartRateBar.setMax(maxVal);
                        fragment.heartRateBar.setProgress(stats.calorieCount);
                    }
                    if (fragment.heartRateText != null) {
                        // Uses an integer percent with truncation and a zero-goal guard. For
                        // example, 37 of 120 gives 3700 / 120 = 30%. Counts above the goal show
                        // more than 100%.
                        int pct = stats.calorieGoal > 0 ? stats.calorieCount * 100 / stats.calorieGoal : 0;
                        fragment.heartRateText.setText(pct + "%");
                    }
                    
                    // 更新分钟数据
                    if (fragment.distanceText != null) {
                        fragment.distanceText.setText(String.valueOf(stats.minuteCount));
                    }
                    if (fragment.distanceValueText != null) {
                        fragment.distanceValueText.setText(LogUtils.newBuilder("/").append(stats.minuteGoal).append("\u5206\u949f").toString());
                    }
                    if (fragment.caloriesBar != null) {
                        int maxVal = stats.minuteGoal > 0 ? stats.minuteGoal : 100;
                        fragment.caloriesBar.setMax(maxVal);
                        fragment.caloriesBar.setProgress(stats.minuteCount);
                    }
                    if (fragment.caloriesText != null) {
                        // Follows the same rule as the calorie percent. The count times 100 stays
                        // within int only while the count is below about 21,474,837.
                        int pct = stats.minuteGoal > 0 ? stats.minuteCount * 100 / stats.minuteGoal : 0;
                        fragment.caloriesText.setText(pct + "%");
                    }
                    
                    // 更新次数数据
                    if (fragment.activeMinutesText != null) {
                        fragment.activeMinutesText.setText(String.valueOf(stats.timesCount));
                    }
                    if (fragment.activeMinutesValueText != null) {
                        fragment.activeMinutesValueText.setText(LogUtils.newBuilder("/").append(stats.timesGoal).append("\u6b21").toString());
                    }
                    if (fragment.standingBar != null) {
                        int maxVal = stats.timesGoal > 0 ? stats.timesGoal : 100;
                        fragment.standingBar.setMax(maxVal);
                        fragment.standingBar.setProgress(stats.timesCount);
                    }
                    if (fragment.standingText != null) {
                        // Same truncating percent as the two above, applied to timesCount and
                        // timesGoal.
                        int pct = stats.timesGoal > 0 ? stats.timesCount * 100 / stats.timesGoal : 0;
                        fragment.standingText.setText(pct + "%");
                    }

                    // 仅在需要时重建卡片布局
                    if (fragment.dataManager.initialized) {
                        // Existing rows are removed first, so the rebuild replaces the grid
                        // instead of appending to it.
                        fragment.weekChartLayout.removeAllViews();
                        java.util.ArrayList<Integer> cardsToShow = new java.util.ArrayList<>();
                        // Type 4 and anything outside 1 to 10 are dropped, so [4, 2, 0, 7, 11, 3]
                        // becomes [2, 7, 3].
                        for (Integer cid : (ArrayList<Integer>) fragment.dataManager.cardTypes) {
                            if (cid == 4 || cid < 1 || cid > 10) continue;
                            cardsToShow.add(cid);
                        }

                        // 每行放两张卡片，最后一行可能只有左侧卡片
                        MainCardViewTogether row = null;
                        // Traced with [2, 7, 3]: i=0 fills the left card of a new row and
                        // continues. i=1 finds the left card set, fills the right card and adds
                        // the row. i=2 starts a new row, fills its left card and, being last, adds
                        // it with the right card untouched.
                        for (int i = 0; i < cardsToShow.size(); i++) {
                            int cardId = cardsToShow.get(i);
                            if (row == null) {
                                row = new MainCardViewTogether(fragment.getActivity());
                            }
                            MainCardView leftCard = row.leftCard;
                            // A fresh row's left card must report cardType -1 until it is set.
                            // That is what distinguishes a new row from a half-filled one.
                            boolean leftIsValid = leftCard.cardType != -1;
                            if (!leftIsValid) {
                                if (cardId >= 1 && cardId <= 10) {
                                    leftCard.setCardType(cardId);
                                    leftCard.setVisibility(View.VISIBLE);
                                } else {
                                    leftCard.setVisibility(View.GONE);
                                }
                                if (i != cardsToShow.size() - 1) {
                                    continue;
                                }
                                fragment.weekChartLayout.addView(row);
                            } else {
                                if (cardId >= 1 && cardId <= 10) {
                                    row.rightCard.setCardType(cardId);
                                    row.rightCard.setVisibility(View.VISIBLE);
                                } else {
                                    row.rightCard.setVisibility(View.GONE);
                                }
                                fragment.weekChartLayout.addView(row);
                            }
                            // After a left card that is not last, the continue skips this reset,
                            // so the half-filled row carries over to the next card. Every other
                            // path drops the reference only after the row has been added.
                            row = null;
                        }
                        fragment.dataManager.initialized = false;
                    }
                }
                break;
            }
            default: {
                // 更新文本
                String scrollText = (String) obj;
                if (fragment.marqueeText != null) {
                    fragment.marqueeText.setText(scrollText);
                }
                break;
            }
        }
    }
}
