/*
 * Runs the live workout screen for one sport type taken from the launching intent, while a
 * DoingSportService does the tracking. If SportStateHolder reports no running session, onCreate
 * registers the activity as a state listener and starts the service with the sport and target
 * type. If one is running, it binds at once, and onServiceConnected either restores that session's
 * type, texts and pause look or, when the service is not running, starts tracking under the screen
 * title. Buttons hand their clicks to listener objects given this activity and a mode number, and
 * onDestroy releases the binding, listener, dialog and speech engine.
 */
package com.zalroria.step;

import app.log.StepUtils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import activity.ActivityCatalog;
import app.click.handlers.StepsActionClickListener;
import app.click.handlers.StepsDialogClickListener;
import app.click.handlers.TtsInitListener;
import app.health.AppUtils;

import com.zalroria.step.common.BaseActivity;
import com.zalroria.step.newver.service.DoingSportService;

import sport.SportStateHolder;

public class CountStepsActivity extends BaseActivity  implements DoingSportService.ActivityCallback, SportStateHolder.SportStateListener {

    public TextToSpeech speech;  // 语音合成对象
    public DoingSportService sportService;
    public boolean sportStarted = false;
    public int stepType;
    public int targetType;
    public static final int DEFAULT_STEP_TYPE = 0;

    public TextView distanceView, stepsView, labelView, durationView, caloriesView;
    
    public ImageView playPauseButton;
    public ImageView stopButton;
    public View bottomPanel;
    public TextView playPauseText;
    public Dialog resultDialog;

    public int pendingCount = 0;

    /**
     * Set true right after bindService is called, whatever that call returns, so onDestroy unbinds
     * only when a bind was attempted.
     */
    private boolean serviceBound = false;

