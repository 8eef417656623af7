/*
 * Opens GifPlayActivity when an item in Gif_Activity's list is tapped and logs a "Gif Image" click
 * event with the device ID. It passes the tapped position, fromWhere, the saved GIF JSON and a
 * category id as extras.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.GifImagePojo;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GifItemClickListener implements AdapterView.OnItemClickListener {
    final Gif_Activity owner;

    GifItemClickListener(Gif_Activity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GifImagePojo gifImagePojo = owner.arrayList_updated_gif.get(0);
        MyApplication.getInstance().trackEvent("Gif Image", gifImagePojo.getCategory_id() + ": Clicked", "Device ID : " + LocalizedStrings.getDeviceID(owner));
        Intent intent_GifPlayActivity = new Intent(owner, GifPlayActivity.class);
        intent_GifPlayActivity.putExtra("click_item_index", position);
        intent_GifPlayActivity.putExtra("fromWhere", owner.fromWhere);
        intent_GifPlayActivity.putExtra("GifJson", owner.get_SavedJson);
        intent_GifPlayActivity.putExtra("clicked_gifID", gifImagePojo.getCategory_id());
        // Started for a result with request code 102, so Gif_Activity gets the outcome in its
        // activity result callback when GifPlayActivity finishes.
        owner.startActivityForResult(intent_GifPlayActivity, 102);

    }
}
