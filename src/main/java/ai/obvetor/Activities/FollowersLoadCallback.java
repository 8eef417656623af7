/*
 * Shows FollowersActivity's followers: Gson reads the reply into a UserListPojo, and its data
 * fills a new list. That list is bound to followers_recyclerView through a FollowersAdapter on a
 * vertical layout, and the progress bar is hidden at the end in every case.
 */
package ai.obvetor.Activities;

import static ai.obvetor.SupportingStufs.ToastHelper.showToast;

import ai.obvetor.Models.UserListPojo;
import ai.obvetor.Models.UserPojo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.FollowersAdapter;
import app.core.ResponseCallback;

import com.google.gson.Gson;

import java.util.ArrayList;

class FollowersLoadCallback implements ResponseCallback {
    final FollowersActivity owner;

    FollowersLoadCallback(FollowersActivity activity) {
        owner = activity;
    }


    @Override
    public void onError(String errorMsg) {
        owner.progressbar.setVisibility(View.GONE);
        showToast(owner, "Opps, something went wrong, pls try again later!", Toast.LENGTH_LONG);
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            ArrayList<UserPojo> users_List = new ArrayList<>();
            users_List.clear();
            Gson gson = new Gson();
            UserListPojo userListPojo;
            // Malformed JSON leaves userListPojo null, so the addAll below throws, is caught, and
            // the list simply stays empty.
            try {
                userListPojo = gson.fromJson(response, UserListPojo.class);
            } catch (Exception e) {
                userListPojo = null;
                e.printStackTrace();
            }
            try {
                users_List.addAll(userListPojo.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }

            owner.followers_recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(owner, LinearLayoutManager.VERTICAL, false);
            owner.followers_recyclerView.setLayoutManager(layoutManager);
            // FollowingLoadCallback builds this same adapter with the tag "FollowingActivity"
            // instead.
            FollowersAdapter adapter = new FollowersAdapter(owner,users_List,owner,"FollowersActivity");
            owner.followers_recyclerView.setAdapter(adapter);

            // An empty result, from no followers or from a failed parse, still gets an adapter and
            // then this toast.
            if (users_List.size()==0){
                showToast(owner,"Opps, No data to show!", Toast.LENGTH_LONG);
            }
        }
        // Also runs for an empty response, which skips the list setup and leaves the previous
        // adapter in place.
        owner.progressbar.setVisibility(View.GONE);
    }
}
