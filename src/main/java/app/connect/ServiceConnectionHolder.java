/*
 * Tracks one bound service for many client ServiceConnections kept in connections, forwarding
 * connect and disconnect events to each of them. bind starts binding and arms a what-1 timeout
 * message on the supervisor's handler, and either service callback cancels it. state is 3 while a
 * bind is pending, 1 once connected and 2 otherwise. The callbacks change state under the
 * supervisor's holders lock, which ServiceHandlerCallback also takes.
 */
package app.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.zzo;
import com.google.android.gms.common.internal.zzt;
import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class ServiceConnectionHolder implements ServiceConnection, zzt {
    public final ConnectionSupervisor supervisor;
    public final zzo serviceKey;
    public final HashMap connections;
    public int state;
    @Nullable
    public IBinder binder;
    public ComponentName componentName;
    /**
     * True only while the tracker reported a successful bind; the release path checks it to decide
     * whether to unbind.
     */
    public boolean bound;

    public ServiceConnectionHolder(ConnectionSupervisor supervisor, zzo serviceKey) {
        super();
        this.supervisor = supervisor;
        this.serviceKey = serviceKey;
        this.connections = new HashMap();
        this.state = 2;
    }

    public final void bind(String str, @Nullable Executor executor) {
        this.state = 3;
        // The current policy is saved so that the finally block restores it even if binding
        // throws.
        StrictMode.VmPolicy previousPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            // From API 31, the policy is relaxed to permit unsafe intent launches for the duration
            // of the bind call only.
            StrictMode.VmPolicy policy = (new StrictMode.VmPolicy.Builder(previousPolicy)).permitUnsafeIntentLaunch().build();
            StrictMode.setVmPolicy(policy);
        }

        try {
            ConnectionTracker tracker = this.supervisor.tracker;
            Context context = this.supervisor.context;

            this.bound = tracker.b(context, str, this.serviceKey.a(context), this, 4225, executor);
            if (this.bound) {
                // Schedule the bind timeout check
                Message message = this.supervisor.handler.obtainMessage(1, this.serviceKey);
                // If neither connect nor disconnect cancels this message within supervisor.delay,
                // the handler treats the bind as timed out.
                this.supervisor.handler.sendMessageDelayed(message, this.supervisor.delay);
            } else {
                this.state = 2;

                // Unbinding a connection that was never registered throws
                // IllegalArgumentException, and that case is ignored.
                try {
                    ConnectionSupervisor owner = this.supervisor;
                    owner.tracker.unbindService(owner.context, this);
                } catch (IllegalArgumentException ignored) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(previousPolicy);
        }

    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        synchronized(this.supervisor.holders) {
            this.supervisor.handler.removeMessages(1, this.serviceKey);
            this.binder = service;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while(iterator.hasNext()) {
                ServiceConnection connection = (ServiceConnection)iterator.next();
                connection.onServiceConnected(name, service);
            }

            // state becomes 1 only after every client has been notified, so a client that reads
            // state from inside its own callback still sees the old value.
            this.state = 1;
        }

    }

    public final void onServiceDisconnected(ComponentName name) {
        synchronized(this.supervisor.holders) {
            this.supervisor.handler.removeMessages(1, this.serviceKey);
            this.binder = null;
            this.componentName = name;
            Iterator iterator = this.connections.values().iterator();

            while(iterator.hasNext()) {
                ServiceConnection connection = (ServiceConnection)iterator.next();
                connection.onServiceDisconnected(name);
            }

            this.state = 2;
        }

    }

    @Override
    public final void onBindingDied(ComponentName name) {
        this.onServiceDisconnected(name);
    }

}
