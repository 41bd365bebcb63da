/*
 * Adapts TextWatcher to a single-string callback. Only afterTextChanged does work: it passes the
 * full new text to the callback, or an empty string when the Editable is null.
 */
package com.zalroria.step.newver.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangedWatcher implements TextWatcher {
    public final AddSportRecordActivity.StringCallback callback;

    public TextChangedWatcher(AddSportRecordActivity.StringCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.accept(s == null ? "" : s.toString());
    }
}
