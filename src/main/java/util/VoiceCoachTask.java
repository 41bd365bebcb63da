package util;

import com.zalroria.step.R;

/**
 * Follow-up coach line posted after a minute announcement: kind 0 at the 10 minute mark, any other
 * kind at the 60 minute mark (the 30 minute line is k_2 kind 17).
 */
public final class VoiceCoachTask implements Runnable {
    public final VoiceCoach voiceCoach;
    public final int kind;

    public VoiceCoachTask(VoiceCoach voiceCoach, int kind) {
        this.voiceCoach = voiceCoach;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.voiceCoach.speak(this.voiceCoach.context.getString(R.string.voice_coach_10min));
                return;
            default:
                this.voiceCoach.speak(this.voiceCoach.context.getString(R.string.voice_coach_60min));
                return;
        }
    }
}
