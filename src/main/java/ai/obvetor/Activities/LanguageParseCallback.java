/*
 * Loads localization for LanguageActivity: the data object of a successful reply is cached under
 * "saved_LangJson", then parseData is called and the progress bar is hidden.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.MyApplication;

import android.util.Log;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class LanguageParseCallback implements Callback<String> {
    final LanguageActivity owner;

    LanguageParseCallback(LanguageActivity activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // On a failed call only the progress bar is hidden; parseData is not called and nothing is
        // cached.
        Log.d("timeDifference", "onFailure");
        owner.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            JSONObject jsonObject_LangLocalization = null;
            try {
                jsonObject_LangLocalization = new JSONObject(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the body was not valid JSON or has no data, the cache keeps its previous value,
            // and parseData still runs.
            try {
                MyApplication.app_editor.putString("saved_LangJson", jsonObject_LangLocalization.getJSONObject("data").toString()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }


            owner.parseData();

            owner.progressbar.setVisibility(View.GONE);
        } else {
            // As for a body that is not JSON: parseData shows the cached list or the error layout.
            owner.parseData();
            owner.progressbar.setVisibility(View.GONE);
        }
    }
}
