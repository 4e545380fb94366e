/*
 * Binds to the Sina client's RemoteSSO service and, once connected, stores the client's package
 * and activity names in static fields on SsoManager. It then asks the owning SsoManager to start
 * single sign-on. A disconnect, a false return from startSso or a RemoteException from the remote
 * calls each reports a SocializeException to the auth listener, if there is one, tagged with the
 * owner's platform.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.sso.RemoteSSO;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SinaSsoConnection implements ServiceConnection {
    private final SocializeListeners.UMAuthListener listener;
    final SsoManager owner;

    SinaSsoConnection(SsoManager owner, SocializeListeners.UMAuthListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        if (this.listener != null) {
            this.listener.a(new SocializeException("无法连接新浪客户端"), this.owner.platform);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        RemoteSSO remoteSSO = RemoteSSO.Stub.asInterface(service);
        try {
            // Both static names are set before startSso is called. If getActivityName throws,
            // packageName has already been overwritten with the new value.
            SsoManager.packageName = remoteSSO.getPackageName();
            SsoManager.activityName = remoteSSO.getActivityName();
            if (!this.owner.startSso(this.owner.activity, this.owner.getAppKey(), new String[0], 5668) && this.listener != null) {
                this.listener.a(new SocializeException("can`t start singel sign on. "), this.owner.platform);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (this.listener != null) {
                this.listener.a(new SocializeException("无法连接新浪客户端"), this.owner.platform);
            }
        }
    }
}
