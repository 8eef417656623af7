/*
 * Language picker screen: it shows a grid of languages parsed from JSON stored in shared
 * preferences, and requests that list from the server when no language version is stored. onCreate
 * binds the views and then calls conditional_ApiHit. That method either parses the cached JSON or
 * goes through hitAsynTask, which checks connectivity before sending the language request handled
 * by LanguageParseCallback. The screen then registers with LanguageChangeNotifier, and a chosen
 * code arrives in ActionOnLanguageChange, which sends a data request handled by
 * LanguageSaveCallback. A banner ad is built from stored preferences, with a close button that
 * hides it.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.Language;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.ApiService;
import retrofit2.Call;
import app.core.LanguageAdapter;
import app.core.LanguageChangeNotifier;
import app.core.LanguageListResponse;
import app.core.RetrofitClient;

/**
 * Implements the language-change listener so that LanguageChangeNotifier can pass a chosen
 * language code to ActionOnLanguageChange.
 */
public class LanguageActivity extends AppCompatActivity implements LanguageChangeNotifier.OnLanguageChangeListener {
    Button btn_try_again;
    GridView grid_language;
    /**
     * Backs the grid adapter. It is created once in onCreate, and parseData appends to it, so it
     * must exist before any parse runs.
     */
    ArrayList<Language> arrayList_Language;
    ProgressBar progressbar;
    /**
     * Intent extra naming the caller; only the value "splash", compared case-insensitively,
     * changes what the back button does.
     */
    String fromWhere;
    TextView txt_chose_language;
    RelativeLayout layout_on_error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_language);
        MyApplication.getInstance().trackScreenView(this, "Language Screen");

        progressbar = findViewById(R.id.progressbar);
        grid_language = findViewById(R.id.grid_language);
        txt_chose_language = findViewById(R.id.txt_chose_language);
        layout_on_error = findViewById(R.id.layout_on_error);
        btn_try_again = findViewById(R.id.btn_try_again);

        arrayList_Language = new ArrayList<Language>();

        // Retry repeats the connectivity check and the server request; it does not re-read the
        // cached JSON.
        btn_try_again.setOnClickListener(v -> hitAsynTask());

        fromWhere = getIntent().getStringExtra("fromWhere");

        // A missing or unreadable font asset is caught here, and the header keeps its default
        // typeface.
        try {
            AssetManager assets = getApplicationContext().getResources().getAssets();
            Typeface face = Typeface.createFromAsset(assets, "fonts/MyriadPro_Semibold.otf");

            txt_chose_language.setTypeface(face);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list load starts before the ad setup and before this screen registers for language
        // changes.
        conditional_ApiHit();
        admobSetup();
        LanguageChangeNotifier.getInstance().initListenerForLanguage(this);
    }

    private void admobSetup() {
        // Each preference falls back to an empty string. The banner is set up only when both the
        // type and the ID are non-empty, but the close listener is attached either way.
        String admobType = MyApplication.app_sharedPreferences.getString("admob_type_other", "");
        String adId = MyApplication.app_sharedPreferences.getString("admob_id_other", "");
        String iscross = MyApplication.app_sharedPreferences.getString("iscross_other", "");
        RelativeLayout admobPlayer = findViewById(R.id.admob_player);
        ImageView adCross = findViewById(R.id.ad_cross);
        if (!TextUtils.isEmpty(admobType) && !TextUtils.isEmpty(adId)) {
            LocalizedStrings.setUpBannerAd(this, adId, admobPlayer, admobType, adCross, iscross);
        }
        // Same behaviour as AdCloseListener, with this activity as the context for the device ID.
        adCross.setOnClickListener(v -> {
            MyApplication.getInstance().trackEvent(
                    "Ads Closed ByUser", "Closed By Cross Buttion",
                    "Device ID : " + LocalizedStrings.getDeviceID(this));
            try {
                if (admobPlayer.getVisibility() == View.VISIBLE) {
                    admobPlayer.setVisibility(View.GONE);
                    adCross.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void conditional_ApiHit() {
        // The spinner shown here is hidden by parseData, or by hitAsynTask when offline.
        if (progressbar.getVisibility() != View.VISIBLE) {
            progressbar.setVisibility(View.VISIBLE);
        }
        // An empty language_version sends the screen to the server for the list; any non-empty
        // value means the stored saved_LangJson is parsed instead.
        String languageVersion = MyApplication.app_sharedPreferences.getString("language_version", "");
        if (TextUtils.isEmpty(languageVersion)) {
            hitAsynTask();
        } else {
            parseData();
        }
    }

    private void hitAsynTask() {
        // When offline, the error layout replaces the spinner, the grid and header.
        if (LocalizedStrings.isConnectedToInternet()) {
            hitGet_LanguageAPI();
        } else {
            LocalizedStrings.NoInternet_Msg(getApplicationContext());
            progressbar.setVisibility(View.GONE);
            layout_on_error.setVisibility(View.VISIBLE);
            grid_language.setVisibility(View.GONE);
            txt_chose_language.setVisibility(View.GONE);
        }
    }

    private void hitGetDataAPI(String lang_code) {
        // The spinner is shown again because this request can start after the list has loaded and
        // hidden it.
        progressbar.setVisibility(View.VISIBLE);

        // Passes the chosen language code along with device, token, app and advertising details
        // taken from LocalizedStrings and preferences; the first argument is an empty string.
        Call<String> call = RetrofitClient
                .getRetrofitInstance(LocalizedStrings.getData)
                .create(ApiService.class).getDataAPI(
                        "", LocalizedStrings.getDeviceID(LanguageActivity.this),
                        LocalizedStrings.getDeviceModelName(), MyApplication.app_sharedPreferences.getString("fcmToken", ""), LocalizedStrings.getAppName(LanguageActivity.this),
                        lang_code, MyApplication.app_sharedPreferences.getString("getAdvertisementId", ""),
                        LocalizedStrings.getAppVersionName(), LocalizedStrings.isUserVerfied(), LocalizedStrings.getTodayDateTime());

        // The call runs asynchronously, and its result is handled only by LanguageSaveCallback,
        // which receives this activity.
        call.enqueue(new LanguageSaveCallback(this));


    }

    private void hitGet_LanguageAPI() {
        progressbar.setVisibility(View.VISIBLE);

        // Same pattern as the data request, aimed at the getLanguage base URL and carrying the
        // device ID, app version, verification flag, language ID and device token.
        Call<String> call = RetrofitClient
                .getRetrofitInstance(LocalizedStrings.getLanguage).create(ApiService.class).get_LanguageAPI(
                        "", LocalizedStrings.getDeviceID(LanguageActivity.this), LocalizedStrings.getAppVersionName(), LocalizedStrings.isUserVerfied(), LocalizedStrings.getLanguageID(), LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime()
                );

        call.enqueue(new LanguageParseCallback(this));

    }

    @Override
    public void ActionOnLanguageChange(String lang_code) {

        // Each call starts a new request, and nothing here cancels an earlier one that is still in
        // flight.
        hitGetDataAPI(lang_code);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When opened from the splash screen, back clears the task's activities and relaunches
        // SplashActivity with EXIT set to true and FLAG_ACTIVITY_CLEAR_TOP. Any other caller
        // simply finishes this screen.
        if (!TextUtils.isEmpty(fromWhere) && fromWhere.equalsIgnoreCase("splash")) {

            // Close this task and ask the splash screen to exit the app
            androidx.core.app.ActivityCompat.finishAffinity(LanguageActivity.this);
            Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the grid from saved_LangJson. If the JSON fails to parse, response stays null, and
     * the exception raised by addAll is caught. Bad JSON, an empty list and missing JSON therefore
     * all end on the error layout with a toast.
     */
    final void parseData() {

        String saved_LangJson = MyApplication.app_sharedPreferences.getString("saved_LangJson", "");
        if (!TextUtils.isEmpty(saved_LangJson)) {
            Gson gson = new Gson();
            LanguageListResponse response = null;
            try {
                response = gson.fromJson(saved_LangJson, LanguageListResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                arrayList_Language.addAll(response.getLanguages());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The grid and header are shown only when at least one language was added; its adapter
            // is rebuilt over the whole list on each successful parse.
            if (arrayList_Language != null && arrayList_Language.size() > 0) {
                grid_language.setVisibility(View.VISIBLE);
                txt_chose_language.setVisibility(View.VISIBLE);
                layout_on_error.setVisibility(View.GONE);

                LanguageAdapter languageAdapter = new LanguageAdapter(LanguageActivity.this, arrayList_Language);
                grid_language.setAdapter(languageAdapter);
            } else {
                layout_on_error.setVisibility(View.VISIBLE);
                grid_language.setVisibility(View.GONE);
                txt_chose_language.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Opps, Something went wrong. Pls try again!", Toast.LENGTH_LONG).show();
            }
            // Every path through parseData hides the spinner that conditional_ApiHit or a request
            // method showed.
            if (progressbar.getVisibility() == View.VISIBLE) {
                progressbar.setVisibility(View.GONE);
            }
        } else {
            if (progressbar.getVisibility() == View.VISIBLE) {
                progressbar.setVisibility(View.GONE);
            }
            layout_on_error.setVisibility(View.VISIBLE);
            grid_language.setVisibility(View.GONE);
            txt_chose_language.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Opps, Something went wrong. Pls try again!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
