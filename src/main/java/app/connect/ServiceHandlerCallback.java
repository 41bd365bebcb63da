/*
 * Handles the two supervisor handler messages, each carrying a service key. what 0 releases an
 * unused connection, and what 1 ends a bind that never reported back. Both look up the holder
 * under the holders lock and return true. Other codes return false, so the Handler's own handling
 * runs.
 */
package app.connect;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzo;

public final class ServiceHandlerCallback implements Handler.Callback {
    public final ConnectionSupervisor supervisor;

    public ServiceHandlerCallback(ConnectionSupervisor supervisor) {
        this.supervisor = supervisor;
    }

    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Release a connection that no longer has any clients
                synchronized(this.supervisor.holders) {
                    zzo key = (zzo)msg.obj;
                    ServiceConnectionHolder holder = (ServiceConnectionHolder)this.supervisor.holders.get(key);
                    // A holder that regained clients before this message ran is kept.
                    if (holder != null && holder.connections.isEmpty()) {
                        if (holder.bound) {
                            holder.supervisor.handler.removeMessages(1, holder.serviceKey);
                            ConnectionSupervisor owner = holder.supervisor;
                            owner.tracker.unbindService(owner.context, holder);
                            holder.bound = false;
                            holder.state = 2;
                        }

                        // The entry is dropped even when it was never bound, as after a failed
                        // bind.
                        this.supervisor.holders.remove(key);
                    }
                    break;
                }
            case 1:
                // Binding did not report back in time
                synchronized(this.supervisor.holders) {
                    zzo key = (zzo)msg.obj;
                    ServiceConnectionHolder holder = (ServiceConnectionHolder)this.supervisor.holders.get(key);
                    // Only a bind that is still pending is acted on; state 1 or 2 means a callback
                    // already arrived.
                    if (holder != null && holder.state == 3) {
                        // The new Exception only supplies a stack trace for the log.
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception());
                        ComponentName name = holder.componentName;
                        // The name falls back from the last seen component to key.c, then to a
                        // ComponentName built from the key.b package with class name unknown.
                        if (name == null) {
                            name = key.c;
                        }

                        if (name == null) {
                            String packageName = key.b;
                            Preconditions.g(packageName);
                            name = new ComponentName(packageName, "unknown");
                        }

                        // Simulating a disconnect notifies every client, clears the binder and
                        // sets state to 2.
                        holder.onServiceDisconnected(name);
                    }
                    break;
                }
            default:
                return false;
        }
        return true;
    }

}
