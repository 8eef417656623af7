/*
 * Lets the user pick a video from the device gallery and upload it as a multipart request with
 * device, user and category fields, showing progress and the server's reply. Tapping the pick
 * button or the thumbnail needs a non-empty user id, then runs check_for_Storage_permissions and
 * pickVideo, and the gallery result sets videoPath and the thumbnail in onActivityResult. The
 * upload button checks videoPath and connectivity and opens the category chooser.
 * onVideoCatSelection, registered with VideoCatCallback in onCreateView, reads the stored
 * category, checks file size and starts UploadVideoTask, whose success replaces the savedJson
 * preference that parsingData reads.
 */
package app.core;

import ai.obvetor.Activities.MyUploadHistory;
import ai.obvetor.Models.VideoTabsPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.MultipartUploader;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class UploadVideoFragment extends Fragment implements View.OnClickListener,VideoCatCallback.VideoCategoryListener {


     ImageView back_icon,video_thumbnail,video_upload_icon;
     TextView txtPercentage;
     Button btnPickVideo,btn_upload;
     /**
      * getSelectedCat is filled only in onVideoCatSelection and videoPath only in
      * onActivityResult; UploadVideoTask reads both from its background thread.
      */
     String getSelectedCat,videoPath;
     RelativeLayout layout_video;
     int imageheight;
     ProgressBar progressBar;
     Animation animation;
     /**
      * Category tabs filled by parsingData and handed to the category chooser; stays empty when no
      * saved JSON parses.
      */
     ArrayList<VideoTabsPojo> arraylist_video_tabs;
     long totalSize = 0;

    public UploadVideoFragment() {
        }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootview= inflater.inflate(R.layout.fragment_upload, null);
        blackStatusBar();
        MyApplication.getInstance().trackScreenView(getActivity(),"VideoUpload Screen");
        // Registers this fragment as the single category listener; onDestroy drops the
        // registration again with releaseCallback.
        VideoCatCallback.getInstance().init_interface_VideoCat(this);

        progressBar = rootview.findViewById(R.id.progressBar);
        layout_video =rootview.findViewById(R.id.layout_video);
        // Height is screen width divided by 1.3, truncated by the int cast; a 1080 px wide screen
        // gives 1080 / 1.3 = 830.77, so 830 px.
        imageheight = (int) ((LocalizedStrings.getScreenWidth(getActivity()))/1.3);
        btn_upload = rootview.findViewById(R.id.btn_upload);
        video_upload_icon = rootview.findViewById(R.id.video_upload_icon);
        btnPickVideo = rootview.findViewById(R.id.btn_pick_video);
        video_thumbnail =  rootview.findViewById(R.id.video_thumbnail);
        back_icon = rootview.findViewById(R.id.back_icon);

        // The language id doubles as an index into the localized label arrays. A non-numeric id,
        // or one past the array end, throws, is caught, and leaves the label text from the layout.
        if(!TextUtils.isEmpty(LocalizedStrings.getLanguageID())) {

            try{
            btnPickVideo.setText(LocalizedStrings.select_video_array[Integer.parseInt(LocalizedStrings.getLanguageID())]);}catch(Exception e){e.printStackTrace();}
            try{
                btn_upload.setText(LocalizedStrings.upload_video_array[Integer.parseInt(LocalizedStrings.getLanguageID())]);}catch(Exception e){e.printStackTrace();}

            }



        // Both views get the same computed height so the thumbnail fills its container; these
        // params replace any size set in the layout file.
        video_thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imageheight));
        layout_video.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,imageheight));
        txtPercentage = rootview.findViewById(R.id.txtPercentage);

        animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(1000); // duration - one second
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        // With REVERSE and INFINITE the button fades out over one second and back in over the
        // next, a two-second blink cycle with no end of its own.
        animation.setRepeatMode(Animation.REVERSE);

        back_icon.setOnClickListener(this);
        video_thumbnail.setOnClickListener(this);
        btnPickVideo.setOnClickListener(this);
        btn_upload.setOnClickListener(this);

        // Tabs are loaded once per view creation; later changes to savedJson are seen only when
        // the view is created again.
        parsingData();


     return rootview;
    }

    /**
     * Reads the savedJson preference, maps it with Gson to UserVideosResponse and copies its
     * video_translate_tabs into arraylist_video_tabs. Each step has its own catch, so a missing
     * preference, malformed JSON or a null tab list leaves the list empty instead of failing the
     * screen.
     */
    private void parsingData() {
        String json_data = "";

        // A new list replaces the previous one, so a repeated call does not append duplicate tabs.
        arraylist_video_tabs = new ArrayList();
        try {
            json_data = MyApplication.app_sharedPreferences.getString("savedJson", "");
        }catch(Exception e){e.printStackTrace();}
        try {
                if (!TextUtils.isEmpty(json_data)) {
                    Gson gson = new Gson();
                    UserVideosResponse user_data = null;
                    try {user_data = gson.fromJson(json_data, UserVideosResponse.class);}catch(Exception e){e.printStackTrace();}
                    try {arraylist_video_tabs.addAll(user_data.getVideo_translate_tabs());} catch(Exception e){e.printStackTrace();}
                }
        } catch(Exception e){e.printStackTrace();}

    }

    /**
     * Gates pickVideo on the first entry of storage_permissionsRequired. When it is missing there
     * are three cases. If the system advises a rationale, a dialog explains and offers to ask
     * again. If no earlier request is recorded in preferences, WRITE_EXTERNAL_STORAGE is requested
     * directly with code 103. Otherwise a dialog using retryListener is shown. When the permission
     * is already granted, pickVideo runs straight away.
     */
    private void check_for_Storage_permissions() {

        int result = ContextCompat.checkSelfPermission(getActivity(), LocalizedStrings.storage_permissionsRequired[0]);

        if (result != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),LocalizedStrings.storage_permissionsRequired[0])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We needs your permission to select a video from gallery");
                builder.setMessage("Please allow permission to select a video");
                builder.setPositiveButton("Ok", new StoragePermissionListener(UploadVideoFragment.this));
                builder.setNegativeButton("Cancel", new CancelDialogListener(UploadVideoFragment.this));
                builder.show();

            } else if (!MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.storage_permissionsRequired[0], false)) {

                //just request the permission
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},103);

            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("We needs your permission to proceed here");
                builder.setMessage("Click Ok button> Go to Permissions>Enable all permissions");
                builder.setPositiveButton("Ok", new retryListener(UploadVideoFragment.this));
                builder.setNegativeButton("Cancel", new CancelOnClickListener(UploadVideoFragment.this));
                builder.show();

            }

            // Records that the permission was asked for, whichever branch ran, so a later denial
            // without a rationale reaches the retryListener dialog instead of another direct
            // request.
            MyApplication.app_editor.putBoolean(LocalizedStrings.storage_permissionsRequired[0], true);
            MyApplication.app_editor.apply();


        } else {

            //Proceed Ahead to next step
            pickVideo();
        }

    }

    /**
     * Runs the multipart upload off the main thread and turns the server reply into UI updates. It
     * reads getSelectedCat and videoPath from the enclosing fragment when it runs, so both must be
     * set before it starts; onVideoCatSelection starts it on the thread pool executor.
     */
    class UploadVideoTask extends AsyncTask<String, Integer, String> {
        final UploadVideoFragment uploadVideoFragment = UploadVideoFragment.this;

        private UploadVideoTask() {
        }

        @Override
        protected void onPreExecute() {
            progressBar.setProgress(0);
            // Hiding the upload button while a request runs keeps a second tap from opening the
            // category chooser for a parallel upload.
            btn_upload.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {

            String responseString ="";
            MultipartUploader multipart = null;
            try {multipart=new MultipartUploader(LocalizedStrings.uploadVideo,"UTF-8",new ProgressReporter(this));
            }catch(Exception e){e.printStackTrace();}

            try {
                // The application context: the user may have left the screen by now.
                multipart.addFormField("device_id", LocalizedStrings.getDeviceID(MyApplication.getInstance()));
                multipart.addFormField("model_num", LocalizedStrings.getDeviceModelName());
                multipart.addFormField("advertisement_id",MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""));
                multipart.addFormField("video_category", getSelectedCat);
                multipart.addFormField("app_name", LocalizedStrings.getAppName(MyApplication.getInstance()));
                multipart.addFormField("lang_id", LocalizedStrings.getLanguageID());
                multipart.addFormField("app_version", LocalizedStrings.getAppVersionName());
                multipart.addFormField("uid", LocalizedStrings.isUserVerfied());
                // videoPath is the filesystem path taken from the MediaStore DATA column in
                // onActivityResult.
                multipart.addFilePart("video", new File(videoPath));
                responseString = multipart.Execute();

                if (!TextUtils.isEmpty(responseString)) {
                    return responseString;

                }else{
                    return"";
                }


            }catch (Exception e){e.printStackTrace();}

            return responseString;
        }

        @Override
        protected void onPostExecute(String responseString) {

            JSONObject jsonobject = null;
            String status="";
            String message="";


            if (TextUtils.isEmpty(responseString)) {
                Toast.makeText(MyApplication.getInstance(),"Failed to upload video! Pls try again!",Toast.LENGTH_LONG).show();
                txtPercentage.setText("Video uploading failed! Pls try again");

            }else{

                try {
                    jsonobject = new JSONObject(responseString);
                }catch(Exception e){e.printStackTrace();}

                try {
                    status = jsonobject.getString("status");
                }catch(Exception e){
                    e.printStackTrace();
                }
                try {
                 message = jsonobject.getString("msg");
                }catch(Exception e){
                    e.printStackTrace();
                }

             if((!TextUtils.isEmpty(status))&&status.equalsIgnoreCase("success")){
                 progressBar.setVisibility(View.GONE);
                 try{
                     txtPercentage.setText(message);
                 }catch (Exception e){txtPercentage.setText("Video successfully uploaded!");e.printStackTrace();}
                 Toast.makeText(MyApplication.getInstance(),"Thanks for upload! Video uploaded successfully!",Toast.LENGTH_LONG).show();

                 try {
                     // The reply's data object replaces savedJson, the preference parsingData
                     // reads, so the tabs refresh the next time the view is created; a reply
                     // without data keeps the old value.
                     MyApplication.app_editor.putString("savedJson", jsonobject.getJSONObject("data").toString()).apply();
                   }catch(Exception e){e.printStackTrace();}
                 // Sets a profile-refresh flag in shared preferences; nothing in this fragment
                 // reads it back.
                 MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();
                 btn_upload.setVisibility(View.GONE);
                 // A user who left the screen while the upload ran is not taken to the history.
                 if (isAdded()) {
                     Intent i = new Intent(getActivity(),MyUploadHistory.class);
                     startActivity(i);
                 }


              } else{
                 try{
                 txtPercentage.setText(message);}catch (Exception e){txtPercentage.setText("Failed to upload video! Pls try again!");e.printStackTrace();}
                 Toast.makeText(MyApplication.getInstance(),"Failed to upload video! Pls try again!",Toast.LENGTH_LONG).show();
           }

        }
      }
    }

    /**
     * Resets the progress display, then does one of two things. It either requests
     * WRITE_EXTERNAL_STORAGE with code 103, whose answer comes back through
     * onRequestPermissionsResult and calls this method again, or it opens the gallery for videos
     * with uploadRequestCode, so the choice lands in onActivityResult.
     */
    private void pickVideo(){
        progressBar.setProgress(0);
        txtPercentage.setText("");
        if(ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=     PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},103);
        }else{
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i,LocalizedStrings.uploadRequestCode);
        }
    }

    private void blackStatusBar(){
        // setStatusBarColor exists only from Lollipop on, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint the bar colour; any failure here is caught and logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A cancelled pick or missing data leaves the previous selection untouched.
            if ((requestCode == LocalizedStrings.uploadRequestCode)&&resultCode == Activity.RESULT_OK&&data != null) {

                Uri selectedVideoUri = data.getData();
                // Showing the upload button and starting its blink prompts the next step; the
                // progress bar stays hidden until upload is tapped.
                btn_upload.setVisibility(View.VISIBLE);
                video_upload_icon.setVisibility(View.GONE);
                btn_upload.startAnimation(animation);
                animation.setStartOffset(2000);
                // AnimationCancelTask is posted on a Handler bound to the calling thread's looper
                // and runs 8000 ms later.
                new Handler().postDelayed(new AnimationCancelTask(UploadVideoFragment.this), 8000);
                progressBar.setVisibility(View.GONE);
                // Resolves the content URI to a filesystem path through the DATA column. The
                // finally block closes the cursor even when the column read throws. A null cursor
                // makes the finally block throw, and the outer catch shows the generic toast.
                String[] projection = {MediaStore.Video.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedVideoUri, projection, null, null, null);
                try {
                    cursor.moveToFirst();
                    videoPath = cursor.getString(cursor.getColumnIndex(projection[0]));
                } finally {
                    cursor.close();
                }

                try {

                    // frame(6000) asks Glide for the frame at 6000 microseconds, about 6 ms into
                    // the video; the same placeholder covers loading and load errors.
                    RequestOptions options = new RequestOptions().frame(6000);
                    Glide.with(getActivity()).asBitmap().load(selectedVideoUri).apply(options).apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder)).apply(RequestOptions.errorOf(R.mipmap.my_placeholder)).into(video_thumbnail);

                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if((requestCode == 104)&&ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                    pickVideo();
            }

        }catch(Exception e){ Toast.makeText(getActivity(), "Something went wrong,Try again", Toast.LENGTH_LONG).show();e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {

        // The pick button and the thumbnail both require a non-empty verified-user value before
        // the permission flow; otherwise the signup sheet opens. Only the pick button logs an
        // analytics event.
        switch (v.getId()){

            case R.id.back_icon:
                // Back is not handled here; it is forwarded through GeneralNotifier with this
                // screen's tag and the action name.
                GeneralNotifier.getInstance().notifyOngeneral("uploadsfragment","backbutton");
                break;

            case  R.id.btn_pick_video:
                MyApplication.getInstance().trackEvent("Upload Video","Select Video","Device ID : "+LocalizedStrings.getDeviceID(getActivity()));
                 if(!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                     check_for_Storage_permissions();
                 }else{
                     LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet",getActivity());
                 }
                 break;

            case  R.id.video_thumbnail:
                if(!TextUtils.isEmpty(LocalizedStrings.isUserVerfied())) {
                    check_for_Storage_permissions();
                }else{
                    LocalizedStrings.openLoginWindow("Open the Signup Bottom Sheet",getActivity());
                }
                break;

            case R.id.btn_upload:
                MyApplication.getInstance().trackEvent("Upload Video","Upload Clicked","Device ID : "+LocalizedStrings.getDeviceID(getActivity()));
                txtPercentage.setText("");
                // The progress bar is shown before validation, so it stays visible even when the
                // tap is rejected for a missing video or no connection.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                if(TextUtils.isEmpty(videoPath)){
                    Toast.makeText(getActivity(),"Please chose a video to upload!",Toast.LENGTH_LONG).show();
                } else if(LocalizedStrings.isConnectedToInternet()) {
                    // Opens the category chooser with the tabs from parsingData; the upload itself
                    // starts only from onVideoCatSelection.
                    LocalizedStrings.showUploadCatSpinner(getActivity(),arraylist_video_tabs,LocalizedStrings.getLanguageID());

                } else {
                    Toast.makeText(getActivity(),"No Internet Connection! Pls check your connection & try again",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoCatCallback.getInstance().releaseCallback();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 103){

            // granted becomes true only when every entry is PERMISSION_GRANTED; an empty array,
            // which Android delivers for an interrupted request, leaves it false.
            boolean granted = false;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
                granted = true;
            }

            if (granted) {
                pickVideo();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), LocalizedStrings.storage_permissionsRequired[0])) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("We needs your permission to select a video from gallery");
                    builder.setMessage("Please allow permission to select a video");
                    builder.setPositiveButton("Ok", new StoragePermissionListener(UploadVideoFragment.this));
                    builder.setNegativeButton("Cancel", new CancelDialogListener(UploadVideoFragment.this));
                    builder.show();

                } else {

                    Toast.makeText(getActivity(), "Opps, It will not work without permission!", Toast.LENGTH_LONG).show();
                    }
                 }
              }
         }

    @Override
    public void onVideoCatSelection() {
        getSelectedCat = MyApplication.app_sharedPreferences.getString("video_cat", "");
        try {
            File videoFile = new File(videoPath);
            int fileSize = Integer.parseInt(String.valueOf(videoFile.length() / 1024 / 1024));
            int allowedSizeMB = MyApplication.app_sharedPreferences.getInt("allowed_size", 20);

            if (allowedSizeMB != 0) {
                if (fileSize > allowedSizeMB) {
                    Toast.makeText(getActivity(), "Your video is " + fileSize + " mb. Pls upload videos below " + allowedSizeMB + " Mb.", Toast.LENGTH_LONG).show();
                } else {
                    new UploadVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                new UploadVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }catch(Exception e){
            // Reached, for example, when videoPath is null, since new File(null) throws
            // NullPointerException.
            ToastHelper.showToast(getActivity(),"Opps something went wrong on video category selection",Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }
}
