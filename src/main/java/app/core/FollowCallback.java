/*
 * Reacts to the server's answer after the viewer follows a video's publisher. A reply with a
 * status shows the server message; only status "success" then marks the publisher as followed on
 * the fragment, hides the plus button and saves the follow token and a profile-reload flag to
 * shared preferences. Transport errors show a fixed toast.
 */
package app.core;

import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

/**
 * Handles the server reply to a follow request sent from the video pager.
 */
class FollowCallback implements ResponseCallback {
    final VideoPlayerFragment.VideoPagerAdapter videoPagerAdapter;

    FollowCallback(VideoPlayerFragment.VideoPagerAdapter adapter) {
        this.videoPagerAdapter = adapter;
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(videoPagerAdapter.act, "Opps, something went wrong, pls try again later!", 1);
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when status or msg is missing, which lands in the catch below; a
            // missing status means no toast at all.
            String status = jsonObject.getString("status");
            ToastHelper.showToast(videoPagerAdapter.act, jsonObject.getString("msg"), 1);
            if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("success")) {
                return;
            }
            VideoPlayerFragment fragment = videoPagerAdapter.fragment;
            // Replaces any earlier entry for this publisher (its whole "<uid>follow" or "<uid>unfollow"
            // token; other publishers' tokens stay) with a "follow" marker.
            String prev_follow = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
            String new_follow = LocalizedStrings.setFollowToken(prev_follow, fragment.video_publisher_uid, "follow");
            fragment.is_follow = "1";
            videoPagerAdapter.publisher_plus.setVisibility(View.GONE);
            // Each apply is a separate asynchronous write, so the token and the flag are saved as
            // two commits.
            MyApplication.app_editor.putString("getFollowerFromLocal", new_follow).apply();
            MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
