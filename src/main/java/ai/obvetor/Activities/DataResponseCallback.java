/*
 * Retrofit callback that hands the string body of a successful response to
 * MyUploadHistory.bindDatatoAdapter. Error responses are dropped, and network failures only write
 * a debug log.
 */
package ai.obvetor.Activities;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DataResponseCallback implements Callback<String> {
    final MyUploadHistory uploadHistory;

    DataResponseCallback(MyUploadHistory myUploadHistory) {
        this.uploadHistory = myUploadHistory;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Retrofit delivers HTTP error statuses to onResponse rather than onFailure, so this check
        // keeps error bodies out of the adapter.
        if (response.isSuccessful()) {
            this.uploadHistory.bindDatatoAdapter(response.body());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        Log.d("timeDifference", "onFailure");
    }
}
