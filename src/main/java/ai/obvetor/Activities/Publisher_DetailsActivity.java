/*
 * Shows a video publisher's profile screen. onCreate inflates the layout, binds the views, reads
 * the publisher ids and follow flag from the launching intent, localizes the labels, then requests
 * the publisher's details through a shared API helper with a callback. The follow button sends a
 * follow/unfollow request carrying is_follow, which by then holds the action to send rather than
 * the current state. The follower and following rows open list screens with the same publisher
 * ids. Each network call checks connectivity first and shows a toast when offline.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Publisher_DetailsActivity extends AppCompatActivity implements View.OnClickListener {

    GridView gridView_publisher;
    /**
     * After initAllView, is_follow holds the value to send on the next follow click: "0" when the
     * intent said "1" (already following), and "1" when it said "0".
     */
    String video_publisher_device_id, is_follow, video_publisher_uid;
    TextView txt_name, txt_following_num, txt_follower_num, btn_follow_unfollow, txt_status, txt_following, txt_follower;
    ImageView back_publisher, publisher_icon;
    ProgressBar progressbar;
    LinearLayout layout_follower, layout_following;
    int getFollowers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_detail_layout);
        // Must run after setContentView, because every findViewById inside it needs the inflated
        // layout.
        initAllView();
    }

    private void initAllView() {

        MyApplication.getInstance().trackScreenView(this, "Publisher_DetailsActivity Screen");

        gridView_publisher = findViewById(R.id.gridView_publisher);
        back_publisher = findViewById(R.id.back_publisher);
        txt_name = findViewById(R.id.txt_name);
        txt_following_num = findViewById(R.id.txt_following_num);
        txt_follower_num = findViewById(R.id.txt_follower_num);
        btn_follow_unfollow = findViewById(R.id.btn_follow_unfollow);
        txt_status = findViewById(R.id.txt_status);
        progressbar = findViewById(R.id.progressbar);
        publisher_icon = findViewById(R.id.publisher_icon);
        txt_following = findViewById(R.id.txt_following);
        txt_follower = findViewById(R.id.txt_follower);
        layout_follower = findViewById(R.id.layout_follower);
        layout_following = findViewById(R.id.layout_following);

        // All four views route to this activity's onClick, which dispatches on the view id.
        btn_follow_unfollow.setOnClickListener(this);
        back_publisher.setOnClickListener(this);
        layout_follower.setOnClickListener(this);
        layout_following.setOnClickListener(this);

        txt_name.setText(getResources().getString(R.string.app_name));
        txt_status.setText("I love " + getResources().getString(R.string.app_name));

        video_publisher_device_id = getIntent().getStringExtra("video_publisher_device_id");
        video_publisher_uid = getIntent().getStringExtra("video_publisher_uid");

        is_follow = getIntent().getStringExtra("is_follow");

        // Example: the intent has is_follow "1", so the button shows the localized unfollow label
        // and is_follow becomes "0". A missing or other value leaves both the button text and
        // is_follow unchanged.
        if (!TextUtils.isEmpty(is_follow) && is_follow.equalsIgnoreCase("1")) {
            try {
                // The language id string is parsed as an index into the localized array. A
                // non-numeric id or an out-of-range index throws, is caught, and leaves the
                // layout's text in place.
                btn_follow_unfollow.setText(LocalizedStrings.txt_unfollow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            is_follow = "0";

        } else if (!TextUtils.isEmpty(is_follow) && is_follow.equalsIgnoreCase("0")) {
            try {
                btn_follow_unfollow.setText(LocalizedStrings.txt_follow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            is_follow = "1";
        }

        // Labels are localized before the request starts, so they are already set while details
        // load.
        setUpLanguageTranslation();
        hitAPI();

    }

    private void setUpLanguageTranslation() {
        // An empty language id skips translation, and the layout's default texts remain.
        if (!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {

            try {
                txt_following.setText(LocalizedStrings.txt_following[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                txt_follower.setText(LocalizedStrings.txt_followers[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /* Loads the publisher's details */
    private void hitAPI() {
        // The progress bar is shown before the connectivity check, so the offline branch must hide
        // it again.
        progressbar.setVisibility(View.VISIBLE);
        if (LocalizedStrings.isConnectedToInternet()) {
            // The uid is passed in both id slots. The follow argument is empty, and the
            // request-type constant selects the publisher-details call.
            LocalizedStrings.Retrofit_CommonAPIHitter(this, video_publisher_device_id, video_publisher_uid, video_publisher_uid, "", LocalizedStrings.getVideoPublisher_detail, new PublisherDetailsLoadCallback(this));
        } else {
            progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(this, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.back_publisher:
                finish();
                break;
            case R.id.btn_follow_unfollow:
                MyApplication.getInstance().trackEvent("Follow/Unfollow", "user follow/unfollow clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                // An empty verification value sends the user to login, tagged with this screen's
                // name as the origin, instead of sending a request.
                if (TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                    LocalizedStrings.openLoginWindow("Publisher_DetailsActivity", this);
                } else if (LocalizedStrings.isConnectedToInternet()) {
                    // hitFollowUnfollowAPI checks connectivity again on its own, so it can also be
                    // called outside this branch.
                    hitFollowUnfollowAPI();
                } else {
                    ToastHelper.showToast(this, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
                }
                break;
            case R.id.layout_follower:
                MyApplication.getInstance().trackEvent("Followers", "Followers option clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                // The followers and following screens get identical extras, and fromWhere tells
                // them which screen opened them.
                intent = new Intent(this, FollowersActivity.class);
                intent.putExtra("video_publisher_device_id", video_publisher_device_id);
                intent.putExtra("video_publisher_uid", video_publisher_uid);
                intent.putExtra("fromWhere", "Publisher_DetailsActivity");
                startActivity(intent);
                break;
            case R.id.layout_following:
                MyApplication.getInstance().trackEvent("Following", "Following option clicked", "Device ID : " + LocalizedStrings.getDeviceID(this));
                intent = new Intent(this, FollowingActivity.class);
                intent.putExtra("video_publisher_device_id", video_publisher_device_id);
                intent.putExtra("video_publisher_uid", video_publisher_uid);
                intent.putExtra("fromWhere", "Publisher_DetailsActivity");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the current is_follow as the action. This method does not flip is_follow itself; in
     * the shown code only initAllView sets it.
     */
    private void hitFollowUnfollowAPI() {
        if (LocalizedStrings.isConnectedToInternet()) {
            progressbar.setVisibility(View.VISIBLE);
            LocalizedStrings.Retrofit_CommonAPIHitter(this, video_publisher_device_id, video_publisher_uid, video_publisher_uid, is_follow, LocalizedStrings.follow_unfollowAPI, new FollowToggleCallback(this));
        } else {
            ToastHelper.showToast(this, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
            progressbar.setVisibility(View.GONE);
        }
    }

}
