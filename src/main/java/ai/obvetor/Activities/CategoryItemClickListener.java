/*
 * Reacts to a tap on a category tab. It shows the host activity's progress bar, sends an analytics
 * event with the tab's title and the device id, and asks the activity to reload its content for
 * the tab's key.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.VideoTabsPojo;
import ai.obvetor.SupportingStufs.RecyclerItemTouchListener;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.view.View;

import java.util.ArrayList;

/**
 * Click handler for the category tabs: logs an analytics event and filters the grid by the tab.
 */
class CategoryItemClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final Category_Wise_Activity categoryWiseActivity;
    /**
     * Raw list: each entry is cast to VideoTabsPojo, and the tapped position indexes it directly.
     */
    final ArrayList categories;

    CategoryItemClickListener(Category_Wise_Activity category_wise_activity, ArrayList arrayList) {
        this.categoryWiseActivity = category_wise_activity;
        this.categories = arrayList;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.categoryWiseActivity.progressbar.setVisibility(View.VISIBLE);
        VideoTabsPojo videoTabsPojo = (VideoTabsPojo) this.categories.get(position);
        MyApplication.getInstance().trackEvent("Category_Wise_Video", videoTabsPojo.getTitle() + ": Clicked", "Device ID : " + LocalizedStrings.getDeviceID(this.categoryWiseActivity));
        this.categoryWiseActivity.updateChanel(videoTabsPojo.getKey());
    }
}
