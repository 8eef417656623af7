/*
 * Handles the reply to a follow request made from the video pager of Play_From_Other_Activity. A
 * success status shows the server's msg, sets the activity's is_follow to "1", hides the publisher
 * plus button and rewrites the stored follow tokens. Any other status only shows msg, and a
 * request error shows a fixed text.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.core.ResponseCallback;

import org.json.JSONObject;

class FollowResponseCallback implements ResponseCallback {
    final Play_From_Other_Activity.VideoPagerAdapter videoPagerAdapter;

    FollowResponseCallback(Play_From_Other_Activity.VideoPagerAdapter adapter) {
        this.videoPagerAdapter = adapter;
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(this.videoPagerAdapter.playFromOtherActivity, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A reply that is not JSON gets the same message as a failed request.
            ToastHelper.showToast(this.videoPagerAdapter.playFromOtherActivity, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
        }
        String status = "";
        try {
            // If parsing failed, jsonObject is null and this call throws. The catch leaves status
            // empty, and the msg read below then throws too, so the outer catch ends the method
            // after the single toast above.
            status = jsonObject.getString("status");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("success")) {
                ToastHelper.showToast(this.videoPagerAdapter.playFromOtherActivity, jsonObject.getString("msg"), Toast.LENGTH_LONG);
                return;
            }
            ToastHelper.showToast(this.videoPagerAdapter.playFromOtherActivity, jsonObject.getString("msg"), Toast.LENGTH_LONG);
            // Holds the stored follow tokens for every publisher; the value is empty when none
            // have been saved yet.
            String prev_follow = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
            // Replace any earlier entry for this publisher (its whole "<uid>follow" or "<uid>unfollow"
            // token; other publishers' tokens stay) with a "follow" marker
            String new_follow = LocalizedStrings.setFollowToken(prev_follow, this.videoPagerAdapter.playFromOtherActivity.video_publisher_uid, "follow");
            this.videoPagerAdapter.playFromOtherActivity.is_follow = "1";
            this.videoPagerAdapter.publisher_plus.setVisibility(View.GONE);
            // Each write is applied on its own: the token string and the should_hitGetProfile flag
            // both go through the shared editor.
            MyApplication.app_editor.putString("getFollowerFromLocal", new_follow).apply();
            MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