    @Override
    public final void unbindSportService() {
        // Acts only after onServiceConnected has set sportService; before that nothing is unbound
        // and serviceBound keeps its value.
        if (serviceConnection != null && sportService != null) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    @Override
    public final void bindSportService() {
        Intent intent = new Intent(CountStepsActivity.this, DoingSportService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its LocalBinder, which holds for a service
            // bound in the same process.
            DoingSportService.LocalBinder binder = (DoingSportService.LocalBinder) service;
            sportService = binder.getService();
            // Gives the service this activity as its callback target.
            sportService.activityCallback = CountStepsActivity.this;
            StepUtils.logStepInfo("DoingSportService onServiceConnected");

            if(sportService.running){
                StepUtils.logStepInfo("DoingSportService is already start");
                // Copies the running session's sport and target type so updateLabels shows that
                // session's labels rather than the intent's.
                stepType = sportService.stepType;
                targetType = sportService.targetType;
                durationView.setText(sportService.elapsedTimeText);
                caloriesView.setText(sportService.calorieText);
                stepsView.setText(sportService.stepsText);

                updateLabels();

                showRunningState();
                if (bottomPanel != null) {
                    bottomPanel.setVisibility(View.VISIBLE);
                } else {
                    stopButton.setVisibility(View.VISIBLE);
                }

                // This branch settles the final look: paused shows the play icon with the panel or
                // stop button visible; running shows the pause icon with them hidden.
                if(sportService.paused){
                    if (bottomPanel != null) {
                        bottomPanel.setVisibility(View.VISIBLE );
                    } else {
                        stopButton.setVisibility(View.VISIBLE);
                    }
                    showPausedState();
                }else {
                    showRunningState();
                    if (bottomPanel != null) {
                        bottomPanel.setVisibility(View.GONE);
                    } else {
                        stopButton.setVisibility(View.GONE);
                    }
                }

        }else{
                // The title set by updateLabels from ActivityCatalog becomes the name passed to
                // the new session.
                String title = ((TextView) findViewById(R.id.title)).getText().toString();
                sportService.startSportTracking(title);
                StepUtils.logStepInfo("DoingSportService start sport");
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            StepUtils.logStepInfo("DoingSportService onServiceDisconnected");
        }
    };


    public final void showRunningState() {
        // Returns early when the button has not been looked up yet in onCreate.
        if (playPauseButton == null) return;
        playPauseButton.setImageResource(R.drawable.ic_pause_centered);
        playPauseButton.setBackgroundResource(R.drawable.bg_play_button);
        if (playPauseText != null) {
            playPauseText.setText("暂停");
        }
    }

    public final void showPausedState() {
        if (playPauseButton == null) return;
        playPauseButton.setImageResource(R.drawable.ic_play_white_centered);
        playPauseButton.setBackgroundResource(R.drawable.bg_pause_button);
        if (playPauseText != null) {
            playPauseText.setText("继续");
        }
    }

    /**
     * The panel, or the stop button alone in a layout without layout_bottom_panel, is visible only
     * while paused.
     */
    public final void updatePlayState(boolean isPaused) {
        if (isPaused) {
            showPausedState();
            if (bottomPanel != null) {
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                stopButton.setVisibility(View.VISIBLE);
            }
        } else {
            showRunningState();
            if (bottomPanel != null) {
                bottomPanel.setVisibility(View.GONE);
            } else {
                stopButton.setVisibility(View.GONE);
            }
        }
    }

    public final void showResultDialog() {
        // Prevents a second dialog from being stacked over one already showing.
        if (resultDialog != null && resultDialog.isShowing()) return;
        
        resultDialog = new Dialog(this);
        resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resultDialog.setContentView(R.layout.dialog_sport_result);
        resultDialog.setCancelable(true);

        if (resultDialog.getWindow() != null) {
            resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Copies the window's current attributes, then overrides only the size: full width,
            // height fitting the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(resultDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            resultDialog.getWindow().setAttributes(lp);
        }

        TextView durationInfo = resultDialog.findViewById(R.id.duration_info);
        TextView calorieInfo = resultDialog.findViewById(R.id.calorie_info);
        TextView distanceInfo = resultDialog.findViewById(R.id.distance_info);

        // Texts are copied from the screen's views at the moment the dialog opens, so they show
        // whatever the screen last displayed.
        if (durationInfo != null && durationView != null) {
            String text = "已运动时间   " + durationView.getText().toString();
            durationInfo.setText(text);
        }
        if (calorieInfo != null && caloriesView != null) {
            String text = "消耗热量   " + caloriesView.getText().toString() + " 千卡";
            calorieInfo.setText(text);
        }
        if (distanceInfo != null && distanceView != null) {
            String text = "当前距离   " + distanceView.getText().toString() + " 公里";
            distanceInfo.setText(text);
        }

        View btnKeep = resultDialog.findViewById(R.id.btn_keep_going);
        View btnGiveUp = resultDialog.findViewById(R.id.btn_give_up);
        View btnDetail = resultDialog.findViewById(R.id.btn_view_details);

        if (btnKeep != null) btnKeep.setOnClickListener(new StepsDialogClickListener(this, 2));
        // Giving up discards the session; the details button saves it.
        if (btnGiveUp != null) btnGiveUp.setOnClickListener(new StepsDialogClickListener(this, 3));
        if (btnDetail != null) btnDetail.setOnClickListener(new StepsActionClickListener(this, 1));

        resultDialog.show();
    }
    public final void updateLabels() {
        // The category picks the pair of field labels; categories 1 and 4 share the distance/steps
        // pair, and any category outside 1–5 gets 次/数据.
        int cat = ActivityCatalog.getCategory(stepType);
        String actTitle = ActivityCatalog.getName(stepType);
        ((TextView) findViewById(R.id.title)).setText(actTitle);

        TextView tvField1 = findViewById(R.id.tv_field1); // 上部-横排-左侧
        TextView tvField2 = findViewById(R.id.tv_field2); // 上部-横排-右侧
        TextView tvElapsedTime = findViewById(R.id.tv_elapsed_time_label);
        TextView tvCaloriesLabel = findViewById(R.id.tv_calories_label);

        switch (cat) {
            case 1:
            case 4:
                tvField1.setText("公里");
                tvField2.setText("步数");
                break;
            case 2:
                tvField1.setText("分钟");
                tvField2.setText("心率/预估");
                break;
            case 3:
                tvField1.setText("组");
                tvField2.setText("每组次数");
                break;
            case 5:
                tvField1.setText("局");
                tvField2.setText("总分");
                break;
            default:
                tvField1.setText("次");
                tvField2.setText("数据");
                break;
        }
        tvElapsedTime.setText("用时");
        tvCaloriesLabel.setText("千卡");
    }

    @Override
    public final void onBackPressed() {
        // Until the service has connected, sportService is null and back presses do nothing; while
        // a session runs, back opens the result dialog instead of leaving.
        if (sportService != null) {
            if (sportService.running) {
                showResultDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countsteps);

        if (getIntent() != null) {
            // stepType is −1 when the extra is absent, and targetType defaults to 0.
            stepType = getIntent().getIntExtra("STEP_TYPE", -1);
            targetType = getIntent().getIntExtra("set_sport_target_type", 0);
            StepUtils.logStepInfo("CountStepsActivity:" + stepType);
            updateLabels();
        }

        if(!SportStateHolder.getInstance().running) {
            SportStateHolder holder = SportStateHolder.getInstance();
            // The contains check keeps the activity from being registered twice.
            if (!holder.listeners.contains(this)) {
                holder.listeners.add(this);
            }
            // 启动 DoingSportService
            Intent serviceIntent = new Intent(this, DoingSportService.class);
            serviceIntent.putExtra("STEP_TYPE", stepType);
            serviceIntent.putExtra("set_sport_target_type", targetType);
            // Only starts the service on this path; no bind happens here in onCreate.
            startService(serviceIntent);
        }else{
            // A session is already running, so binding lets onServiceConnected restore its state
            // on this screen.
            bindService(new Intent(this, DoingSportService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }

        // back
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(new StepsDialogClickListener(this, 0));

        // top
        View stepCard = findViewById(R.id.layout_step_card);
        int topOffset = AppUtils.dpToPx(this, 12);
        // Adds the status bar height plus 12dp on top of the card's existing top padding, keeping
        // the other sides unchanged.
        stepCard.setPadding(stepCard.getPaddingLeft(), AppUtils.getStatusBarHeight(this) + stepCard.getPaddingTop() + topOffset, stepCard.getPaddingRight(), stepCard.getPaddingBottom());

        // 界面的元素
        distanceView = findViewById(R.id.tv_main_distance);
        stepsView = findViewById(R.id.tv_steps_count);
        ((TextView) findViewById(R.id.tv_field2)).setText(StepApplication.getInstance().getString(R.string.today_total_steps));

        durationView = findViewById(R.id.text_view_duration);
        caloriesView = findViewById(R.id.text_view_calories);
        labelView = findViewById(R.id.tv_steps_label);
        bottomPanel = findViewById(R.id.layout_bottom_panel);
        playPauseText = findViewById(R.id.play_pause_text);

        // The stop button is looked up with the Material library's stop id, not one from the app's
        // own R.
        stopButton = findViewById(com.google.android.material.R.id.stop);
        playPauseButton = findViewById(R.id.play_pause);
        playPauseButton.setOnClickListener(new StepsActionClickListener(this, 0));
        stopButton.setOnClickListener(new StepsDialogClickListener(this, 1));

        // The engine initialises asynchronously and reports through TtsInitListener.
        speech = new TextToSpeech(this, new TtsInitListener(this));

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws IllegalArgumentException, so the flag
        // gates the call.
        if (serviceConnection != null && serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // Removal runs even when the start path did not register the activity.
        SportStateHolder.getInstance().listeners.remove(this);
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }

        if (speech != null) {
            // stop halts any speech in progress, then shutdown releases the engine.
            speech.stop();
            speech.shutdown();
        }
    }

}
