/*
 * Handles the reply to the profile request for ProfileFragment, and every path hides the progress
 * spinner. A successful body whose status is "success" in any case, with a non-empty msg, is
 * cached field by field through MyApplication.app_editor. Its data block also drives the
 * fragment's grid, and fill_Profile_onCreate runs last. Any other outcome caches nothing.
 */
package app.core;

import ai.obvetor.SupportingStufs.MyApplication;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileCallback implements Callback<String> {
    final ProfileFragment fragment;

    ProfileCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A failure only hides the spinner; no message or retry follows.
        Log.d("timeDifference", "onFailure");
        fragment.progress_profile.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only successful HTTP responses are processed; any other response only hides the spinner,
        // as a failed call does.
        if (response.isSuccessful()) {
            // Empty defaults make the success check fail whenever parsing fails.
            String status = "";
            String msg = "";
            this.fragment.progress_profile.setVisibility(View.GONE);
            JSONObject profile = null;

            JSONObject json;
            try {
                json = new JSONObject(response.body());
                status = json.getString("status");
                msg = json.getString("msg");
            } catch (Exception e) {
                // Whenever this catch runs, msg is still empty, so the check below fails and json
                // is never read while null.
                json = null;
                Log.d("exception", "exception occured");
            }

            if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(msg) && status.equalsIgnoreCase("success")) {
                try {
                    // If data or profile is missing, profile stays null and each profile read
                    // below throws into its own catch, leaving those stored values unchanged.
                    profile = json.getJSONObject("data").getJSONObject("profile");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The raw data JSON is cached before the grid is built from the same string.
                    MyApplication.app_editor.putString("video_data", json.getJSONObject("data").toString()).apply();
                    this.fragment.setUpGridData(json.getJSONObject("data").toString(), "myVideos");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Each field has its own try, so a missing key skips only that key while the
                    // others are still stored.
                    MyApplication.app_editor.putString("userProfileIcon", profile.getString("profile_pic_url")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("userProfileName", profile.getString("username")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("userProfileDOB", profile.getString("dob")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("followers", profile.getString("followers")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("following", profile.getString("following")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("userStatus", profile.getString("profile_status")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.app_editor.putString("gender", profile.getString("gender")).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs only after every store above has been applied.
                this.fragment.fill_Profile_onCreate();
            }

        } else {
            this.fragment.progress_profile.setVisibility(View.GONE);
        }
    }
}
