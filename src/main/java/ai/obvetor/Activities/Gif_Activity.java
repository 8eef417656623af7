/*
 * GIF picker screen. parsingData first tries the GIF JSON cached in shared preferences under
 * "savedJson_Gif". If found, it shows the categories in a horizontal list through CategoryAdapter
 * and fills the grid with the first category through updateChanel. If nothing is cached, it
 * fetches the data with Retrofit and a GifLoadCallback. updateChanel is public and rebuilds the
 * grid for any category id from the unfiltered list. A RESULT_CANCELED for request 102 closes this
 * screen as well.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.GifImagePojo;
import ai.obvetor.Models.GifListPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.core.ApiService;
import app.core.CategoryAdapter;
import app.core.GifGridAdapter;
import app.core.RetrofitClient;

public class Gif_Activity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recycler_gifs;
    GridView gridView_gifs;
    /**
     * arrayList_Gif_Orignal keeps every GIF. arrayList_updated_gif holds the subset for the
     * current category and is cleared on each updateChanel call.
     */
    ArrayList<GifImagePojo> arrayList_Gif_Orignal, arrayList_updated_gif;
    ImageView back_gifs;
    ProgressBar progressbar;
    String fromWhere, get_SavedJson = "";
    TextView txt_screen_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gif);
        initAllView();
    }

    private void initAllView() {
        MyApplication.getInstance().trackScreenView(this, "Gif_Activity Screen");

        recycler_gifs = findViewById(R.id.recycler_gifs);
        gridView_gifs = findViewById(R.id.gridView_gifs);
        progressbar = findViewById(R.id.progressbar);
        back_gifs = findViewById(R.id.back_gifs);
        txt_screen_name = findViewById(R.id.txt_screen_name);

        fromWhere = getIntent().getStringExtra("fromWhere");

        back_gifs.setOnClickListener(this);
        parsingData();
    }

    final void parsingData() {
        try {
            // The empty default sends the screen to the network fetch instead of parsing.
            get_SavedJson = MyApplication.app_sharedPreferences.getString("savedJson_Gif", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(get_SavedJson)) {
            arrayList_updated_gif = new ArrayList<GifImagePojo>();
            arrayList_Gif_Orignal = new ArrayList<GifImagePojo>();
            final ArrayList<GifImagePojo> categories = new ArrayList<GifImagePojo>();

            Gson gson = new Gson();
            GifListPojo bean = null;
            try {
                // Malformed JSON leaves bean null. The two addAll calls below then throw into
                // their catches, the lists stay empty and the "no data" toast is shown.
                bean = gson.fromJson(get_SavedJson, GifListPojo.class);

            } catch (Exception e) {
                e.printStackTrace();

            }

            try {
                arrayList_Gif_Orignal.addAll(bean.getGif_images());

            } catch (Exception e) {
                e.printStackTrace();

            }

            try {
                categories.addAll(bean.getCategories());

            } catch (Exception e) {
                e.printStackTrace();

            }

            if (arrayList_Gif_Orignal != null && arrayList_Gif_Orignal.size() > 0) {
                recycler_gifs.setHasFixedSize(true);
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                recycler_gifs.setLayoutManager(mLinearLayoutManager);
                CategoryAdapter adapter = new CategoryAdapter(this, categories);
                recycler_gifs.setAdapter(adapter);
                progressbar.setVisibility(View.GONE);

                // The grid starts on the first category in the list.
                updateChanel(categories.get(0).getCategory_id());

            } else {
                ToastHelper.showToast(Gif_Activity.this, "Opps, No data to fetch!", Toast.LENGTH_LONG);
            }

        } else {
            hit_getGifData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 102 ending with RESULT_CANCELED closes this picker too, the same result
        // GifPlayActivity's send button finishes with.
        if (requestCode == 102) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_gifs:
                finish();
                break;
        }
    }

    /**
     * Example: cat_id "3" with 10 cached GIFs, 4 of which have category id "3" ignoring case,
     * gives a grid of those 4. GIFs with empty category ids never match.
     */
    public void updateChanel(String cat_id) {
        progressbar.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cat_id)) {
            try {
                // arrayList_updated_gif is still null when the screen took the network path, and
                // the catch absorbs that.
                arrayList_updated_gif.clear();

            } catch (Exception e) {
                e.printStackTrace();

            }

            if (arrayList_Gif_Orignal != null && arrayList_Gif_Orignal.size() > 0) {
                for (int i = 0; i < arrayList_Gif_Orignal.size(); i++) {
                    final GifImagePojo gifPojo = arrayList_Gif_Orignal.get(i);
                    try {
                        if (!TextUtils.isEmpty(gifPojo.getCategory_id())) {
                            if (gifPojo.getCategory_id().equalsIgnoreCase(cat_id)) {
                                arrayList_updated_gif.add(arrayList_Gif_Orignal.get(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //Display data to users
                try {
                    // A new adapter is built on every category change. The return skips the final
                    // spinner-hide line, which has already run.
                    GifGridAdapter adapter_grid = new GifGridAdapter(Gif_Activity.this, arrayList_updated_gif);
                    gridView_gifs.setAdapter(adapter_grid);
                    gridView_gifs.setOnItemClickListener(new GifItemClickListener(this));
                    progressbar.setVisibility(View.GONE);
                    return;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastHelper.showToast(this, "Opps no data to see in this gifs. Pls try later!", Toast.LENGTH_LONG);
            }

            // Reached when there are no GIFs or the grid setup threw.
            progressbar.setVisibility(View.GONE);
        }
    }

    private void hit_getGifData() {
        progressbar.setVisibility(View.VISIBLE);
        // The base URL comes from LocalizedStrings.getGif. The device, version, verification,
        // language, token and time fields are read from LocalizedStrings at the moment of the
        // call.
        RetrofitClient.getRetrofitInstance(LocalizedStrings.getGif).create(ApiService.class)
                .get_Gif("", LocalizedStrings.getDeviceID(this), LocalizedStrings.getAppVersionName(), LocalizedStrings.isUserVerfied(), LocalizedStrings.getLanguageID(), LocalizedStrings.getDevice_Token(), LocalizedStrings.getTodayDateTime())
                .enqueue(new GifLoadCallback(this));
    }
}
