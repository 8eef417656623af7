/*
 * Shows the user's uploaded videos in a list and lets them share a video or record a new one. On
 * create it sets labels from the stored language index, sets up an optional banner ad and requests
 * the video list; the parsed list fills a RecyclerView, or a no-video panel when the list is
 * empty. It registers itself with the delete and share managers: a delete callback rebuilds the
 * list from the data it carries, and a share callback stores the URL, category and ID in fields
 * that the download task and share methods read later. With WhatsApp installed it shares a
 * downloaded file, reusing the last one when the video ID matches; otherwise it shares an image
 * loaded from the same URL.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.MyUploadsPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.CustomProgressBar;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;
import ai.obvetor.camera2kit.Camera_Custom_Rkt;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.core.ApiService;
import app.core.MyUploadsAdapter;
import app.core.MyVideosResponse;
import app.core.RetrofitClient;
import app.core.VideoDeleteManager;
import app.core.VideoShareManager;

public class MyUploadHistory extends AppCompatActivity implements VideoDeleteManager.VideoDeleteListener, View.OnClickListener, VideoShareManager.VideoShareListener
{
    RecyclerView recycler_myuploads;
    ImageView back_image;

    TextView txt_my_videos;

    Button btn_upload_now;

    RelativeLayout layout_no_video;

    TextView txt_no_video;

    ImageView upload_icon_video;

    ProgressBar progressbar;

    String language_id;

    /**
     * These three hold the last video picked for sharing; onVideoShare sets them and every later
     * step of the share path (download, Glide load, tracking) reads them, so a new share request
     * replaces them.
     */
    String getVideoPath = "";
    String getVideoCat = "";
    String getVideoId = "";

    /**
     * A new dialog is made by showVideoDownloadProgress for each download; onProgressUpdate writes
     * to the bar and onPostExecute dismisses the dialog.
     */
    Dialog downloadProgress_dialog;
    CustomProgressBar downloadPregressBar;

    /**
     * True from onPreExecute until onPostExecute, both on the main thread; download_and_shareVideo
     * checks it so a second tap during a download shows a toast instead of starting another task
     * that writes the same file.
     */
    boolean isAsynctaskRunning = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View view) {
        // Both upload controls log the same analytics event and open the camera; any other view ID
        // does nothing.
        int id = view.getId();

        if (id == R.id.back_image) {
            finish();
        }
        else if (id == R.id.btn_upload_now) {
            MyApplication.getInstance().trackEvent(
                    "Video Upload",
                    "Upload now button clicked",
                    "Device ID : " + LocalizedStrings.getDeviceID(MyUploadHistory.this)
            );

            launchCameraActivity();
        }
        else if (id == R.id.upload_icon_video) {
            MyApplication.getInstance().trackEvent(
                    "Video Upload",
                    "Upload now button clicked",
                    "Device ID : " + LocalizedStrings.getDeviceID(MyUploadHistory.this)
            );

            launchCameraActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myupload_history);

        MyApplication.getInstance().trackScreenView(MyUploadHistory.this, "MyUploadHistory Screen");

        try {
            // Registers this activity as the listener for delete and share callbacks; a failure is
            // only logged and setup continues.
            VideoDeleteManager.getInstance().init_interface_VideoDelete(MyUploadHistory.this);
            VideoShareManager.getInstance().init_interface_VideoShare(MyUploadHistory.this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        progressbar = findViewById(R.id.progressbar);

        recycler_myuploads = findViewById(R.id.recycler_myuploads);
        layout_no_video = findViewById(R.id.layout_no_video);
        btn_upload_now = findViewById(R.id.btn_upload_now);
        upload_icon_video = findViewById(R.id.upload_icon_video);
        txt_no_video = findViewById(R.id.txt_no_video);
        txt_my_videos = findViewById(R.id.txt_my_videos);

        back_image = findViewById(R.id.back_image);

        recycler_myuploads.setVisibility(View.VISIBLE);

        back_image.setOnClickListener(this);
        btn_upload_now.setOnClickListener(this);
        upload_icon_video.setOnClickListener(this);

        // language_id is an index into the LocalizedStrings arrays, e.g. "2" selects element 2 of
        // each; an empty value skips this block and keeps the layout text.
        language_id = MyApplication.app_sharedPreferences.getString("language_id", "");

        if(!TextUtils.isEmpty(language_id)){
            try {
                // Each label is set in its own try, so a non-numeric ID or an index past an
                // array's end leaves only that label unchanged.
                btn_upload_now.setText(LocalizedStrings.upload_now_array[Integer.parseInt(language_id)]);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txt_my_videos.setText(LocalizedStrings.my_videos_array[Integer.parseInt(language_id)]);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txt_no_video.setText(LocalizedStrings.no_video_array[Integer.parseInt(language_id)]);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The spinner is shown before the request and stays until the list is bound and
        // hideProgress runs.
        progressbar.setVisibility(View.VISIBLE);

        admobSetup();

        // Must follow the language_id read, since the request sends language_id.
        hitMyVideosAPI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            VideoDeleteManager.getInstance().releaseCallback();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void admobSetup() {
        String SP_AdmobType = MyApplication.app_sharedPreferences.getString("admob_type_other", "");
        String SP_AdmobId = MyApplication.app_sharedPreferences.getString("admob_id_other", "");
        String SP_AdmobCross = MyApplication.app_sharedPreferences.getString("iscross_other", "");

        final RelativeLayout admob_player = findViewById(R.id.admob_player);
        final ImageView ad_cross = findViewById(R.id.ad_cross);


        // The banner is set up only when both the ad type and the ad ID are stored; the
        // close-button listener is attached either way.
        if(!TextUtils.isEmpty(SP_AdmobType) && !TextUtils.isEmpty(SP_AdmobId)){
            LocalizedStrings.setUpBannerAd(MyUploadHistory.this, SP_AdmobId, admob_player, SP_AdmobType, ad_cross, SP_AdmobCross);
        }

        ad_cross.setOnClickListener(new AdCloseListener(MyUploadHistory.this, admob_player, ad_cross));
    }

    @Override
    public void onVideoDelete(final String channelName, final String response_myVideos_data) {
        // Only the "video_delete" channel is handled; its payload is parsed as a full list
        // response, so the list is rebuilt without another request.
        if(!TextUtils.isEmpty(channelName) && channelName.equalsIgnoreCase("video_delete")){
            bindDatatoAdapter(response_myVideos_data);
        }
    }

    private void hitMyVideosAPI() {
        // The base URL comes from LocalizedStrings.myVideos; the reply is handled asynchronously
        // by DataResponseCallback, so onCreate returns before any data arrives.
        ApiService apiService = RetrofitClient.getRetrofitInstance(LocalizedStrings.myVideos).create(ApiService.class);

        // The user ID is sent empty; the device ID goes alongside it.
        String str_userId = "";

        apiService.getMyVideos(
                str_userId,
                LocalizedStrings.getDeviceID(MyUploadHistory.this),
                language_id,
                LocalizedStrings.getAppVersionName(),
                LocalizedStrings.isUserVerfied(),
                LocalizedStrings.getTodayDateTime()
        ).enqueue(new DataResponseCallback(MyUploadHistory.this));
    }

    /**
     * An empty response leaves mainObj null, and a null object or null data list makes addAll
     * throw; that is caught, so all these cases end in the empty-list branch. Example: a reply
     * with three items gives a list of size 3 and a new adapter; a reply with an empty data array
     * shows the toast and the no-video panel.
     */
    final void bindDatatoAdapter(final String myvideos_api_response) {
        ArrayList<MyUploadsPojo> list = new ArrayList<>();

        MyVideosResponse mainObj = null;

        progressbar.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(myvideos_api_response)){

            Gson gson = new Gson();

            try {
                mainObj = gson.fromJson(myvideos_api_response, MyVideosResponse.class);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            list.addAll(mainObj.getData());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        if(list.size() > 0){
            // A new adapter and layout manager are made on each bind, so rebinding after a delete
            // replaces the whole list.
            MyUploadsAdapter adapter = new MyUploadsAdapter(MyUploadHistory.this, list, myvideos_api_response);

            LinearLayoutManager linearlayoutManager = new LinearLayoutManager(MyUploadHistory.this, LinearLayoutManager.VERTICAL, false);

            recycler_myuploads.setLayoutManager(linearlayoutManager);
            recycler_myuploads.setAdapter(adapter);
        }
        else {
            Toast.makeText(MyUploadHistory.this, "No Video!", Toast.LENGTH_LONG).show();

            layout_no_video.setVisibility(View.VISIBLE);
            recycler_myuploads.setVisibility(View.GONE);
        }

        hideProgress();
    }

    private void hideProgress() {
        // new Handler() is tied to the calling thread's Looper, the main thread here, and
        // HideProgressRunnable runs 1000 ms later.
        new Handler().postDelayed(new HideProgressRunnable(MyUploadHistory.this), 1000);
    }

    @Override
    public void onVideoShare(String share_url, String share_categoryTitle, String share_videoId) {
        this.getVideoPath = share_url;
        this.getVideoCat = share_categoryTitle;
        this.getVideoId = share_videoId;

        check_ifVideoAlreadyInFolder();
    }

    private void check_ifVideoAlreadyInFolder() {
        // With WhatsApp installed the stored lastShared_video_ID picks the path, compared without
        // case: a match means the saved file is this video and it is shared directly, an empty or
        // different ID starts a download. Example: last ID "42" and current "42" shares the saved
        // file; current "43" downloads first.
        if(LocalizedStrings.isAppInstalled("com.whatsapp", MyUploadHistory.this)){
            String str_lastSharedId = MyApplication.app_sharedPreferences.getString("lastShared_video_ID", "");

            if(TextUtils.isEmpty(str_lastSharedId) || !str_lastSharedId.equalsIgnoreCase(getVideoId)){
                download_and_shareVideo();
            }
            else {
                shareVideo_onWhatsApp();
            }
        }
        else {
            // Without WhatsApp, the URL is loaded by Glide as a bitmap and shared as an image; the
            // spinner is shown while it loads.
            progressbar.setVisibility(View.VISIBLE);

            shareImage();
        }
    }

    private void download_and_shareVideo() {
        // Connectivity is checked first, so no dialog is shown when offline.
        if(LocalizedStrings.isConnectedToInternet()){
            if(isAsynctaskRunning){
                ToastHelper.showToast(MyUploadHistory.this, "Please wait.......your last process is running!", Toast.LENGTH_LONG);
            }
            else {
                // The dialog must exist before the task runs, since onProgressUpdate writes to its
                // bar; THREAD_POOL_EXECUTOR lets the download run alongside other AsyncTasks
                // instead of queueing behind them.
                showVideoDownloadProgress();

                new VideoDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        else {
            LocalizedStrings.NoInternet_Msg(MyUploadHistory.this);
        }
    }

    // Downloads the selected video into the app's download folder so it can be shared
    private class VideoDownloadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Stays empty on any exception, which onPostExecute reads as failure.
            String ReturnValue = "";

            try {
                URL url = new URL(getVideoPath);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // No request body: with output enabled the request would go out as a POST.
                conn.setDoOutput(false);
                conn.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                int fileLength = conn.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Every download writes the same obvetor_video.mp4, replacing the previous one.
                // lastShared_video_ID is cleared here and set again only on success, so a failed
                // download is never reused.
                String dir_path_whatsApp = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Kitto_Bitto_Videos";

                // The stored path is always the same fixed file, and shareVideo_onWhatsApp reads
                // it back from preferences rather than from a field.
                MyApplication.app_editor.putString("lastShared_videoDirectory", dir_path_whatsApp + "/obvetor_video.mp4").putString("lastShared_video_ID", "").apply();

                File dir_whatsApp = new File(dir_path_whatsApp);

                if(!dir_whatsApp.exists()){
                    dir_whatsApp.mkdirs();
                }

                // Output stream
                OutputStream output = new FileOutputStream(new File(dir_whatsApp, "obvetor_video.mp4"));

                // Copies in 1024-byte chunks from a stream buffered at 8192 bytes.
                byte[] data = new byte[1024];

                long total = 0;

                int count;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    // No percentage when the server gives no length (-1) or a zero one.
                    if (fileLength > 0) {
                        // total is a long, so total * 100 does not overflow on large files; e.g.
                        // 2,500,000 of 10,000,000 bytes publishes "25", which onProgressUpdate
                        // parses back to an int.
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                ReturnValue = "success";
            }
            catch (Exception err) {
                // Any failure (bad URL, connection, write) is only logged and leaves ReturnValue
                // empty.
                Log.d("rkt_download", err.toString());
            }

            return ReturnValue;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Dismissed before branching, so neither the fallback nor the WhatsApp share
                // starts under the dialog.
                if(downloadProgress_dialog != null){
                    downloadProgress_dialog.dismiss();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // A failed download falls back to sharing the URL as an image through Glide, after
            // logging a tracking event.
            if(TextUtils.isEmpty(s)){
                progressbar.setVisibility(View.VISIBLE);

                MyApplication.getInstance().trackEvent(
                        "Share on Other",
                        getVideoPath,
                        "Device ID : " + LocalizedStrings.getDeviceID(MyUploadHistory.this) + ", Image URL: " + getVideoPath);

                shareImage();
            }
            else if(!TextUtils.isEmpty(s) && s.equalsIgnoreCase("success")){
                // The ID is saved only after a complete write, so the next share of this same
                // video skips the download.
                MyApplication.app_editor.putString("lastShared_video_ID", getVideoId).apply();

                shareVideo_onWhatsApp();
            }

            // Cleared last, after the share has started, which allows a new download.
            isAsynctaskRunning = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            isAsynctaskRunning = true;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            try {
                // Runs on the main thread; a null bar or an unparsable value is only logged.
                downloadPregressBar.setProgress(Integer.parseInt(values[0]));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the saved file, as the app's FileProvider content Uri with a read grant, to the
     * WhatsApp package only. The text is the stored share_text followed by the store link. A
     * failure to start the share is only logged.
     */
    public void shareVideo_onWhatsApp() {
        String app_name_and_link = "";

        try {
            // getPackageName gives this app's ID, so the link points to its store page; the catch
            // builds a text that asks the user to search by app name instead.
            app_name_and_link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        }
        catch (Exception e) {
            app_name_and_link = "Sorry, Link not available, Pls search " + getResources().getString(R.string.app_name) + " in playstore";
            e.printStackTrace();
        }

        String SP_shareText = MyApplication.app_sharedPreferences.getString("share_text", "");

        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            // The path comes from lastShared_videoDirectory, set in doInBackground; the authority
            // must match a FileProvider declared for the app, or getUriForFile throws, which the
            // catch below only logs.
            Uri uriToImage = FileProvider.getUriForFile(this, "ai.obvetor.fileprovider", new File(MyApplication.app_sharedPreferences.getString("lastShared_videoDirectory", "")));

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("*/*");
            shareIntent.setPackage("com.whatsapp");

            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
            shareIntent.putExtra(Intent.EXTRA_TEXT, SP_shareText + " \n\n" + app_name_and_link);

            // Because setPackage limits the intent to WhatsApp, the chooser offers only WhatsApp
            // targets.
            startActivity(Intent.createChooser(shareIntent, "Share via : " + getResources().getString(R.string.app_name)));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Glide loads asynchronously; MyUploadShareBitmapTarget receives the bitmap once it is ready.
     */
    private void shareImage() {
        if(LocalizedStrings.isConnectedToInternet()){
            RequestBuilder<Bitmap> builder = Glide.with(MyUploadHistory.this).asBitmap();

            builder.load(getVideoPath);

            builder.into(new MyUploadShareBitmapTarget(MyUploadHistory.this));
        }
        else {
            LocalizedStrings.NoInternet_Msg(MyUploadHistory.this);
        }
    }

    private void showVideoDownloadProgress() {
        downloadProgress_dialog = new Dialog(MyUploadHistory.this);

        Window window = downloadProgress_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        if (wlp != null) {
            wlp.gravity = Gravity.CENTER;
        }
        window.setAttributes(wlp);

        downloadProgress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches can't close it, so the dialog stays until onPostExecute
        // dismisses it.
        downloadProgress_dialog.setCancelable(false);
        downloadProgress_dialog.setCanceledOnTouchOutside(false);
        downloadProgress_dialog.setContentView(R.layout.layout_video_download_popup);
        // Sized to the full screen with a transparent background, so only the popup layout's own
        // content is visible.
        downloadProgress_dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadProgress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadProgress_dialog.show();


        // Looked up after show(), once the content view has been inflated.
        downloadPregressBar = downloadProgress_dialog.findViewById(R.id.downloadPregressBar);
        downloadPregressBar.setColor(Color.parseColor("#ffffff"));

    }

    private void launchCameraActivity() {
        Intent intent_camera = new Intent(MyUploadHistory.this, Camera_Custom_Rkt.class);

        // The camera opens with CLEAR_TOP and NEW_TASK and this screen finishes, so back from the
        // camera does not return here.
        intent_camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent_camera);
        finish();
    }
}
