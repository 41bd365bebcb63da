/*
 * Keeps slot 0 of a caller-owned float array in step with an edit field and runs a callback after
 * each keystroke. The caller shares the array with the callback to read the latest parsed value.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import logging.LogUtils;

public final class FloatTextWatcher implements TextWatcher {
    public final Runnable callback;
    public final float[] values;

    public FloatTextWatcher(float[] values, Runnable runnable) {
        this.values = values;
        this.callback = runnable;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Empty text leaves the previous value in place, so clearing the field keeps the last
            // number.
            if (!TextUtils.isEmpty(charSequence.toString())) {
                values[0] = Float.parseFloat(charSequence.toString());
            }
        } catch (Exception e) {
            // Unparsable text such as "1.2.3" is only logged, and the array keeps its old value.
            LogUtils.logException(e, LogUtils.newBuilder("Exception: "));
        }
        // Runs on every change, even when nothing was parsed.
        callback.run();
    }
}
