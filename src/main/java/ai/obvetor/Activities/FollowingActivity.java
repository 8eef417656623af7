/*
 * Shows the accounts a video publisher follows. onCreate binds the views, reads the publisher's
 * device id, uid and origin screen from the launching intent, localizes the title and requests the
 * list through the shared API helper with a FollowingLoadCallback. Follow and unfollow events from
 * the adapter come back through notifyAfterFollowUnfollow, which toggles the spinner and requests
 * the list again on success. The intent extras are read before the first request because that
 * request sends them.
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
import app.core.FollowersAdapter;

public class FollowingActivity extends AppCompatActivity implements View.OnClickListener, FollowersAdapter.FollowUnfollowListener {

    RecyclerView following_recyclerView;
    ProgressBar progressbar;
    ImageView back_following;
    TextView txt_title;

    /**
     * Filled from the launching intent in initAllView; fromWhere is later compared with
     * "ProfileFragment" after a successful follow change.
     */
    String video_publisher_device_id, video_publisher_uid, fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.following_layout);
        initAllView();
    }

    private void initAllView() {
        MyApplication.getInstance().trackScreenView(this, "FollowingActivity Screen");

        following_recyclerView = findViewById(R.id.following_recyclerView);
        progressbar = findViewById(R.id.progressbar);
        back_following = findViewById(R.id.back_following);
        txt_title = findViewById(R.id.txt_title);

        video_publisher_device_id = getIntent().getStringExtra("video_publisher_device_id");
        video_publisher_uid = getIntent().getStringExtra("video_publisher_uid");
        fromWhere = getIntent().getStringExtra("fromWhere");

        back_following.setOnClickListener(this);

        setUpLanguageTranslation();
        hitAPI_toGetFollowing();
    }

    private void setUpLanguageTranslation() {
        // The language ID is a numeric string used as an index into txt_following, so "2" picks
        // txt_following[2]. A non-numeric or out-of-range ID ends in the catch, and the layout's
        // default title stays.
        if (!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {
            try {
                txt_title.setText(LocalizedStrings.txt_following[Integer.parseInt(LocalizedStrings.getLanguageID())]);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hitAPI_toGetFollowing() {
        progressbar.setVisibility(View.VISIBLE);
        // When offline the spinner is hidden at once and a toast is shown, and no request is made.
        // On the online path this method only shows the spinner.
        if (LocalizedStrings.isConnectedToInternet()) {
            LocalizedStrings.Retrofit_CommonAPIHitter(FollowingActivity.this, video_publisher_device_id, video_publisher_uid, video_publisher_uid, "", LocalizedStrings.getFollowering, new FollowingLoadCallback(this));

        } else {
            progressbar.setVisibility(View.GONE);
            ToastHelper.showToast(this, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
        }
    }


    @Override
    public void notifyAfterFollowUnfollow(String status, String fromScreen) {
        // Adapter events are filtered by a screen tag, so only events tagged "FollowingActivity"
        // are handled here; tag and status both compare ignoring case.
        if (fromScreen.equalsIgnoreCase("FollowingActivity")) {
            if (status.equalsIgnoreCase("start")) {
                progressbar.setVisibility(View.VISIBLE);

            } else if (status.equalsIgnoreCase("success")) {

                progressbar.setVisibility(View.GONE);
                // A success reloads the list so it shows the new follow state. When the screen was
                // opened from the profile, LoginSignupManager is also told "refreshProfile" with
                // the source tag "FollowerFollowing".
                hitAPI_toGetFollowing();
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

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.back_following:
                finish();
                break;
        }
    }
}
