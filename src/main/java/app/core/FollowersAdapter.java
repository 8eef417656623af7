/*
 * Fills a RecyclerView with users. Each row shows a name, either an avatar loaded by Glide or the
 * first letter of the username, and a follow button whose text and style come from is_follow.
 * Every bind attaches a FollowButtonClickListener for that row's user. hitFollowUnfollowAPI tells
 * the host listener "start" before sending the request, and the response goes to a
 * FollowUnfollowCallback built with the same isFollow and uid. Button labels are picked from
 * localized arrays indexed by the parsed language id.
 */
package app.core;

import ai.obvetor.Models.UserPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FollowersAdapter extends RecyclerView.Adapter<FollowersAdapter.FollowersViewHolder> {

    Context context;
    /**
     * Passed back unchanged to the listener so the host can tell which screen triggered the call.
     */
    String hostActivity;
    FollowUnfollowListener followUnfollowListener;
    /**
     * The list passed in is kept by reference, not copied, so changes to it show only after the
     * usual notify calls.
     */
    private ArrayList<UserPojo> users;

    public FollowersAdapter(Context context, ArrayList<UserPojo> users, FollowUnfollowListener interfaceFollowUnfolow, String hostActivity) {
        this.users = users;
        this.context = context;
        this.followUnfollowListener = interfaceFollowUnfolow;
        this.hostActivity = hostActivity;
    }

    /**
     * The listener gets "start" before the request is sent, so the host can react first. uid is
     * passed in two argument positions. Offline, the toast text comes from no_internet in the
     * stored language (the first one when language_id is empty or bad).
     */
    final void hitFollowUnfollowAPI(String isFollow, String uid, String deviceId) {
        if (LocalizedStrings.isConnectedToInternet()) {
            this.followUnfollowListener.notifyAfterFollowUnfollow("start", this.hostActivity);
            // The callback receives the same isFollow and uid, so it can match the response to the
            // request.
            LocalizedStrings.Retrofit_CommonAPIHitter(this.context, deviceId, uid, uid, isFollow, LocalizedStrings.follow_unfollowAPI, new FollowUnfollowCallback(this, isFollow, uid));
            return;
        }

        ToastHelper.showToast(context, LocalizedStrings.text(LocalizedStrings.no_internet), Toast.LENGTH_LONG);
    }

    @Override
    public int getItemCount() {
        // A null list throws inside size(); that is caught, so the adapter shows 0 rows.
        try {
            return this.users.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(FollowersViewHolder followersViewHolder, int position) {
        UserPojo userPojo = this.users.get(position);
        followersViewHolder.txt_name.setText(userPojo.getUsername());
        RequestBuilder<Drawable> requestBuilder;
        RequestOptions placeholder;
        // Three cases: a non-empty picture URL loads that image; otherwise a non-empty username
        // shows its initial; otherwise Glide is still called with the empty URL, and the app logo
        // is both placeholder and error image.
        if (!TextUtils.isEmpty(userPojo.getProfile_pic_url())) {
            followersViewHolder.img_cion.setVisibility(View.VISIBLE);
            followersViewHolder.followers_name.setVisibility(View.GONE);


            requestBuilder = Glide.with(this.context).load(userPojo.getProfile_pic_url());
            // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk, so
            // a rebind does not download again.
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
            placeholder = RequestOptions.placeholderOf(R.mipmap.uvv_common_ic_loading_icon);
            requestBuilder.apply(placeholder);
            // A failed load falls back to the app logo instead of leaving the loading icon in
            // place.
            requestBuilder.apply(RequestOptions.errorOf(R.mipmap.app_logo));
            requestBuilder.into(followersViewHolder.img_cion);

        } else if (!TextUtils.isEmpty(userPojo.getUsername())) {
            // The initial is the first character exactly as written: "sam" shows "s", with no
            // upper-casing.
            followersViewHolder.img_cion.setVisibility(View.GONE);
            followersViewHolder.followers_name.setVisibility(View.VISIBLE);
            followersViewHolder.followers_name.setText(userPojo.getUsername().substring(0, 1));

        } else {
            followersViewHolder.img_cion.setVisibility(View.VISIBLE);
            followersViewHolder.followers_name.setVisibility(View.GONE);
            // Whatever Glide does with an empty model, the logo shows, because placeholder and
            // error are both the app logo.
            requestBuilder = Glide.with(this.context).load(userPojo.getProfile_pic_url());
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));

            placeholder = RequestOptions.placeholderOf(R.mipmap.app_logo);
            requestBuilder.apply(placeholder);
            requestBuilder.apply(RequestOptions.errorOf(R.mipmap.app_logo));
            requestBuilder.into(followersViewHolder.img_cion);
        }

        // is_follow "2" shows txt_you with the disabled style, "1" shows txt_unfollow, and "0"
        // shows txt_follow, both with the normal style. Any other value leaves the button text untouched.
        if (!TextUtils.isEmpty(userPojo.getIs_follow()) && userPojo.getIs_follow().equalsIgnoreCase("2")) {
            // The label index is the parsed language id, so a non-numeric id or an index past the
            // array's end throws; that is caught and printed, leaving the text as it was, while
            // the background line below still runs.
            try {
                followersViewHolder.btn_follow_unfollow.setText(LocalizedStrings.txt_you[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Context.getDrawable(int) exists from API level 21 onward.
            followersViewHolder.btn_follow_unfollow.setBackground(context.getDrawable(R.drawable.btn_disable_style));

        } else if (!TextUtils.isEmpty(userPojo.getIs_follow()) && userPojo.getIs_follow().equalsIgnoreCase("1")) {
            try {
                followersViewHolder.btn_follow_unfollow.setText(LocalizedStrings.txt_unfollow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            followersViewHolder.btn_follow_unfollow.setBackground(context.getDrawable(R.drawable.app_btn_style));
        } else if (!TextUtils.isEmpty(userPojo.getIs_follow()) && userPojo.getIs_follow().equalsIgnoreCase("0")) {
            try {
                followersViewHolder.btn_follow_unfollow.setText(LocalizedStrings.txt_follow[Integer.parseInt(LocalizedStrings.getLanguageID())]);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            followersViewHolder.btn_follow_unfollow.setBackground(context.getDrawable(R.drawable.app_btn_style));
        }
        // Rebound on every bind, because holders are reused, so a click always refers to the user
        // now shown in this row.
        followersViewHolder.btn_follow_unfollow.setOnClickListener(new FollowButtonClickListener(this, userPojo));
    }

    @Override
    public FollowersViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but attachToRoot false lets the layout params resolve while
        // RecyclerView attaches the row itself.
        return new FollowersViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folllowers_adapter_items, viewGroup, false));
    }

    public interface FollowUnfollowListener {
        void notifyAfterFollowUnfollow(String status, String hostActivity);
    }

    /**
     * Looks views up once when the holder is created, so binding does not search the layout again.
     */
    public class FollowersViewHolder extends RecyclerView.ViewHolder {
        private TextView btn_follow_unfollow;
        private TextView followers_name;
        private ImageView img_cion;
        RelativeLayout parent_settings_adapter;
        private TextView txt_name;

        public FollowersViewHolder(View view) {
            super(view);
            this.txt_name = view.findViewById(R.id.txt_name);
            this.parent_settings_adapter = view.findViewById(R.id.parent_settings_adapter);
            this.img_cion = view.findViewById(R.id.img_cion);
            this.btn_follow_unfollow = view.findViewById(R.id.btn_follow_unfollow);
            this.followers_name = view.findViewById(R.id.followers_name);
        }
    }
}
