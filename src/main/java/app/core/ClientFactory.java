/*
 * Abstract client with a builder: create wraps a Context, build rejects null and returns
 * ClientFactoryImpl, and subclasses supply connect and setListener.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

public abstract class ClientFactory {

  public static ClientFactory.Builder create(Context context) {
    return new ClientFactory.Builder(context);
  }

  public static final class Builder {
    private final Context context;

    private Builder(Context context) {
      this.context = context;
    }

    public ClientFactory build() {
      // The null check runs in build, not create, so a null Context surfaces as
      // IllegalArgumentException only at build time.
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      return new ClientFactoryImpl(context);
    }
  }

  public abstract ClientDetails connect() throws RemoteException;

  public abstract void setListener(ClientStateListener lis);
}
