/*
 * Reads a JSON string saved in shared preferences under "savedJson", parses it with Gson into a
 * UserVideosResponse, and shows its videos in a grid and its category tabs in a horizontal list.
 * parsingData fills the full video list once, and the public updateChanel later rebuilds the grid
 * from that list, either whole for "all" or filtered by category id into a second, reused list.
 * Both lists and the views are fields shared by these methods, so onCreate must bind views and
 * parse before updateChanel is called.
 */
package ai.obvetor.Activities;

import ai.obvetor.Models.VideoPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.RecyclerItemTouchListener;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.UserVideosResponse;
import app.core.CategoryTabAdapter;
import app.core.VideoGridAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;

public class Category_Wise_Activity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recycler_category;
    GridView gridView_category;
    ProgressBar progressbar;
    ImageView back_category;
    TextView txt_screen_name;
    /**
     * Starts empty, so if the preference read throws, the emptiness check in parsingData skips all
     * parsing; the same string is handed to every VideoGridAdapter built here.
     */
    String get_SavedJson = "";
    /**
     * Full video list, filled once in parsingData and never filtered in place.
     */
    ArrayList<VideoPojo> arrayList_Videos;
    /**
     * Holds the current tab's subset; updateChanel clears and refills it on each non-"all" tab.
     */
    ArrayList<VideoPojo> arrayList_updated_videos;

    /**
     * Views must be bound before parsingData runs, because parsing sets adapters on the grid and
     * list and hides the progress bar.
     */
    private void initAllView() {
        MyApplication.getInstance().trackScreenView(Category_Wise_Activity.this,"Category_Wise_Activity Screen");

        recycler_category = findViewById(R.id.recycler_category);
        gridView_category = findViewById(R.id.gridView_category);
        progressbar = findViewById(R.id.progressbar);
        back_category = findViewById(R.id.back_category);
        txt_screen_name = findViewById(R.id.txt_screen_name);
        // An empty or bad "language_id" shows the first language's text.
        txt_screen_name.setText(LocalizedStrings.text(LocalizedStrings.category));

        back_category.setOnClickListener(this);
        parsingData();
    }


    private void parsingData() {

        // Raw list, since the tab element type is not named here; the same list instance goes to
        // both the tab adapter and the touch listener.
        ArrayList categoryTabs = new ArrayList<>();
        arrayList_updated_videos = new ArrayList<>();
        arrayList_Videos = new ArrayList<>();

        try {
            get_SavedJson = MyApplication.app_sharedPreferences.getString("savedJson", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no saved JSON nothing is shown, no toast appears and this method does not hide the
        // progress bar.
        if (!TextUtils.isEmpty(get_SavedJson)) {
            Gson gson = new Gson();
            UserVideosResponse appConfigType = null;
            try {
                // If parsing throws, appConfigType stays null and each addAll below throws a
                // NullPointerException that its catch swallows, leaving both lists empty.
                appConfigType = gson.fromJson(get_SavedJson, UserVideosResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                categoryTabs.addAll(appConfigType.getVideo_translate_tabs());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                arrayList_Videos.addAll(appConfigType.getVideos());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // arrayList_Videos was just created, so only the size check matters; with zero videos
            // no grid adapter is set.
            if (arrayList_Videos != null && arrayList_Videos.size() > 0) {
                VideoGridAdapter videoGridAdapter = new VideoGridAdapter(this, arrayList_Videos,get_SavedJson,"categoryAdapter","all");
                gridView_category.setAdapter(videoGridAdapter);
            }

            // The progress bar is hidden only when tabs exist; with no tabs a toast appears even
            // if videos were shown above.
            if (categoryTabs.size() > 0) {
                recycler_category.setHasFixedSize(true);
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(Category_Wise_Activity.this, LinearLayoutManager.HORIZONTAL, false);
                recycler_category.setLayoutManager(horizontalLayoutManagaer);

                CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(Category_Wise_Activity.this, categoryTabs);
                recycler_category.setAdapter(categoryTabAdapter);
                progressbar.setVisibility(View.GONE);

                // The click listener gets the same tab list as the adapter, so positions in the
                // two line up.
                recycler_category.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(),new CategoryItemClickListener(Category_Wise_Activity.this, categoryTabs)));
            } else {
                ToastHelper.showToast(Category_Wise_Activity.this, "Opps, No data to fetch!", Toast.LENGTH_LONG);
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
        // back_category is the only view that registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.back_category:
                  finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_category_wise);
        initAllView();
    }


    /**
     * Shows the progress bar, then swaps the grid adapter. For example, tab id "3" with video
     * categories "3", "5" and "3" gives a grid of two videos. An empty id shows a toast instead.
     */
    public void updateChanel(String getTabId) {
        progressbar.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(getTabId))
        {
            // The match is case-insensitive, so "ALL" also restores the full list.
            if(!TextUtils.isEmpty(getTabId) && getTabId.equalsIgnoreCase("all"))
            {
                try{
                    VideoGridAdapter videoGridAdapter = new VideoGridAdapter(this, arrayList_Videos,get_SavedJson,"categoryAdapter","all");
                    gridView_category.setAdapter(videoGridAdapter);
                    progressbar.setVisibility(View.GONE);

                }catch (Exception e){
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                }

            }
            else {

                try {
                    // Clearing first keeps the previous tab's videos from piling up in the reused
                    // list.
                    arrayList_updated_videos.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (arrayList_Videos != null && arrayList_Videos.size() > 0) {

                    for (int i = 0; i < arrayList_Videos.size(); i++) {
                        VideoPojo videoPojo = arrayList_Videos.get(i);
                        try {
                            // A video with an empty or null category never matches. The comparison
                            // ignores case, so "News" matches "news".
                            if (!TextUtils.isEmpty(videoPojo.getVideo_cat()) && videoPojo.getVideo_cat().equalsIgnoreCase(getTabId)) {
                                 arrayList_updated_videos.add(videoPojo);
                                Log.d("arrayListSize",String.valueOf(arrayList_updated_videos.size()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                try {
                    // The adapter is set even when no video matched, which empties the grid; the
                    // tab id is passed where the "all" case passes "all".
                    VideoGridAdapter videoGridAdapter = new VideoGridAdapter(this, arrayList_updated_videos,get_SavedJson,"categoryAdapter",getTabId);
                    gridView_category.setAdapter(videoGridAdapter);
                    progressbar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                }
            }
        }
        else{
            ToastHelper.showToast(this,"Opps no data to see in this Category. Pls try later!",Toast.LENGTH_LONG);
            progressbar.setVisibility(View.GONE);
        }
    }
}
