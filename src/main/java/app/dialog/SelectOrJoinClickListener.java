/*
 * Click listener with two modes chosen by its constructor. Action 0 writes a fixed index into a
 * one-element selection array and runs a callback. Action 1 marks a challenge as joined now, saves
 * the joined flag and join time under keys built from the challenge id, shows a toast and
 * refreshes that adapter row.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.zalroria.step.newver.activity.ChallengeActivity;

import app.challenge.Challenge;
import logging.LogUtils;

public final class SelectOrJoinClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object extra;
    public final int index;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    int[] selection = (int[]) target;
                    int value = index;
                    Runnable callback = (Runnable) extra;
                    // The write comes before the callback, so the callback sees the new index.
                    // callback must be non-null.
                    selection[0] = value;
                    callback.run();
                    return;
                }
            default:
                {
                    ChallengeActivity.ChallengeAdapter adapter = (ChallengeActivity.ChallengeAdapter) target;
                    Challenge challenge = (Challenge) extra;
                    int position = index;
                    challenge.joined = true;
                    challenge.joinedAt = System.currentTimeMillis();
                    // The flag key is the challenge id plus "_joined", so id "walk10" gives
                    // "walk10_joined". The time key comes from LogUtils.concat with the id and
                    // "_date". apply writes in the background, and a second click overwrites the
                    // time with a new one.
                    adapter.activity.preferences.edit().putBoolean(challenge.id + "_joined", true)
                            .putLong(LogUtils.concat(new StringBuilder(), challenge.id, "_date"), challenge.joinedAt).apply();
                    Toast.makeText(adapter.activity, 2131823569, 0).show();
                    adapter.notifyItemChanged(position);
                    return;
                }
        }
    }

    public SelectOrJoinClickListener(ChallengeActivity.ChallengeAdapter adapter, Challenge challenge, int position) {
        action = 1;
        this.target = adapter;
        this.extra = challenge;
        this.index = position;
    }

    public SelectOrJoinClickListener(int[] selection, int value, Runnable callback) {
        action = 0;
        this.target = selection;
        this.index = value;
        this.extra = callback;
    }
}
