/*
 * Handles the GIF list reply for Gif_Activity: on a success status, the data object is cached in
 * preferences under "savedJson_Gif" and parsingData is called. Otherwise the server message, or a
 * fallback, is toasted; an unsuccessful HTTP reply also gets the fallback.
 */
package ai.obvetor.Activities;

import static ai.obvetor.SupportingStufs.ToastHelper.showToast;

import ai.obvetor.SupportingStufs.MyApplication;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

class GifLoadCallback implements Callback<String> {
    final Gif_Activity owner;

    GifLoadCallback(Gif_Activity activity) {
        owner = activity;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        owner.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            owner.progressbar.setVisibility(View.GONE);
            JSONObject jsonObject = null;
            String status = "", msg = "";
            try {
                jsonObject = new JSONObject(response.body());
                status = jsonObject.getString("status");
                msg = jsonObject.getString("msg");
            } catch (Exception e) {
                Log.d("exception", "exception occured");
            }

            // msg may be empty here: if the reply lacks msg, status is already set when the
            // exception hits, so the success path still runs.
            if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase("success")) {
                try {
                    // If data is missing, nothing is cached and parsingData is not called (it
                    // would fetch again).
                    MyApplication.app_editor.putString("savedJson_Gif",jsonObject.getJSONObject("data").toString()).apply();
                    owner.parsingData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToast(owner,msg, Toast.LENGTH_LONG);
                } else {
                    showToast(owner,"Something went wrong, Pls try later!", Toast.LENGTH_LONG);
                }
            }
        } else {
            owner.progressbar.setVisibility(View.GONE);
            showToast(owner,"Something went wrong, Pls try later!", Toast.LENGTH_LONG);
        }
    }
}
