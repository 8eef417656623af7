/*
 * Saves the "data" object of a successful JSON reply into app preferences. Retrofit calls
 * onResponse or onFailure. A reply is stored only if the HTTP call succeeded, the body is not
 * empty, it parses as JSON, and its "status" field equals "success" in any letter case. A failure
 * is only logged.
 */
package ai.obvetor.SupportingStufs;

import android.text.TextUtils;
import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

final class AudioJsonCallback implements Callback<String> {

    AudioJsonCallback() {
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Log.d("Obvetor_response", "onFailure");
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (!TextUtils.isEmpty(response.body())) {
                //Data from response
                JSONObject rootobject = null;
                // If parsing fails, rootobject stays null. The getString call below then throws
                // and is caught, so status stays empty and nothing is stored.
                try {
                    rootobject = new JSONObject(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Read the status field of the response
                String status = "";
                try {
                    status = rootobject.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(status)) {
                    // Any other status, such as "error", skips storing and leaves the earlier
                    // "my_audio_json" value in place.
                    if (status.equalsIgnoreCase("success")) {
                        try {
                            JSONObject jsonObject = rootobject.getJSONObject("data");
                            // apply() writes the preference in the background. The value is the
                            // "data" object serialized back to a string.
                            MyApplication.app_editor.putString("my_audio_json", jsonObject.toString()).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Logged whenever isSuccessful() is true, even when nothing was stored.
            Log.d("Obvetor_response", "onSuccess");
        }
    }
}
