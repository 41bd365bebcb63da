/*
 * Runs a prize wheel tied to the task with id 22 in UserManager's task list. onCreate finds that
 * task, maps its amount to the slice index the wheel should stop on, and sets canSpin and the
 * reward text from the task state. The start button spins the PieView five full turns plus the
 * angle for that slice. TaskStateListener turns spinning off when UserManager later reports a
 * non-zero state for the same task. The listener is registered at the end of onCreate when the
 * task exists, and removed in onDestroy.
 */
package com.zalroria.step;

import account.CoinRecordListener;
import account.UserManager;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zalroria.step.adcoinLogin.model.TaskModel;
import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.view.PieAnimationListener;
import com.zalroria.step.view.PieView;

import app.log.StepUtils;
import app.health.AppUtils;

import java.util.List;

public class LuckRewardActivity extends BaseActivity {

    public PieView pieView;
    public ImageView startButton;
    public TextView rewardText;

    public TaskStateListener taskListener = new TaskStateListener();

    /**
     * Stays 0, the first slice, for any amount the switch in onCreate does not list.
     */
    public int rewardIndex;//中奖奖励的索引
    public boolean canSpin = true;//是否允许抽奖

    /**
     * Only task 22 is acted on; any non-zero state disables spinning and formats the reward text
     * with 0.
     */
    class TaskStateListener extends CoinRecordListener {
        @Override
        public void onTaskChanged(TaskModel model) {
            if (model.getTaskId() == 22) {
                if (model.getState() != 0) {
                    String rewardFormat = getResources().getString(R.string.reward);
                    canSpin = false;
                    String txt = String.format(rewardFormat, String.valueOf(0));
                    rewardText.setText(txt);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_reward);

        findViewById(R.id.root).setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
        ((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.luck_reward));
        ((TextView)findViewById(R.id.title)).setTextColor(0xFFFFFFFF);

        pieView = findViewById(R.id.pieView);
        startButton = findViewById(R.id.button_start);
        pieView.setListener(new PieView.SpinListener() {
        });

        ((ImageView)findViewById(R.id.iv_back)).setImageResource(R.drawable.back_white);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blocked spin only shows a toast; the button stays clickable.
                if (!canSpin) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.can_not_lottery), Toast.LENGTH_SHORT).show();
                    return;
                }
                startButton.setImageResource(R.drawable.btn_start);
                // The button is made unclickable for the spin and is not re-enabled anywhere in
                // this class.
                startButton.setClickable(false);
                // 转盘先转5圈，再停在中奖扇区
                PieView pie = pieView;
                int count = pie.sliceCount;
                pie.animator = ObjectAnimator.ofFloat(pie, "rotation",
                        0.0F, (pie.stopAngle = (count - rewardIndex) * (360 / count)) + 1800.0F);
                pie.animator.setDuration(5000L);
                pie.animator.setRepeatCount(0);
                pie.animator.setInterpolator(new DecelerateInterpolator());
                pie.animator.setAutoCancel(true);
                pie.animator.start();
                // PieAnimationListener receives the pie, whose stopAngle was just stored above.
                pie.animator.addListener(new PieAnimationListener(pie));
                StepUtils.logStepInfo("start luck reward");
                getApplicationContext();
            }
        });

        // A linear search takes the first task with id 22; if there is none, a toast is shown and
        // onCreate returns before the reward text and task listener are set up.
        TaskModel model = null;
        List<TaskModel> models = UserManager.getInstance().taskList;

        for (TaskModel m: models) {
            if (m.getTaskId() == 22) {
                model = m;
                break;
            }
        }

        if (model == null) {
            Toast.makeText(this, getResources().getString(R.string.sorry_task_not_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        // Amount 0 maps to slice 9 and amounts 20 to 120 map to slices 0 to 6; for example, an
        // amount of 60 stops the wheel on slice 3.
        switch (model.getAmount()) {
            case 0:
                rewardIndex = 9;
                break;
            case 20:
                rewardIndex = 0;
                break;
            case 30:
                rewardIndex = 1;
                break;
            case 40:
                rewardIndex = 2;
                break;
            case 60:
                rewardIndex = 3;
                break;
            case 80:
                rewardIndex = 4;
                break;
            case 100:
                rewardIndex = 5;
                break;
            case 120:
                rewardIndex = 6;
                break;
        }

        StepUtils.logStepInfo(model.toString());

        rewardText = findViewById(R.id.reward_text);
        String txt, rewardFormat = getResources().getString(R.string.reward);
        // State 0 leaves spinning allowed and formats the reward text with 1; any other state
        // blocks spinning and uses 0.
        if (model.getState() != 0) {
            canSpin = false;
            txt = String.format(rewardFormat, String.valueOf(0));
        } else {
            txt = String.format(rewardFormat, String.valueOf(1));
        }
        rewardText.setText(txt);

        // Registration comes last, so the listener can only fire after rewardText, which it writes
        // to, has been found.
        UserManager.getInstance().addListener(taskListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate so UserManager stops calling into this
        // finished activity.
        UserManager.getInstance().removeListener(taskListener);
    }
}
