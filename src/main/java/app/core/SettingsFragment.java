/*
 * Fragment for the settings screen. onCreateView inflates the layout and whitens the status bar.
 * It sets a localized title from the stored language id, then fills a vertical list with the menu
 * tabs parsed from the cached JSON in shared preferences. Tapping the back arrow posts a general
 * notification; the fragment does no navigation itself.
 */
package app.core;

import ai.obvetor.Models.SettingsPojo;
import ai.obvetor.R;
import ai.obvetor.SupportingStufs.MyApplication;
import ai.obvetor.SupportingStufs.LocalizedStrings;
import ai.obvetor.SupportingStufs.ToastHelper;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

public class SettingsFragment extends Fragment implements View.OnClickListener {
  ImageView back_settings;
  
  SettingsAdapter menuAdapter;
  
  RecyclerView settings_recyclerView;
  
  TextView txt_title;
  
  /**
   * The list is only built when the parsed menu has at least one item; otherwise a long toast is
   * shown.
   */
  private void bindDataToRecyclerView() {
    ArrayList<SettingsPojo> menuItems = new ArrayList<>();
    String savedJson = "";
    try {
      savedJson = MyApplication.app_sharedPreferences.getString("savedJson", "");
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    UserVideosResponse response;
    // An empty "savedJson" and a parse failure both leave response null.
    if (!TextUtils.isEmpty(savedJson)) {
      Gson gson = new Gson();
      try {
        response = gson.fromJson(savedJson, UserVideosResponse.class);
      } catch (Exception exception) {
        exception.printStackTrace();
        response = null;
      } 
    } else {
      response = null;
    } 
    // A null response or a null tab list throws here. The exception is caught and logged, so
    // menuItems stays empty and the toast path runs.
    try {
      menuItems.addAll(response.getMenus_tabs());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    if (menuItems.size() > 0) {
      this.settings_recyclerView.setHasFixedSize(true);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      this.settings_recyclerView.setLayoutManager(linearLayoutManager);
      this.menuAdapter = new SettingsAdapter(getActivity(), menuItems);
      this.settings_recyclerView.setAdapter(this.menuAdapter);
    } else {
      ToastHelper.showToast(getActivity(), "Opps, Settings not available, Pls Check later!", Toast.LENGTH_LONG);
    } 
  }
  
  /**
   * Logs the number of tracks stored in the database under the "saved_data" tag. A failed read, a
   * null result or an empty result logs nothing.
   */
  private void logSavedTrackCount() {
    ArrayList<TrackRecord> arrayList = new ArrayList<>();
    try {
      arrayList = DatabaseHelperAccessor.getInstance().getTracksFromDB(getActivity());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    if (arrayList != null && arrayList.size() > 0) {
      Log.d("saved_data", String.valueOf(arrayList.size()));
    } 
  }
  
  private void whiteStatusBar() {
    // setStatusBarColor exists from API 21 on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      try {
        Window window = getActivity().getWindow();
        // This flag must be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
      } catch (Exception exception) {
        exception.printStackTrace();
      }  
  }
  
  @Override
  public void onClick(View view) {
    // The same event is sent whatever view was clicked; the back arrow is the only view that
    // registers this listener.
    GeneralNotifier.getInstance().notifyOngeneral("settingsfragment", "backbutton");
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout params from a container are not applied.
    View view = inflater.inflate(R.layout.fragment_settings, null);
    whiteStatusBar();
    this.back_settings = view.findViewById(R.id.back_settings);
    this.settings_recyclerView = view.findViewById(R.id.settings_recyclerView);
    this.txt_title = view.findViewById(R.id.txt_title);
    String languageId = MyApplication.app_sharedPreferences.getString("language_id", "");
    // The language id indexes the localized title array; for example "1" picks element 1. A
    // non-numeric id or one out of range is caught and logged, leaving the layout's own title. An
    // empty id skips the lookup.
    if (!TextUtils.isEmpty(languageId))
      try {
        this.txt_title.setText(LocalizedStrings.select_settings_array[Integer.parseInt(languageId)]);
      } catch (Exception exception) {
        exception.printStackTrace();
      }  
    this.back_settings.setOnClickListener(this);
    // Runs last, because it needs settings_recyclerView to be already bound.
    bindDataToRecyclerView();
    return view;
  }
}
