package ai.obvetor.camera2kit;

import android.util.Log;

import app.core.ApiCallback;
import app.core.ApiResponse;
import app.core.ApiCall;

/**
 * The reply to the watermark request sent after an upload; the screen has moved on by then, so
 * the reply is only logged.
 */
class WatermarkCallback implements ApiCallback<String> {
    final Camera_Custom_Rkt activity;

    WatermarkCallback(Camera_Custom_Rkt activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        Log.d("watermark", response.isSuccessful() ? response.body() : "Watermark request failed");
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable t) {
        Log.d("watermark", "Watermark request failed", t);
    }
}
