package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Speaks the coach lines of a sport session through TextToSpeech. Nothing is said while the
 * settings switch "voice_coach/enabled" is off. Lines asked for before the engine is ready wait
 * for it; when the device has no working Chinese voice, each line is shown as a toast instead.
 */
public final class VoiceCoach implements TextToSpeech.OnInitListener {
    public final Context context;
    /** Main-thread handler the screens post delayed follow-up lines on. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextToSpeech tts;
    /** True once the engine answered, whether it works or not. */
    public boolean initDone = false;
    public boolean ready = false;
    public final ArrayList<String> pending = new ArrayList<>();

    public VoiceCoach(Context context) {
        this.context = context;
        try {
            this.tts = new TextToSpeech(context, this);
        } catch (Exception e) {
            Log.e("VoiceCoach", "TTS init failed: " + e.getMessage());
            this.tts = null;
            this.initDone = true;
        }
    }

    @Override
    public void onInit(int status) {
        this.initDone = true;
        if (status == TextToSpeech.SUCCESS && this.tts != null) {
            int result = this.tts.setLanguage(Locale.CHINA);
            this.ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
        }
        ArrayList<String> lines = new ArrayList<>(this.pending);
        this.pending.clear();
        for (String line : lines) {
            say(line);
        }
    }

    public boolean isEnabled() {
        return this.context.getSharedPreferences("voice_coach", 0).getBoolean("enabled", true);
    }

    public void speak(String text) {
        if (text == null || text.isEmpty() || !isEnabled()) {
            return;
        }
        if (!this.initDone) {
            this.pending.add(text);
            return;
        }
        say(text);
    }

    public void say(String text) {
        if (this.ready && this.tts != null) {
            this.tts.speak(text, TextToSpeech.QUEUE_ADD, null, "voice_coach");
        } else {
            Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
