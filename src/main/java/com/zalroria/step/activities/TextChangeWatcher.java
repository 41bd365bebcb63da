/*
 * Adapts a one-string StringCallback to Android's TextWatcher, passing the field's full current
 * text on every change while the before and after hooks do nothing.
 */
package com.zalroria.step.activities;

import android.text.Editable;
import android.text.TextWatcher;

import app.health2.StringCallback;

public final class TextChangeWatcher implements TextWatcher {
    private final StringCallback callback;
    public TextChangeWatcher(StringCallback callback) { this.callback = callback; }
    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { callback.accept(s.toString()); }
    @Override public void afterTextChanged(Editable s) {}
}
