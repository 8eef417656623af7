/*
 * Shows the followers of a video publisher whose device id, uid and source screen arrive as intent
 * extras. The list is fetched through LocalizedStrings.Retrofit_CommonAPIHitter with
 * FollowersLoadCallback, and follow/unfollow events from the list come back through
 * notifyAfterFollowUnfollow, which drives the progress bar and reloads the list.
 */
package ai.obvetor.Activities;

import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.LoginSignupManager;
import app.core.FollowersAdapter.FollowUnfollowListener;

public class FollowersActivity extends AppCompatActivity implements View.OnClickListener, FollowUnfollowListener {
    ProgressBar progressbar;
    RecyclerView followers_recyclerView;
    /**
     * Filled once from intent extras in initAllView; fromWhere is compared in
     * notifyAfterFollowUnfollow.
     */
    String video_publisher_device_id, video_publisher_uid, fromWhere;
    ImageView back_followers;
    TextView txt_title;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_followers:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followers_layout);
        initAllView();
    }

    private void initAllView() {
        MyApplication.getInstance().trackScreenView(FollowersActivity.this, "FollowersActivity Screen");
        followers_recyclerView = findViewById(R.id.followers_recyclerView);
        progressbar = findViewById(R.id.progressbar);
        back_followers = findViewById(R.id.back_followers);
        txt_title = findViewById(R.id.txt_title);

        video_publisher_device_id = getIntent().getStringExtra("video_publisher_device_id");
        video_publisher_uid = getIntent().getStringExtra("video_publisher_uid");
        fromWhere = getIntent().getStringExtra("fromWhere");

        back_followers.setOnClickListener(this);

        setUpLanguageTranslation();
        // Translation runs before the request so the title is set even if loading fails.
        hitAPI_toGetFollowers();
    }

    private void hitAPI_toGetFollowers() {
        // The bar is shown before the connectivity check and hidden again at once when offline.
        progressbar.setVisibility(View.VISIBLE);
        if (LocalizedStrings.isConnectedToInternet()) {
            // video_publisher_uid is passed in two argument positions, and the fourth argument is
            // empty.
            LocalizedStrings.Retrofit_CommonAPIHitter(FollowersActivity.this, video_publisher_device_id, video_publisher_uid, video_publisher_uid,
                    "", LocalizedStrings.getFollowers, new FollowersLoadCallback(this));
        } else {
            progressbar.setVisibility(View.GONE);
            // An empty or bad "language_id" shows the first language's text.
            ToastHelper.showToast(FollowersActivity.this, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
        }
    }

    private void setUpLanguageTranslation() {
        if (!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {
            try {
                txt_title.setText(LocalizedStrings.txt_followers[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyAfterFollowUnfollow(String status, String screenName) {
        if (screenName.equalsIgnoreCase("FollowersActivity")) {
            if (status.equalsIgnoreCase("start")) {
                progressbar.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("success")) {
                progressbar.setVisibility(View.GONE);
                // A successful follow/unfollow reloads the whole list, which shows the bar again.
                hitAPI_toGetFollowers();
                // When opened from ProfileFragment, the profile is also told to refresh its
                // follower/following data.
                if (fromWhere.equalsIgnoreCase("ProfileFragment")) {
                    LoginSignupManager.getInstance().notifyafterLoginSignup("refreshProfile", "FollowerFollowing");
                }
            } else if (status.equalsIgnoreCase("error")) {
                progressbar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
