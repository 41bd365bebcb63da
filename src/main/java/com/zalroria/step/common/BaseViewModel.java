/*
 * AndroidViewModel base that only passes the Application through, so subclasses can reach it via
 * getApplication().
 */
package com.zalroria.step.common;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class BaseViewModel extends AndroidViewModel {
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
