/*
 * A pending result built with a null Looper that already holds a fixed Result. c returns that
 * stored result whatever status is passed to it.
 */
package app.pending;

import android.os.Looper;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultPendingResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ResultPendingResult(Result result) {
        super((Looper) null);
        this.result = (R) result;
    }

    @Override
    public final R c(Status status) {
        return this.result;
    }
}
