package ai.obvetor.camera2kit;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply to the watermark request sent after an upload; the screen has moved on by then, so
 * the reply is only logged.
 */
class WatermarkCallback implements Callback<String> {
    final Camera_Custom_Rkt activity;

    WatermarkCallback(Camera_Custom_Rkt activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.d("watermark", response.isSuccessful() ? response.body() : "Watermark request failed");
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.d("watermark", "Watermark request failed", t);
    }
}
