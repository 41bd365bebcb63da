/*
 * Runs a white noise mixer. A three-column grid of noise tiles lets the user select several
 * sounds, each with its own MediaPlayer and volume keyed by list position. Play/pause, stop and a
 * countdown timer act on the whole selection. The state lives in public fields that outside
 * listeners and the adapter read and change; stopAll shows the follow-up these changes need,
 * refreshControls for the buttons and notifyDataSetChanged for the tiles. onCreate builds
 * noiseItems and the views that every other method uses, and onDestroy releases all players and
 * cancels the timer through stopAll.
 */
package com.zalroria.step.newver.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.step.R;
import com.zalroria.step.StepApplication;
import com.zalroria.step.common.BaseActivity;

import app.click.handlers.MultiActivityClickListener;
import app.listeners.WhiteNoiseClickListener;
import app.listeners.WhiteNoisePlayClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.NoiseItem;

public class WhiteNoiseActivity extends BaseActivity {
    /**
     * Passed as the second constructor argument of the shared listener classes, while the other
     * instances get 1. It tells apart the close button from the timer button, and the play/pause
     * button from the stop button.
     */
    public static final int ZERO = 0;
    public RecyclerView recyclerView;
    public Button playPauseButton, timerButton, stopButton;
    public TextView statusText, countdownText;

    public ArrayList<NoiseItem> noiseItems;
    public NoiseAdapter adapter;
    /**
     * Keyed by tile position; stopAll stops, releases and then clears every entry.
     */
    public HashMap<Integer, MediaPlayer> players = new HashMap<>(); // 支持多个同时播放
    /**
     * Positions of the selected tiles: onBindViewHolder uses membership to style a tile, and
     * refreshControls uses the size in its status text.
     */
    public HashSet<Integer> selectedIndexes = new HashSet<>(); // 支持多选
    /**
     * onCreate seeds every position with 80, and onBindViewHolder relies on that when it passes
     * the stored Integer straight to setProgress.
     */
    public HashMap<Integer, Integer> volumes = new HashMap<>(); // 每个白噪音的独立音量

    /**
     * Read here only by refreshControls, to choose between the paused and playing labels; stopAll
     * resets it to false.
     */
    public boolean paused = false;
    /**
     * Null when no timer is pending; startTimer replaces it, and stopAll cancels it and sets it
     * back to null.
     */
    public CountDownTimer countDownTimer;

