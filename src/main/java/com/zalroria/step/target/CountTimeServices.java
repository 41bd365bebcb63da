package com.zalroria.step.target;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service. Each bind returns a new TimerBinder, which hands the bound client this service.
 */
public class CountTimeServices extends Service {
    @Override
    public final IBinder onBind(Intent paramIntent) {
        return new TimerBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final class TimerBinder extends Binder {
        public final CountTimeServices countTimeServices = CountTimeServices.this;
    }
}
