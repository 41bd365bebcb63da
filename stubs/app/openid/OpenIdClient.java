package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the client of the phone maker's OpenID service (the OAID SDK is not served).
 * StepUtils.getOpenId binds serviceConnection, waits on lock for the connection and then asks
 * fetchOpenId. The answer is read from the bound service as a plain binder call that passes
 * the asking package and gets a string back.
 */
public final class OpenIdClient {
    public IBinder idService;
    public final Object lock = new Object();
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OpenIdClient.this.idService = service;
            synchronized (OpenIdClient.this.lock) {
                OpenIdClient.this.lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            OpenIdClient.this.idService = null;
        }
    };

    public static final class Holder {
        public static final OpenIdClient INSTANCE = new OpenIdClient();
    }

    public String fetchOpenId(Context context) throws RemoteException {
        IBinder service = this.idService;
        if (service == null) {
            return "";
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(service.getInterfaceDescriptor());
            data.writeString(context.getPackageName());
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            String id = reply.readString();
            return id == null ? "" : id;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
