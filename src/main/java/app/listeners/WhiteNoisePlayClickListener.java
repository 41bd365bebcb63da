/*
 * Handles the white noise play/pause button in mode 0 and the 30 timer button in any other mode.
 * Play/pause toggles every prepared player together and keeps the activity's paused flag in step.
 * It needs at least one selected sound before it does anything beyond a toast.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.zalroria.step.newver.activity.WhiteNoiseActivity;

public final class WhiteNoisePlayClickListener
implements View.OnClickListener {
    public final WhiteNoiseActivity activity;
    public final int mode;

    public WhiteNoisePlayClickListener(WhiteNoiseActivity whiteNoiseActivity, int mode) {
        this.mode = mode;
        this.activity = whiteNoiseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // With no sound selected, only a toast is shown and paused is left untouched.
                if (activity.selectedIndexes.isEmpty()) {
                    Toast.makeText(activity, 2131823561, 0).show();
                } else {
                    // Pausing skips players that are not playing, so isPlaying guards against
                    // pausing an idle player.
                    if (!activity.paused) {
                        for (MediaPlayer player : activity.players.values()) {
                            if (player.isPlaying()) {
                                player.pause();
                            }
                        }
                        activity.paused = true;
                    } else {
                        // Resuming starts every player in the map, whether or not it was playing
                        // before the pause.
                        for (MediaPlayer player : activity.players.values()) {
                            player.start();
                        }
                        activity.paused = false;
                    }
                    // Runs after paused flips, so the button reflects the new state.
                    activity.refreshControls();
                }
                return;
            }
            default: {
                // Same call as WhiteNoiseClickListener's timer button, but with 30 instead of 15.
                activity.startTimer(30);
                return;
            }
        }
    }
}
