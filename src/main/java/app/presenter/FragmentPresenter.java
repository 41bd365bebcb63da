package app.presenter;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that fragments post messages to. It holds its owner only weakly, so a
 * message that arrives after the owner is gone finds activityRef empty.
 */
public class FragmentPresenter<T> extends Handler {
    public final WeakReference<T> activityRef;

    public FragmentPresenter(T owner) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(owner);
    }
}
