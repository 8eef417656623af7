package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Handles the reply to a follow/unfollow tap in the followers/following list: shows the server
 * message, records the new state in getFollowerFromLocal ("<uid>follow" or "<uid>unfollow"), asks
 * for a profile reload and tells the host screen "success" or "error".
 */
class FollowUnfollowCallback implements ResponseCallback {
    final FollowersAdapter followersAdapter;
    final String isFollow;
    final String uid;

    FollowUnfollowCallback(FollowersAdapter followersAdapter, String isFollow, String uid) {
        this.followersAdapter = followersAdapter;
        this.isFollow = isFollow;
        this.uid = uid;
    }

    @Override
    public void onSuccess(String result) {
        String status = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = jsonObject.getString("status");
            ToastHelper.showToast(followersAdapter.context, jsonObject.getString("msg"), 1);
            if (status.equalsIgnoreCase("success")) {
                String followState = jsonObject.optString("follow_unfollow", isFollow).equalsIgnoreCase("1") ? "follow" : "unfollow";
                String prev_follow = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
                // This user's earlier whole token goes; other users' tokens stay.
                prev_follow = LocalizedStrings.setFollowToken(prev_follow, uid, followState);
                MyApplication.app_editor.putString("getFollowerFromLocal", prev_follow).apply();
                MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        followersAdapter.followUnfollowListener.notifyAfterFollowUnfollow(
                status.equalsIgnoreCase("success") ? "success" : "error", followersAdapter.hostActivity);
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(followersAdapter.context, "Opps, something went wrong, pls try again later!", 1);
        followersAdapter.followUnfollowListener.notifyAfterFollowUnfollow("error", followersAdapter.hostActivity);
    }
}
