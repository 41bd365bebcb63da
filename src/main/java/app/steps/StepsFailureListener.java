/*
 * Failure listener for the Google Fit step read: it logs the exception and passes its message to
 * the callback's onError, and that message is null when the exception carries none.
 */
package app.steps;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * 步数获取失败监听器
 */
public final class StepsFailureListener implements OnFailureListener {
    public final GoogleFitManager.StepsCallback callback;

    public StepsFailureListener(GoogleFitManager.StepsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        Log.e("GoogleFitManager", "Failed to read steps from Google Fit", e);
        if (callback != null) {
            callback.onError(e.getMessage());
        }
    }
}
