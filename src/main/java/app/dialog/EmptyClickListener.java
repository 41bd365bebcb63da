/*
 * A stateless click listener that does nothing, shared through one static instance.
 */
package app.dialog;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
    }
}
