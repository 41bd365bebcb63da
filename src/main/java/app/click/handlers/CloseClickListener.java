/*
 * Click listener that closes the CountTimeActivity passed to its constructor by calling finish on
 * it.
 */
package app.click.handlers;

import android.view.View;

import com.zalroria.step.CountTimeActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final CountTimeActivity activity;

    public CloseClickListener(CountTimeActivity countTimeActivity) {
        this.activity = countTimeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
