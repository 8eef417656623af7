package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A form POST run on the HTTP client's threads. The callback gets the outcome on the main thread:
 * every HTTP reply goes to onResponse (its body converted when 2xx), transport errors to
 * onFailure.
 */
final class FormCall<T> implements ApiCall<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HttpUrl url;
    private final FormBody form;
    private final Converter<RequestBodyValue, T> converter;
    private final okhttp3.Call call;

    @SuppressWarnings("unchecked")
    FormCall(HttpUrl url, FormBody form, Converter<RequestBodyValue, ?> converter) {
        this.url = url;
        this.form = form;
        this.converter = (Converter<RequestBodyValue, T>) converter;
        this.call = CLIENT.newCall(new okhttp3.Request.Builder().url(url).post(form).build());
    }

    @Override
    public void enqueue(final ApiCallback<T> callback) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, final IOException e) {
                mainThread.post(() -> callback.onFailure(FormCall.this, e));
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response reply) {
                try {
                    T body = reply.isSuccessful() ? converter.convert(new RequestBodyValue(reply.body().string())) : null;
                    ApiResponse<T> response = new ApiResponse<>(reply.code(), body);
                    mainThread.post(() -> callback.onResponse(FormCall.this, response));
                } catch (IOException e) {
                    onFailure(c, e);
                } finally {
                    reply.close();
                }
            }
        });
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public ApiCall<T> clone() {
        return new FormCall<>(url, form, converter);
    }

    @Override
    public Request getRequest() {
        return new Request("POST", url);
    }
}
