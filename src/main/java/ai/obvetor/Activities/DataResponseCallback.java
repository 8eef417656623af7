package ai.obvetor.Activities;

import android.util.Log;

import app.core.ApiCallback;
import app.core.ApiResponse;
import app.core.ApiCall;

/**
 * Passes the body of a successful data response to bindDatatoAdapter.
 */
class DataResponseCallback implements ApiCallback<String> {
    final MyUploadHistory uploadHistory;

    DataResponseCallback(MyUploadHistory myUploadHistory) {
        this.uploadHistory = myUploadHistory;
    }

    @Override
    public void onResponse(ApiCall<String> call, ApiResponse<String> response) {
        // Unsuccessful responses and failures only log, leaving the screen unchanged.
        if (response.isSuccessful()) {
            this.uploadHistory.bindDatatoAdapter(response.body());
        }
    }

    @Override
    public void onFailure(ApiCall<String> call, Throwable th) {
        Log.d("timeDifference", "onFailure");
    }
}
