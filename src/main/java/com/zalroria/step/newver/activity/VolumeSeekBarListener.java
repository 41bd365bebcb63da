/*
 * Applies a tile's volume slider. When the user drags it, the progress is stored in the activity's
 * volumes map under the row's adapter position. If that position has a MediaPlayer, the same level
 * is applied to both channels.
 */
package com.zalroria.step.newver.activity;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final WhiteNoiseActivity.NoiseAdapter outer;
    public final WhiteNoiseActivity.NoiseAdapter.NoiseViewHolder holder;

    public VolumeSeekBarListener(WhiteNoiseActivity.NoiseAdapter outer, WhiteNoiseActivity.NoiseAdapter.NoiseViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made while binding report fromUser as false, so rebinding a tile never
        // overwrites its stored volume.
        if (fromUser) {
            int pos = holder.getAdapterPosition();
            // NO_POSITION shows up while a row is being removed or laid out, and the size check
            // keeps the key inside noiseItems.
            if (pos != RecyclerView.NO_POSITION && pos < outer.activity.noiseItems.size()) {
                outer.activity.volumes.put(pos, progress);
                MediaPlayer player = outer.activity.players.get(pos);
                if (player != null) {
                    // A progress of 80 becomes 0.8f for the left and right channels.
                    float vol = progress / 100f;
                    player.setVolume(vol, vol);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
