/*
 * Handles the sign request on the new-task screen. onStart opens AdActivity with AD_TYPE
 * SIGN_REQUEST and COIN_NUM 0, guarded by signEnabled, so only one request starts until onResume
 * re-arms it. onMessage ignores the text it receives and always shows the same string resource.
 */
package app.fragment.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.zalroria.step.AdActivity;
import com.zalroria.step.fragment.NewTaskFragment;

import app.tools.TtTools;

public final class NewTaskSignCallback extends TtTools {
    public final NewTaskFragment fragment;

    public NewTaskSignCallback(NewTaskFragment newTaskFragment) {
        this.fragment = newTaskFragment;
    }

    @Override
    public final void onMessage(String str) {
        Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(2131821198), 0).show();
    }

    @Override
    public final void onStart() {
        NewTaskFragment newTaskFragment = this.fragment;
        // While signEnabled is false, a repeat start only shows a toast. The flag is cleared
        // before AdActivity starts, which blocks a second launch straight away.
        if (!newTaskFragment.signEnabled) {
            Toast.makeText(newTaskFragment.getActivity(), this.fragment.getResources().getString(2131821242), 0).show();
            return;
        }
        newTaskFragment.signEnabled = false;
        Intent intent = new Intent(this.fragment.getActivity(), AdActivity.class);
        intent.putExtra("AD_TYPE", "SIGN_REQUEST");
        intent.putExtra("COIN_NUM", 0);
        this.fragment.startActivity(intent);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onResume() {
        this.fragment.getActivity();
        // Re-arms signEnabled so the next onStart can launch AdActivity again.
        this.fragment.signEnabled = true;
    }
}
