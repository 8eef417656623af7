/*
 * Runs the launch screen. It sends any locally stored watched-video records to the server, then
 * checks the server's version and data dates, refreshes stored configuration and audio data when
 * those dates change, and pre-caches a few videos. On the normal path, onCreate calls
 * start_Thread, which either uploads the stored records (handled by SplashVersionCallback) or
 * starts VersionCheckTask directly. VersionCheckTask's onPostExecute then opens TabActivity or
 * LanguageActivity, depending on whether a language_id is saved, or opens No_Internet on failure.
 * Shared preferences hold the dates that decide, on each launch, whether new data must be fetched.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.VideoPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.UserVideosResponse;
import app.core.CacheProxyServer;
import app.core.DatabaseHelperAccessor;
import app.core.RetrofitClient;
import app.core.ApiService;
import app.core.TrackRecord;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    ProgressBar progressbar_splash;
    ArrayList<TrackRecord> arrayListLastSeenVideos; //mapping database to POJO
    /**
     * Set by VersionCheckTask on its background thread and read by hitForAudioData_ifRequired from
     * onPostExecute; it stays empty if the response has no playback_audios_update.
     */
    String newAudioDataDate = "";

    /**
     * Saved language_id; empty means no language has been chosen yet.
     */
    String whereToGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        MyApplication.getInstance().trackScreenView(SplashActivity.this, "Splash Screen");

        progressbar_splash = findViewById(R.id.progressbar_splash);

        // The empty list remains if the database read throws, so later size checks still work.
        arrayListLastSeenVideos = new ArrayList<>();
        try {
            arrayListLastSeenVideos = DatabaseHelperAccessor.getInstance().getTracksFromDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the EXIT extra is set, the screen only flushes stored watched records (when there
        // are any and the device is online) and then closes; no version check or navigation
        // happens.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            if (arrayListLastSeenVideos != null && arrayListLastSeenVideos.size() > 0) {
                if (LocalizedStrings.isConnectedToInternet()) {
                    hitUpload_lastWatchedVideoData("back_button");
                }
            }
            finish();
            return;
        } else {
            start_Thread();
        }
        // Read after start_Thread, but VersionCheckTask's onPostExecute runs on the main thread
        // only after onCreate returns, so checkWhereToGo sees this value.
        whereToGo = MyApplication.app_sharedPreferences.getString("language_id", "");
    }

    private void checkWhereToGo() {
        // A saved language goes straight to TabActivity; otherwise the user picks one first in
        // LanguageActivity.
        if (!TextUtils.isEmpty(whereToGo)) {
            sendToPLayer(whereToGo);
        } else {
            Intent intent = new Intent(SplashActivity.this, LanguageActivity.class);
            intent.putExtra("fromWhere", "Splash");
            startActivity(intent);
        }
    }

    private void sendToNoInternet() {
        progressbar_splash.setVisibility(View.GONE);
        Intent intent = new Intent(SplashActivity.this, No_Internet.class);
        intent.putExtra("get_app_status", "");
        startActivity(intent);

    }

    private void sendToPLayer(String whereToGo) {
        Intent intent = new Intent(SplashActivity.this, TabActivity.class);
        intent.putExtra("whereToGo", whereToGo);
        startActivity(intent);
    }

    /**
     * With "back_button" this does nothing, because that path has already finished the activity;
     * any other caller hides the progress bar and starts the version check.
     */
    final void conditionalGetVersionHit(final String callFrom) {
        if (!callFrom.equalsIgnoreCase("back_button")) {
            progressbar_splash.setVisibility(View.GONE);
            new VersionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Clears both the in-memory list and the database rows so the same records are not uploaded
     * again; failures are only logged.
     */
    final void deleteLastWatchedVideos() {
        try {
            arrayListLastSeenVideos.clear();
            DatabaseHelperAccessor.getInstance().deleteAllData(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress bar is left hidden on the back_button path, because the screen is closing.
     * SplashVersionCallback receives callFrom so it can tell the two paths apart.
     */
    public void hitUpload_lastWatchedVideoData(final String callFrom) {
        if (!callFrom.equalsIgnoreCase("back_button")) {
            progressbar_splash.setVisibility(View.VISIBLE);
        }
        RetrofitClient.getRetrofitInstance(LocalizedStrings.hit_uploadWatchVideosData).create(ApiService.class)
                .uploadLastWatchedVideosData("", LocalizedStrings.getDeviceID(this), LocalizedStrings.getAppVersionName(),
                        LocalizedStrings.isUserVerfied(), LocalizedStrings.getLanguageID(), LocalizedStrings.getTodayDateTime(),
                        LocalizedStrings.createJson_forLastWatchedVideos(arrayListLastSeenVideos))
                .enqueue(new SplashVersionCallback(this, callFrom));
    }

    private void start_Thread() {
        try {
            // Fetches the advertisement ID only when none is stored yet; failures are ignored and
            // startup goes on.
            if (TextUtils.isEmpty(MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""))) {
                LocalizedStrings.getAdvertisementID(SplashActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (LocalizedStrings.isConnectedToInternet()) {
            // Stored watched records are uploaded before the version check. With none stored, the
            // version check starts at once.
            if (arrayListLastSeenVideos != null && arrayListLastSeenVideos.size() > 0) {
                hitUpload_lastWatchedVideoData("onCreate()");
            } else {
                new VersionCheckTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            progressbar_splash.setVisibility(View.GONE);
            sendToNoInternet();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        try {
            // Guarded in case the bar was never assigned; a failure here is only logged.
            progressbar_splash.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by parsingDataFromGetVersion on VersionCheckTask's thread and read by VideoCacheTask.
     */
    private ArrayList<VideoPojo> arrayList_GetVersionVideos;

    /**
     * Returns "yes" for first launch or freshly fetched data, "no" when the stored data date
     * matches the server, and an empty string for any failure.
     */
    class VersionCheckTask extends AsyncTask<Void, Void, String> {

        String version_status;

        @Override
        protected String doInBackground(Void... params) {

            // A blank or unparseable reply skips every branch and ends in an empty result.
            String getVersionResponse = LocalizedStrings.hitGetVersionAPI(SplashActivity.this, LocalizedStrings.getVerson);

            if (!TextUtils.isEmpty(getVersionResponse)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(getVersionResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (jsonObject != null) {
                    try {
                        // Starts video pre-caching as a side effect, independent of the date
                        // checks below.
                        parsingDataFromGetVersion(jsonObject.getJSONObject("data").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        newAudioDataDate = jsonObject.getJSONObject("data").getString("playback_audios_update");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String savedDate = MyApplication.app_sharedPreferences.getString("lastUpdatedDataDate", "");
                    String dataDate = "";
                    try {
                        // If data_update is missing, dataDate stays empty and is compared as such.
                        dataDate = jsonObject.getJSONObject("data").getString("data_update");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // First launch: the server's date is stored and "yes" is returned without
                    // calling getData.
                    if (TextUtils.isEmpty(savedDate)) {
                        version_status = "yes";
                        MyApplication.app_editor.putString("lastUpdatedDataDate", dataDate).apply();
                        return version_status;
                    }
                    // Example: stored "A", server "B" means getData is called, and "B" is stored
                    // only after a usable reply. On failure "A" remains, so the next launch
                    // compares again and retries.
                    if (!TextUtils.isEmpty(savedDate) && !savedDate.equalsIgnoreCase(dataDate)) {


                        // Tells other screens, through this preference, that the profile should be
                        // fetched again after a data change.
                        MyApplication.app_editor.putBoolean("should_hitGetProfile", true).apply();

                        Log.d("app_status", "New Data Found");

                        String getDataResponse = "";

                        try {
                            getDataResponse = LocalizedStrings.hitGetDataAPI(SplashActivity.this, LocalizedStrings.getData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(getDataResponse)) {

                            JSONObject object = null;
                            try {
                                object = new JSONObject(getDataResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                //SAVE IN SHARED PREFRENCES
                                MyApplication.app_editor.putString("savedJson", object.getJSONObject("data").toString()).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Not JSON or no data object: as for an empty reply, the date is
                                // not updated, so the next launch retries getData.
                                version_status = "";
                                return version_status;
                            }

                            try {
                                // The savedJson write above has already succeeded, so a failure
                                // here still ends in "yes" and the new date is stored.
                                LocalizedStrings.saveConfigurationData(object.getJSONObject("data").toString(), SplashActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            version_status = "yes";
                            MyApplication.app_editor.putString("lastUpdatedDataDate", dataDate).apply();
                        } else {
                            version_status = "";
                            Log.d("app_status", "New Data Found,But GetData not Working");
                        }
                    } else if (!TextUtils.isEmpty(savedDate) && savedDate.equalsIgnoreCase(dataDate)) {
                        version_status = "no";
                        Log.d("app_status", "Repeated User, No new Data");
                    }
                    // Reached with a null version_status only if neither branch matched, which
                    // onPostExecute treats as failure.
                    return version_status;
                }
            }
            version_status = "";
            return version_status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressbar_splash.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String result) {
            // Runs for every result, including failures, using whatever audio date was parsed.
            hitForAudioData_ifRequired();

            // New data: locally kept like, view, share and follower values are dropped so they are
            // reloaded instead of reused.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("yes")) {
                progressbar_splash.setVisibility(View.VISIBLE);

                try {
                    MyApplication.app_editor.remove("getLikeFromLocal").apply();
                    MyApplication.app_editor.remove("getCountFromLocal").apply();
                    MyApplication.app_editor.remove("shareCountFromLocal").apply();
                    MyApplication.app_editor.remove("getFollowerFromLocal").apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("no")) {

                //if there is no new data
                progressbar_splash.setVisibility(View.GONE);

            } else {

                // Failure shows a message, opens No_Internet and returns before any navigation.
                Toast.makeText(SplashActivity.this, "Something went wrong, pls try after some time.", Toast.LENGTH_SHORT).show();
                sendToNoInternet();
                return;
            }

            // Reached only for "yes" or "no".
            checkWhereToGo();
        }
    }

    private void hitForAudioData_ifRequired() {
        // Compares the stored audio date with the one parsed in VersionCheckTask, and fetches
        // audio data when none is stored or the two differ.
        String updatedDate = MyApplication.app_sharedPreferences.getString("lastUpdated_audioDataDate", "");

        if (TextUtils.isEmpty(updatedDate)) {
            Log.d("app_status", "First Time user");
            // The date is stored before the request is made, so an exception from the request does
            // not cause a retry on the next launch. If the server sent no date, an empty string is
            // stored and the next launch counts as first time again.
            MyApplication.app_editor.putString("lastUpdated_audioDataDate", newAudioDataDate).apply();
            try {
                LocalizedStrings.hitApi_forGettingAudioData(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(updatedDate) && !updatedDate.equalsIgnoreCase(newAudioDataDate)) {
            Log.d("app_status", "New Audio Data Found");
            MyApplication.app_editor.putString("lastUpdated_audioDataDate", newAudioDataDate).apply();
            try {
                LocalizedStrings.hitApi_forGettingAudioData(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(updatedDate) && updatedDate.equalsIgnoreCase(newAudioDataDate)) {
            Log.d("app_status", "No new audio Data Found");
        }
    }

    // Pre-caches the first five videos of the get-version response.
    private class VideoCacheTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // A null proxy makes the first isCached call throw, which ends the loop.
            CacheProxyServer proxy = null;
            try {
                proxy = MyApplication.getProxy(SplashActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int idx_for_prefetch = 0; idx_for_prefetch < 5; idx_for_prefetch++) {
                try {
                    VideoPojo videoPojo = arrayList_GetVersionVideos.get(idx_for_prefetch);
                    // Empty URLs and videos the proxy already holds are skipped, and only the rest
                    // are downloaded.
                    if (!TextUtils.isEmpty(videoPojo.getVideo()) && !proxy.isCached(videoPojo.getVideo())) {
                        LocalizedStrings.doCacheVideo(SplashActivity.this, videoPojo.getVideo());
                    } else {
                        Log.d("isAsynRunning", "Video already Cache!. OnSplash");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Stops at the first error; with fewer than five videos, get throws
                    // IndexOutOfBoundsException at the first missing index. For example, a list of
                    // three caches items 0 to 2 and stops at 3.
                    break;
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("isAsynRunning", "onPreExecute SplashActivity");
        }

        @Override
        public void onPostExecute(String result) {
            Log.d("isAsynRunning", "onPostExecute SplashActivity");
        }
    }

    private void parsingDataFromGetVersion(String configData) {
        // A new list on every call, so a failed parse leaves it empty rather than holding older
        // videos.
        arrayList_GetVersionVideos = new ArrayList<>();
        if (!TextUtils.isEmpty(configData)) {
            Gson gson = new Gson();
            UserVideosResponse appConfig = null;
            try {
                appConfig = gson.fromJson(configData, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // If Gson fails, appConfig is null and addAll throws; the error is caught and the
                // list stays empty.
                arrayList_GetVersionVideos.addAll(appConfig.getVideos());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Started even when the list is empty; VideoCacheTask then stops on its first get.
            // Blank configData starts nothing.
            new VideoCacheTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
