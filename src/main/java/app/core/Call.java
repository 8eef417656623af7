/*
 * Contract for a cancellable asynchronous HTTP call built from an OkHttp Request, plus a factory
 * that creates such calls.
 */
package app.core;

import okhttp3.Callback;
import okhttp3.Request;

public interface Call extends Cloneable {

     Request request();


    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    interface Factory {

        Call newCall(Request request);
    }
}
