/*
 * Fills the publisher details screen from a profile reply. Gson parses the JSON into
 * ProfileResponsePojo, and then the following and follower counts, name, status text, picture and
 * video grid are each set in a separate try. A missing part of the reply therefore skips only its
 * own view, while name and status fall back to texts built from the app name. The progress bar is
 * hidden whether or not the reply was usable.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.ProfileResponsePojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import app.core.ResponseCallback;
import app.core.VideoGridAdapter;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

class PublisherDetailsLoadCallback implements ResponseCallback {
    final Publisher_DetailsActivity publisherDetailsActivity;

    PublisherDetailsLoadCallback(Publisher_DetailsActivity activity) {
        this.publisherDetailsActivity = activity;
    }

    @Override
    public void onError(String error) {
        this.publisherDetailsActivity.progressbar.setVisibility(View.GONE);
        ToastHelper.showToast(this.publisherDetailsActivity, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String result) {
        // An empty reply skips every view update but still reaches the progress-bar call at the
        // end.
        if (!TextUtils.isEmpty(result)) {
            ArrayList tabVideos = new ArrayList<>();
            Gson gson = new Gson();
            ProfileResponsePojo response = null;
            try {
                // If Gson fails, response stays null, so every getter chain below throws and is
                // caught, leaving the fallbacks in place.
                response = gson.fromJson(result, ProfileResponsePojo.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                this.publisherDetailsActivity.txt_following_num.setText(response.getData().getProfile().getFollowing());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                this.publisherDetailsActivity.txt_follower_num.setText(response.getData().getProfile().getFollowers());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // The count is also kept as a number on the activity; a value that
                // Integer.parseInt rejects, such as "1.2k", leaves the earlier number in place.
                this.publisherDetailsActivity.getFollowers = Integer.parseInt(response.getData().getProfile().getFollowers());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                this.publisherDetailsActivity.txt_name.setText(response.getData().getProfile().getPublisher_name());
            } catch (Exception ex) {
                ex.printStackTrace();
                this.publisherDetailsActivity.txt_name.setText(this.publisherDetailsActivity.getResources().getString(R.string.app_name));
            }
            try {
                if (!TextUtils.isEmpty(response.getData().getProfile().getProfile_status())) {
                    this.publisherDetailsActivity.txt_status.setText(response.getData().getProfile().getProfile_status());
                } else {
                    this.publisherDetailsActivity.txt_status.setText("I love " + this.publisherDetailsActivity.getResources().getString(R.string.app_name));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.publisherDetailsActivity.txt_status.setText("I love " + this.publisherDetailsActivity.getResources().getString(R.string.app_name));
            }
            try {
                // Without a picture URL no load starts, and publisher_icon keeps whatever it
                // already shows.
                if (!TextUtils.isEmpty(response.getData().getProfile().getPublisher_pic())) {
                    RequestBuilder<Drawable> profileRequest = Glide.with(this.publisherDetailsActivity).load(response.getData().getProfile().getPublisher_pic());
                    // Caches on disk with DiskCacheStrategy.ALL and shows profile_placeholder both
                    // while loading and when the load fails.
                    profileRequest.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                    profileRequest.apply(RequestOptions.placeholderOf(R.mipmap.profile_placeholder));
                    profileRequest.apply(RequestOptions.errorOf(R.mipmap.profile_placeholder));
                    profileRequest.into(this.publisherDetailsActivity.publisher_icon);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A null video list throws here and is caught, which leaves tabVideos empty.
                tabVideos.addAll(response.getData().getVideos());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The adapter is set only when at least one video arrived; otherwise the grid keeps
            // its current adapter.
            if (tabVideos.size() > 0) {
                VideoGridAdapter gridAdapter = new VideoGridAdapter(this.publisherDetailsActivity, tabVideos, result, "pubGridAdapter", "");
                this.publisherDetailsActivity.gridView_publisher.setAdapter(gridAdapter);
            }
        }
        this.publisherDetailsActivity.progressbar.setVisibility(View.GONE);
    }
}
