/*
 * Glide target that shares the image once the bitmap has loaded. It calls
 * LocalizedStrings.Glide_share with a path built from the history screen's getVideoCat and
 * getVideoId fields. If that throws, it falls back to LocalizedStrings.My_share, which takes only
 * the history screen.
 */
package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.LocalizedStrings;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class MyUploadShareBitmapTarget extends SimpleTarget<Bitmap> {
    final MyUploadHistory uploadHistory;

    MyUploadShareBitmapTarget(MyUploadHistory myUploadHistory) {
        super();
        this.uploadHistory = myUploadHistory;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

        try {
            // Example: category "news" and id "42" give the path "/news/42", and the last argument
            // is always the fixed string "other".
            LocalizedStrings.Glide_share(
                    this.uploadHistory, bitmap, "/" + this.uploadHistory.getVideoCat + "/" + this.uploadHistory.getVideoId, "other");
        } catch (Exception e) {
            LocalizedStrings.My_share(this.uploadHistory);
            e.printStackTrace();
        }


    }
}
