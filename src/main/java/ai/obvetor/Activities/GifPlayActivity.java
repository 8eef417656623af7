/*
 * Full-screen pager of the GIFs in one category, with a share button and, when opened from a
 * comment, a send button. onCreate reads the GIF list JSON, the category id, the start index and
 * the origin from the intent. parsingData filters the list by category into GifPagerAdapter. Each
 * tap copies the URL of the visible page into imageURL. Share checks the storage permission first:
 * it asks directly with request code 103, or explains through dialogs, or resumes on result 104.
 * GifDownloadTask then saves imageURL to external storage while showing a percentage, and hands
 * the file to a send intent. Send passes the URL to GifCommentNotifier and finishes with
 * RESULT_CANCELED. Back finishes with RESULT_OK.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.GifImagePojo;
import ai.obvetor.Models.GifListPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.CustomViewPager;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.GifCommentNotifier;
import com.bumptech.glide.request.RequestOptions;

public class GifPlayActivity extends AppCompatActivity implements View.OnClickListener {

    private CustomViewPager gif_view_pager;
    /**
     * GifJson holds the whole GIF list, and clicked_gifID is the category to show. imageURL is
     * refreshed from the visible page on every click, and both the permission path and the
     * download task read it.
     */
    String GifJson, clicked_gifID, imageURL, fromWhere;
    /**
     * Defaults to 0 when the extra is missing; it indexes the filtered category list, not the full
     * JSON list.
     */
    int click_item_index;
    private ArrayList<GifImagePojo> arrayList_gifs;
    GifPagerAdapter gifViewPagerAdapter;
    ImageView img_back;
    TextView btn_share, btn_send;
    ProgressBar progressBar;
    LinearLayout progress_layout;
    TextView txtPercentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gif_play);
        MyApplication.getInstance().trackScreenView(this, "GifPlayActivity Screen");

        fromWhere = getIntent().getStringExtra("fromWhere");
        GifJson = getIntent().getStringExtra("GifJson");
        clicked_gifID = getIntent().getStringExtra("clicked_gifID");
        click_item_index = getIntent().getIntExtra("click_item_index", 0);

        gif_view_pager = findViewById(R.id.gif_view_pager);
        img_back = findViewById(R.id.img_back);
        btn_share = findViewById(R.id.btn_share);
        btn_send = findViewById(R.id.btn_send);
        progressBar = findViewById(R.id.progressBar);
        txtPercentage = findViewById(R.id.txtPercentage);
        progress_layout = findViewById(R.id.progress_layout);


        // Only the origin "comment" shows send. Any other origin hides send and re-centres share
        // by swapping its left-align rule for centre-horizontal, which assumes share's parent is a
        // RelativeLayout.
        if (fromWhere.equalsIgnoreCase("comment")) {
            btn_send.setVisibility(View.VISIBLE);

        } else {
            btn_send.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params_layout = (RelativeLayout.LayoutParams) btn_share.getLayoutParams();
            params_layout.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btn_share.setLayoutParams(params_layout);
        }

        img_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        parsingData();
    }

    /**
     * Example: a JSON list of 5 GIFs where 2 have a category id equal to clicked_gifID, ignoring
     * case, gives a pager of those 2 pages in their original order.
     */
    private void parsingData() {

        arrayList_gifs = new ArrayList<>();
        final ArrayList<GifImagePojo> cat_urls = new ArrayList<>();

        // With missing or empty JSON no adapter is created, so gifViewPagerAdapter stays null and
        // onClick skips reading a URL.
        if (!TextUtils.isEmpty(GifJson)) {
            Gson gson = new Gson();
            GifListPojo bean = null;
            try {
                bean = gson.fromJson(GifJson, GifListPojo.class);

            } catch (Exception e) {
                e.printStackTrace();

            }

            try {
                // If Gson failed, bean is null and this throws into the catch, so the list stays
                // empty and the pager later gets zero pages.
                arrayList_gifs.addAll(bean.getGif_images());

            } catch (Exception e) {
                e.printStackTrace();

            }

            if (arrayList_gifs != null && arrayList_gifs.size() > 0) {

                for (int i = 0; i < arrayList_gifs.size(); i++) {
                    final GifImagePojo gifPojo = arrayList_gifs.get(i);

                    try {
                        // GIFs with an empty category id are skipped and never match.
                        if (!TextUtils.isEmpty(gifPojo.getCategory_id())) {
                            if (gifPojo.getCategory_id().equalsIgnoreCase(clicked_gifID)) {
                                cat_urls.add(arrayList_gifs.get(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            gifViewPagerAdapter = new GifPagerAdapter(GifPlayActivity.this, cat_urls);
            // ViewPager raises an offscreen limit below 1 to its default of 1, so the pages next
            // to the current one are still built.
            gif_view_pager.setOffscreenPageLimit(0);
            gif_view_pager.setAdapter(gifViewPagerAdapter);
            gifViewPagerAdapter.notifyDataSetChanged();

            try {
                // Both branches move to click_item_index. ViewPager clamps an index past the end
                // to the last page.
                if (click_item_index != 0) {
                    gif_view_pager.setCurrentItem(click_item_index);

                } else {
                    gif_view_pager.setCurrentItem(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                gif_view_pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK, which tells the caller apart from the send path's
        // RESULT_CANCELED.
        setResult(RESULT_OK, new Intent());
        finish();
        super.onBackPressed();
    }

    // ViewPagerAdapter
    class GifPagerAdapter extends PagerAdapter {

        /**
         * onClick reads this list directly by the pager's current index, so it must stay in the
         * same order as the pages.
         */
        ArrayList<GifImagePojo> gifs;
        Context context;
        /**
         * Reassigned on every instantiateItem call, so it only refers to the most recently built
         * page.
         */
        ImageView img_gif;

        public GifPagerAdapter(Context ct, ArrayList<GifImagePojo> gifs) {
            this.context = ct;
            this.gifs = gifs;
        }

        /**
         * Returning null means the pager keeps no adapter state to restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            try {
                return gifs.size();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return 0;
        }

        /**
         * Returns the current page index plus an offset, not a GIF; for example page 2 with pos 1
         * gives 3.
         */
        public int getItem(int pos) {
            return gif_view_pager.getCurrentItem() + pos;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == ((View) object));
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all live pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the attach flag has no effect; the view is added to
            // the container by hand further down.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_viewpager_gif, null, true);

            final GifImagePojo gifPojo = gifs.get(position);
            img_gif = view.findViewById(R.id.img_gif);

            // Share and send take the shown page's URL when tapped (onClick), not this one.
            String imageURL = gifPojo.getImage();
            // A GIF with an empty URL still gets a page, but the page has no image and a toast is
            // shown.
            if (!TextUtils.isEmpty(imageURL)) {
                RequestBuilder<Drawable> thumbnail_request = Glide.with(GifPlayActivity.this).load(imageURL);
                // Glide caches both the source and the decoded result on disk, and shows the same
                // placeholder while loading and on error.
                thumbnail_request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));
                thumbnail_request.apply(RequestOptions.placeholderOf(R.mipmap.my_placeholder));
                thumbnail_request.apply(RequestOptions.errorOf(R.mipmap.my_placeholder));
                thumbnail_request.into(img_gif);

            } else {
                ToastHelper.showToast(GifPlayActivity.this, "Opps, Corrupted gif file!", Toast.LENGTH_LONG);
            }
            // Pages are inserted at index 0; isViewFromObject matches by identity, so child order
            // does not matter.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the view that instantiateItem returned for this page.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        // The URL is taken from the page shown at the moment of the tap, for back as well as share
        // and send. Pages built later do not change it.
        if (gifViewPagerAdapter != null && gifViewPagerAdapter.getCount() > 0)
            imageURL = gifViewPagerAdapter.gifs.get(gif_view_pager.getCurrentItem()).getImage();
        switch (v.getId()) {
            case R.id.img_back:
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case R.id.btn_share:
                MyApplication.getInstance().trackEvent("Gif Share", "Gif Shared by User, URL is : " + imageURL, "Device ID : " + LocalizedStrings.getDeviceID(this));
                hitGifShare(imageURL);
                break;

            case R.id.btn_send:
                MyApplication.getInstance().trackEvent("Gif Send", "Gif send by User, URL is : " + imageURL, "Device ID : " + LocalizedStrings.getDeviceID(this));
                // Send downloads nothing. It passes the URL with the tag "postGif" and closes with
                // RESULT_CANCELED.
                GifCommentNotifier.getInstance().notifyOnGifComment(imageURL, "postGif");
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
        }
    }

    /**
     * Runs only while storage access is denied. If a rationale is due, a dialog explains. If not,
     * and the preference flag shows the permission was asked before, a settings dialog opens.
     * Otherwise a plain request with code 103 goes out. The flag is written after any of these, so
     * the first call asks directly and later calls without a rationale go to the settings dialog.
     * When the permission is already granted, the share starts straight away.
     */
    private void check_for_Storage_permissions() {
        if (ContextCompat.checkSelfPermission(GifPlayActivity.this, LocalizedStrings.storage_permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(GifPlayActivity.this, LocalizedStrings.storage_permissionsRequired[0])) {
                // Show an explanation to the user *asynchronously*
                AlertDialog.Builder builder = new AlertDialog.Builder(GifPlayActivity.this);
                builder.setTitle("We needs your permission to share a Gif file");
                builder.setMessage("Please allow permission to share a Gif");
                builder.setPositiveButton("OK", new GifPlayRationalePermissionListener(GifPlayActivity.this));
                builder.setNegativeButton("Cancel", new GifPlayRationaleCancelListener(GifPlayActivity.this));
                builder.show();

            } else if (MyApplication.app_sharedPreferences.getBoolean(LocalizedStrings.storage_permissionsRequired[0], false)) {
                //Permission was requested before and the rationale is no longer shown,
                // so ask the user to enable it from the settings
                AlertDialog.Builder builder = new AlertDialog.Builder(GifPlayActivity.this);
                builder.setTitle("We needs your permission to proceed here");
                builder.setMessage("Click Allow button> Go to Permissions>Enable all permissions");
                builder.setPositiveButton("Ok", new GifPlayPermissionSettingsListener(GifPlayActivity.this));
                builder.setNegativeButton("Cancel", new GifPlaySettingsCancelListener(GifPlayActivity.this));
                builder.show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            }

            // The flag's key is the permission name taken from storage_permissionsRequired[0].
            MyApplication.app_editor.putBoolean(LocalizedStrings.storage_permissionsRequired[0], true);
            MyApplication.app_editor.apply();

        } else {
            hitGifShare(imageURL);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a return with request code 104, the share resumes only if the storage permission is
        // now granted; otherwise nothing happens.
        if (requestCode == 104) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                hitGifShare(imageURL);
            }
        }
    }

    /**
     * Every share path goes through this check, so the download only starts with the storage
     * permission in place.
     */
    private void hitGifShare(String img_url) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            GifDownloadTask downloadTask = new GifDownloadTask();
            // The thread-pool executor runs the task alongside other AsyncTasks rather than in the
            // serial queue. No arguments are passed; the task reads the imageURL field.
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            //request for permission then...
            check_for_Storage_permissions();
        }
    }

    public class GifDownloadTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... strings) {
            //This method will be running on background thread so don't update UI frome here
            //do your lengthy tasks here
            File mediaFile;
            FileOutputStream fos;
            int total = 0;
            String path_gif = null;
            try {
                URL url = new URL(imageURL);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // No request body: with output enabled the request would go out as a POST.
                urlConnection.setDoOutput(false);
                //connect
                urlConnection.connect();
                //set the path where we want to save the file
                File SDCardRoot = Environment.getExternalStorageDirectory();
                //create a new file, to save the downloaded file
                mediaFile = new File(SDCardRoot, "shared_gif.gif");

                if (mediaFile.createNewFile()) {
                    mediaFile.createNewFile();
                }
                // Opening a FileOutputStream truncates an existing file before writing.
                fos = new FileOutputStream(mediaFile);
                //Stream used for reading the data from the internet
                InputStream inputStream = urlConnection.getInputStream();

                //this is the total size of the file which we are downloading
                int fileLength = urlConnection.getContentLength();

                // create a buffer...
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, bufferLength);
                    total += bufferLength;
                    Log.i("Progress:", "downloadedSize:" + total + "totalSize:" + fileLength);

                    // Example: 512 bytes read of a 2048-byte file gives (512 / 2048) × 100 = 25,
                    // shown by onProgressUpdate.
                    publishProgress((int) ((float) total / fileLength * 100.0F));
                }
                fos.close();
                inputStream.close();
                // A path is returned only when the byte count equals the reported length. A length
                // of -1 never matches, so the result is null, as it is after any caught exception.
                if (total == fileLength) {
                    path_gif = mediaFile.getPath();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("filepath:", " " + path_gif);
            return path_gif;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress_layout.setVisibility(View.GONE);
            // s is the downloaded file, null when the download failed. If WhatsApp is missing, it
            // opens the Play Store app, then the web store if that also fails.
            if (s == null) {
                ToastHelper.showToast(GifPlayActivity.this, "Opps, Gif could not be downloaded!", Toast.LENGTH_LONG);
                return;
            }
            // The intent is limited to one package, so it only opens that app; if the app is
            // missing, startActivity throws ActivityNotFoundException and the fallbacks below run.
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            whatsappIntent.setType("image/*");
            whatsappIntent.setPackage("com.whatsapp");
            // A content Uri with a read grant: a file Uri may not leave the app.
            Uri gifUri = FileProvider.getUriForFile(GifPlayActivity.this, "ai.obvetor.fileprovider", new File(s));
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, gifUri);
            try {
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                try {
                    // First fallback: the market: scheme opens the store app's page for the
                    // package.
                    Intent goToWhatsappMarket = new Intent(Intent.ACTION_VIEW);
                    goToWhatsappMarket.setData(Uri.parse("market://details?id=com.whatsapp"));
                    startActivity(goToWhatsappMarket);
                } catch (Exception RE) {
                    // Second fallback when no store app handles market: links: the same page over
                    // https in a browser.
                    Intent goToWhatsappMarket = new Intent(Intent.ACTION_VIEW);
                    goToWhatsappMarket.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    goToWhatsappMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToWhatsappMarket);

                }
            }
        }

        @Override
        protected void onPreExecute() {
            //we can make the progress or something visible before start working.
            super.onPreExecute();
            // The overlay is shown before the download and hidden again in onPostExecute, whether
            // the download succeeded or failed.
            progress_layout.setVisibility(View.VISIBLE);
            txtPercentage.setText(0 + " %");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            //update the progress text here.
            txtPercentage.setText(values[0] + "% Sharing....");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 103 matches the request made in check_for_Storage_permissions. The share proceeds only
        // if every result is granted. An empty grantResults, as when the request is interrupted,
        // leaves the flag false.
        if (requestCode == 103) {
            boolean permissions_granted = false;
            for (int gr :
                    grantResults) {
                // Check if request is granted or not
                if (gr == PackageManager.PERMISSION_GRANTED) {
                    permissions_granted = true;
                } else {
                    permissions_granted = false;
                    break;
                }
            }
            if (permissions_granted) {
                //permission granted, share the gif
                hitGifShare(imageURL);

            } else {
                // A second rationale dialog appears while the system still allows one; after that
                // only a toast is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, LocalizedStrings.storage_permissionsRequired[0])) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("We needs your permission to share this gif from here");
                    builder.setMessage("Please allow permission to share it");
                    builder.setPositiveButton("OK", new GifPlayStoragePermissionListener(this));
                    builder.setNegativeButton("Cancel", new GifPlayCancelDialogListener(this));
                    builder.show();

                } else {
                    Toast.makeText(GifPlayActivity.this, "Opps, It will not work without permission!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
