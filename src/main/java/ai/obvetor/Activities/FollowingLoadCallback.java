/*
 * Shows FollowingActivity's list of followed users: Gson parses the reply into a UserListPojo, and
 * its data is copied into a new list. That list is bound to following_recyclerView with a
 * FollowersAdapter on a vertical layout, and the progress bar is hidden whatever happens.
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

class FollowingLoadCallback implements ResponseCallback {
    final FollowingActivity owner;

    FollowingLoadCallback(FollowingActivity activity) {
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
            // If Gson fails, userListPojo is null; the getData call then throws inside the next
            // try, so the list ends up empty instead of crashing.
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

            owner.following_recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(owner, LinearLayoutManager.VERTICAL, false);
            owner.following_recyclerView.setLayoutManager(layoutManager);
            // This is the same adapter class that FollowersLoadCallback uses, with
            // "FollowingActivity" as its tag.
            FollowersAdapter adapter = new FollowersAdapter(owner,users_List,owner,"FollowingActivity");
            owner.following_recyclerView.setAdapter(adapter);

            // Zero entries, from an empty list or a failed parse, show this toast after the empty
            // adapter is set.
            if (users_List.size()==0){
                showToast(owner, "Opps, No data to show!", Toast.LENGTH_LONG);
            }
        }
        owner.progressbar.setVisibility(View.GONE);
    }
}
