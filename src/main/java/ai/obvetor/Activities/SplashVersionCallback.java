/*
 * Handles the version-check reply for SplashActivity: a successful reply whose JSON status is
 * "success" clears the activity's last watched videos. Every outcome, failure included, then
 * returns control through conditionalGetVersionHit with the same callFrom.
 */
package ai.obvetor.Activities;

import android.text.TextUtils;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class SplashVersionCallback implements Callback<String> {
    final SplashActivity owner;
    /**
     * Passed back unchanged to conditionalGetVersionHit so the activity can tell which caller
     * started this request.
     */
    final String callFrom;

    SplashVersionCallback(SplashActivity activity, String callFrom) {
        owner = activity;
        this.callFrom = callFrom;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        owner.conditionalGetVersionHit(callFrom);
        Log.d("Obvetor_response", "onFailure");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(response.body())) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stays empty if parsing failed, because getString on a null object throws and is
                // caught, and that skips the delete.
                String status = "";
                try {
                    status = jsonObject.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(status)) {
                    if (status.equalsIgnoreCase("success")) {
                        owner.deleteLastWatchedVideos();
                    }
                }
            }
        }
        owner.conditionalGetVersionHit(callFrom);
    }
}