    /**
     * Starts or restarts a countdown that calls stopAll when it ends. With nothing selected it
     * only shows a toast. Any earlier timer is cancelled first, so it cannot also fire.
     */
    public final void startTimer(int minutes) {
        if (selectedIndexes.isEmpty()) {
            Toast.makeText(this, R.string.select_at_least_one_noise, Toast.LENGTH_SHORT).show();
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The 1000L literal makes the product a long, so 30 minutes gives 30 * 60 * 1000 =
        // 1,800,000 ms.
        long millis = minutes * 60 * 1000L;
        countDownTimer = new CountDownTimer(millis, 1000) {
            // Runs once a second: with 125,000 ms left, seconds is 125, which the remaining_time
            // format shows as min 2 and sec 5.
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long min = seconds / 60;
                long sec = seconds % 60;
                countdownText.setText(String.format(StepApplication.getInstance().getString(R.string.remaining_time), min, sec));
            }

            // When the timer expires, stopAll clears the selection, releases every player and
            // resets the countdown text.
            public void onFinish() {
                stopAll();
                Toast.makeText(WhiteNoiseActivity.this, R.string.timer_ended, Toast.LENGTH_SHORT).show();
            }
        }.start();

        Toast.makeText(this, getString(R.string.timer_set, minutes), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the screen to idle. It clears the selection, stops and releases every player before
     * emptying the map, resets paused, redraws the controls and tiles, and cancels any timer.
     * Calling it with nothing playing only repeats the redraw and the text reset.
     */
    public final void stopAll() {
        selectedIndexes.clear();
        for (MediaPlayer player : players.values()) {
            if (player != null) {
                // release frees the player's native resources, so the objects cannot be reused and
                // are dropped from the map right after.
                player.stop();
                player.release();
            }
        }
        players.clear();
        paused = false;
        refreshControls();
        // Redraws every tile, so formerly selected tiles lose their highlight and their slider.
        adapter.notifyDataSetChanged();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countdownText.setText(R.string.no_timer_set);
    }

    /**
     * Sets the play button symbol and the status line from selectedIndexes and paused. An empty
     * selection shows not playing. Otherwise the number of selected sounds goes between two
     * localized strings; for example, 3 selected and not paused gives the playing label, then 3,
     * then playing_noises_count.
     */
    public final void refreshControls() {
        if (selectedIndexes.isEmpty()) {
            playPauseButton.setText("▶");
            statusText.setText(R.string.not_playing);
        } else {
            if (paused) {
                playPauseButton.setText("▶");
                statusText.setText(StepApplication.getInstance().getString(R.string.paused) + selectedIndexes.size() + StepApplication.getInstance().getString(R.string.noises_count));
            } else {
                playPauseButton.setText("⏸");
                statusText.setText(StepApplication.getInstance().getString(R.string.playing) + selectedIndexes.size() + StepApplication.getInstance().getString(R.string.playing_noises_count));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_noise_new_ui);

        findViewById(R.id.close_iv).setOnClickListener(new WhiteNoiseClickListener(WhiteNoiseActivity.this,ZERO));
        recyclerView = findViewById(R.id.recyclerView);
        // With three columns, the fifteen tiles below form five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        playPauseButton = findViewById(R.id.playPauseButton);
        timerButton = findViewById(R.id.timerButton);
        stopButton = findViewById(R.id.stopButton);
        statusText = findViewById(R.id.statusTimerTitleText);
        countdownText = findViewById(R.id.timerText);

        // 初始化白噪音数据
        noiseItems = new ArrayList<>();
        // List order fixes each tile's position, which is the key into players, volumes and
        // selectedIndexes. Reordering or inserting entries shifts which stored player and volume
        // belong to which tile.
        noiseItems.add(new NoiseItem(getString(R.string.rain), "\ud83c\udf27\ufe0f", R.raw.heavy_rain));
        noiseItems.add(new NoiseItem(getString(R.string.storm), "\u26c8\ufe0f", R.raw.heavy_rain));
        noiseItems.add(new NoiseItem(getString(R.string.indoor_rain), "\ud83c\udfe0", R.raw.heavy_rain));
        noiseItems.add(new NoiseItem(getString(R.string.rain_sound), "\ud83c\udf33", R.raw.heavy_rain));
        noiseItems.add(new NoiseItem(getString(R.string.ocean_waves), "\ud83c\udf0a", R.raw.ocean_waves));
        noiseItems.add(new NoiseItem(getString(R.string.whale), "\ud83d\udc0b", R.raw.ocean_waves));
        noiseItems.add(new NoiseItem(getString(R.string.road_noise), "\ud83c\udfde\ufe0f", R.raw.ocean_waves));
        noiseItems.add(new NoiseItem(getString(R.string.boat_noise), "\ud83d\udef6", R.raw.ocean_waves));
        noiseItems.add(new NoiseItem(getString(R.string.campfire), "\ud83d\udd25", R.raw.campfire));
        noiseItems.add(new NoiseItem(getString(R.string.dry_fire), "\ud83e\uddf1", R.raw.campfire));
        noiseItems.add(new NoiseItem(getString(R.string.wind), "\ud83c\udf2c\ufe0f", R.raw.wind));
        noiseItems.add(new NoiseItem(getString(R.string.forest_wind), "\ud83c\udf8b", R.raw.wind));
        noiseItems.add(new NoiseItem(getString(R.string.wind_sound), "\ud83c\udf0c", R.raw.wind));
        noiseItems.add(new NoiseItem(getString(R.string.chrysanthemum_tea), "\ud83c\udf38", R.raw.heavy_rain));
        noiseItems.add(new NoiseItem(getString(R.string.brown_noise), "\ud83d\udfe4", R.raw.campfire));

        // 初始化音量为80
        for (int i = 0; i < noiseItems.size(); i++) {
            volumes.put(i, 80);
        }

        // The adapter is attached only after noiseItems is filled, because getItemCount and
        // onBindViewHolder read it.
        adapter = new NoiseAdapter();
        recyclerView.setAdapter(adapter);

        playPauseButton.setOnClickListener(new WhiteNoisePlayClickListener(WhiteNoiseActivity.this,ZERO));
        timerButton.setOnClickListener(new WhiteNoiseClickListener(WhiteNoiseActivity.this,1));
        stopButton.setOnClickListener(new WhiteNoisePlayClickListener(WhiteNoiseActivity.this,1));

        // Shows the idle labels at start, since nothing is selected yet.
        refreshControls();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Tearing the screen down this way releases every MediaPlayer and cancels the timer, so
        // neither keeps running.
        stopAll();
    }

    // RecyclerView适配器
    public final class NoiseAdapter extends RecyclerView.Adapter<NoiseAdapter.NoiseViewHolder> {
        // 供外部监听器访问所属的Activity
        public final WhiteNoiseActivity activity = WhiteNoiseActivity.this;

        @NonNull
        @Override
        public NoiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_white_noise, parent, false);
            return new NoiseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NoiseViewHolder holder, int position) {
            // Rebinds the whole tile from shared state on each call, so changes to selectedIndexes
            // or volumes show only after the adapter is notified. Fresh click and slider listeners
            // are attached on every bind, replacing those left from the row the view held before.
            NoiseItem item = noiseItems.get(position);
            holder.titleText.setText(item.emoji);
            holder.subtitleText.setText(item.name);

            boolean isSelected = selectedIndexes.contains(position);

            // 设置选中/未选中样式
            if (isSelected) {
                holder.itemBackground.setBackgroundResource(R.drawable.rounded_rect_selected);
                holder.titleText.setAlpha(1.0f);
                holder.subtitleText.setTextColor(getResources().getColor(R.color.purple_200));
                holder.subtitleText.setAlpha(1.0f);
                holder.volumeSeekBar.setVisibility(View.VISIBLE);
                // Restores the stored volume; at this point any listener still attached sees
                // fromUser false and changes nothing.
                holder.volumeSeekBar.setProgress(volumes.get(position));
            } else {
                holder.itemBackground.setBackgroundResource(R.drawable.rounded_rect_unselected);
                holder.titleText.setAlpha(0.5f);
                holder.subtitleText.setTextColor(getResources().getColor(R.color.unselected_text));
                holder.subtitleText.setAlpha(0.7f);
                holder.volumeSeekBar.setVisibility(View.GONE);
            }

            // 条目点击
            holder.itemView.setOnClickListener(new MultiActivityClickListener(this, holder,7));

            // 音量控制
            holder.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this,holder));
        }

        @Override
        public int getItemCount() {
            // Equals the fixed number of tiles built in onCreate.
            return noiseItems.size();
        }

        /**
         * Looks up the four views once per inflated item_white_noise layout, so binding does not
         * repeat findViewById.
         */
        public final class NoiseViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText, subtitleText;
            public View itemBackground;
            public SeekBar volumeSeekBar;

            public NoiseViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.titleText);
                subtitleText = itemView.findViewById(R.id.subtitleText);
                itemBackground = itemView.findViewById(R.id.itemBackground);
                volumeSeekBar = itemView.findViewById(R.id.volumeSeekBar);
            }
        }
    }
}
