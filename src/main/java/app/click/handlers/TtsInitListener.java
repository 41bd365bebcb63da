/*
 * Completes text-to-speech setup for the step screen. On a successful init (status 0, SUCCESS) it
 * selects Locale.CHINA and records in sportStarted whether that worked.
 */
package app.click.handlers;

import android.speech.tts.TextToSpeech;

import com.zalroria.step.CountStepsActivity;

import java.util.Locale;
import java.util.Objects;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final CountStepsActivity activity;

    public TtsInitListener(CountStepsActivity countStepsActivity) {
        this.activity = countStepsActivity;
    }

    @Override
    public final void onInit(int status) {
        CountStepsActivity countStepsActivity = this.activity;
        int defaultStepType = CountStepsActivity.DEFAULT_STEP_TYPE;
        Objects.requireNonNull(countStepsActivity);
        if (status == 0) {
            int setLanguageResult = countStepsActivity.speech.setLanguage(Locale.CHINA);
            // False only for -1 (LANG_MISSING_DATA) and -2 (LANG_NOT_SUPPORTED). A failed init
            // leaves the flag untouched.
            countStepsActivity.sportStarted = (setLanguageResult == -1 || setLanguageResult == -2) ? false : true;
        }
    }
}
