package app.core;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stands in for the Play Install Referrer client (not served): there is no Play Store service to
 * bind to, so connect() fails as the real client does when the service is unavailable.
 */
class ClientFactoryImpl extends ClientFactory {
    private final Context context;

    ClientFactoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public ClientDetails connect() throws RemoteException {
        throw new RemoteException("Install referrer service unavailable");
    }

    @Override
    public void setListener(ClientStateListener listener) {
    }
}
