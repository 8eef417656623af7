package app.core;

/**
 * Receives the reply of LocalizedStrings.Retrofit_CommonAPIHitter: the body, or an error text.
 */
public interface ResponseCallback {
    void onSuccess(String response);

    void onError(String error);
}
