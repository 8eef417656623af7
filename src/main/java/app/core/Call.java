package app.core;

public interface Call extends Cloneable {

     Request request();


    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    interface Factory {

        /**
         * Builds a Call for the given request.
         */
        Call a(Request request);
    }
}
