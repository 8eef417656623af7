/*
 * Takes the language-save reply for LanguageActivity and caches its data object under "savedJson".
 * It hands the same JSON to LocalizedStrings.saveConfigurationData and then opens TabActivity. An
 * unsuccessful HTTP reply stays on the language screen with a message.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class LanguageSaveCallback implements Callback<String> {
    final LanguageActivity owner;

    LanguageSaveCallback(LanguageActivity activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failed call only hides the progress bar and stays on the language screen.
        Log.d("timeDifference", "onFailure");
        owner.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response.body());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each step has its own try, so a missing data object skips only that step; the
            // progress bar is still hidden and TabActivity still opens.
            try {
                MyApplication.app_editor.putString("savedJson", jsonObject.getJSONObject("data").toString()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                LocalizedStrings.saveConfigurationData(jsonObject.getJSONObject("data").toString(), owner);
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.progressbar.setVisibility(View.GONE);

            Intent intent_main = new Intent(owner, TabActivity.class);
            owner.startActivity(intent_main);

        } else {
            owner.progressbar.setVisibility(View.GONE);
            Toast.makeText(owner, "Opps, Something went wrong. Pls try again!", Toast.LENGTH_LONG).show();
        }
    }
}
