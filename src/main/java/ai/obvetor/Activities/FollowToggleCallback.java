/*
 * Handles the reply to a follow or unfollow toggle on the publisher details screen. On a success
 * status it shows msg and updates the follower count from data.followers. Then, according to
 * follow_unfollow, it flips is_follow, relabels the button and rewrites this publisher's stored
 * token, and finally saves the tokens and sets should_hitGetProfile. Each step sits in its own
 * try, so a missing field skips only that step, and the progress bar is hidden on every path.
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

class FollowToggleCallback implements ResponseCallback {
    final Publisher_DetailsActivity publisherDetailsActivity;

    FollowToggleCallback(Publisher_DetailsActivity activity) {
        this.publisherDetailsActivity = activity;
    }

    @Override
    public void onError(String error) {
        ToastHelper.showToast(this.publisherDetailsActivity, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
        this.publisherDetailsActivity.progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A reply that is not JSON gets the same message as a failed request.
            ToastHelper.showToast(this.publisherDetailsActivity, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
        }
        String status = "";
        try {
            // After a failed parse jsonObject is null, so this call throws and status stays empty.
            // The msg read in the failure branch then throws as well, and the outer catch swallows
            // it.
            status = jsonObject.getString("status");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (TextUtils.isEmpty(status) || !status.equalsIgnoreCase("success")) {
                ToastHelper.showToast(this.publisherDetailsActivity, jsonObject.getString("msg"), Toast.LENGTH_LONG);
            } else {
                ToastHelper.showToast(this.publisherDetailsActivity, jsonObject.getString("msg"), Toast.LENGTH_LONG);
                String prev_follow = MyApplication.app_sharedPreferences.getString("getFollowerFromLocal", "");
                try {
                    // This runs before the branch on follow_unfollow, so the count changes even
                    // when that field is absent.
                    this.publisherDetailsActivity.txt_follower_num.setText(jsonObject.getJSONObject("data").getString("followers"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String follow_unfollow = "";
                try {
                    follow_unfollow = jsonObject.getString("follow_unfollow");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // follow_unfollow "0" sets is_follow to "1", shows the follow label and records
                // "<uid>unfollow" in place of this publisher's earlier token; other tokens stay.
                if (!TextUtils.isEmpty(follow_unfollow) && follow_unfollow.equalsIgnoreCase("0")) {
                    this.publisherDetailsActivity.is_follow = "1";
                    try {
                        // The label array is indexed by the language id parsed as an int; a
                        // non-numeric or out-of-range id throws and leaves the old label.
                        this.publisherDetailsActivity.btn_follow_unfollow.setText(LocalizedStrings.txt_follow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    prev_follow = LocalizedStrings.setFollowToken(prev_follow, this.publisherDetailsActivity.video_publisher_uid, "unfollow");
                }
                // This is the reverse case: "1" sets is_follow to "0", shows the unfollow label
                // and records "<uid>follow". Any other value changes neither branch, yet the
                // tokens are still written back unchanged and the flag is still set.
                if (!TextUtils.isEmpty(follow_unfollow) && follow_unfollow.equalsIgnoreCase("1")) {
                    this.publisherDetailsActivity.is_follow = "0";
                    try {
                        this.publisherDetailsActivity.btn_follow_unfollow.setText(LocalizedStrings.txt_unfollow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    prev_follow = LocalizedStrings.setFollowToken(prev_follow, this.publisherDetailsActivity.video_publisher_uid, "follow");
                }
                MyApplication.app_editor.putString("getFollowerFromLocal", prev_follow).apply();
                MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This sits outside the try blocks, so it also runs after a parse failure.
        this.publisherDetailsActivity.progressbar.setVisibility(View.GONE);
    }
}
