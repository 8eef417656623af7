package app.core;

import ai.obvetor.Models.UserPojo;

import android.text.TextUtils;
import android.view.View;

/**
 * The follow button asks to unfollow a followed user (is_follow "1") and to follow any other
 * user; it does nothing on the user's own row (is_follow "2").
 */
class FollowButtonClickListener implements View.OnClickListener {
    final FollowersAdapter followersAdapter;
    final UserPojo user;

    FollowButtonClickListener(FollowersAdapter followersAdapter, UserPojo user) {
        this.followersAdapter = followersAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(user.getIs_follow()) && user.getIs_follow().equalsIgnoreCase("2")) {
            return;
        }
        String isFollow = "1".equalsIgnoreCase(user.getIs_follow()) ? "0" : "1";
        followersAdapter.hitFollowUnfollowAPI(isFollow, user.getUid(), user.getDevice_id());
    }
}
